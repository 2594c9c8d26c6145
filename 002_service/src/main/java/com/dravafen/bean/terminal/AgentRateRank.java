/*
 * Mutable bean pairing a station rank with its agent fee rate and a work status code.
 */
package com.dravafen.bean.terminal;

import java.math.BigDecimal;

/**
 * Agent fee rate of a station rank.
 */
public class AgentRateRank {

	private int station_rank;
	/**
	 * BigDecimal keeps the rate as an exact decimal; it is null until set, unlike the two int
	 * fields, which default to 0.
	 */
	private BigDecimal agent_fee_rate;
	private int work_status;

	public AgentRateRank() {
	}

	public int getStation_rank() {
		return station_rank;
	}

	public void setStation_rank(int station_rank) {
		this.station_rank = station_rank;
	}

	public BigDecimal getAgent_fee_rate() {
		return agent_fee_rate;
	}

	public void setAgent_fee_rate(BigDecimal agent_fee_rate) {
		this.agent_fee_rate = agent_fee_rate;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}
}
