package com.dravafen.fsclient.protocols.struct;

/**
 * Number of winning stakes of one prize class (reply of 4103).
 */
public class PrizeStakeInfo {

	private int prize_class;
	private int prize_stake_num;

	public int getPrize_class() {
		return prize_class;
	}

	public void setPrize_class(int prize_class) {
		this.prize_class = prize_class;
	}

	public int getPrize_stake_num() {
		return prize_stake_num;
	}

	public void setPrize_stake_num(int prize_stake_num) {
		this.prize_stake_num = prize_stake_num;
	}

}
