package com.dravafen.dao.union;

import java.math.BigDecimal;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.union.UnionPronviceStatistics;

/**
 * Sales statistics that union systems (SVC) report for a draw (t_union_pronvice_statistics, meta)
 */
public interface IUnionPronviceStatisticsDao {

	/** insert; a report already loaded for the same province, system and draw is replaced. >=0, <0 on error */
	public int insert(JdbcTemplate jdbcTemplate, UnionPronviceStatistics ups);

	/** sale money a system reported for a draw; null when it reported none */
	public BigDecimal querySaleMoney(JdbcTemplate jdbcTemplate, int systemId, int gameId, int drawId);
}
