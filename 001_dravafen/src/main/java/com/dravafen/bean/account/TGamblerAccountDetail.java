/*
 * Carries the trade type and both amounts of one t_gambler_account_detail row as
 * DealerProxyFundsQueryDaoImpl reads it. The proxy moves write a recharge with out_money zero and
 * a withdrawal with income_money zero.
 */
package com.dravafen.bean.account;

import java.math.BigDecimal;

/**
 * One movement of a gambler account.
 */
public class TGamblerAccountDetail {

	private int trade_type;
	private BigDecimal income_money;
	private BigDecimal out_money;

	public TGamblerAccountDetail() {
	}

	public int getTrade_type() {
		return trade_type;
	}

	public void setTrade_type(int trade_type) {
		this.trade_type = trade_type;
	}

	public BigDecimal getIncome_money() {
		return income_money;
	}

	public void setIncome_money(BigDecimal income_money) {
		this.income_money = income_money;
	}

	public BigDecimal getOut_money() {
		return out_money;
	}

	public void setOut_money(BigDecimal out_money) {
		this.out_money = out_money;
	}
}
