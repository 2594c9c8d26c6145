/*
 * Reply to a current-draw query: the AppResResult, the game's id and code, its GameDrawInfo, the
 * keno and kenoNum ints, and a list of GameKDrawInfo entries.
 */
package com.dravafen.protocols.bet;

import java.util.List;

import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 游戏当前期查询应答：销售中的期，Keno 游戏另带其 Keno 期列表
 */
public class GameDrawInfoQueryRes implements AppContent {

	private AppResResult appResResult;
	private int gameId;
	private String gameCode;
	private GameDrawInfo gameDrawInfo;
	/**
	 * keno and kenoNum are plain ints defaulting to 0; nothing here checks that kenoNum matches
	 * the size of gameKdrawInfos, so a reply with kenoNum 3 and two list entries is stored as it
	 * is.
	 */
	private int keno;
	private int kenoNum;
	/**
	 * Starts null, so callers must check for null before iterating unless a list was set.
	 */
	private List<GameKDrawInfo> gameKdrawInfos;

	public GameDrawInfoQueryRes() {
	}

	public AppResResult getAppResResult() {
		return appResResult;
	}

	public void setAppResResult(AppResResult appResResult) {
		this.appResResult = appResResult;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public GameDrawInfo getGameDrawInfo() {
		return gameDrawInfo;
	}

	public void setGameDrawInfo(GameDrawInfo gameDrawInfo) {
		this.gameDrawInfo = gameDrawInfo;
	}

	public int getKeno() {
		return keno;
	}

	public void setKeno(int keno) {
		this.keno = keno;
	}

	public int getKenoNum() {
		return kenoNum;
	}

	public void setKenoNum(int kenoNum) {
		this.kenoNum = kenoNum;
	}

	public List<GameKDrawInfo> getGameKdrawInfos() {
		return gameKdrawInfos;
	}

	public void setGameKdrawInfos(List<GameKDrawInfo> gameKdrawInfos) {
		this.gameKdrawInfos = gameKdrawInfos;
	}
}
