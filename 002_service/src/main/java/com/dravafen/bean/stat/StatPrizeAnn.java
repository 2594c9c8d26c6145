/*
 * Holds three int identifiers, an Integer play_id, and the same class id, name, count and
 * stake_prize members as StatKenoPrizeAnn, through plain getters and setters. The int ids read 0
 * when unset, while play_id and the other Integer and BigDecimal fields read null.
 */
package com.dravafen.bean.stat;

import java.math.BigDecimal;

/**
 * Prize class result of a draw.
 */
public class StatPrizeAnn {

	private int game_id;
	private int draw_id;
	private int open_id;
	/**
	 * Unlike the three ids above, this is an Integer, so an unset play reads null rather than 0.
	 * Unboxing it into an int throws NullPointerException.
	 */
	private Integer play_id;
	private Integer class_id;
	private String class_name;
	private Integer total_num;
	private Integer prize_num;
	private BigDecimal stake_prize;

	public StatPrizeAnn() {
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

	public int getOpen_id() {
		return open_id;
	}

	public void setOpen_id(int open_id) {
		this.open_id = open_id;
	}

	public Integer getPlay_id() {
		return play_id;
	}

	public void setPlay_id(Integer play_id) {
		this.play_id = play_id;
	}

	public Integer getClass_id() {
		return class_id;
	}

	public void setClass_id(Integer class_id) {
		this.class_id = class_id;
	}

	public String getClass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public Integer getTotal_num() {
		return total_num;
	}

	public void setTotal_num(Integer total_num) {
		this.total_num = total_num;
	}

	public Integer getPrize_num() {
		return prize_num;
	}

	public void setPrize_num(Integer prize_num) {
		this.prize_num = prize_num;
	}

	public BigDecimal getStake_prize() {
		return stake_prize;
	}

	public void setStake_prize(BigDecimal stake_prize) {
		this.stake_prize = stake_prize;
	}
}
