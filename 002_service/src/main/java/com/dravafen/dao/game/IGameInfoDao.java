package com.dravafen.dao.game;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.game.GameInfo;
import com.dravafen.dao.page.Pagination;

/**
 * 游戏信息 (t_game_info; meta, and gamb for the cashing of gambler tickets)
 */
public interface IGameInfoDao {

	/** insert a game; 1, <0 on error (game_id taken included) */
	public int insertGameInfo(JdbcTemplate jdbcTemplate, GameInfo gameInfo);

	/** update every column of the game; rows updated, <0 on error */
	public int updateGameInfo(JdbcTemplate jdbcTemplate, GameInfo gameInfo);

	/** update the twelve rule fields the EB console changes; rows updated, <0 on error */
	public int ebupdateGameInfo(JdbcTemplate jdbcTemplate, GameInfo gameInfo);

	/** set the game's current draw; rows updated, <0 on error */
	public int updateCurDrawId(JdbcTemplate jdbcTemplate, int gameId, int drawId);

	/** one game; null when absent */
	public GameInfo getGameInfoByGameId(JdbcTemplate jdbcTemplate, int gameId);

	/** every game, by game_id */
	public List<GameInfo> selectGameInfo(JdbcTemplate jdbcTemplate);

	/** a page of games: params pageNo (from 1, default 1), pageSize (default 20), filters game_id, game_code, used_mark */
	public Pagination<GameInfo> getGameInfoPageList(JdbcTemplate jdbcTemplate, Map<String, Object> params);
}
