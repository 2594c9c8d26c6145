package com.dravafen.define.fs;

/**
 * Raffle.prize_file of packet 4103: whether FS writes the prize file.
 */
public class PrizeFile {
	public static final int YES = 1;
}
