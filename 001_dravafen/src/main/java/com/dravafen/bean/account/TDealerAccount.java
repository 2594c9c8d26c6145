/*
 * Holds one t_dealer_account row, one per account type of a dealer.
 * DealerProxyFundsDaoImpl.findDealerAccountById fills it through BeanPropertyRowMapper, which
 * finds each setter from a column name, so the underscore field names must stay equal to the
 * selected columns.
 */
package com.dravafen.bean.account;

import java.math.BigDecimal;

/**
 * Dealer account summary.
 */
public class TDealerAccount {

	private int account_type;
	private String account_type_name;
	private BigDecimal acc_balance;
	/**
	 * How far acc_balance may fall below zero. A proxy recharge is allowed while acc_balance plus
	 * overdraw is at least the amount, so a balance of 100 with overdraw 50 covers a recharge of
	 * 150.
	 */
	private BigDecimal overdraw;
	private BigDecimal sum_bet_money;
	private BigDecimal sum_cancel_money;
	/**
	 * Raised by each proxy recharge, and sum_agent_withdraw by each proxy withdrawal, in the same
	 * update that moves acc_balance.
	 */
	private BigDecimal sum_agent_recharge;
	private BigDecimal sum_agent_withdraw;
	private BigDecimal sum_prize_money;

	public TDealerAccount() {
	}

	public int getAccount_type() {
		return account_type;
	}

	public void setAccount_type(int account_type) {
		this.account_type = account_type;
	}

	public String getAccount_type_name() {
		return account_type_name;
	}

	public void setAccount_type_name(String account_type_name) {
		this.account_type_name = account_type_name;
	}

	public BigDecimal getAcc_balance() {
		return acc_balance;
	}

	public void setAcc_balance(BigDecimal acc_balance) {
		this.acc_balance = acc_balance;
	}

	public BigDecimal getOverdraw() {
		return overdraw;
	}

	public void setOverdraw(BigDecimal overdraw) {
		this.overdraw = overdraw;
	}

	public BigDecimal getSum_bet_money() {
		return sum_bet_money;
	}

	public void setSum_bet_money(BigDecimal sum_bet_money) {
		this.sum_bet_money = sum_bet_money;
	}

	public BigDecimal getSum_cancel_money() {
		return sum_cancel_money;
	}

	public void setSum_cancel_money(BigDecimal sum_cancel_money) {
		this.sum_cancel_money = sum_cancel_money;
	}

	public BigDecimal getSum_agent_recharge() {
		return sum_agent_recharge;
	}

	public void setSum_agent_recharge(BigDecimal sum_agent_recharge) {
		this.sum_agent_recharge = sum_agent_recharge;
	}

	public BigDecimal getSum_agent_withdraw() {
		return sum_agent_withdraw;
	}

	public void setSum_agent_withdraw(BigDecimal sum_agent_withdraw) {
		this.sum_agent_withdraw = sum_agent_withdraw;
	}

	public BigDecimal getSum_prize_money() {
		return sum_prize_money;
	}

	public void setSum_prize_money(BigDecimal sum_prize_money) {
		this.sum_prize_money = sum_prize_money;
	}
}
