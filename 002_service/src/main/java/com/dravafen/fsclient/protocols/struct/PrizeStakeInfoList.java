package com.dravafen.fsclient.protocols.struct;

import java.util.List;

/**
 * Winning stakes per prize class for one ticket type (reply of 4103).
 */
public class PrizeStakeInfoList {

	private int ticketType;
	private List<PrizeStakeInfo> lps;

	public int getTicketType() {
		return ticketType;
	}

	public void setTicketType(int ticketType) {
		this.ticketType = ticketType;
	}

	public List<PrizeStakeInfo> getLps() {
		return lps;
	}

	public void setLps(List<PrizeStakeInfo> lps) {
		this.lps = lps;
	}

}
