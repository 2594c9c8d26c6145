/*
 * Request body of packet 3713, naming the newly opened draw by game and draw id. It has no reply
 * body class.
 */
package com.dravafen.fsclient.protocols.body.control;

import com.dravafen.fsclient.protocols.BaseProtocol;

/**
 * Packet 3713 NewDraw: a new draw is open.
 */
public class NewDrawImpl extends BaseProtocol {

	private int game_id;
	private int draw_id;

	public NewDrawImpl() {
		super(3713);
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

}
