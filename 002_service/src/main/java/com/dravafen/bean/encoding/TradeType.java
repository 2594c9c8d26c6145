/*
 * Wraps one trade type code as an Integer, which can be null, unlike the int trade_type in
 * AccountDetail.
 */
package com.dravafen.bean.encoding;

/**
 * Trade type code.
 */
public class TradeType {

	private Integer trade_type;

	public TradeType() {
	}

	public Integer getTrade_type() {
		return trade_type;
	}

	public void setTrade_type(Integer trade_type) {
		this.trade_type = trade_type;
	}
}
