/*
 * Loads the draw sales statistics that union systems report into t_union_pronvice_statistics and
 * reads back one system's sale money. insert is an upsert, so loading a report again replaces its
 * figures instead of failing or adding a row. querySaleMoney adds sale_money over all province
 * rows of one system, game and draw.
 */
package com.dravafen.dao.union.impl;

import java.math.BigDecimal;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.union.UnionPronviceStatistics;
import com.dravafen.dao.union.IUnionPronviceStatisticsDao;

@Repository
public class UnionPronviceStatisticsDaoImpl implements IUnionPronviceStatisticsDao {

	private static final Logger logger = Logger.getLogger(UnionPronviceStatisticsDaoImpl.class);

	// insert; a reloaded report replaces the earlier one
	@Override
	public int insert(JdbcTemplate jdbcTemplate, UnionPronviceStatistics u) {
		try {
			// The sixteen values bind in the listed column order; on a key clash the twelve
			// figures are rewritten while province_id, system_id, game_id and draw_id stay as
			// stored. Errors are logged with system, game and draw and return -1.
			return jdbcTemplate.update("insert into t_union_pronvice_statistics (province_id, system_id, game_id, draw_id, sale_money,"
					+ " sale_ticket_num, sale_stake_num, undo_money, undo_ticket_num, undo_stake_num, cash_money, cash_ticket_num,"
					+ " cash_stake_num, agent_fee_deduct, agent_fee, cash_fee) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
					+ " on duplicate key update sale_money = values(sale_money), sale_ticket_num = values(sale_ticket_num),"
					+ " sale_stake_num = values(sale_stake_num), undo_money = values(undo_money), undo_ticket_num = values(undo_ticket_num),"
					+ " undo_stake_num = values(undo_stake_num), cash_money = values(cash_money), cash_ticket_num = values(cash_ticket_num),"
					+ " cash_stake_num = values(cash_stake_num), agent_fee_deduct = values(agent_fee_deduct), agent_fee = values(agent_fee),"
					+ " cash_fee = values(cash_fee)",
					u.getProvince_id(), u.getSystem_id(), u.getGame_id(), u.getDraw_id(), u.getSale_money(), u.getSale_ticket_num(),
					u.getSale_stake_num(), u.getUndo_money(), u.getUndo_ticket_num(), u.getUndo_stake_num(), u.getCash_money(),
					u.getCash_ticket_num(), u.getCash_stake_num(), u.getAgent_fee_deduct(), u.getAgent_fee(), u.getCash_fee());
		} catch (DataAccessException e) {
			logger.error("insert t_union_pronvice_statistics error,system_id:" + u.getSystem_id() + ",game_id:" + u.getGame_id()
					+ ",draw_id:" + u.getDraw_id(), e);
			return -1;
		}
	}

	// sale money the system reported for the draw; null when none
	@Override
	public BigDecimal querySaleMoney(JdbcTemplate jdbcTemplate, int systemId, int gameId, int drawId) {
		// With group by, a system, game and draw that has no rows yields no row at all rather than
		// a null sum, which the empty check maps to null; provinces reporting 100 and 250 give
		// 350.
		List<BigDecimal> list = jdbcTemplate.queryForList("select sum(sale_money) from t_union_pronvice_statistics"
				+ " where system_id = ? and game_id = ? and draw_id = ? group by system_id, game_id, draw_id",
				BigDecimal.class, systemId, gameId, drawId);
		return list.isEmpty() ? null : list.get(0);
	}
}
