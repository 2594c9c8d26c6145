/*
 * Per-gambler result of a withholding request: it repeats the four request fields of
 * AgentAbstractUserInfo under the same names and types and adds the balances before and after and
 * a result string, all stored as given.
 */
package com.dravafen.protocols.agents;

import java.math.BigDecimal;

import com.dravafen.protocols.message.AppContent;

/**
 * 代理商代扣应答中的一个彩民：代扣前后余额和处理结果
 */
public class AgentAbstractUserResInfo implements AppContent {

	private String gamblerName;
	private Integer abstractType;
	private BigDecimal abstractMoney;
	private String dealerSerial;
	/**
	 * No code here ties beforeAbstract, afterAbstract and abstractMoney together; for example
	 * 100.00 before, 80.00 after and 20.00 withheld agree only if whoever fills the bean makes
	 * them agree.
	 */
	private BigDecimal beforeAbstract;
	private BigDecimal afterAbstract;
	/**
	 * The result is free text here; nothing limits its values.
	 */
	private String result;

	public AgentAbstractUserResInfo() {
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

	public BigDecimal getBeforeAbstract() {
		return beforeAbstract;
	}

	public void setBeforeAbstract(BigDecimal beforeAbstract) {
		this.beforeAbstract = beforeAbstract;
	}

	public BigDecimal getAfterAbstract() {
		return afterAbstract;
	}

	public void setAfterAbstract(BigDecimal afterAbstract) {
		this.afterAbstract = afterAbstract;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
