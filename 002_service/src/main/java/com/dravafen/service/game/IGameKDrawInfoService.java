/*
 * Declares listing the GameKDrawInfo entries of a game draw, and fsNewDraw for the same ids.
 */
package com.dravafen.service.game;

import com.dravafen.bean.game.GameKDrawInfo;

import java.util.List;

/**
 * 业务接口:游戏抽奖信息管理
 * 
 *
 */

public interface IGameKDrawInfoService {

	public List<GameKDrawInfo> getKDrawList(int interiorGameId, int interiorDrawId);

	public int fsNewDraw(int interiorGameId, int interiorDrawId);
}
