/*
 * Reads and writes draw rows of t_game_draw_info through a JdbcTemplate passed in by the caller,
 * and copies the whole table from a meta database into two injected databases. Reads let Spring's
 * DataAccessException propagate. Each write instead logs it and returns -1, so callers must check
 * the returned count rather than catch. INSERT, MERGE and values(d) share one column order, which
 * the insert, merge and sync paths all depend on. newDraw runs its two updates in one transaction,
 * so a draw is never left on sale without its game pointing at it.
 */
package com.dravafen.dao.game.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.TransactionException;
import org.springframework.transaction.support.TransactionTemplate;

import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.dao.BatchUpdate;
import com.dravafen.dao.game.IGameDrawInfoDao;
import com.dravafen.dao.page.Pagination;
import com.dravafen.define.Draw.DrawProStatus;

@Repository
public class GameDrawInfoDaoImpl implements IGameDrawInfoDao {

	private static final Logger logger = Logger.getLogger(GameDrawInfoDaoImpl.class);

	/**
	 * Thirteen columns and thirteen placeholders; values(d) must supply them in exactly this
	 * order.
	 */
	private static final String INSERT = "insert into t_game_draw_info (game_id, draw_id, draw_name, draw_type, process_status,"
			+ " sales_begin, sales_end, cash_begin, cash_end, keno_draw_num, begin_keno_draw_id, end_keno_draw_id, overdue_no_detail)"
			+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * MySQL upsert: if the row's unique key already exists, every column except game_id and
	 * draw_id is overwritten with the value that would have been inserted; otherwise the row is
	 * inserted as by INSERT.
	 */
	private static final String MERGE = INSERT + " on duplicate key update draw_name = values(draw_name),"
			+ " draw_type = values(draw_type), process_status = values(process_status), sales_begin = values(sales_begin),"
			+ " sales_end = values(sales_end), cash_begin = values(cash_begin), cash_end = values(cash_end),"
			+ " keno_draw_num = values(keno_draw_num), begin_keno_draw_id = values(begin_keno_draw_id),"
			+ " end_keno_draw_id = values(end_keno_draw_id), overdue_no_detail = values(overdue_no_detail)";

	private final BeanPropertyRowMapper<GameDrawInfo> mapper = new BeanPropertyRowMapper<GameDrawInfo>(GameDrawInfo.class);

	// the copies of the meta draws
	@Resource
	private JdbcTemplate termJdbcTemplate;
	@Resource
	private JdbcTemplate gamblerTemplate;

	// the values of INSERT
	private static Object[] values(GameDrawInfo d) {
		// The order here must match INSERT's column list. A new column needs changes here, in
		// INSERT, in MERGE and in updateGameDrawInfo.
		return new Object[] { d.getGame_id(), d.getDraw_id(), d.getDraw_name(), d.getDraw_type(), d.getProcess_status(),
				d.getSales_begin(), d.getSales_end(), d.getCash_begin(), d.getCash_end(), d.getKeno_draw_num(),
				d.getBegin_keno_draw_id(), d.getEnd_keno_draw_id(), d.getOverdue_no_detail() };
	}

	private GameDrawInfo first(List<GameDrawInfo> list) {
		// Callers pass results that are either limited to one row or filtered on game_id and
		// draw_id, so the first row is the answer.
		return list.isEmpty() ? null : list.get(0);
	}

	// one draw; null when absent
	@Override
	public GameDrawInfo getDrawByGameIdAndDrawId(JdbcTemplate jdbcTemplate, int gameId, int drawId) {
		return first(jdbcTemplate.query("select * from t_game_draw_info where game_id = ? and draw_id = ?", mapper, gameId, drawId));
	}

	// the draw of that name; null when absent
	@Override
	public GameDrawInfo getDrawByGameIdAndDrawName(JdbcTemplate jdbcTemplate, int gameId, String drawName) {
		// Several draws may share a name; ordering by draw_id with limit 1 returns the one with
		// the lowest draw_id.
		return first(jdbcTemplate.query("select * from t_game_draw_info where game_id = ? and draw_name = ? order by draw_id limit 1",
				mapper, gameId, drawName));
	}

	// the latest draw of the game; null when none
	@Override
	public GameDrawInfo getMaxDrawByGameId(JdbcTemplate jdbcTemplate, int gameId) {
		return first(jdbcTemplate.query("select * from t_game_draw_info where game_id = ? order by draw_id desc limit 1", mapper,
				gameId));
	}

	// greatest draw_id; 0 when none
	@Override
	public int getMaxDrawIdByGameId(JdbcTemplate jdbcTemplate, int gameId) {
		// coalesce turns the NULL that max gives for a game with no draws into 0; the null check
		// below is a second guard for the same case.
		Integer max = jdbcTemplate.queryForObject("select coalesce(max(draw_id), 0) from t_game_draw_info where game_id = ?",
				Integer.class, gameId);
		return max == null ? 0 : max;
	}

	// draws in one status, ascending
	@Override
	public List<GameDrawInfo> getDrawByGameIdAndDrawStatus(JdbcTemplate jdbcTemplate, int gameId, int processStatus) {
		return jdbcTemplate.query("select * from t_game_draw_info where game_id = ? and process_status = ? order by draw_id", mapper,
				gameId, processStatus);
	}

