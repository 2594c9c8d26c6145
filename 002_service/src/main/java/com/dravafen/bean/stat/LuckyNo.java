/*
 * Holds four int identifiers, three String fields and two int counts through plain getters and
 * setters. The counts are stored apart from the strings. Nothing here checks that prize_no_num
 * matches how many values prize_no contains, or that special_no_num matches special_no.
 */
package com.dravafen.bean.stat;

/**
 * Lucky numbers of one opening of a draw.
 */
public class LuckyNo {

	/**
	 * The primitive ids read 0 when unset, while the String fields read null.
	 */
	private int game_id;
	private int draw_id;
	private int keno_draw_id;
	private int open_id;
	private String lucky_no;
	private int prize_no_num;
	private String prize_no;
	/**
	 * An unset count reads 0, the same as an explicit 0.
	 */
	private int special_no_num;
	private String special_no;

	public LuckyNo() {
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public int getDraw_id() {
		return draw_id;
	}

	public void setDraw_id(int draw_id) {
		this.draw_id = draw_id;
	}

	public int getKeno_draw_id() {
		return keno_draw_id;
	}

	public void setKeno_draw_id(int keno_draw_id) {
		this.keno_draw_id = keno_draw_id;
	}

	public int getOpen_id() {
		return open_id;
	}

	public void setOpen_id(int open_id) {
		this.open_id = open_id;
	}

	public String getLucky_no() {
		return lucky_no;
	}

	public void setLucky_no(String lucky_no) {
		this.lucky_no = lucky_no;
	}

	public int getPrize_no_num() {
		return prize_no_num;
	}

	public void setPrize_no_num(int prize_no_num) {
		this.prize_no_num = prize_no_num;
	}

	public String getPrize_no() {
		return prize_no;
	}

	public void setPrize_no(String prize_no) {
		this.prize_no = prize_no;
	}

	public int getSpecial_no_num() {
		return special_no_num;
	}

	public void setSpecial_no_num(int special_no_num) {
		this.special_no_num = special_no_num;
	}

	public String getSpecial_no() {
		return special_no;
	}

	public void setSpecial_no(String special_no) {
		this.special_no = special_no;
	}
}
