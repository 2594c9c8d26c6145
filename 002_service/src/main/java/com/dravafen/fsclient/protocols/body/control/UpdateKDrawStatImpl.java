/*
 * Request body of packet 3703, naming a keno draw inside a draw of a game and giving its new
 * status. It has no reply body class.
 */
package com.dravafen.fsclient.protocols.body.control;

import com.dravafen.fsclient.protocols.BaseProtocol;

/**
 * Packet 3703 UpdateKDrawStat: new status of a keno draw.
 */
public class UpdateKDrawStatImpl extends BaseProtocol {

	private int game_id;
	private int draw_id;
	private int kdraw_id;
	/**
	 * The new status of the keno draw named by kdraw_id, not of the enclosing draw (that is packet
	 * 3701).
	 */
	private int kdraw_stat;

	public UpdateKDrawStatImpl() {
		super(3703);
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

	public int getKdraw_stat() {
		return kdraw_stat;
	}

	public void setKdraw_stat(int kdraw_stat) {
		this.kdraw_stat = kdraw_stat;
	}

}
