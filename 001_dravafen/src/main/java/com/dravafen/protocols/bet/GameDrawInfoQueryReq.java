/*
 * Request for a game's current draw, keyed only by the int gameId, which is 0 if never set.
 */
package com.dravafen.protocols.bet;

import com.dravafen.protocols.message.AppContent;

/**
 * 游戏当前期查询请求
 */
public class GameDrawInfoQueryReq implements AppContent {

	private int gameId;

	public GameDrawInfoQueryReq() {
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
}