	// draws with a status in [beginStatus, endStatus], ascending
	@Override
	public List<GameDrawInfo> getDrawListBetween2Status(JdbcTemplate jdbcTemplate, int gameId, int beginStatus, int endStatus) {
		// between includes both ends, so statuses 2 and 4 give draws in 2, 3 or 4; if beginStatus
		// is greater than endStatus, the list is empty.
		return jdbcTemplate.query("select * from t_game_draw_info where game_id = ? and process_status between ? and ?"
				+ " order by draw_id", mapper, gameId, beginStatus, endStatus);
	}

	// draws in either status, ascending
	@Override
	public List<GameDrawInfo> getGameDrawInfoByProcessStatus(JdbcTemplate jdbcTemplate, int gameId, int status1, int status2) {
		return jdbcTemplate.query("select * from t_game_draw_info where game_id = ? and process_status in (?, ?) order by draw_id",
				mapper, gameId, status1, status2);
	}

	// draws of the listed games in either status
	@Override
	public List<GameDrawInfo> selectGameDrawInfoListByGameIds(JdbcTemplate jdbcTemplate, List<Integer> gameIdList, int status1,
			int status2) {
		// An empty list would produce "in ()", which is invalid SQL, so a fresh empty list is
		// returned without querying.
		if (gameIdList == null || gameIdList.isEmpty()) {
			return new ArrayList<GameDrawInfo>();
		}
		// Argument order follows the placeholders: every game id first, then status1 and status2.
		List<Object> args = new ArrayList<Object>(gameIdList);
		args.add(status1);
		args.add(status2);
		// One "?" per game id, for example three ids give "?, ?, ?", so the ids are bound as
		// parameters rather than pasted into the SQL.
		String marks = String.join(", ", Collections.nCopies(gameIdList.size(), "?"));
		return jdbcTemplate.query("select * from t_game_draw_info where game_id in (" + marks + ") and process_status in (?, ?)"
				+ " order by game_id, draw_id", mapper, args.toArray());
	}

	// the (latest) draw in that status; null when none
	@Override
	public GameDrawInfo getTimeByGameId(JdbcTemplate jdbcTemplate, int gameId, int processStatus) {
		// When several draws are in that status, the one with the highest draw_id is returned.
		return first(jdbcTemplate.query("select * from t_game_draw_info where game_id = ? and process_status = ?"
				+ " order by draw_id desc limit 1", mapper, gameId, processStatus));
	}

	// new sales end of the draws in that status
	@Override
	public int updateDrawTime(JdbcTemplate jdbcTemplate, int gameId, int processStatus, Date salesEnd) {
		try {
			// Updates every draw of the game in that status, not just one, and returns how many
			// rows changed; 0 means none matched, while -1 below means the update failed.
			return jdbcTemplate.update("update t_game_draw_info set sales_end = ? where game_id = ? and process_status = ?", salesEnd,
					gameId, processStatus);
		} catch (DataAccessException e) {
			logger.error("update sales_end of t_game_draw_info error,game_id:" + gameId + ",process_status:" + processStatus, e);
			return -1;
		}
	}

	// one page, latest first
	@Override
	public Pagination<GameDrawInfo> getGameDrawInfoPageList(JdbcTemplate jdbcTemplate, Map<String, Object> params) {
		// Pagination.query adds an equality filter for each of game_id, draw_name and
		// process_status that params holds a non-empty value for, then sorts by game and then by
		// newest draw.
		return Pagination.query(jdbcTemplate, "t_game_draw_info", new String[] { "game_id", "draw_name", "process_status" },
				"game_id, draw_id desc", params, mapper);
	}


	// plain insert
	@Override
	public int insertGameDrawInfo(JdbcTemplate jdbcTemplate, GameDrawInfo d) {
		try {
			return jdbcTemplate.update(INSERT, values(d));
		} catch (DataAccessException e) {
			logger.error("insert t_game_draw_info error,game_id:" + d.getGame_id() + ",draw_id:" + d.getDraw_id(), e);
			return -1;
		}
	}

	// insert or overwrite
	@Override
	public int mergeGamedrawinfoByGameidDrawid(JdbcTemplate jdbcTemplate, GameDrawInfo d) {
		try {
			return jdbcTemplate.update(MERGE, values(d));
		} catch (DataAccessException e) {
			logger.error("merge t_game_draw_info error,game_id:" + d.getGame_id() + ",draw_id:" + d.getDraw_id(), e);
			return -1;
		}
	}

