/*
 * Keeps a long count and two BigDecimal amounts that begin at 0 and ZERO, so a fresh instance can
 * be added to directly. Nothing here derives forget_money from forget_stakes and stake_prize; each
 * is set on its own.
 */
package com.dravafen.bean.stat;

import java.math.BigDecimal;

/**
 * Forgotten (expired, uncashed) prizes. The amounts and counts start at zero.
 */
public class StatForgetPrize {

	private long forget_stakes;
	private BigDecimal stake_prize = BigDecimal.ZERO;
	private BigDecimal forget_money = BigDecimal.ZERO;

	public StatForgetPrize() {
	}

	public long getForget_stakes() {
		return forget_stakes;
	}

	public void setForget_stakes(long forget_stakes) {
		this.forget_stakes = forget_stakes;
	}

	public BigDecimal getStake_prize() {
		return stake_prize;
	}

	public void setStake_prize(BigDecimal stake_prize) {
		this.stake_prize = stake_prize;
	}

	public BigDecimal getForget_money() {
		return forget_money;
	}

	public void setForget_money(BigDecimal forget_money) {
		this.forget_money = forget_money;
	}
}
