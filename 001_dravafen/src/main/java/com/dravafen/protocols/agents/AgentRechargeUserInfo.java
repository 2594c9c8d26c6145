/*
 * One gambler in a dealer recharge batch; the same type appears in the request list and, with the
 * balances and result filled in, in the reply list of AgentRechargeUserReqResList.
 */
package com.dravafen.protocols.agents;

import java.math.BigDecimal;

import com.dravafen.protocols.message.AppContent;

/**
 * 代理商充值的一个彩民：请求带彩民名、流水号、充值类型、金额，
 * 应答时同一对象填充值前后余额和处理结果
 */
public class AgentRechargeUserInfo implements AppContent {

	private String gamblerName;
	private String dealerSerial;
	/**
	 * An int, so it defaults to 0 when never set.
	 */
	private int rechargeType;
	private BigDecimal rechargeMoney;
	/**
	 * beforeRecharge and afterRecharge stay null until something sets them; nothing here checks
	 * that afterRecharge equals beforeRecharge plus rechargeMoney, for example 50.00 plus 30.00
	 * giving 80.00.
	 */
	private BigDecimal beforeRecharge;
	private BigDecimal afterRecharge;
	private String result;

	public AgentRechargeUserInfo() {
	}

	public String getGamblerName() {
		return gamblerName;
	}

	public void setGamblerName(String gamblerName) {
		this.gamblerName = gamblerName;
	}

	public String getDealerSerial() {
		return dealerSerial;
	}

	public void setDealerSerial(String dealerSerial) {
		this.dealerSerial = dealerSerial;
	}

	public int getRechargeType() {
		return rechargeType;
	}

	public void setRechargeType(int rechargeType) {
		this.rechargeType = rechargeType;
	}

	public BigDecimal getRechargeMoney() {
		return rechargeMoney;
	}

	public void setRechargeMoney(BigDecimal rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}

	public BigDecimal getBeforeRecharge() {
		return beforeRecharge;
	}

	public void setBeforeRecharge(BigDecimal beforeRecharge) {
		this.beforeRecharge = beforeRecharge;
	}

	public BigDecimal getAfterRecharge() {
		return afterRecharge;
	}

	public void setAfterRecharge(BigDecimal afterRecharge) {
		this.afterRecharge = afterRecharge;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
