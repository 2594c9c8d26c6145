/*
 * Describes one prize class of a play by its id, name, fix mark, share and top amount, as a
 * mutable bean.
 */
package com.dravafen.bean.game;

import java.math.BigDecimal;

/**
 * Prize class of a game play.
 */
public class GameClassInfo {

	private int play_id;
	private int class_id;
	private String class_name;
	/**
	 * fix_mark is an int flag whose values are not checked, and this class does not choose between
	 * prize_proportion and top_money based on it.
	 */
	private int fix_mark;
	/**
	 * prize_proportion and top_money are BigDecimal values stored as given and null until set; no
	 * scale or range is enforced.
	 */
	private BigDecimal prize_proportion;
	private BigDecimal top_money;
	private int work_status;

	public GameClassInfo() {
	}

	public int getPlay_id() {
		return play_id;
	}

	public void setPlay_id(int play_id) {
		this.play_id = play_id;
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

	public int getFix_mark() {
		return fix_mark;
	}

	public void setFix_mark(int fix_mark) {
		this.fix_mark = fix_mark;
	}

	public BigDecimal getPrize_proportion() {
		return prize_proportion;
	}

	public void setPrize_proportion(BigDecimal prize_proportion) {
		this.prize_proportion = prize_proportion;
	}

	public BigDecimal getTop_money() {
		return top_money;
	}

	public void setTop_money(BigDecimal top_money) {
		this.top_money = top_money;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}
}
