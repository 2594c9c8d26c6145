/*
 * Holds an Integer class id, a class name, two Integer counts and a BigDecimal stake_prize, all
 * null when unset, through plain getters and setters. It has the same members as StatPrizeAnn but
 * lacks the game, draw, open and play identifiers. Which draw a row belongs to therefore has to be
 * known from context.
 */
package com.dravafen.bean.stat;

import java.math.BigDecimal;

/**
 * Prize class result of a keno draw.
 */
public class StatKenoPrizeAnn {

	private Integer class_id;
	private String class_name;
	private Integer total_num;
	private Integer prize_num;
	private BigDecimal stake_prize;

	public StatKenoPrizeAnn() {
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
