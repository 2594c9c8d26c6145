/*
 * Writes per-city sales statistics of a draw into t_stat_city_draw as one JDBC batch. Each
 * StatCityDraw becomes a 24-value argument array in column order. A row whose key already exists
 * has all 21 listed figure columns replaced, so rerunning a draw's statistics leaves the latest
 * figures rather than adding to them. Failures are logged and return -1.
 */
package com.dravafen.dao.stat.impl;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.stat.StatCityDraw;
import com.dravafen.dao.stat.IStatCityDrawDao;

@Repository
public class StatCityDrawDaoImpl implements IStatCityDrawDao {

	private static final Logger logger = Logger.getLogger(StatCityDrawDaoImpl.class);

	// insert, or replace the city rows with the same key
	@Override
	public int batchInsertStatCityDrawMerge(JdbcTemplate jdbcTemplate, List<StatCityDraw> list) {
		// A null or empty list returns 0 without touching the database.
		if (list == null || list.isEmpty()) {
			return 0;
		}
		List<Object[]> args = new ArrayList<Object[]>();
		for (StatCityDraw s : list) {
			// Holds 24 values whose order must match the column list below: game, draw and city
			// first, then sales, undo, cash, fees, welfare, issue, reserve and return figures.
			args.add(new Object[] { s.getGame_id(), s.getDraw_id(), s.getCity_id(), s.getSale_money(), s.getSale_ticket_num(),
					s.getSale_stake_num(), s.getUndo_money(), s.getUndo_ticket_num(), s.getUndo_stake_num(), s.getCash_money(),
					s.getCash_ticket_num(), s.getCash_stake_num(), s.getAgent_fee_deduct(), s.getAgent_fee(), s.getCash_fee(),
					s.getWelfare_money_clp(), s.getWelfare_money_center(), s.getWelfare_money_city(), s.getIssue_money_clp(),
					s.getIssue_money_city(), s.getIssue_money_center(), s.getReserve_money(), s.getReturn_money(), s.getReturn_fee() });
		}
		try {
			// game_id, draw_id and city_id are absent from the update list, so a duplicate keeps
			// its key and takes every other value from the new row.
			jdbcTemplate.batchUpdate("insert into t_stat_city_draw (game_id, draw_id, city_id, sale_money, sale_ticket_num,"
					+ " sale_stake_num, undo_money, undo_ticket_num, undo_stake_num, cash_money, cash_ticket_num, cash_stake_num,"
					+ " agent_fee_deduct, agent_fee, cash_fee, welfare_money_clp, welfare_money_center, welfare_money_city,"
					+ " issue_money_clp, issue_money_city, issue_money_center, reserve_money, return_money, return_fee)"
					+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) on duplicate key update"
					+ " sale_money = values(sale_money), sale_ticket_num = values(sale_ticket_num), sale_stake_num = values(sale_stake_num),"
					+ " undo_money = values(undo_money), undo_ticket_num = values(undo_ticket_num), undo_stake_num = values(undo_stake_num),"
					+ " cash_money = values(cash_money), cash_ticket_num = values(cash_ticket_num), cash_stake_num = values(cash_stake_num),"
					+ " agent_fee_deduct = values(agent_fee_deduct), agent_fee = values(agent_fee), cash_fee = values(cash_fee),"
					+ " welfare_money_clp = values(welfare_money_clp), welfare_money_center = values(welfare_money_center),"
					+ " welfare_money_city = values(welfare_money_city), issue_money_clp = values(issue_money_clp),"
					+ " issue_money_city = values(issue_money_city), issue_money_center = values(issue_money_center),"
					+ " reserve_money = values(reserve_money), return_money = values(return_money), return_fee = values(return_fee)", args);
			// Returns the number of rows sent, not the counts that batchUpdate reports.
			return list.size();
		} catch (DataAccessException e) {
			logger.error("merge t_stat_city_draw error", e);
			return -1;
		}
	}
}
