/*
 * Request body of packet 3606, naming the draw to reload by game and draw id. No reply body class
 * is registered.
 */
package com.dravafen.fsclient.protocols.body.syn;

import com.dravafen.fsclient.protocols.BaseProtocol;

/**
 * Packet 3606 SyncDrawInfo: reload a draw's information.
 */
public class SyncDrawInfoImpl extends BaseProtocol {

	private int gameId;
	private int drawId;

	public SyncDrawInfoImpl() {
		super(3606);
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getDrawId() {
		return drawId;
	}

	public void setDrawId(int drawId) {
		this.drawId = drawId;
	}

}
