/*
 * Pairs a dealer id with one game id and a permit value, so each object covers one dealer and one
 * game.
 */
package com.dravafen.bean.business;

/**
 * Game permission of a dealer.
 */
public class DealerPrivilege {

	private String dealer_id;
	private int game_id;
	/**
	 * game_permit is a plain int whose values are not checked here, and it reads 0 until set.
	 */
	private int game_permit;

	public DealerPrivilege() {
	}

	public String getDealer_id() {
		return dealer_id;
	}

	public void setDealer_id(String dealer_id) {
		this.dealer_id = dealer_id;
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public int getGame_permit() {
		return game_permit;
	}

	public void setGame_permit(int game_permit) {
		this.game_permit = game_permit;
	}
}
