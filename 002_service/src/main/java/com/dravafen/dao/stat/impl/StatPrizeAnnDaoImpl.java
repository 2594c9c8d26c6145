/*
 * Maintains the prize-class rows of t_stat_prize_ann. It provides batch upserts and batch updates
 * of counts and prizes, and reads by draw, by one opening or by a list of openings. One read also
 * folds in winners from t_union_stat_prize. Writes return 0 for null or empty input, the input
 * list's size on success, and -1 after logging a DataAccessException. Reads return lists that may
 * be empty, and every call runs on the caller's JdbcTemplate.
 */
package com.dravafen.dao.stat.impl;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.stat.StatPrizeAnn;
import com.dravafen.dao.stat.IStatPrizeAnnDao;

@Repository
public class StatPrizeAnnDaoImpl implements IStatPrizeAnnDao {

	private static final Logger logger = Logger.getLogger(StatPrizeAnnDaoImpl.class);

	private final BeanPropertyRowMapper<StatPrizeAnn> mapper = new BeanPropertyRowMapper<StatPrizeAnn>(StatPrizeAnn.class);

	// insert, or replace the classes with the same key
	@Override
	public int addStatPrizeAnnMerge(JdbcTemplate jdbcTemplate, List<StatPrizeAnn> list) {
		// Null or empty input returns 0 before any database call is made.
		if (list == null || list.isEmpty()) {
			return 0;
		}
		List<Object[]> args = new ArrayList<Object[]>();
		for (StatPrizeAnn s : list) {
			// The array order must match the nine placeholders of the insert.
			args.add(new Object[] { s.getGame_id(), s.getDraw_id(), s.getOpen_id(), s.getClass_id(), s.getPlay_id(),
					s.getClass_name(), s.getTotal_num(), s.getPrize_num(), s.getStake_prize() });
		}
		try {
			// On a duplicate key the four key columns game_id, draw_id, open_id and class_id keep
			// their stored values, and the other five columns are replaced.
			jdbcTemplate.batchUpdate("insert into t_stat_prize_ann (game_id, draw_id, open_id, class_id, play_id, class_name,"
					+ " total_num, prize_num, stake_prize) values (?, ?, ?, ?, ?, ?, ?, ?, ?) on duplicate key update"
					+ " play_id = values(play_id), class_name = values(class_name), total_num = values(total_num),"
					+ " prize_num = values(prize_num), stake_prize = values(stake_prize)", args);
			// Returns the number of rows submitted, not the per-row counts that batchUpdate
			// reports, so a replaced row and a new row count the same.
			return list.size();
		} catch (DataAccessException e) {
			logger.error("merge t_stat_prize_ann error", e);
			return -1;
		}
	}

	// opening 1 with the winners of the union systems added, class_id descending
	@Override
	public List<StatPrizeAnn> getAllSystemPrize(JdbcTemplate jdbcTemplate, int gameId, int drawId) {
		// Only opening 1 is read. Each class's prize_num gets the summed prize_num of the
		// t_union_stat_prize rows with the same game, draw, opening and class, or 0 when there are
		// none. For example, 4 local winners plus union rows of 1 and 2 gives 7.
		return jdbcTemplate.query("select a.game_id, a.draw_id, a.open_id, a.play_id, a.class_id, a.class_name, a.total_num,"
				+ " a.stake_prize, a.prize_num + coalesce((select sum(u.prize_num) from t_union_stat_prize u where u.game_id = a.game_id"
				+ " and u.draw_id = a.draw_id and u.open_id = a.open_id and u.class_id = a.class_id), 0) as prize_num"
				+ " from t_stat_prize_ann a where a.game_id = ? and a.draw_id = ? and a.open_id = 1 order by a.class_id desc",
				mapper, gameId, drawId);
	}

	// every class of every opening of the draw
	@Override
	public List<StatPrizeAnn> getStatPrizeAnnListByIds(JdbcTemplate jdbcTemplate, int gameId, int drawId) {
		return jdbcTemplate.query("select * from t_stat_prize_ann where game_id = ? and draw_id = ? order by open_id, class_id",
				mapper, gameId, drawId);
	}

	// the classes of one opening
	@Override
	public List<StatPrizeAnn> selectStatPrize(JdbcTemplate jdbcTemplate, int gameId, int drawId, int openId) {
		return jdbcTemplate.query("select * from t_stat_prize_ann where game_id = ? and draw_id = ? and open_id = ? order by class_id",
				mapper, gameId, drawId, openId);
	}

	// the classes of the openings in the comma separated list; parts that are not numbers are ignored
	@Override
	public List<StatPrizeAnn> selectStatPrizeByOpenIds(JdbcTemplate jdbcTemplate, int gameId, int drawId, String openIds) {
		// The args list starts with gameId and drawId for the first two placeholders. Each
		// accepted id adds one value and one "?", so the IN list always has args.size() - 2
		// placeholders.
		List<Object> args = new ArrayList<Object>();
		args.add(gameId);
		args.add(drawId);
		StringBuilder in = new StringBuilder();
		if (openIds != null) {
			// Ids are bound as parameters and never pasted into the SQL. A blank or non-numeric
			// part is logged and skipped: for "1, x" the query ends with open_id in (?) bound to
			// 1.
			for (String part : openIds.split(",")) {
				try {
					args.add(Integer.valueOf(part.trim()));
					in.append(in.length() == 0 ? "?" : ", ?");
				} catch (NumberFormatException e) {
					logger.warn("open id is not a number:" + part);
				}
			}
		}
		// With no valid id the IN list would be empty, which is invalid SQL, so an empty list is
		// returned without querying. A null openIds also ends here.
		if (in.length() == 0) {
			return new ArrayList<StatPrizeAnn>();
		}
		return jdbcTemplate.query("select * from t_stat_prize_ann where game_id = ? and draw_id = ? and open_id in (" + in
				+ ") order by open_id, class_id", mapper, args.toArray());
	}

	// set total_num and stake_prize by game, draw, open and class
	@Override
	public int updateStatPrizeAnn(JdbcTemplate jdbcTemplate, List<StatPrizeAnn> list) {
		if (list == null || list.isEmpty()) {
			return 0;
		}
		List<Object[]> args = new ArrayList<Object[]>();
		for (StatPrizeAnn s : list) {
			// The first two values fill the set clause and the last four fill the where clause, so
			// this order differs from the insert's.
			args.add(new Object[] { s.getTotal_num(), s.getStake_prize(), s.getGame_id(), s.getDraw_id(), s.getOpen_id(), s.getClass_id() });
		}
		try {
			jdbcTemplate.batchUpdate("update t_stat_prize_ann set total_num = ?, stake_prize = ?"
					+ " where game_id = ? and draw_id = ? and open_id = ? and class_id = ?", args);
			// The result is list.size() even when some keys match no row. An update never creates
			// a missing row.
			return list.size();
		} catch (DataAccessException e) {
			logger.error("update t_stat_prize_ann error", e);
			return -1;
		}
	}
}
