/*
 * Holds one gambler's entry of a dealer withholding request as a plain bean: four fields, each
 * read and written only through its getter and setter, with no checks on the values set.
 */
package com.dravafen.protocols.agents;

import java.math.BigDecimal;

import com.dravafen.protocols.message.AppContent;

/**
 * 代理商代扣请求中的一个彩民：彩民名、代扣类型、金额、代理商流水号
 */
public class AgentAbstractUserInfo implements AppContent {

	private String gamblerName;
	/**
	 * An Integer rather than an int, so an unset type reads back as null, and unboxing it into an
	 * int throws NullPointerException.
	 */
	private Integer abstractType;
	private BigDecimal abstractMoney;
	private String dealerSerial;

	public AgentAbstractUserInfo() {
	}

	public String getGamblerName() {
		return gamblerName;
	}

	public void setGamblerName(String gamblerName) {
		this.gamblerName = gamblerName;
	}

	public Integer getAbstractType() {
		return abstractType;
	}

	public void setAbstractType(Integer abstractType) {
		this.abstractType = abstractType;
	}

	public BigDecimal getAbstractMoney() {
		return abstractMoney;
	}

	public void setAbstractMoney(BigDecimal abstractMoney) {
		this.abstractMoney = abstractMoney;
	}

	public String getDealerSerial() {
		return dealerSerial;
	}

	public void setDealerSerial(String dealerSerial) {
		this.dealerSerial = dealerSerial;
	}
}
