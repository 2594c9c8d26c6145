/*
 * Prepares and reads the per-terminal sales statistics of a draw. Both the init and merge stat
 * methods batch one row per dealer user through writeStat; they differ only in whether
 * RESET_FIGURES is appended to the duplicate-key clause, which zeroes an existing row's figures.
 * Serial numbers follow the same split: initTmnSerialNo zeroes the draw's existing numbers and
 * then calls mergeTmnSerialNo, which adds a zero row for each terminal in t_tmn_info that lacks
 * one. Each write catches DataAccessException, logs it and returns -1.
 */
package com.dravafen.dao.stat.impl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.business.DealerUser;
import com.dravafen.bean.realTimeStatistics.CurrentTmnDrawStat;
import com.dravafen.dao.stat.ICurrentTmnDrawStatDao;

@Repository
public class CurrentTmnDrawStatDaoImpl implements ICurrentTmnDrawStatDao {

	private static final Logger logger = Logger.getLogger(CurrentTmnDrawStatDaoImpl.class);

	/**
	 * On a duplicate key only city_id is refreshed, so an existing row keeps its counters; the
	 * statement ends inside the update list so RESET_FIGURES can extend it.
	 */
	private static final String INSERT_STAT = "insert into t_current_tmn_draw_stat (game_id, draw_id, terminal_id, operator_id, city_id)"
			+ " values (?, ?, ?, ?, ?) on duplicate key update city_id = values(city_id)";

	/**
	 * The leading comma continues the "city_id = values(city_id)" assignment, giving one update
	 * list that also sets every counter and fee column to 0.
	 */
	private static final String RESET_FIGURES = ", sale_ticket_num = 0, sale_stake_num = 0, sale_money = 0, undo_ticket_num = 0,"
			+ " undo_stake_num = 0, undo_money = 0, cash_ticket_num = 0, cash_stake_num = 0, cash_money = 0,"
			+ " agent_fee_deduct = 0, agent_fee = 0, cash_fee = 0";

	// the draw's sales over all terminals and operators; no row -> null
	@Override
	public CurrentTmnDrawStat getSumStatByGameAndDraw(JdbcTemplate jdbcTemplate, int gameId, int drawId) {
		// Grouped by game and draw, so there is at most one row and none when the draw has no stat
		// rows.
		List<CurrentTmnDrawStat> list = jdbcTemplate.query(
				"select sum(sale_ticket_num) as sale_ticket_num, sum(sale_stake_num) as sale_stake_num, sum(sale_money) as sale_money,"
						+ " sum(undo_ticket_num) as undo_ticket_num, sum(undo_stake_num) as undo_stake_num, sum(undo_money) as undo_money,"
						+ " sum(cash_ticket_num) as cash_ticket_num, sum(cash_stake_num) as cash_stake_num, sum(cash_money) as cash_money,"
						+ " sum(agent_fee_deduct) as agent_fee_deduct, sum(cash_fee) as cash_fee"
						+ " from t_current_tmn_draw_stat where game_id = ? and draw_id = ? group by game_id, draw_id",
				new BeanPropertyRowMapper<CurrentTmnDrawStat>(CurrentTmnDrawStat.class), gameId, drawId);
		return list.isEmpty() ? null : list.get(0);
	}

	// zeroed row per operator, existing rows reset
	@Override
	public int initCurrentTmnDarwStat(JdbcTemplate jdbcTemplate, int gameId, int drawId, List<DealerUser> dealerUserList) {
		// The combined clause reads "... update city_id = values(city_id), sale_ticket_num = 0,
		// ...", so an operator's existing row stays but its figures restart at zero.
		return writeStat(jdbcTemplate, INSERT_STAT + RESET_FIGURES, gameId, drawId, dealerUserList);
	}

	// zeroed row per operator, existing rows kept
	@Override
	public int mergeCurrentTmnDarwStat(JdbcTemplate jdbcTemplate, int gameId, int drawId, List<DealerUser> dealerUserList) {
		return writeStat(jdbcTemplate, INSERT_STAT, gameId, drawId, dealerUserList);
	}

	// serial number 0 for every terminal, existing ones reset
	@Override
	public int initTmnSerialNo(JdbcTemplate jdbcTemplate, int gameId, int drawId) {
		try {
			// Existing numbers are reset first and the merge then adds the missing terminals, so
			// every terminal ends at 0; the method returns the merge's count.
			jdbcTemplate.update("update t_tmn_serial_no set serial_no = 0 where game_id = ? and draw_id = ?", gameId, drawId);
			return mergeTmnSerialNo(jdbcTemplate, gameId, drawId);
		} catch (DataAccessException e) {
			logger.error("init t_tmn_serial_no error,game_id:" + gameId + ",draw_id:" + drawId, e);
			return -1;
		}
	}

	// serial number 0 for every terminal without one; returns the terminals the draw then has
	@Override
	public int mergeTmnSerialNo(JdbcTemplate jdbcTemplate, int gameId, int drawId) {
		try {
			// gameId and drawId are bound twice: once as the values inserted and once in the
			// not-exists check. Each new row gets serial_no 0 and partion_id 0.
			jdbcTemplate.update("insert into t_tmn_serial_no (terminal_id, game_id, draw_id, serial_no, partion_id)"
					+ " select t.terminal_id, ?, ?, 0, 0 from t_tmn_info t where not exists (select 1 from t_tmn_serial_no s"
					+ " where s.terminal_id = t.terminal_id and s.game_id = ? and s.draw_id = ?)", gameId, drawId, gameId, drawId);
			// Counts all of the draw's rows, old and new: 40 existing plus 2 inserted returns 42.
			Integer count = jdbcTemplate.queryForObject(
					"select count(*) from t_tmn_serial_no where game_id = ? and draw_id = ?", Integer.class, gameId, drawId);
			return count == null ? 0 : count;
		} catch (DataAccessException e) {
			logger.error("merge t_tmn_serial_no error,game_id:" + gameId + ",draw_id:" + drawId, e);
			return -1;
		}
	}

	/**
	 * A null or empty list returns 0 without touching the database; otherwise statement i is
	 * filled from users.get(i), in list order.
	 */
	private int writeStat(JdbcTemplate jdbcTemplate, String sql, final int gameId, final int drawId, final List<DealerUser> users) {
		if (users == null || users.isEmpty()) {
			return 0;
		}
		try {
			jdbcTemplate.batchUpdate(sql, new BatchPreparedStatementSetter() {
				@Override
				public void setValues(PreparedStatement ps, int i) throws SQLException {
					DealerUser user = users.get(i);
					ps.setInt(1, gameId);
					ps.setInt(2, drawId);
					ps.setInt(3, user.getTerminal_id());
					ps.setInt(4, user.getOperator_id());
					ps.setInt(5, user.getCity_id());
				}

				@Override
				public int getBatchSize() {
					// The batch size equals the list size, so setValues runs for i = 0 to size -
					// 1.
					return users.size();
				}
			});
			// Returns the number of users sent, not the per-statement counts that batchUpdate
			// reports.
			return users.size();
		} catch (DataAccessException e) {
			logger.error("write t_current_tmn_draw_stat error,game_id:" + gameId + ",draw_id:" + drawId, e);
			return -1;
		}
	}
}
