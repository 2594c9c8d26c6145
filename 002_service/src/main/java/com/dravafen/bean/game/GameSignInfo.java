/*
 * Describes one sign of a play with ids, the sign text, a number string and numeric bounds. Each
 * accessor stores or returns its field unchanged, and sign_id is the only id that can be null.
 */
package com.dravafen.bean.game;

/**
 * Sign (special bet string) of a play. Every declared field needs a public
 * getter: the rule file is built by reflection over the fields.
 */
public class GameSignInfo {

	private int game_id;
	private int play_id;
	/**
	 * sign_id is an Integer, so a sign without an id reads null.
	 */
	private Integer sign_id;
	/**
	 * bet_sign and no_string are independent strings; nothing here parses no_string or checks it
	 * against bet_min_no and bet_max_no.
	 */
	private String bet_sign;
	private String no_string;
	private int bet_area;
	/**
	 * bet_min_no and bet_max_no are not cross-checked, so a min greater than the max is stored as
	 * given, and no_diff is likewise unvalidated.
	 */
	private int bet_min_no;
	private int bet_max_no;
	private int no_diff;
	private int work_status;

	public GameSignInfo() {
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public int getPlay_id() {
		return play_id;
	}

	public void setPlay_id(int play_id) {
		this.play_id = play_id;
	}

	public Integer getSign_id() {
		return sign_id;
	}

	public void setSign_id(Integer sign_id) {
		this.sign_id = sign_id;
	}

	public String getBet_sign() {
		return bet_sign;
	}

	public void setBet_sign(String bet_sign) {
		this.bet_sign = bet_sign;
	}

	public String getNo_string() {
		return no_string;
	}

	public void setNo_string(String no_string) {
		this.no_string = no_string;
	}

	public int getBet_area() {
		return bet_area;
	}

	public void setBet_area(int bet_area) {
		this.bet_area = bet_area;
	}

	public int getBet_min_no() {
		return bet_min_no;
	}

	public void setBet_min_no(int bet_min_no) {
		this.bet_min_no = bet_min_no;
	}

	public int getBet_max_no() {
		return bet_max_no;
	}

	public void setBet_max_no(int bet_max_no) {
		this.bet_max_no = bet_max_no;
	}

	public int getNo_diff() {
		return no_diff;
	}

	public void setNo_diff(int no_diff) {
		this.no_diff = no_diff;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}
}
