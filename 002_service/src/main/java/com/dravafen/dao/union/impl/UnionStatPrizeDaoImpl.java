/*
 * Loads prize statistics reported by union systems into t_union_stat_prize as one batch upsert,
 * and sums the reported winners of a single class. Reloading the same rows replaces class_name,
 * prize_num and stake_prize.
 */
package com.dravafen.dao.union.impl;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.union.UnionStatPrize;
import com.dravafen.dao.union.IUnionStatPrizeDao;

@Repository
public class UnionStatPrizeDaoImpl implements IUnionStatPrizeDao {

	private static final Logger logger = Logger.getLogger(UnionStatPrizeDaoImpl.class);

	// insert; reloaded rows replace the earlier ones
	@Override
	public int batchInsert(JdbcTemplate jdbcTemplate, List<UnionStatPrize> list) {
		// A null or empty list returns 0 without touching the database.
		if (list == null || list.isEmpty()) {
			return 0;
		}
		List<Object[]> args = new ArrayList<Object[]>();
		for (UnionStatPrize u : list) {
			args.add(new Object[] { u.getProvince_id(), u.getSystem_id(), u.getGame_id(), u.getDraw_id(), u.getPlay_id(),
					u.getOpen_id(), u.getClass_id(), u.getClass_name(), u.getPrize_num(), u.getStake_prize() });
		}
		try {
			jdbcTemplate.batchUpdate("insert into t_union_stat_prize (province_id, system_id, game_id, draw_id, play_id, open_id,"
					+ " class_id, class_name, prize_num, stake_prize) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?) on duplicate key update"
					+ " class_name = values(class_name), prize_num = values(prize_num), stake_prize = values(stake_prize)", args);
			// Returns the input size rather than the database counts, so three rows give 3 whether
			// each one was inserted or replaced.
			return list.size();
		} catch (DataAccessException e) {
			logger.error("insert t_union_stat_prize error", e);
			return -1;
		}
	}

	// winners the system reported for one class of one opening; null when none
	@Override
	public Integer queryPrizeNumByClassId(JdbcTemplate jdbcTemplate, int systemId, int gameId, int drawId, Integer openId, Integer classId) {
		// Winners are summed over all province rows of the key, and no matching row gives null
		// rather than 0; a null openId or classId binds as SQL null, which equals nothing, so it
		// also gives null.
		List<Integer> list = jdbcTemplate.queryForList("select sum(prize_num) from t_union_stat_prize where system_id = ?"
				+ " and game_id = ? and draw_id = ? and open_id = ? and class_id = ? group by system_id, game_id, draw_id, open_id, class_id",
				Integer.class, systemId, gameId, drawId, openId, classId);
		return list.isEmpty() ? null : list.get(0);
	}
}
