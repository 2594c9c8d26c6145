/*
 * Mutable bean for one row of union sales statistics, identified by province, system, game and
 * draw. It holds three parallel groups (sale, undo and cash), each with a money amount and ticket
 * and stake counts, plus three fee amounts. Counts are long and money is BigDecimal, so an unset
 * count reads 0 while an unset amount is null.
 */
package com.dravafen.bean.union;

import java.math.BigDecimal;

/**
 * Sales statistics of a province (union system) in a draw.
 */
public class UnionPronviceStatistics {

	private int province_id;
	private int system_id;
	private int game_id;
	private int draw_id;
	private BigDecimal sale_money;
	/**
	 * Counts are long rather than int, so totals above about 2.1 billion still fit.
	 */
	private long sale_ticket_num;
	private long sale_stake_num;
	/**
	 * The undo group mirrors the sale group field for field; nothing here subtracts it from the
	 * sale figures, so any net figure is left to the code that uses this bean.
	 */
	private BigDecimal undo_money;
	private long undo_ticket_num;
	private long undo_stake_num;
	private BigDecimal cash_money;
	private long cash_ticket_num;
	private long cash_stake_num;
	/**
	 * agent_fee_deduct, agent_fee and cash_fee are stored independently; nothing here links them
	 * to each other or to the money fields, and each is null until set.
	 */
	private BigDecimal agent_fee_deduct;
	private BigDecimal agent_fee;
	private BigDecimal cash_fee;

	public UnionPronviceStatistics() {
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public int getSystem_id() {
		return system_id;
	}

	public void setSystem_id(int system_id) {
		this.system_id = system_id;
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public int getDraw_id() {
		return draw_id;
	}

	public void setDraw_id(int draw_id) {
		this.draw_id = draw_id;
	}

	public BigDecimal getSale_money() {
		return sale_money;
	}

	public void setSale_money(BigDecimal sale_money) {
		this.sale_money = sale_money;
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

	public BigDecimal getUndo_money() {
		return undo_money;
	}

	public void setUndo_money(BigDecimal undo_money) {
		this.undo_money = undo_money;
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

	public BigDecimal getCash_money() {
		return cash_money;
	}

	public void setCash_money(BigDecimal cash_money) {
		this.cash_money = cash_money;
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

	public BigDecimal getAgent_fee_deduct() {
		return agent_fee_deduct;
	}

	public void setAgent_fee_deduct(BigDecimal agent_fee_deduct) {
		this.agent_fee_deduct = agent_fee_deduct;
	}

	public BigDecimal getAgent_fee() {
		return agent_fee;
	}

	public void setAgent_fee(BigDecimal agent_fee) {
		this.agent_fee = agent_fee;
	}

	public BigDecimal getCash_fee() {
		return cash_fee;
	}

	public void setCash_fee(BigDecimal cash_fee) {
		this.cash_fee = cash_fee;
	}
}
