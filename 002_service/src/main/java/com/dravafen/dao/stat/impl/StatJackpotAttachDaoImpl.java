/*
 * Upserts one jackpot attachment row into t_stat_jackpot_attach per call through the caller's
 * JdbcTemplate. It returns the affected-row count, or -1 after logging a DataAccessException.
 */
package com.dravafen.dao.stat.impl;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.stat.StatJackpotAttach;
import com.dravafen.dao.stat.IStatJackpotAttachDao;

@Repository
public class StatJackpotAttachDaoImpl implements IStatJackpotAttachDao {

	private static final Logger logger = Logger.getLogger(StatJackpotAttachDaoImpl.class);

	// insert, or replace the row with the same key
	@Override
	public int mergeStatJackpotAttach(JdbcTemplate jdbcTemplate, StatJackpotAttach a) {
		try {
			// On a duplicate key only the five money columns are replaced, and game_id, play_id,
			// draw_id and keno_draw_id keep their stored values. The nine getters bind by position
			// in column order.
			return jdbcTemplate.update("insert into t_stat_jackpot_attach (game_id, play_id, draw_id, keno_draw_id, round_money_1,"
					+ " round_money_2, fill_prize_1, fill_prize_2, fill_prize_fix) values (?, ?, ?, ?, ?, ?, ?, ?, ?)"
					+ " on duplicate key update round_money_1 = values(round_money_1), round_money_2 = values(round_money_2),"
					+ " fill_prize_1 = values(fill_prize_1), fill_prize_2 = values(fill_prize_2), fill_prize_fix = values(fill_prize_fix)",
					a.getGame_id(), a.getPlay_id(), a.getDraw_id(), a.getKeno_draw_id(), a.getRound_money_1(), a.getRound_money_2(),
					a.getFill_prize_1(), a.getFill_prize_2(), a.getFill_prize_fix());
		} catch (DataAccessException e) {
			logger.error("merge t_stat_jackpot_attach error,game_id:" + a.getGame_id() + ",draw_id:" + a.getDraw_id(), e);
			return -1;
		}
	}
}
