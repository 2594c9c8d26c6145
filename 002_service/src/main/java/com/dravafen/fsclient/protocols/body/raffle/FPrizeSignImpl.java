/*
 * Request body of packet 4105, naming the open whose winning tickets are marked by game, draw,
 * keno draw and open_times.
 */
package com.dravafen.fsclient.protocols.body.raffle;

import com.dravafen.fsclient.protocols.BaseProtocol;

/**
 * Packet 4105 FPrizeSign: mark the winning tickets of an open.
 */
public class FPrizeSignImpl extends BaseProtocol {

	/**
	 * Which open of the draw is meant; 4104, 4105 and 4106 all carry it with the same three ids.
	 */
	private int open_times;
	private int game_id;
	private int draw_id;
	private int kdraw_id;

	public FPrizeSignImpl() {
		super(4105);
	}

	public int getOpen_times() {
		return open_times;
	}

	public void setOpen_times(int open_times) {
		this.open_times = open_times;
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public int getDraw_id() {
		return draw_id;
	}

	public void setDraw_id(int draw_id) {
		this.draw_id = draw_id;
	}

	public int getKdraw_id() {
		return kdraw_id;
	}

	public void setKdraw_id(int kdraw_id) {
		this.kdraw_id = kdraw_id;
	}

}
