/*
 * Reads keno prize classes from t_stat_keno_prize_ann for one game, draw and keno draw, either as
 * mapped rows or as one whole-number prize total.
 */
package com.dravafen.dao.stat.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.stat.StatKenoPrizeAnn;
import com.dravafen.dao.stat.IStatKenoPrizeAnnDao;

@Repository
public class StatKenoPrizeAnnDaoImpl implements IStatKenoPrizeAnnDao {

	// stake_prize x prize_num over the keno draw's classes, fraction dropped; null without rows
	@Override
	public Integer getKenoTotalMoney(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId) {
		// The group by makes an empty match return no row at all, rather than one row with a null
		// sum, and the caller then sees null. Truncate drops the fraction before the cast: prizes
		// 2.5 x 3 and 10 x 1 sum to 17.5 and come back as 17.
		List<Integer> list = jdbcTemplate.queryForList("select cast(truncate(sum(stake_prize * prize_num), 0) as signed) from t_stat_keno_prize_ann"
				+ " where game_id = ? and draw_id = ? and keno_draw_id = ? group by game_id, draw_id, keno_draw_id",
				Integer.class, gameId, drawId, kenoDrawId);
		return list.isEmpty() ? null : list.get(0);
	}

	// the keno draw's classes
	@Override
	public List<StatKenoPrizeAnn> selectStatPrize(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId) {
		// A fresh mapper is built per call, and ordering by class_id keeps the classes in a fixed
		// sequence.
		return jdbcTemplate.query("select * from t_stat_keno_prize_ann where game_id = ? and draw_id = ? and keno_draw_id = ?"
				+ " order by class_id", new BeanPropertyRowMapper<StatKenoPrizeAnn>(StatKenoPrizeAnn.class), gameId, drawId, kenoDrawId);
	}
}
