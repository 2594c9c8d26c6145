/*
 * Holds a game's funds shares as nine BigDecimal fields keyed by game_id, with plain getters and
 * setters.
 */
package com.dravafen.bean.game;

import java.math.BigDecimal;

/**
 * Funds shares of a game.
 */
public class GameFundsProportion {

	private int game_id;
	/**
	 * The issue shares are stored independently; nothing here checks that issue_proportion_clp and
	 * issue_proportion_city add up to issue_proportion.
	 */
	private BigDecimal issue_proportion;
	private BigDecimal issue_proportion_clp;
	private BigDecimal issue_proportion_city;
	/**
	 * return_proportion and reserve_proportion are stored as given, and no check keeps a game's
	 * shares within any total.
	 */
	private BigDecimal return_proportion;
	private BigDecimal reserve_proportion;
	/**
	 * The three welfare shares are independent values with no sum check; each is null until set,
	 * so arithmetic on them must check for null.
	 */
	private BigDecimal welfare_proportion_clp;
	private BigDecimal welfare_proportion_province;
	private BigDecimal welfare_proportion_city;
	/**
	 * cash_fee_rate here is a game-level value separate from TmnPrivilege.cash_fee_rate; this
	 * class does not read or override the terminal rate.
	 */
	private BigDecimal cash_fee_rate;

	public GameFundsProportion() {
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public BigDecimal getIssue_proportion() {
		return issue_proportion;
	}

	public void setIssue_proportion(BigDecimal issue_proportion) {
		this.issue_proportion = issue_proportion;
	}

	public BigDecimal getIssue_proportion_clp() {
		return issue_proportion_clp;
	}

	public void setIssue_proportion_clp(BigDecimal issue_proportion_clp) {
		this.issue_proportion_clp = issue_proportion_clp;
	}

	public BigDecimal getIssue_proportion_city() {
		return issue_proportion_city;
	}

	public void setIssue_proportion_city(BigDecimal issue_proportion_city) {
		this.issue_proportion_city = issue_proportion_city;
	}

	public BigDecimal getReturn_proportion() {
		return return_proportion;
	}

	public void setReturn_proportion(BigDecimal return_proportion) {
		this.return_proportion = return_proportion;
	}

	public BigDecimal getReserve_proportion() {
		return reserve_proportion;
	}

	public void setReserve_proportion(BigDecimal reserve_proportion) {
		this.reserve_proportion = reserve_proportion;
	}

	public BigDecimal getWelfare_proportion_clp() {
		return welfare_proportion_clp;
	}

	public void setWelfare_proportion_clp(BigDecimal welfare_proportion_clp) {
		this.welfare_proportion_clp = welfare_proportion_clp;
	}

	public BigDecimal getWelfare_proportion_province() {
		return welfare_proportion_province;
	}

	public void setWelfare_proportion_province(BigDecimal welfare_proportion_province) {
		this.welfare_proportion_province = welfare_proportion_province;
	}

	public BigDecimal getWelfare_proportion_city() {
		return welfare_proportion_city;
	}

	public void setWelfare_proportion_city(BigDecimal welfare_proportion_city) {
		this.welfare_proportion_city = welfare_proportion_city;
	}

	public BigDecimal getCash_fee_rate() {
		return cash_fee_rate;
	}

	public void setCash_fee_rate(BigDecimal cash_fee_rate) {
		this.cash_fee_rate = cash_fee_rate;
	}
}
