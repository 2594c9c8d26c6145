/*
 * Keeps per-terminal draw statistics in t_stat_tmn_draw. A batch upsert writes them, one query
 * rolls them up per city, and another sums t_current_tmn_draw_stat per terminal into rows shaped
 * for that upsert. Both aggregations share SUMS, whose aliases match StatTmnDraw properties, so
 * one row mapper fills either result. The upsert returns 0 for empty input, the list size on
 * success, and -1 after logging.
 */
package com.dravafen.dao.stat.impl;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.stat.StatTmnDraw;
import com.dravafen.dao.stat.IStatTmnDrawDao;

@Repository
public class StatTmnDrawDaoImpl implements IStatTmnDrawDao {

	private static final Logger logger = Logger.getLogger(StatTmnDrawDaoImpl.class);

	/**
	 * Twelve sums, each aliased back to its column name. The leading space lets the string follow
	 * a comma in the select lists. A new counter needs adding here and in both the column list and
	 * the update clause of the upsert.
	 */
	private static final String SUMS = " sum(sale_money) as sale_money, sum(sale_ticket_num) as sale_ticket_num,"
			+ " sum(sale_stake_num) as sale_stake_num, sum(undo_money) as undo_money, sum(undo_ticket_num) as undo_ticket_num,"
			+ " sum(undo_stake_num) as undo_stake_num, sum(cash_money) as cash_money, sum(cash_ticket_num) as cash_ticket_num,"
			+ " sum(cash_stake_num) as cash_stake_num, sum(agent_fee_deduct) as agent_fee_deduct, sum(agent_fee) as agent_fee,"
			+ " sum(cash_fee) as cash_fee";

	private final BeanPropertyRowMapper<StatTmnDraw> mapper = new BeanPropertyRowMapper<StatTmnDraw>(StatTmnDraw.class);

	// insert, or replace the terminal rows with the same key
	@Override
	public int batchInsertStatTmnDrawMerge(JdbcTemplate jdbcTemplate, List<StatTmnDraw> list) {
		if (list == null || list.isEmpty()) {
			return 0;
		}
		List<Object[]> args = new ArrayList<Object[]>();
		for (StatTmnDraw s : list) {
			// Sixteen values, in the same order as the column list.
			args.add(new Object[] { s.getGame_id(), s.getDraw_id(), s.getTerminal_id(), s.getCity_id(), s.getSale_money(),
					s.getSale_ticket_num(), s.getSale_stake_num(), s.getUndo_money(), s.getUndo_ticket_num(), s.getUndo_stake_num(),
					s.getCash_money(), s.getCash_ticket_num(), s.getCash_stake_num(), s.getAgent_fee_deduct(), s.getAgent_fee(),
					s.getCash_fee() });
		}
		try {
			// On a duplicate key every column except game_id, draw_id and terminal_id is replaced,
			// city_id included.
			jdbcTemplate.batchUpdate("insert into t_stat_tmn_draw (game_id, draw_id, terminal_id, city_id, sale_money, sale_ticket_num,"
					+ " sale_stake_num, undo_money, undo_ticket_num, undo_stake_num, cash_money, cash_ticket_num, cash_stake_num,"
					+ " agent_fee_deduct, agent_fee, cash_fee) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
					+ " on duplicate key update city_id = values(city_id), sale_money = values(sale_money),"
					+ " sale_ticket_num = values(sale_ticket_num), sale_stake_num = values(sale_stake_num), undo_money = values(undo_money),"
					+ " undo_ticket_num = values(undo_ticket_num), undo_stake_num = values(undo_stake_num), cash_money = values(cash_money),"
					+ " cash_ticket_num = values(cash_ticket_num), cash_stake_num = values(cash_stake_num),"
					+ " agent_fee_deduct = values(agent_fee_deduct), agent_fee = values(agent_fee), cash_fee = values(cash_fee)", args);
			return list.size();
		} catch (DataAccessException e) {
			logger.error("merge t_stat_tmn_draw error", e);
			return -1;
		}
	}

	// the draw's terminal rows summed per city
	@Override
	public List<StatTmnDraw> sumByGameAndDrawAndCity(JdbcTemplate jdbcTemplate, int gameId, int drawId) {
		// terminal_id is fixed at 0 because rows are grouped by city, so each bean holds a city
		// total. For example, two terminals in city 3 with sales of 100 and 250 give one row with
		// city_id 3, terminal_id 0 and sale_money 350.
		return jdbcTemplate.query("select game_id, draw_id, city_id, 0 as terminal_id," + SUMS
				+ " from t_stat_tmn_draw where game_id = ? and draw_id = ? group by game_id, draw_id, city_id order by city_id",
				mapper, gameId, drawId);
	}

	// the draw's current stats summed per terminal (over its operators)
	@Override
	public List<StatTmnDraw> sumFromCurrentTmnDraw(JdbcTemplate jdbcTemplate, int gameId, int drawId) {
		// Several current rows for one terminal collapse into one. city_id is not grouped, so
		// max(city_id) chooses one value per terminal; when a terminal has a single city, that
		// city is the value chosen.
		return jdbcTemplate.query("select game_id, draw_id, terminal_id, max(city_id) as city_id," + SUMS
				+ " from t_current_tmn_draw_stat where game_id = ? and draw_id = ? group by game_id, draw_id, terminal_id"
				+ " order by terminal_id", mapper, gameId, drawId);
	}
}
