/*
 * Response body for the betting account query: result, gambler name, pay method and prize type
 * codes, and the account balance.
 */
package com.dravafen.protocols.users;

import java.math.BigDecimal;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 彩民投注账户查询应答。acc_balance 与 TGamblerAccount 同名，由 BeanUtils.copyProperties 填入
 */
public class UserSummaryInfoReqRes implements AppContent {

	private AppResResult appResResult;
	private String gamblerName;
	/**
	 * payMethod and prizeType are primitive, so both are always written, as 0 when unset.
	 */
	private int payMethod;
	private int prizeType;
	/**
	 * Written with toPlainString, so a balance held as 1E+2 appears as 100 rather than in exponent
	 * form; a null balance is left out.
	 */
	private BigDecimal acc_balance;

	public UserSummaryInfoReqRes() {
	}

	public AppResResult getAppResResult() {
		return appResResult;
	}

	public void setAppResResult(AppResResult appResResult) {
		this.appResResult = appResResult;
	}

	public String getGamblerName() {
		return gamblerName;
	}

	public void setGamblerName(String gamblerName) {
		this.gamblerName = gamblerName;
	}

	public int getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(int payMethod) {
		this.payMethod = payMethod;
	}

	public int getPrizeType() {
		return prizeType;
	}

	public void setPrizeType(int prizeType) {
		this.prizeType = prizeType;
	}

	public BigDecimal getAcc_balance() {
		return acc_balance;
	}

	public void setAcc_balance(BigDecimal acc_balance) {
		this.acc_balance = acc_balance;
	}
}
