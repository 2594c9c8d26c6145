/*
 * Prize-result query keyed by game, draw and keno draw, all ints that default to 0.
 */
package com.dravafen.protocols.bet;

import com.dravafen.protocols.message.AppContent;

/**
 * 开奖结果查询请求：非 Keno 游戏 kenoDrawId 为 0
 */
public class OpenPrizeQueryReq implements AppContent {

	private int gameId;
	private int drawId;
	/**
	 * Being a primitive, kenoDrawId cannot be null, so the absence of a keno draw can only be
	 * expressed as a number such as 0.
	 */
	private int kenoDrawId;

	public OpenPrizeQueryReq() {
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

	public int getKenoDrawId() {
		return kenoDrawId;
	}

	public void setKenoDrawId(int kenoDrawId) {
		this.kenoDrawId = kenoDrawId;
	}
}
