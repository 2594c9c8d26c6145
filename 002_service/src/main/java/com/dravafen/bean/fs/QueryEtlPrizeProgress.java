/*
 * Holds total and current ticket counts for two sides, term and gamb, as four independent ints.
 */
package com.dravafen.bean.fs;

/**
 * Prize ETL progress of the term and gamb databases.
 */
public class QueryEtlPrizeProgress {

	/**
	 * Nothing keeps a current count at or below its total; a caller computing progress must guard
	 * a total of 0, for example term_cur_ticket_num 500 of term_total_ticket_num 2000 is 25
	 * percent.
	 */
	private int term_total_ticket_num;
	private int term_cur_ticket_num;
	/**
	 * The gamb pair is separate from the term pair, so progress is read once per side, not as a
	 * sum.
	 */
	private int gamb_total_ticket_num;
	private int gamb_cur_ticket_num;

	public QueryEtlPrizeProgress() {
	}

	public int getTerm_total_ticket_num() {
		return term_total_ticket_num;
	}

	public void setTerm_total_ticket_num(int term_total_ticket_num) {
		this.term_total_ticket_num = term_total_ticket_num;
	}

	public int getTerm_cur_ticket_num() {
		return term_cur_ticket_num;
	}

	public void setTerm_cur_ticket_num(int term_cur_ticket_num) {
		this.term_cur_ticket_num = term_cur_ticket_num;
	}

	public int getGamb_total_ticket_num() {
		return gamb_total_ticket_num;
	}

	public void setGamb_total_ticket_num(int gamb_total_ticket_num) {
		this.gamb_total_ticket_num = gamb_total_ticket_num;
	}

	public int getGamb_cur_ticket_num() {
		return gamb_cur_ticket_num;
	}

	public void setGamb_cur_ticket_num(int gamb_cur_ticket_num) {
		this.gamb_cur_ticket_num = gamb_cur_ticket_num;
	}
}
