/*
 * Reads and writes per-draw sales statistics in t_stat_game_draw through the JdbcTemplate that the
 * caller passes in. Both lookups map columns onto StatGameDraw by name with one shared row mapper.
 * An empty result becomes null instead of an exception. The write is an upsert: with MySQL's usual
 * counting it returns 1 for a new row, 2 for a changed row and 0 for an unchanged one. After
 * logging a DataAccessException it returns -1.
 */
package com.dravafen.dao.stat.impl;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.stat.StatGameDraw;
import com.dravafen.dao.stat.IStatGameDrawDao;

@Repository
public class StatGameDrawDaoImpl implements IStatGameDrawDao {

	private static final Logger logger = Logger.getLogger(StatGameDrawDaoImpl.class);

	/**
	 * BeanPropertyRowMapper matches a column such as sale_money to the property of the same name,
	 * so one instance serves every query here. A computed column is mapped only if its alias keeps
	 * the property's name.
	 */
	private final BeanPropertyRowMapper<StatGameDraw> mapper = new BeanPropertyRowMapper<StatGameDraw>(StatGameDraw.class);

	// terminal sales plus the sales every union system reported; null without the draw's row
	@Override
	public StatGameDraw getAllSystemSaleMoney(JdbcTemplate jdbcTemplate, int gameId, int drawId) {
		// The correlated subquery adds the sale_money of every t_union_pronvice_statistics row
		// with the same game and draw. Coalesce turns the null sum of no union rows into 0, so the
		// terminal figure still comes back. For example, 5000 with union rows 300 and 200 gives
		// 5500, and with no union rows it gives 5000. Only three columns are selected, so the
		// mapper leaves the other properties unset.
		List<StatGameDraw> list = jdbcTemplate.query("select s.game_id, s.draw_id, s.sale_money + coalesce((select sum(u.sale_money)"
				+ " from t_union_pronvice_statistics u where u.game_id = s.game_id and u.draw_id = s.draw_id), 0) as sale_money"
				+ " from t_stat_game_draw s where s.game_id = ? and s.draw_id = ?", mapper, gameId, drawId);
		// Using query rather than queryForObject means a missing row yields an empty list, and so
		// null, instead of an EmptyResultDataAccessException.
		return list.isEmpty() ? null : list.get(0);
	}

	// the draw's row; null when absent
	@Override
	public StatGameDraw getStatGameDrawById(JdbcTemplate jdbcTemplate, int gameId, int drawId) {
		List<StatGameDraw> list = jdbcTemplate.query("select * from t_stat_game_draw where game_id = ? and draw_id = ?",
				mapper, gameId, drawId);
		return list.isEmpty() ? null : list.get(0);
	}

	// insert, or replace the draw's row
	@Override
	public int insertStatGameDrawMerge(JdbcTemplate jdbcTemplate, StatGameDraw s) {
		try {
			// The 22 getters bind by position and must follow the column list's order. On a
			// duplicate key every column except game_id and draw_id is overwritten with the new
			// value, so a merge replaces the stored figures rather than adding to them.
			return jdbcTemplate.update("insert into t_stat_game_draw (game_id, draw_id, sale_money, sale_ticket_num, sale_stake_num,"
					+ " undo_money, undo_ticket_num, undo_stake_num, cash_money, cash_ticket_num, cash_stake_num, agent_fee_deduct,"
					+ " agent_fee, cash_fee, welfare_money_clp, welfare_money_center, welfare_money_city, issue_money_clp,"
					+ " issue_money_city, issue_money_center, reserve_money, return_jackpot)"
					+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) on duplicate key update"
					+ " sale_money = values(sale_money), sale_ticket_num = values(sale_ticket_num), sale_stake_num = values(sale_stake_num),"
					+ " undo_money = values(undo_money), undo_ticket_num = values(undo_ticket_num), undo_stake_num = values(undo_stake_num),"
					+ " cash_money = values(cash_money), cash_ticket_num = values(cash_ticket_num), cash_stake_num = values(cash_stake_num),"
					+ " agent_fee_deduct = values(agent_fee_deduct), agent_fee = values(agent_fee), cash_fee = values(cash_fee),"
					+ " welfare_money_clp = values(welfare_money_clp), welfare_money_center = values(welfare_money_center),"
					+ " welfare_money_city = values(welfare_money_city), issue_money_clp = values(issue_money_clp),"
					+ " issue_money_city = values(issue_money_city), issue_money_center = values(issue_money_center),"
					+ " reserve_money = values(reserve_money), return_jackpot = values(return_jackpot)",
					s.getGame_id(), s.getDraw_id(), s.getSale_money(), s.getSale_ticket_num(), s.getSale_stake_num(), s.getUndo_money(),
					s.getUndo_ticket_num(), s.getUndo_stake_num(), s.getCash_money(), s.getCash_ticket_num(), s.getCash_stake_num(),
					s.getAgent_fee_deduct(), s.getAgent_fee(), s.getCash_fee(), s.getWelfare_money_clp(), s.getWelfare_money_center(),
					s.getWelfare_money_city(), s.getIssue_money_clp(), s.getIssue_money_city(), s.getIssue_money_center(),
					s.getReserve_money(), s.getReturn_jackpot());
		} catch (DataAccessException e) {
			// The exception does not propagate, so callers see a failed write only through the -1
			// return value.
			logger.error("merge t_stat_game_draw error,game_id:" + s.getGame_id() + ",draw_id:" + s.getDraw_id(), e);
			return -1;
		}
	}
}
