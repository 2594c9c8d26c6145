/*
 * File-name query keyed by game, draw, keno draw and file type, all ints that default to 0 when
 * not set.
 */
package com.dravafen.protocols.bet;

import com.dravafen.protocols.message.AppContent;

/**
 * 文件名查询请求：游戏、期、Keno 期和文件类型（1 规则 2 中奖 3 账户）
 */
public class FileNameQueryReq implements AppContent {

	private int gameId;
	private int drawId;
	/**
	 * Being a primitive int, a kdrawId of 0 cannot be told apart from one that was never set.
	 */
	private int kdrawId;
	private int fileType;

	public FileNameQueryReq() {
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

	public int getKdrawId() {
		return kdrawId;
	}

	public void setKdrawId(int kdrawId) {
		this.kdrawId = kdrawId;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}
}
