package com.dravafen.dao.stat;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.stat.StatCityDistribution;

/**
 * Prize distribution by city (t_stat_city_distribution, meta, term and gamb)
 */
public interface IStatCityDistributionDao {

	/** delete the rows of a (keno) draw; rows deleted, <0 on error */
	public int deleteStatCityDistribution(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId);

	/** rows of a (keno) draw, by city and class */
	public List<StatCityDistribution> getStatCityDistribution(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId);

	/** add the rows; a row whose key exists adds its counts and money to it. Rows, <0 on error */
	public int mergeDistribution(JdbcTemplate jdbcTemplate, List<StatCityDistribution> list);
}
