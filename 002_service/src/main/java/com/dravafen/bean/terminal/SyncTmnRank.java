/*
 * Mutable bean for one terminal's station rank awaiting synchronisation, with an execute status
 * code and a rank date.
 */
package com.dravafen.bean.terminal;

import java.util.Date;

/**
 * Station rank of a terminal to synchronise.
 */
public class SyncTmnRank {

	private int terminal_id;
	private int station_rank;
	/**
	 * Unset, this int reads 0; nothing here restricts which codes are valid.
	 */
	private int execute_status;
	private Date rank_date;

	public SyncTmnRank() {
	}

	public int getTerminal_id() {
		return terminal_id;
	}

	public void setTerminal_id(int terminal_id) {
		this.terminal_id = terminal_id;
	}

	public int getStation_rank() {
		return station_rank;
	}

	public void setStation_rank(int station_rank) {
		this.station_rank = station_rank;
	}

	public int getExecute_status() {
		return execute_status;
	}

	public void setExecute_status(int execute_status) {
		this.execute_status = execute_status;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so changes to it show up in this bean.
	 */
	public Date getRank_date() {
		return rank_date;
	}

	public void setRank_date(Date rank_date) {
		this.rank_date = rank_date;
	}
}
