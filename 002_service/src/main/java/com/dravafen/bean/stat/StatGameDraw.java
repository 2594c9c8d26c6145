/*
 * Holds two int keys, long ticket and stake counts for sale, undo and cash, and BigDecimal money,
 * fee, welfare, issue, reserve and return_jackpot amounts through plain getters and setters. It
 * has the same fields as StatCityDraw minus city_id, with return_jackpot in place of return_money
 * and return_fee. A copy between the two by matching property names would leave those fields
 * unset. No amount has an initial value, so each reads null until set, while the ints and longs
 * read 0.
 */
package com.dravafen.bean.stat;

import java.math.BigDecimal;

/**
 * Sales statistics of a draw.
 */
public class StatGameDraw {

	/**
	 * These are the only keys. An unset one reads 0, the same as an explicit 0.
	 */
	private int game_id;
	private int draw_id;
	/**
	 * Sale, undo and cash each have a money field and two long counts. The class does not keep
	 * them consistent, so setting one leaves the others as they were.
	 */
	private BigDecimal sale_money;
	private long sale_ticket_num;
	private long sale_stake_num;
	private BigDecimal undo_money;
	private long undo_ticket_num;
	private long undo_stake_num;
	private BigDecimal cash_money;
	private long cash_ticket_num;
	private long cash_stake_num;
	/**
	 * The three fee amounts are set independently; none is computed here from sale_money or
	 * cash_money.
	 */
	private BigDecimal agent_fee_deduct;
	private BigDecimal agent_fee;
	private BigDecimal cash_fee;
	/**
	 * The welfare and issue amounts come in threes with the suffixes clp, center and city. The
	 * class neither sums nor checks them.
	 */
	private BigDecimal welfare_money_clp;
	private BigDecimal welfare_money_center;
	private BigDecimal welfare_money_city;
	private BigDecimal issue_money_clp;
	private BigDecimal issue_money_city;
	private BigDecimal issue_money_center;
	/**
	 * Compare amounts with compareTo: new BigDecimal("1.0").equals(new BigDecimal("1.00")) is
	 * false.
	 */
	private BigDecimal reserve_money;
	/**
	 * Stored as given. Nothing links it to the return_jackpot field of JackpotPoolInfo, which has
	 * the same name but lives in a separate class.
	 */
	private BigDecimal return_jackpot;

	public StatGameDraw() {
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

	public BigDecimal getWelfare_money_clp() {
		return welfare_money_clp;
	}

	public void setWelfare_money_clp(BigDecimal welfare_money_clp) {
		this.welfare_money_clp = welfare_money_clp;
	}

	public BigDecimal getWelfare_money_center() {
		return welfare_money_center;
	}

	public void setWelfare_money_center(BigDecimal welfare_money_center) {
		this.welfare_money_center = welfare_money_center;
	}

	public BigDecimal getWelfare_money_city() {
		return welfare_money_city;
	}

	public void setWelfare_money_city(BigDecimal welfare_money_city) {
		this.welfare_money_city = welfare_money_city;
	}

	public BigDecimal getIssue_money_clp() {
		return issue_money_clp;
	}

	public void setIssue_money_clp(BigDecimal issue_money_clp) {
		this.issue_money_clp = issue_money_clp;
	}

	public BigDecimal getIssue_money_city() {
		return issue_money_city;
	}

	public void setIssue_money_city(BigDecimal issue_money_city) {
		this.issue_money_city = issue_money_city;
	}

	public BigDecimal getIssue_money_center() {
		return issue_money_center;
	}

	public void setIssue_money_center(BigDecimal issue_money_center) {
		this.issue_money_center = issue_money_center;
	}

	public BigDecimal getReserve_money() {
		return reserve_money;
	}

	public void setReserve_money(BigDecimal reserve_money) {
		this.reserve_money = reserve_money;
	}

	public BigDecimal getReturn_jackpot() {
		return return_jackpot;
	}

	public void setReturn_jackpot(BigDecimal return_jackpot) {
		this.return_jackpot = return_jackpot;
	}
}
