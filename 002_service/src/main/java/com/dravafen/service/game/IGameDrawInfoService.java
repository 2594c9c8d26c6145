/*
 * Declares draw info operations for a game: fetching a draw by id or name, the maximum draw id,
 * updating, paged listing by a parameter map, scheduling draws ahead, opening a new draw and cash
 * authorization.
 */
package com.dravafen.service.game;

import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.dao.page.Pagination;

import java.util.Map;

public interface IGameDrawInfoService {

	public GameDrawInfo getDrawByGameIdAndDrawId(int gameId, int drawId);

	public int getMaxDrawIdByGameId(int interiorGameId);

	public int updateGameDrawInfo(GameDrawInfo gameDrawInfo);

	public Pagination<GameDrawInfo> getGameDrawInfoPageList(Map<String, Object> params);

	public int preScheduleDraw(int interiorGameId, int drawNum);

	public int newDraw(int interiorGameId);

	public int cashAuth(int interiorGameId, int authDrawId);
	
	public GameDrawInfo getDrawByGameIdAndDrawName(int gameId, String drawName);
}
