/*
 * Pairs a game id with a file name as one entry of the GameRuleInfoReqResList list, with gameId 0
 * and file null until set.
 */
package com.dravafen.protocols.bet;

import com.dravafen.protocols.message.AppContent;

/**
 * 一个游戏的规则文件名
 */
public class GameRuleInfo implements AppContent {

	private int gameId;
	private String file;

	public GameRuleInfo() {
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}
}
