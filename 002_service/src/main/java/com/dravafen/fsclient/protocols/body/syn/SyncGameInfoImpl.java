/*
 * Request body of packet 3604, naming by id the game whose information is reloaded.
 */
package com.dravafen.fsclient.protocols.body.syn;

import com.dravafen.fsclient.protocols.BaseProtocol;

/**
 * Packet 3604 SyncGameInfo: reload a game's information.
 */
public class SyncGameInfoImpl extends BaseProtocol {

	private int gameid;

	public SyncGameInfoImpl() {
		super(3604);
	}

	public int getGameid() {
		return gameid;
	}

	public void setGameid(int gameid) {
		this.gameid = gameid;
	}

}
