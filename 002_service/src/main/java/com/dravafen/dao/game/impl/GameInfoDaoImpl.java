/*
 * Reads and writes game rows of t_game_info through a JdbcTemplate passed in by the caller.
 * COLUMNS and values(g) hold one shared column order; the insert puts game_id in front of it and
 * the full update appends game_id behind it for the where clause. Each write logs a
 * DataAccessException and returns -1 instead of throwing, while reads let it propagate. The
 * remaining writes change only a fixed subset of columns, or only cur_draw_id.
 */
package com.dravafen.dao.game.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.game.GameInfo;
import com.dravafen.dao.game.IGameInfoDao;
import com.dravafen.dao.page.Pagination;

@Repository
public class GameInfoDaoImpl implements IGameInfoDao {

	private static final Logger logger = Logger.getLogger(GameInfoDaoImpl.class);

	// every column but game_id, in the order of values(...)
	private static final String COLUMNS = "game_code, game_name, short_name, game_type, game_version, keno_game, keno_draw_num,"
			+ " draw_length, next_draw_time, bulletin_time, re_bulletin_time, luckyno_time, begin_time, end_time, draw_period_type,"
			+ " draw_period, draw_time, cash_period_day, data_save_day, multi_draw_number, prep_draw_num, cur_draw_id, open_basic_num,"
			+ " open_blue_num, open_special_num, open_min_no, open_max_no, open_min_blue_no, open_max_blue_no, repeat_select,"
			+ " open_configure_id, prize_class_number, fix_prize_class_number, center_max_cash_class, center_max_cash_money,"
			+ " department_max_cash_class, department_max_cash_money, terminal_max_cash_class, terminal_max_cash_money,"
			+ " terminal_bet_money, union_type, used_mark, sale_mark, cash_mark, cash_method, game_control_type, bind_game_id,"
			+ " cash_fee_rate";

	private final BeanPropertyRowMapper<GameInfo> mapper = new BeanPropertyRowMapper<GameInfo>(GameInfo.class);

	// the values of COLUMNS
	private static List<Object> values(GameInfo g) {
		// A mutable list is returned because updateGameInfo appends game_id to it.
		List<Object> v = new ArrayList<Object>();
		v.add(g.getGame_code());
		v.add(g.getGame_name());
		v.add(g.getShort_name());
		v.add(g.getGame_type());
		v.add(g.getGame_version());
		v.add(g.getKeno_game());
		v.add(g.getKeno_draw_num());
		v.add(g.getDraw_length());
		v.add(g.getNext_draw_time());
		v.add(g.getBulletin_time());
		v.add(g.getRe_bulletin_time());
		v.add(g.getLuckyno_time());
		v.add(g.getBegin_time());
		v.add(g.getEnd_time());
		v.add(g.getDraw_period_type());
		v.add(g.getDraw_period());
		v.add(g.getDraw_time());
		v.add(g.getCash_period_day());
		v.add(g.getData_save_day());
		v.add(g.getMulti_draw_number());
		v.add(g.getPrep_draw_num());
		v.add(g.getCur_draw_id());
		v.add(g.getOpen_basic_num());
		v.add(g.getOpen_blue_num());
		v.add(g.getOpen_special_num());
		v.add(g.getOpen_min_no());
		v.add(g.getOpen_max_no());
		v.add(g.getOpen_min_blue_no());
		v.add(g.getOpen_max_blue_no());
		v.add(g.getRepeat_select());
		v.add(g.getOpen_configure_id());
		v.add(g.getPrize_class_number());
		v.add(g.getFix_prize_class_number());
		v.add(g.getCenter_max_cash_class());
		v.add(g.getCenter_max_cash_money());
		v.add(g.getDepartment_max_cash_class());
		v.add(g.getDepartment_max_cash_money());
		v.add(g.getTerminal_max_cash_class());
		v.add(g.getTerminal_max_cash_money());
		v.add(g.getTerminal_bet_money());
		v.add(g.getUnion_type());
		v.add(g.getUsed_mark());
		v.add(g.getSale_mark());
		v.add(g.getCash_mark());
		v.add(g.getCash_method());
		v.add(g.getGame_control_type());
		v.add(g.getBind_game_id());
		v.add(g.getCash_fee_rate());
		return v;
	}

