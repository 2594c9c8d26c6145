/*
 * Request body of packet 3803, naming a database, a game, a draw, a keno draw and an open. The
 * decoded reply is a QueryETLPrizeFProcResponseBody with the total and current ticket counts. The
 * caller reads progress from those two counts.
 */
package com.dravafen.fsclient.protocols.body;

import com.dravafen.fsclient.protocols.BaseProtocol;
import com.dravafen.fsclient.protocols.struct.QueryETLPrizeFProcResponseBody;

/**
 * Packet 3803 QueryETLPrizeFProc: progress of loading the prize file.
 */
public class QueryETLPrizeFProcImpl extends BaseProtocol {

	/**
	 * Selects the database to query; the same open may be asked about once per database.
	 */
	private int db_id;
	private int game_id;
	private int draw_id;
	private int kdraw_id;
	private int raffle_times;

	public QueryETLPrizeFProcImpl() {
		// Passing the reply class lets BaseProtocol know which body type the 3803 reply holds.
		super(3803, QueryETLPrizeFProcResponseBody.class);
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

	public int getRaffle_times() {
		return raffle_times;
	}

	public void setRaffle_times(int raffle_times) {
		this.raffle_times = raffle_times;
	}

}
