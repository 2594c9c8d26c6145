/*
 * Groups five int keys with a long count and a BigDecimal amount, accessed only through getters
 * and setters. The keys and the count read 0 when unset, and prize_money reads null.
 */
package com.dravafen.bean.stat;

import java.math.BigDecimal;

/**
 * Prize distribution of a city in a draw.
 */
public class StatCityDistribution {

	private int game_id;
	private int draw_id;
	private int keno_draw_id;
	private int city_id;
	private int class_id;
	/**
	 * Kept separate from prize_money. Nothing here checks that the two agree or derives one from
	 * the other.
	 */
	private long prize_num;
	private BigDecimal prize_money;

	public StatCityDistribution() {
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

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public int getClass_id() {
		return class_id;
	}

	public void setClass_id(int class_id) {
		this.class_id = class_id;
	}

	public long getPrize_num() {
		return prize_num;
	}

	public void setPrize_num(long prize_num) {
		this.prize_num = prize_num;
	}

	public BigDecimal getPrize_money() {
		return prize_money;
	}

	public void setPrize_money(BigDecimal prize_money) {
		this.prize_money = prize_money;
	}
}
