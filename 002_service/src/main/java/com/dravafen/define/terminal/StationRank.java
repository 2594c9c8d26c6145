package com.dravafen.define.terminal;

/**
 * Rank of a terminal's station (station_rank), the key of the agent fee rate.
 */
public class StationRank {

	/** the station has no rank yet */
	public static final int noRank = 0;
}
