/*
 * Request body of packet 3805, naming a database, game, draw, keno draw and play. The reply is
 * decoded into a QueryETLTotalResponseBody, which wraps one SalesInfo.
 */
package com.dravafen.fsclient.protocols.body;

import com.dravafen.fsclient.protocols.BaseProtocol;
import com.dravafen.fsclient.protocols.struct.QueryETLTotalResponseBody;

/**
 * Packet 3805 QueryETLTotal: sales totals that ETL loaded for a draw.
 */
public class QueryETLTotalImpl extends BaseProtocol {

	private int db_id;
	private int game_id;
	private int draw_id;
	private int kdraw_id;
	/**
	 * Narrows the totals to one play of the draw; the other ids pick the draw and the database.
	 */
	private int play_id;

	public QueryETLTotalImpl() {
		// Registers the reply class, so the 3805 reply becomes a QueryETLTotalResponseBody.
		super(3805, QueryETLTotalResponseBody.class);
	}

	public int getDb_id() {
		return db_id;
	}

	public void setDb_id(int db_id) {
		this.db_id = db_id;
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

	public int getPlay_id() {
		return play_id;
	}

	public void setPlay_id(int play_id) {
		this.play_id = play_id;
	}

}
