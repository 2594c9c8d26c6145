package com.dravafen.dao.game;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.dao.page.Pagination;

/**
 * 游戏期次 (t_game_draw_info). The center keeps the draws in meta; syncMeta2Term / syncMeta2Gamb copy them
 * to term and gamb. Every list is ordered by draw_id ascending and is empty, never null, when nothing matches.
 */
public interface IGameDrawInfoDao {

	/** one draw; null when absent */
	public GameDrawInfo getDrawByGameIdAndDrawId(JdbcTemplate jdbcTemplate, int gameId, int drawId);

	/** the draw of that name (the smallest draw_id if several); null when absent */
	public GameDrawInfo getDrawByGameIdAndDrawName(JdbcTemplate jdbcTemplate, int gameId, String drawName);

	/** the game's draw with the greatest draw_id; null when the game has none */
	public GameDrawInfo getMaxDrawByGameId(JdbcTemplate jdbcTemplate, int gameId);

	/** the greatest draw_id of the game; 0 when it has none */
	public int getMaxDrawIdByGameId(JdbcTemplate jdbcTemplate, int gameId);

	/** the game's draws in that status */
	public List<GameDrawInfo> getDrawByGameIdAndDrawStatus(JdbcTemplate jdbcTemplate, int gameId, int processStatus);

	/** the game's draws whose status lies between the two (inclusive, compared as numbers) */
	public List<GameDrawInfo> getDrawListBetween2Status(JdbcTemplate jdbcTemplate, int gameId, int beginStatus, int endStatus);

	/** the game's draws in either status */
	public List<GameDrawInfo> getGameDrawInfoByProcessStatus(JdbcTemplate jdbcTemplate, int gameId, int status1, int status2);

	/** the draws of those games in either status, by game_id then draw_id */
	public List<GameDrawInfo> selectGameDrawInfoListByGameIds(JdbcTemplate jdbcTemplate, List<Integer> gameIdList, int status1,
			int status2);

	/** the game's draw in that status (the latest if several); null when none */
	public GameDrawInfo getTimeByGameId(JdbcTemplate jdbcTemplate, int gameId, int processStatus);

	/** set sales_end of the game's draws in that status; rows updated, <0 on error */
	public int updateDrawTime(JdbcTemplate jdbcTemplate, int gameId, int processStatus, Date salesEnd);

	/** a page of draws: params pageNo (from 1, default 1), pageSize (default 20), filters game_id, draw_name, process_status; latest first */
	public Pagination<GameDrawInfo> getGameDrawInfoPageList(JdbcTemplate jdbcTemplate, Map<String, Object> params);

	/** insert a draw; 1, <0 on error (draw taken included) */
	public int insertGameDrawInfo(JdbcTemplate jdbcTemplate, GameDrawInfo gameDrawInfo);

	/** insert the draw, or overwrite the draw of that (game_id, draw_id); >=0, <0 on error */
	public int mergeGamedrawinfoByGameidDrawid(JdbcTemplate jdbcTemplate, GameDrawInfo gameDrawInfo);

	/** update every column of the draw; rows updated, <0 on error */
	public int updateGameDrawInfo(JdbcTemplate jdbcTemplate, GameDrawInfo gameDrawInfo);

	/** set the draw's status; rows updated, <0 on error */
	public int updateProcessStatus(JdbcTemplate jdbcTemplate, int gameId, int drawId, int processStatus);

	/** set the status of every listed draw (by game_id, draw_id); rows updated, <0 on error */
	public int updateBatchProcessStatus(JdbcTemplate jdbcTemplate, List<GameDrawInfo> gameDrawInfoList, int processStatus);

	/**
	 * the "newDraw" procedure: puts the draw on sale (SALING) and makes it the game's current draw (cur_draw_id),
	 * in one transaction. 0; -1 when the draw is absent or already past sale, -2 when the game is absent, -3 on a
	 * database error.
	 */
	public int newDraw(JdbcTemplate jdbcTemplate, int gameId, int drawId);

	/** copy every draw of meta (the template given) into term; rows copied, <0 on error */
	public int syncMeta2Term(JdbcTemplate metaJdbcTemplate);

	/** copy every draw of meta (the template given) into gamb; rows copied, <0 on error */
	public int syncMeta2Gamb(JdbcTemplate metaJdbcTemplate);
}
