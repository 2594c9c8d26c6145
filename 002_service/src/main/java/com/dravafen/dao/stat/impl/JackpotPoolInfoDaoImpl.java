/*
 * Reads and writes the jackpot and risk pool rows of t_jackpot_pool_info, keyed by game, play,
 * draw and keno draw. All three writes use args(), which puts the 18 amount and note values first
 * and the 4 key values last. That order matches both INSERT's column list and the update's set
 * list followed by its where clause. The merge form appends UPDATE_VALUES, so a duplicate key
 * overwrites every non-key column. Reads share one mapper; writes log a DataAccessException and
 * return -1.
 */
package com.dravafen.dao.stat.impl;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.stat.JackpotPoolInfo;
import com.dravafen.dao.stat.IJackpotPoolInfoDao;

@Repository
public class JackpotPoolInfoDaoImpl implements IJackpotPoolInfoDao {

	private static final Logger logger = Logger.getLogger(JackpotPoolInfoDaoImpl.class);

	/**
	 * The key columns come last so that the array built by args() fits this statement and the
	 * update statement alike.
	 */
	private static final String INSERT = "insert into t_jackpot_pool_info (sales_money, begin_jackpot, return_jackpot,"
			+ " append_jackpot, get_jackpot, prize_ticket_money, not_give_money, forget_money_jackpot, end_jackpot, begin_pool,"
			+ " return_pool, append_pool, get_pool, forget_money_pool, round_money, fill_prize, end_pool, note,"
			+ " game_id, play_id, draw_id, keno_draw_id) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * The leading space separates it from "update" when appended. It covers all 18 non-key
	 * columns, so a merge replaces the whole row except its key.
	 */
	private static final String UPDATE_VALUES = " sales_money = values(sales_money), begin_jackpot = values(begin_jackpot),"
			+ " return_jackpot = values(return_jackpot), append_jackpot = values(append_jackpot), get_jackpot = values(get_jackpot),"
			+ " prize_ticket_money = values(prize_ticket_money), not_give_money = values(not_give_money),"
			+ " forget_money_jackpot = values(forget_money_jackpot), end_jackpot = values(end_jackpot), begin_pool = values(begin_pool),"
			+ " return_pool = values(return_pool), append_pool = values(append_pool), get_pool = values(get_pool),"
			+ " forget_money_pool = values(forget_money_pool), round_money = values(round_money), fill_prize = values(fill_prize),"
			+ " end_pool = values(end_pool), note = values(note)";

	/**
	 * Built once and shared by every read, mapping columns to bean properties by name.
	 */
	private final BeanPropertyRowMapper<JackpotPoolInfo> mapper = new BeanPropertyRowMapper<JackpotPoolInfo>(JackpotPoolInfo.class);

	// pool rows of the earlier draws, the previous draw first
	@Override
	public List<JackpotPoolInfo> getFrontJackpotList(JdbcTemplate jdbcTemplate, int gameId, int drawId) {
		// play_id 0 and keno_draw_id 0 keep only draw-level rows. For drawId 105 this returns 104,
		// 103, and so on, so element 0 is the nearest earlier draw that has a row.
		return jdbcTemplate.query("select * from t_jackpot_pool_info where game_id = ? and play_id = 0 and keno_draw_id = 0"
				+ " and draw_id < ? order by draw_id desc", mapper, gameId, drawId);
	}

	// one row by its full key; null when absent
	@Override
	public JackpotPoolInfo getJackpotPoolInfo(JdbcTemplate jdbcTemplate, int gameId, int playId, int drawId, int kenoDrawId) {
		List<JackpotPoolInfo> list = jdbcTemplate.query("select * from t_jackpot_pool_info where game_id = ? and play_id = ?"
				+ " and draw_id = ? and keno_draw_id = ?", mapper, gameId, playId, drawId, kenoDrawId);
		return list.isEmpty() ? null : list.get(0);
	}

	// the draw's row with the lowest play id (the draw-level pool, play 0); null when absent
	@Override
	public JackpotPoolInfo getJackpotPoolInfoById(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId) {
		// If the draw has rows for play 0 and play 2, play 0 is returned; if it has only play 2,
		// that row is returned.
		List<JackpotPoolInfo> list = jdbcTemplate.query("select * from t_jackpot_pool_info where game_id = ? and draw_id = ?"
				+ " and keno_draw_id = ? order by play_id limit 1", mapper, gameId, drawId, kenoDrawId);
		return list.isEmpty() ? null : list.get(0);
	}

	// plain insert
	@Override
	public int insertJackpotPoolInfo(JdbcTemplate jdbcTemplate, JackpotPoolInfo jackpot) {
		try {
			return jdbcTemplate.update(INSERT, args(jackpot));
		} catch (DataAccessException e) {
			logger.error("insert t_jackpot_pool_info error,game_id:" + jackpot.getGame_id() + ",draw_id:" + jackpot.getDraw_id(), e);
			return -1;
		}
	}

	// insert, or replace the row with the same key
	@Override
	public int insertJackpotPoolInfoMerge(JdbcTemplate jdbcTemplate, JackpotPoolInfo jackpot) {
		try {
			// With MySQL's on duplicate key update, the count is 1 for a new row and 2 for a
			// replaced one, so callers should only test for >= 0.
			return jdbcTemplate.update(INSERT + " on duplicate key update" + UPDATE_VALUES, args(jackpot));
		} catch (DataAccessException e) {
			logger.error("merge t_jackpot_pool_info error,game_id:" + jackpot.getGame_id() + ",draw_id:" + jackpot.getDraw_id(), e);
			return -1;
		}
	}

	// update every amount and the note of the row with the key
	@Override
	public int updateJackpotPoolInfo(JdbcTemplate jdbcTemplate, JackpotPoolInfo jackpot) {
		try {
			// Returns 0 when no row has the key; nothing is inserted in that case.
			return jdbcTemplate.update("update t_jackpot_pool_info set sales_money = ?, begin_jackpot = ?, return_jackpot = ?,"
					+ " append_jackpot = ?, get_jackpot = ?, prize_ticket_money = ?, not_give_money = ?, forget_money_jackpot = ?,"
					+ " end_jackpot = ?, begin_pool = ?, return_pool = ?, append_pool = ?, get_pool = ?, forget_money_pool = ?,"
					+ " round_money = ?, fill_prize = ?, end_pool = ?, note = ?"
					+ " where game_id = ? and play_id = ? and draw_id = ? and keno_draw_id = ?", args(jackpot));
		} catch (DataAccessException e) {
			logger.error("update t_jackpot_pool_info error,game_id:" + jackpot.getGame_id() + ",draw_id:" + jackpot.getDraw_id(), e);
			return -1;
		}
	}

	// the amounts and note, then the key
	private Object[] args(JackpotPoolInfo j) {
		// The order must match the placeholders of INSERT and of the update, so adding a column
		// means changing both statements and this array together.
		return new Object[] { j.getSales_money(), j.getBegin_jackpot(), j.getReturn_jackpot(), j.getAppend_jackpot(),
				j.getGet_jackpot(), j.getPrize_ticket_money(), j.getNot_give_money(), j.getForget_money_jackpot(),
				j.getEnd_jackpot(), j.getBegin_pool(), j.getReturn_pool(), j.getAppend_pool(), j.getGet_pool(),
				j.getForget_money_pool(), j.getRound_money(), j.getFill_prize(), j.getEnd_pool(), j.getNote(),
				j.getGame_id(), j.getPlay_id(), j.getDraw_id(), j.getKeno_draw_id() };
	}
}
