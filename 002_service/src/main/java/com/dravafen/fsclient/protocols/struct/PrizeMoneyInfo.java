/*
 * Holds one prize class number with its prize money for packet 4104.
 */
package com.dravafen.fsclient.protocols.struct;

import java.math.BigDecimal;

/**
 * Prize money of one prize class (packet 4104).
 */
public class PrizeMoneyInfo {

	private int prize_class;
	/**
	 * BigDecimal keeps money exact, avoiding the rounding that double would bring to amounts.
	 */
	private BigDecimal prize_money;

	public int getPrize_class() {
		return prize_class;
	}

	public void setPrize_class(int prize_class) {
		this.prize_class = prize_class;
	}

	public BigDecimal getPrize_money() {
		return prize_money;
	}

	public void setPrize_money(BigDecimal prize_money) {
		this.prize_money = prize_money;
	}

}
