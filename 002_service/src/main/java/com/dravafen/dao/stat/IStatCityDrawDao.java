package com.dravafen.dao.stat;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.stat.StatCityDraw;

/**
 * Sales statistics of cities in a draw (t_stat_city_draw, meta)
 */
public interface IStatCityDrawDao {

	/** insert or replace the rows; rows, <0 on error */
	public int batchInsertStatCityDrawMerge(JdbcTemplate jdbcTemplate, List<StatCityDraw> list);
}
