/*
 * Keeps prize counts and money per city and prize class of a (keno) draw in
 * t_stat_city_distribution. mergeDistribution adds incoming values onto any row with the same key,
 * so repeated calls accumulate. Merging the same data twice doubles the totals unless
 * deleteStatCityDistribution has cleared the draw first. The list read returns rows ordered by
 * city, then class.
 */
package com.dravafen.dao.stat.impl;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.stat.StatCityDistribution;
import com.dravafen.dao.stat.IStatCityDistributionDao;

@Repository
public class StatCityDistributionDaoImpl implements IStatCityDistributionDao {

	private static final Logger logger = Logger.getLogger(StatCityDistributionDaoImpl.class);

	// delete the rows of a (keno) draw
	@Override
	public int deleteStatCityDistribution(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId) {
		try {
			return jdbcTemplate.update("delete from t_stat_city_distribution where game_id = ? and draw_id = ? and keno_draw_id = ?",
					gameId, drawId, kenoDrawId);
		} catch (DataAccessException e) {
			logger.error("delete t_stat_city_distribution error,game_id:" + gameId + ",draw_id:" + drawId, e);
			return -1;
		}
	}

	// rows of a (keno) draw
	@Override
	public List<StatCityDistribution> getStatCityDistribution(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId) {
		return jdbcTemplate.query("select * from t_stat_city_distribution where game_id = ? and draw_id = ? and keno_draw_id = ?"
				+ " order by city_id, class_id", new BeanPropertyRowMapper<StatCityDistribution>(StatCityDistribution.class),
				gameId, drawId, kenoDrawId);
	}

	// add the rows; rows of both channels (term, gamb) with the same city and class are summed
	@Override
	public int mergeDistribution(JdbcTemplate jdbcTemplate, List<StatCityDistribution> list) {
		// A null or empty list returns 0 before any statement is built.
		if (list == null || list.isEmpty()) {
			return 0;
		}
		List<Object[]> args = new ArrayList<Object[]>();
		for (StatCityDistribution s : list) {
			// The array order follows the insert's column list: key columns first, then prize_num
			// and prize_money.
			args.add(new Object[] { s.getGame_id(), s.getDraw_id(), s.getKeno_draw_id(), s.getCity_id(), s.getClass_id(),
					s.getPrize_num(), s.getPrize_money() });
		}
		try {
			// Existing city 3 class 1 with 2 prizes and money 200, merged with 1 and 100, becomes
			// 3 and 300.
			jdbcTemplate.batchUpdate("insert into t_stat_city_distribution (game_id, draw_id, keno_draw_id, city_id, class_id,"
					+ " prize_num, prize_money) values (?, ?, ?, ?, ?, ?, ?) on duplicate key update"
					+ " prize_num = prize_num + values(prize_num), prize_money = prize_money + values(prize_money)", args);
			// Returns the number of rows sent, not the driver's counts.
			return list.size();
		} catch (DataAccessException e) {
			logger.error("merge t_stat_city_distribution error", e);
			return -1;
		}
	}
}
