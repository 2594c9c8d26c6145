/*
 * Reads and writes terminals' per-game privileges in t_tmn_privilege, keyed by terminal_id and
 * game_id. The insert and the batch update share one argument layout from values(), which puts the
 * key last: the insert orders its column list to match, and the update uses the last two entries
 * for its where clause. Reads return mapped beans sorted by the other key column, and
 * updateGameStop changes one game on all of its terminals.
 */
package com.dravafen.dao.business.impl;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.business.TmnPrivilege;
import com.dravafen.dao.BatchUpdate;
import com.dravafen.dao.business.ITmnPrivilegeDao;

@Repository
public class TmnPrivilegeDaoImpl implements ITmnPrivilegeDao {

	private final Logger logger = Logger.getLogger(TmnPrivilegeDaoImpl.class);

	private static final String SELECT = "select terminal_id, game_id, cur_draw_id, sale_permit, cash_permit, undo_permit, "
			+ "game_permit, presell_permit, game_stop, agent_fee_rate, cash_fee_rate, min_bet_money, max_bet_money, "
			+ "max_sales_money from t_tmn_privilege";

	private final BeanPropertyRowMapper<TmnPrivilege> mapper = new BeanPropertyRowMapper<TmnPrivilege>(TmnPrivilege.class);

	// every column after the key, then terminal_id and game_id
	private static Object[] values(TmnPrivilege p) {
		// This order must match both statements below: the twelve set columns first, then
		// terminal_id and game_id. Any change here needs the same change in the insert column list
		// and in the update set list.
		return new Object[] { p.getCur_draw_id(), p.getSale_permit(), p.getCash_permit(), p.getUndo_permit(),
				p.getGame_permit(), p.getPresell_permit(), p.getGame_stop(), p.getAgent_fee_rate(), p.getCash_fee_rate(),
				p.getMin_bet_money(), p.getMax_bet_money(), p.getMax_sales_money(), p.getTerminal_id(), p.getGame_id() };
	}

	/**
	 * Builds one array per element in list order and passes them to BatchUpdate.rows, which
	 * decides the result.
	 */
	private int batch(JdbcTemplate jdbcTemplate, String sql, List<TmnPrivilege> list) {
		List<Object[]> args = new ArrayList<Object[]>();
		for (TmnPrivilege p : list) {
			args.add(values(p));
		}
		return BatchUpdate.rows(jdbcTemplate, sql, args);
	}

	@Override
	public int insertTmnPrivilege(JdbcTemplate jdbcTemplate, List<TmnPrivilege> list) {
		// The column list starts with cur_draw_id and ends with the key, in the same order as
		// values().
		return batch(jdbcTemplate, "insert into t_tmn_privilege (cur_draw_id, sale_permit, cash_permit, undo_permit, game_permit, "
				+ "presell_permit, game_stop, agent_fee_rate, cash_fee_rate, min_bet_money, max_bet_money, max_sales_money, "
				+ "terminal_id, game_id) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", list);
	}

	@Override
	public int updateBatchTmnPrivilege(JdbcTemplate jdbcTemplate, List<TmnPrivilege> list) {
		return batch(jdbcTemplate, "update t_tmn_privilege set cur_draw_id = ?, sale_permit = ?, cash_permit = ?, undo_permit = ?, "
				+ "game_permit = ?, presell_permit = ?, game_stop = ?, agent_fee_rate = ?, cash_fee_rate = ?, min_bet_money = ?, "
				+ "max_bet_money = ?, max_sales_money = ? where terminal_id = ? and game_id = ?", list);
	}

	@Override
	public List<TmnPrivilege> selectPrivilegeByTerminal(JdbcTemplate jdbcTemplate, int terminal_id) {
		return jdbcTemplate.query(SELECT + " where terminal_id = ? order by game_id", mapper, terminal_id);
	}

	@Override
	public List<TmnPrivilege> selectPrivilegeByGame(JdbcTemplate jdbcTemplate, int game_id) {
		return jdbcTemplate.query(SELECT + " where game_id = ? order by terminal_id", mapper, game_id);
	}

	@Override
	public int updateGameStop(JdbcTemplate jdbcTemplate, int game_id, int game_stop) {
		try {
			// A game with no privilege rows updates nothing and returns 0; a database error is
			// logged and returns -1.
			return jdbcTemplate.update("update t_tmn_privilege set game_stop = ? where game_id = ?", game_stop, game_id);
		} catch (DataAccessException e) {
			logger.error("update game_stop error, game_id: " + game_id, e);
			return -1;
		}
	}
}
