/*
 * Declares draw management for games: lookup of a draw by id or name, the highest draw id,
 * updates, paged listing, pre-scheduling, new draws and cash authorization. It repeats the methods
 * of IGameDrawInfoService and adds cashBatchAuth and preDraw.
 */
package com.dravafen.service.game;

import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.dao.page.Pagination;

import java.util.List;
import java.util.Map;

public interface IGameDrawInfoGambService {

	public GameDrawInfo getDrawByGameIdAndDrawId(int gameId, int drawId);

	public int getMaxDrawIdByGameId(int interiorGameId);

	public int updateGameDrawInfo(GameDrawInfo gameDrawInfo);

	public Pagination<GameDrawInfo> getGameDrawInfoPageList(Map<String, Object> params);

	public int preScheduleDraw(int interiorGameId, int drawNum);

	public int newDraw(int interiorGameId);

	public int cashAuth(int interiorGameId, int authDrawId);

	/**
	 * Batch form of cashAuth, taking whole GameDrawInfo entries instead of a game id and a draw
	 * id.
	 */
	public int cashBatchAuth(List<GameDrawInfo> gameDrawInfoList);
	
	public GameDrawInfo getDrawByGameIdAndDrawName(int gameId, String drawName);

	/**
	 * The draw name, sale and cash times and overdue detail are all passed as strings, together with drawParameter.
	 */
	public int preDraw(int gameId, String drawParameter, String drawName, String salesBegin, String salesEnd, String cashEnd, String overdueNoDetail);
}
