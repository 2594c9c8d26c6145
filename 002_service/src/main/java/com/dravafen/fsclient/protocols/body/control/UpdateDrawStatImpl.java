/*
 * Request body of packet 3701, naming a draw by game and draw id and giving its new status.
 */
package com.dravafen.fsclient.protocols.body.control;

import com.dravafen.fsclient.protocols.BaseProtocol;

/**
 * Packet 3701 UpdateDrawStat: new status of a draw.
 */
public class UpdateDrawStatImpl extends BaseProtocol {

	private int game_id;
	private int draw_id;
	/**
	 * A plain int; the meaning of each status value is not defined or checked in this class.
	 */
	private int draw_stat;

	public UpdateDrawStatImpl() {
		super(3701);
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

	public int getDraw_stat() {
		return draw_stat;
	}

	public void setDraw_stat(int draw_stat) {
		this.draw_stat = draw_stat;
	}

}
