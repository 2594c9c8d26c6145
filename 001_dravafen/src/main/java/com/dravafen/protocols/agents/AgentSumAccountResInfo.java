/*
 * One dealer account in an account-query reply: an int type code with its display name, the
 * balance and the overdraft, and five running totals for bets, cancellations, income, payouts and
 * prizes, all as BigDecimal.
 */
package com.dravafen.protocols.agents;

import java.math.BigDecimal;

import com.dravafen.protocols.message.AppContent;

/**
 * 代理商的一个账户：余额、透支额和各项累计金额
 */
public class AgentSumAccountResInfo implements AppContent {

	/**
	 * An int code that is 0 when never set; nothing here keeps it consistent with accountTypeName.
	 */
	private int accountType;
	private String accountTypeName;
	private BigDecimal accBalance;
	/**
	 * No relation among the amounts is enforced; for example a balance of 100.00 with an overdraw
	 * of 50.00 is stored as given, and any spendable figure must be worked out by the caller.
	 */
	private BigDecimal overdraw;
	/**
	 * The five sums are independent fields, with no check that they add up; compare them with
	 * compareTo, because BigDecimal.equals treats 5.0 and 5.00 as unequal.
	 */
	private BigDecimal sumBetMoney;
	private BigDecimal sumCancelMoney;
	private BigDecimal sumIncome;
	private BigDecimal sumPayOut;
	private BigDecimal sumPrizeMoney;

	public AgentSumAccountResInfo() {
	}

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public String getAccountTypeName() {
		return accountTypeName;
	}

	public void setAccountTypeName(String accountTypeName) {
		this.accountTypeName = accountTypeName;
	}

	public BigDecimal getAccBalance() {
		return accBalance;
	}

	public void setAccBalance(BigDecimal accBalance) {
		this.accBalance = accBalance;
	}

	public BigDecimal getOverdraw() {
		return overdraw;
	}

	public void setOverdraw(BigDecimal overdraw) {
		this.overdraw = overdraw;
	}

	public BigDecimal getSumBetMoney() {
		return sumBetMoney;
	}

	public void setSumBetMoney(BigDecimal sumBetMoney) {
		this.sumBetMoney = sumBetMoney;
	}

	public BigDecimal getSumCancelMoney() {
		return sumCancelMoney;
	}

	public void setSumCancelMoney(BigDecimal sumCancelMoney) {
		this.sumCancelMoney = sumCancelMoney;
	}

	public BigDecimal getSumIncome() {
		return sumIncome;
	}

	public void setSumIncome(BigDecimal sumIncome) {
		this.sumIncome = sumIncome;
	}

	public BigDecimal getSumPayOut() {
		return sumPayOut;
	}

	public void setSumPayOut(BigDecimal sumPayOut) {
		this.sumPayOut = sumPayOut;
	}

	public BigDecimal getSumPrizeMoney() {
		return sumPrizeMoney;
	}

	public void setSumPrizeMoney(BigDecimal sumPrizeMoney) {
		this.sumPrizeMoney = sumPrizeMoney;
	}
}
