/*
 * Reply body of packet 4103: one PrizeStakeInfoList per ticket type.
 */
package com.dravafen.fsclient.protocols.struct;

import java.util.List;

/**
 * Reply body of 4103 Raffle.
 */
public class RaffleResponseBody {

	private List<PrizeStakeInfoList> lrr;

	public List<PrizeStakeInfoList> getLrr() {
		return lrr;
	}

	public void setLrr(List<PrizeStakeInfoList> lrr) {
		this.lrr = lrr;
	}

}