	// plain insert
	@Override
	public int insertGameInfo(JdbcTemplate jdbcTemplate, GameInfo gameInfo) {
		// game_id goes first to match the "game_id, " that precedes COLUMNS in the statement.
		List<Object> args = new ArrayList<Object>();
		args.add(gameInfo.getGame_id());
		args.addAll(values(gameInfo));
		// Starts with one "?" and adds ", ?" for each further argument, so the placeholder count
		// always equals the argument count, for example 49 arguments give 49 marks.
		StringBuilder marks = new StringBuilder("?");
		for (int i = 1; i < args.size(); i++) {
			marks.append(", ?");
		}
		try {
			return jdbcTemplate.update("insert into t_game_info (game_id, " + COLUMNS + ") values (" + marks + ")", args.toArray());
		} catch (DataAccessException e) {
			logger.error("insert t_game_info error,game_id:" + gameInfo.getGame_id(), e);
			return -1;
		}
	}

	// every column of the game
	@Override
	public int updateGameInfo(JdbcTemplate jdbcTemplate, GameInfo gameInfo) {
		// game_id is appended after the column values to fill the final where placeholder.
		List<Object> args = values(gameInfo);
		args.add(gameInfo.getGame_id());
		try {
			// The replace puts " = ?" before every comma, and " = ?" is then added after the last
			// name. For example, "game_code, game_name" becomes "game_code = ?, game_name = ?".
			return jdbcTemplate.update("update t_game_info set " + COLUMNS.replace(",", " = ?,") + " = ? where game_id = ?",
					args.toArray());
		} catch (DataAccessException e) {
			logger.error("update t_game_info error,game_id:" + gameInfo.getGame_id(), e);
			return -1;
		}
	}

	// the rule fields that GameInfoServiceImpl.ebmodifyGameInfo copies
	@Override
	public int ebupdateGameInfo(JdbcTemplate jdbcTemplate, GameInfo g) {
		try {
			// Writes only these twelve columns and leaves every other column of the game as it
			// was; 0 means no game had that id.
			return jdbcTemplate.update("update t_game_info set terminal_max_cash_money = ?, draw_period = ?, draw_time = ?,"
					+ " cash_period_day = ?, multi_draw_number = ?, data_save_day = ?, terminal_bet_money = ?, prep_draw_num = ?,"
					+ " luckyno_time = ?, open_configure_id = ?, game_control_type = ?, used_mark = ? where game_id = ?",
					g.getTerminal_max_cash_money(), g.getDraw_period(), g.getDraw_time(), g.getCash_period_day(),
					g.getMulti_draw_number(), g.getData_save_day(), g.getTerminal_bet_money(), g.getPrep_draw_num(),
					g.getLuckyno_time(), g.getOpen_configure_id(), g.getGame_control_type(), g.getUsed_mark(), g.getGame_id());
		} catch (DataAccessException e) {
			logger.error("eb update t_game_info error,game_id:" + g.getGame_id(), e);
			return -1;
		}
	}

	// current draw of the game
	@Override
	public int updateCurDrawId(JdbcTemplate jdbcTemplate, int gameId, int drawId) {
		try {
			// Does not check that the draw exists in t_game_draw_info; it only sets the column.
			return jdbcTemplate.update("update t_game_info set cur_draw_id = ? where game_id = ?", drawId, gameId);
		} catch (DataAccessException e) {
			logger.error("update cur_draw_id of t_game_info error,game_id:" + gameId + ",draw_id:" + drawId, e);
			return -1;
		}
	}

	// one game; null when absent
	@Override
	public GameInfo getGameInfoByGameId(JdbcTemplate jdbcTemplate, int gameId) {
		// game_id is expected to pick one row; if several match, the first returned is used.
		List<GameInfo> list = jdbcTemplate.query("select * from t_game_info where game_id = ?", mapper, gameId);
		return list.isEmpty() ? null : list.get(0);
	}

	// every game
	@Override
	public List<GameInfo> selectGameInfo(JdbcTemplate jdbcTemplate) {
		return jdbcTemplate.query("select * from t_game_info order by game_id", mapper);
	}

	// one page, by game_id
	@Override
	public Pagination<GameInfo> getGameInfoPageList(JdbcTemplate jdbcTemplate, Map<String, Object> params) {
		// Filters on game_id, game_code and used_mark when params holds non-empty values for them,
		// and sorts by game_id.
		return Pagination.query(jdbcTemplate, "t_game_info", new String[] { "game_id", "game_code", "used_mark" },
				"game_id", params, mapper);
	}

}
