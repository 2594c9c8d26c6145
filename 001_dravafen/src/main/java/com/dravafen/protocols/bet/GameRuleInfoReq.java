/*
 * Request listing the game ids whose rule files are wanted; the elements are boxed Integers, so
 * unboxing a null element throws NullPointerException.
 */
package com.dravafen.protocols.bet;

import java.util.List;

import com.dravafen.protocols.message.AppContent;

/**
 * 游戏规则文件请求：游戏编号列表
 */
public class GameRuleInfoReq implements AppContent {

	private List<Integer> gameIds;

	public GameRuleInfoReq() {
	}

	public List<Integer> getGameIds() {
		return gameIds;
	}

	public void setGameIds(List<Integer> gameIds) {
		this.gameIds = gameIds;
	}
}
