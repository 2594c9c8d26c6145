/*
 * Mutable bean for an automatic deduction set on a terminal: trade type, amount and work status.
 */
package com.dravafen.bean.terminal;

import java.math.BigDecimal;

/**
 * Automatic deduction of a terminal.
 */
public class TmnAutoDeduction {

	/**
	 * Here terminal_id is a long, while the other terminal beans shown use int.
	 */
	private long terminal_id;
	/**
	 * An Integer, so an unset trade type is null rather than 0; unboxing it into an int while it
	 * is null throws NullPointerException.
	 */
	private Integer trade_type;
	private BigDecimal deduct_money;
	private int work_status;

	public TmnAutoDeduction() {
	}

	public long getTerminal_id() {
		return terminal_id;
	}

	public void setTerminal_id(long terminal_id) {
		this.terminal_id = terminal_id;
	}

	public Integer getTrade_type() {
		return trade_type;
	}

	public void setTrade_type(Integer trade_type) {
		this.trade_type = trade_type;
	}

	public BigDecimal getDeduct_money() {
		return deduct_money;
	}

	public void setDeduct_money(BigDecimal deduct_money) {
		this.deduct_money = deduct_money;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}
}
