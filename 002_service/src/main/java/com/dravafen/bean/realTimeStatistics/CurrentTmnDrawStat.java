/*
 * Holds sale, undo and cash counters as long values, and the matching money and fee amounts as
 * BigDecimal, with getters and setters only. The longs default to 0 and each BigDecimal starts at
 * ZERO, so a fresh instance reads as all zero and can be added to directly. For example,
 * getSale_money().add(new BigDecimal("2")) gives 2 on a new instance.
 */
package com.dravafen.bean.realTimeStatistics;

import java.math.BigDecimal;

/**
 * Current sales of a draw. The amounts and counts start at zero.
 */
public class CurrentTmnDrawStat {

	private long sale_ticket_num;
	private long sale_stake_num;
	/**
	 * BigDecimal is immutable, so add returns a new value and leaves this field unchanged. To
	 * accumulate, pass the sum back through the setter.
	 */
	private BigDecimal sale_money = BigDecimal.ZERO;
	private long undo_ticket_num;
	private long undo_stake_num;
	private BigDecimal undo_money = BigDecimal.ZERO;
	private long cash_ticket_num;
	private long cash_stake_num;
	private BigDecimal cash_money = BigDecimal.ZERO;
	/**
	 * Compare these amounts with compareTo, not equals. BigDecimal.ZERO.equals(new
	 * BigDecimal("0.00")) is false because the two values have different scales.
	 */
	private BigDecimal agent_fee_deduct = BigDecimal.ZERO;
	private BigDecimal cash_fee = BigDecimal.ZERO;

	public CurrentTmnDrawStat() {
	}

	public long getSale_ticket_num() {
		return sale_ticket_num;
	}

	public void setSale_ticket_num(long sale_ticket_num) {
		this.sale_ticket_num = sale_ticket_num;
	}

	public long getSale_stake_num() {
		return sale_stake_num;
	}

	public void setSale_stake_num(long sale_stake_num) {
		this.sale_stake_num = sale_stake_num;
	}

	public BigDecimal getSale_money() {
		return sale_money;
	}

	public void setSale_money(BigDecimal sale_money) {
		this.sale_money = sale_money;
	}

	public long getUndo_ticket_num() {
		return undo_ticket_num;
	}

	public void setUndo_ticket_num(long undo_ticket_num) {
		this.undo_ticket_num = undo_ticket_num;
	}

	public long getUndo_stake_num() {
		return undo_stake_num;
	}

	public void setUndo_stake_num(long undo_stake_num) {
		this.undo_stake_num = undo_stake_num;
	}

	public BigDecimal getUndo_money() {
		return undo_money;
	}

	public void setUndo_money(BigDecimal undo_money) {
		this.undo_money = undo_money;
	}

	public long getCash_ticket_num() {
		return cash_ticket_num;
	}

	public void setCash_ticket_num(long cash_ticket_num) {
		this.cash_ticket_num = cash_ticket_num;
	}

	public long getCash_stake_num() {
		return cash_stake_num;
	}

	public void setCash_stake_num(long cash_stake_num) {
		this.cash_stake_num = cash_stake_num;
	}

	public BigDecimal getCash_money() {
		return cash_money;
	}

	public void setCash_money(BigDecimal cash_money) {
		this.cash_money = cash_money;
	}

	public BigDecimal getAgent_fee_deduct() {
		return agent_fee_deduct;
	}

	public void setAgent_fee_deduct(BigDecimal agent_fee_deduct) {
		this.agent_fee_deduct = agent_fee_deduct;
	}

	public BigDecimal getCash_fee() {
		return cash_fee;
	}

	public void setCash_fee(BigDecimal cash_fee) {
		this.cash_fee = cash_fee;
	}
}
