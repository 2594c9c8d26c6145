package com.dravafen.dao.union;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.union.UnionStatPrize;

/**
 * Prize statistics that union systems (SVC) report for a draw (t_union_stat_prize, meta)
 */
public interface IUnionStatPrizeDao {

	/** insert; rows already loaded with the same key are replaced. Rows, <0 on error */
	public int batchInsert(JdbcTemplate jdbcTemplate, List<UnionStatPrize> list);

	/** winners a system reported for one class of one opening; null when it reported none */
	public Integer queryPrizeNumByClassId(JdbcTemplate jdbcTemplate, int systemId, int gameId, int drawId, Integer openId, Integer classId);
}