	// every column of the draw
	@Override
	public int updateGameDrawInfo(JdbcTemplate jdbcTemplate, GameDrawInfo d) {
		try {
			// game_id and draw_id select the row and are not changed; a draw that does not exist
			// gives 0.
			return jdbcTemplate.update("update t_game_draw_info set draw_name = ?, draw_type = ?, process_status = ?, sales_begin = ?,"
					+ " sales_end = ?, cash_begin = ?, cash_end = ?, keno_draw_num = ?, begin_keno_draw_id = ?, end_keno_draw_id = ?,"
					+ " overdue_no_detail = ? where game_id = ? and draw_id = ?", d.getDraw_name(), d.getDraw_type(),
					d.getProcess_status(), d.getSales_begin(), d.getSales_end(), d.getCash_begin(), d.getCash_end(),
					d.getKeno_draw_num(), d.getBegin_keno_draw_id(), d.getEnd_keno_draw_id(), d.getOverdue_no_detail(),
					d.getGame_id(), d.getDraw_id());
		} catch (DataAccessException e) {
			logger.error("update t_game_draw_info error,game_id:" + d.getGame_id() + ",draw_id:" + d.getDraw_id(), e);
			return -1;
		}
	}

	// status of one draw
	@Override
	public int updateProcessStatus(JdbcTemplate jdbcTemplate, int gameId, int drawId, int processStatus) {
		try {
			return jdbcTemplate.update("update t_game_draw_info set process_status = ? where game_id = ? and draw_id = ?",
					processStatus, gameId, drawId);
		} catch (DataAccessException e) {
			logger.error("update process_status of t_game_draw_info error,game_id:" + gameId + ",draw_id:" + drawId, e);
			return -1;
		}
	}

	// status of the listed draws
	@Override
	public int updateBatchProcessStatus(JdbcTemplate jdbcTemplate, List<GameDrawInfo> gameDrawInfoList, int processStatus) {
		// Returns 0 without touching the database when there is nothing to update.
		if (gameDrawInfoList == null || gameDrawInfoList.isEmpty()) {
			return 0;
		}
		List<Object[]> args = new ArrayList<Object[]>();
		for (GameDrawInfo d : gameDrawInfoList) {
			// Each argument array follows the placeholder order: status, then game_id, then
			// draw_id.
			args.add(new Object[] { processStatus, d.getGame_id(), d.getDraw_id() });
		}
		return BatchUpdate.rows(jdbcTemplate, "update t_game_draw_info set process_status = ? where game_id = ? and draw_id = ?", args);
	}

	// the draw on sale and current draw of its game, together
	@Override
	public int newDraw(final JdbcTemplate jdbcTemplate, final int gameId, final int drawId) {
		// The transaction manager is built on the DataSource of the passed template, so both
		// updates below commit or roll back together on that database.
		TransactionTemplate tx = new TransactionTemplate(new DataSourceTransactionManager(jdbcTemplate.getDataSource()));
		try {
			return tx.execute(status -> {
				// The condition process_status <= SALING only lets a draw move up to SALING. A
				// draw whose status is already past SALING is left untouched and gives n = 0, as
				// does a missing draw.
				int n = jdbcTemplate.update("update t_game_draw_info set process_status = ? where game_id = ? and draw_id = ?"
						+ " and process_status <= ?", DrawProStatus.SALING, gameId, drawId, DrawProStatus.SALING);
				if (n == 0) {
					logger.error("new draw: no draw to put on sale,game_id:" + gameId + ",draw_id:" + drawId);
					// Nothing has changed at this point, so returning normally commits an empty
					// transaction.
					return -1;
				}
				n = jdbcTemplate.update("update t_game_info set cur_draw_id = ? where game_id = ?", drawId, gameId);
				if (n == 0) {
					logger.error("new draw: no game info,game_id:" + gameId);
					// Undoes the status change above, so the draw is not left on sale while
					// t_game_info still points at another current draw.
					status.setRollbackOnly();
					return -2;
				}
				// Returning normally commits both updates.
				return 0;
			});
		} catch (DataAccessException | TransactionException e) {
			logger.error("new draw error,game_id:" + gameId + ",draw_id:" + drawId, e);
			return -3;
		}
	}

	// meta draws into term
	@Override
	public int syncMeta2Term(JdbcTemplate metaJdbcTemplate) {
		return copy(metaJdbcTemplate, termJdbcTemplate, "term");
	}

	// meta draws into gamb
	@Override
	public int syncMeta2Gamb(JdbcTemplate metaJdbcTemplate) {
		return copy(metaJdbcTemplate, gamblerTemplate, "gamb");
	}

	// every draw of meta merged into the target database
	private int copy(JdbcTemplate meta, JdbcTemplate target, String name) {
		try {
			// Loads every draw of every game from meta into memory in one query.
			List<GameDrawInfo> draws = meta.query("select * from t_game_draw_info order by game_id, draw_id", mapper);
			// An empty meta table returns 0 without touching the target.
			if (draws.isEmpty()) {
				return 0;
			}
			List<Object[]> args = new ArrayList<Object[]>();
			for (GameDrawInfo d : draws) {
				args.add(values(d));
			}
			// Because each row goes through MERGE, draws already in the target are overwritten and
			// new ones inserted. Target rows that meta does not have are left as they are.
			target.batchUpdate(MERGE, args);
			// The count is the number of draws read from meta, not an affected-row count from the
			// target.
			return draws.size();
		} catch (DataAccessException e) {
			logger.error("sync t_game_draw_info from meta to " + name + " error", e);
			return -1;
		}
	}
}
