/*
 * Rule-file reply: an AppResResult and the GameRuleInfo entries found.
 */
package com.dravafen.protocols.bet;

import java.util.ArrayList;
import java.util.List;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 游戏规则文件应答：存在规则文件的游戏
 */
public class GameRuleInfoReqResList implements AppContent {

	private AppResResult appResResult;
	/**
	 * Starts as an empty ArrayList, so a reply with no entries reads back as an empty list rather
	 * than null; setGameRules can still replace it with null.
	 */
	private List<GameRuleInfo> gameRules = new ArrayList<GameRuleInfo>();

	public GameRuleInfoReqResList() {
	}

	public AppResResult getAppResResult() {
		return appResResult;
	}

	public void setAppResResult(AppResResult appResResult) {
		this.appResResult = appResResult;
	}

	public List<GameRuleInfo> getGameRules() {
		return gameRules;
	}

	public void setGameRules(List<GameRuleInfo> gameRules) {
		this.gameRules = gameRules;
	}
}
