/*
 * Request body of packet 4001, carrying only the game and draw ids. It registers no reply body
 * class.
 */
package com.dravafen.fsclient.protocols.body;

import com.dravafen.fsclient.protocols.BaseProtocol;

/**
 * Packet 4001 ETLToClp: make the draw's CLP file.
 */
public class ETLToClpImpl extends BaseProtocol {

	private int game_id;
	private int draw_id;

	public ETLToClpImpl() {
		super(4001);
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
