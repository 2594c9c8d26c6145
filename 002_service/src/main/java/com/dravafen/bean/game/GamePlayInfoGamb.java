/*
 * Holds a play in a second shape alongside GamePlayInfo. It has no game_id, game_name, play_type
 * or no_repeat, but it adds prize_proportion, and its mode list takes PlayBetModeGamb instead of
 * PlayBetMode. Accessors store and return values unchanged.
 */
package com.dravafen.bean.game;

import java.math.BigDecimal;
import java.util.List;

/**
 * Play of a game, gambler side. pbmList and gsiList are filled by the file maker.
 */
public class GamePlayInfoGamb {

	/**
	 * play_id is an Integer here but an int in GamePlayInfo, so copying between the two unboxes
	 * it; passing a null play_id to GamePlayInfo.setPlay_id throws NullPointerException.
	 */
	private Integer play_id;
	private String play_name;
	private BigDecimal stakes_price;
	private int max_multiple;
	private int bet_min_no;
	private int bet_max_no;
	private int bet_no_num;
	private int blue_no_num;
	private int blue_min_no;
	private int blue_max_no;
	private int no_order;
	private int sign_num;
	/**
	 * The setter enforces no scale or range on prize_proportion. Because BigDecimal.multiply adds
	 * scales, 10.00 times 0.5 gives 5.000.
	 */
	private BigDecimal prize_proportion;
	private int work_status;
	/**
	 * pbmList is null until setPbmList is called, and the list passed in is kept as is, so later
	 * changes to the caller's list show up here.
	 */
	private List<PlayBetModeGamb> pbmList;
	private List<GameSignInfo> gsiList;

	public GamePlayInfoGamb() {
	}

	public Integer getPlay_id() {
		return play_id;
	}

	public void setPlay_id(Integer play_id) {
		this.play_id = play_id;
	}

	public String getPlay_name() {
		return play_name;
	}

	public void setPlay_name(String play_name) {
		this.play_name = play_name;
	}

	public BigDecimal getStakes_price() {
		return stakes_price;
	}

	public void setStakes_price(BigDecimal stakes_price) {
		this.stakes_price = stakes_price;
	}

	public int getMax_multiple() {
		return max_multiple;
	}

	public void setMax_multiple(int max_multiple) {
		this.max_multiple = max_multiple;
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

	public int getBet_no_num() {
		return bet_no_num;
	}

	public void setBet_no_num(int bet_no_num) {
		this.bet_no_num = bet_no_num;
	}

	public int getBlue_no_num() {
		return blue_no_num;
	}

	public void setBlue_no_num(int blue_no_num) {
		this.blue_no_num = blue_no_num;
	}

	public int getBlue_min_no() {
		return blue_min_no;
	}

	public void setBlue_min_no(int blue_min_no) {
		this.blue_min_no = blue_min_no;
	}

	public int getBlue_max_no() {
		return blue_max_no;
	}

	public void setBlue_max_no(int blue_max_no) {
		this.blue_max_no = blue_max_no;
	}

	public int getNo_order() {
		return no_order;
	}

	public void setNo_order(int no_order) {
		this.no_order = no_order;
	}

	public int getSign_num() {
		return sign_num;
	}

	public void setSign_num(int sign_num) {
		this.sign_num = sign_num;
	}

	public BigDecimal getPrize_proportion() {
		return prize_proportion;
	}

	public void setPrize_proportion(BigDecimal prize_proportion) {
		this.prize_proportion = prize_proportion;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}

	public List<PlayBetModeGamb> getPbmList() {
		return pbmList;
	}

	public void setPbmList(List<PlayBetModeGamb> pbmList) {
		this.pbmList = pbmList;
	}

	public List<GameSignInfo> getGsiList() {
		return gsiList;
	}

	public void setGsiList(List<GameSignInfo> gsiList) {
		this.gsiList = gsiList;
	}
}
