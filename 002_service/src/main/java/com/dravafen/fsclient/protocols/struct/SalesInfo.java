/*
 * Sales totals of one draw as plain holders: ticket and money counts for all sales and for undone
 * sales.
 */
package com.dravafen.fsclient.protocols.struct;

import java.math.BigDecimal;

/**
 * Sales totals of one draw in one database (reply of 3805). sale_ticket_num and sale_money
 * include the undone tickets.
 */
public class SalesInfo {

	/**
	 * A boxed Integer, unlike undo_ticket_num, so it may be null, and unboxing a null throws.
	 */
	private Integer sale_ticket_num;
	private BigDecimal sale_money;
	/**
	 * Net tickets are sale_ticket_num minus this value; for example, 120 sold with 5 undone leaves
	 * 115.
	 */
	private int undo_ticket_num;
	private BigDecimal undo_money;

	public Integer getSale_ticket_num() {
		return sale_ticket_num;
	}

	public void setSale_ticket_num(Integer sale_ticket_num) {
		this.sale_ticket_num = sale_ticket_num;
	}

	public BigDecimal getSale_money() {
		return sale_money;
	}

	public void setSale_money(BigDecimal sale_money) {
		this.sale_money = sale_money;
	}

	public int getUndo_ticket_num() {
		return undo_ticket_num;
	}

	public void setUndo_ticket_num(int undo_ticket_num) {
		this.undo_ticket_num = undo_ticket_num;
	}

	public BigDecimal getUndo_money() {
		return undo_money;
	}

	public void setUndo_money(BigDecimal undo_money) {
		this.undo_money = undo_money;
	}

	@Override
	public String toString() {
		// Null fields print as "null", so a partly filled reply still logs without throwing.
		return "sale_ticket_num=" + sale_ticket_num + ",sale_money=" + sale_money + ",undo_ticket_num="
				+ undo_ticket_num + ",undo_money=" + undo_money;
	}

}
