/*
 * Holds one terminal's rights and limits for one game as a flat mutable bean; the permit flags and
 * money limits are only stored, and no method here compares a bet against them.
 */
package com.dravafen.bean.business;

import java.math.BigDecimal;

/**
 * Game permission and limits of a terminal.
 */
public class TmnPrivilege {

	private int terminal_id;
	private int game_id;
	/**
	 * cur_draw_id is a plain int that this class does not keep in step with any draw record.
	 */
	private int cur_draw_id;
	/**
	 * The five permit fields and game_stop are ints with no allowed range enforced; a new object
	 * has them all at 0.
	 */
	private int sale_permit;
	private int cash_permit;
	private int undo_permit;
	private int game_permit;
	private int presell_permit;
	private int game_stop;
	/**
	 * The two rates are BigDecimal values stored as given, with no scale or range check, and this
	 * class does not fix whether a rate is a fraction or a percent.
	 */
	private BigDecimal agent_fee_rate;
	private BigDecimal cash_fee_rate;
	/**
	 * Nothing keeps min_bet_money at or below max_bet_money, or max_bet_money below
	 * max_sales_money; each can be null, so a comparison must check for null first.
	 */
	private BigDecimal min_bet_money;
	private BigDecimal max_bet_money;
	private BigDecimal max_sales_money;

	public TmnPrivilege() {
	}

	public int getTerminal_id() {
		return terminal_id;
	}

	public void setTerminal_id(int terminal_id) {
		this.terminal_id = terminal_id;
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public int getCur_draw_id() {
		return cur_draw_id;
	}

	public void setCur_draw_id(int cur_draw_id) {
		this.cur_draw_id = cur_draw_id;
	}

	public int getSale_permit() {
		return sale_permit;
	}

	public void setSale_permit(int sale_permit) {
		this.sale_permit = sale_permit;
	}

	public int getCash_permit() {
		return cash_permit;
	}

	public void setCash_permit(int cash_permit) {
		this.cash_permit = cash_permit;
	}

	public int getUndo_permit() {
		return undo_permit;
	}

	public void setUndo_permit(int undo_permit) {
		this.undo_permit = undo_permit;
	}

	public int getGame_permit() {
		return game_permit;
	}

	public void setGame_permit(int game_permit) {
		this.game_permit = game_permit;
	}

	public int getPresell_permit() {
		return presell_permit;
	}

	public void setPresell_permit(int presell_permit) {
		this.presell_permit = presell_permit;
	}

	public int getGame_stop() {
		return game_stop;
	}

	public void setGame_stop(int game_stop) {
		this.game_stop = game_stop;
	}

	public BigDecimal getAgent_fee_rate() {
		return agent_fee_rate;
	}

	public void setAgent_fee_rate(BigDecimal agent_fee_rate) {
		this.agent_fee_rate = agent_fee_rate;
	}

	public BigDecimal getCash_fee_rate() {
		return cash_fee_rate;
	}

	public void setCash_fee_rate(BigDecimal cash_fee_rate) {
		this.cash_fee_rate = cash_fee_rate;
	}

	public BigDecimal getMin_bet_money() {
		return min_bet_money;
	}

	public void setMin_bet_money(BigDecimal min_bet_money) {
		this.min_bet_money = min_bet_money;
	}

	public BigDecimal getMax_bet_money() {
		return max_bet_money;
	}

	public void setMax_bet_money(BigDecimal max_bet_money) {
		this.max_bet_money = max_bet_money;
	}

	public BigDecimal getMax_sales_money() {
		return max_sales_money;
	}

	public void setMax_sales_money(BigDecimal max_sales_money) {
		this.max_sales_money = max_sales_money;
	}
}
