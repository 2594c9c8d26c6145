/*
 * Declares game info operations: insert, update, lookup by game id and paged listing, plus
 * fsSynGameInfo, ebmodifyGameInfo and updateCurDrawId for setting a game's current draw.
 */
package com.dravafen.service.game;

import com.dravafen.bean.game.GameInfo;
import com.dravafen.dao.page.Pagination;

import java.util.Map;

public interface IGameInfoService {
	public int insertGameInfo(GameInfo gameInfo);

	public int updateGameInfo(GameInfo gameInfo);

	public GameInfo getGameInfoByGameId(int gameId);

	public Pagination<GameInfo> getGameInfoPageList(Map<String, Object> params);

	public int fsSynGameInfo(int interiorGameId);

	public int ebmodifyGameInfo(GameInfo gameInfo);

	public int updateCurDrawId(int interiorGameId, int interiorDrawId);
}
