/*
 * Mutable bean for one union prize statistics row, identified by province, system, game, draw,
 * play, open id and prize class, with the class name, the number of prizes and a stake prize
 * amount.
 */
package com.dravafen.bean.union;

import java.math.BigDecimal;

/**
 * Prize statistics of a province (union system) in a draw.
 */
public class UnionStatPrize {

	private int province_id;
	private int system_id;
	private int game_id;
	private int draw_id;
	private int play_id;
	private int open_id;
	private int class_id;
	/**
	 * class_name is carried alongside class_id, and nothing here keeps the two consistent.
	 */
	private String class_name;
	/**
	 * A long count that reads 0 until set.
	 */
	private long prize_num;
	/**
	 * A BigDecimal amount that is null until set; nothing here multiplies it by prize_num.
	 */
	private BigDecimal stake_prize;

	public UnionStatPrize() {
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public int getSystem_id() {
		return system_id;
	}

	public void setSystem_id(int system_id) {
		this.system_id = system_id;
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

	public int getPlay_id() {
		return play_id;
	}

	public void setPlay_id(int play_id) {
		this.play_id = play_id;
	}

	public int getOpen_id() {
		return open_id;
	}

	public void setOpen_id(int open_id) {
		this.open_id = open_id;
	}

	public int getClass_id() {
		return class_id;
	}

	public void setClass_id(int class_id) {
		this.class_id = class_id;
	}

	public String getClass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public long getPrize_num() {
		return prize_num;
	}

	public void setPrize_num(long prize_num) {
		this.prize_num = prize_num;
	}

	public BigDecimal getStake_prize() {
		return stake_prize;
	}

	public void setStake_prize(BigDecimal stake_prize) {
		this.stake_prize = stake_prize;
	}
}
