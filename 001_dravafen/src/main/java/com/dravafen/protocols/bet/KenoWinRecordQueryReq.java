/*
 * Keno draw-result query naming a game and a draw, both ints that read 0 when not set.
 */
package com.dravafen.protocols.bet;

import com.dravafen.protocols.message.AppContent;

/**
 * 快乐彩开奖记录查询请求：游戏和期
 */
public class KenoWinRecordQueryReq implements AppContent {

	private int gameId;
	private int drawId;

	public KenoWinRecordQueryReq() {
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
