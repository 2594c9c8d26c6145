package com.dravafen.fsclient.protocols.struct;

/**
 * One split stake of a ticket for risk control (packet 4202): the play, the stake index in the play's
 * index space, and the number of stakes with that index in the ticket (before the multiple).
 */
public class StakeInfo {

	private int play_id;
	private int stake_index;
	private int stake_num;

	public int getPlay_id() {
		return play_id;
	}

	public void setPlay_id(int play_id) {
		this.play_id = play_id;
	}

	public int getStake_index() {
		return stake_index;
	}

	public void setStake_index(int stake_index) {
		this.stake_index = stake_index;
	}

	public int getStake_num() {
		return stake_num;
	}

	public void setStake_num(int stake_num) {
		this.stake_num = stake_num;
	}

	@Override
	public String toString() {
		return play_id + ":" + stake_index + "x" + stake_num;
	}

}
