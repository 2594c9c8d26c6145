package com.dravafen.dao.stat;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.stat.StatKenoPrizeAnn;

/**
 * Prize classes of a keno draw (t_stat_keno_prize_ann, meta)
 */
public interface IStatKenoPrizeAnnDao {

	/** total prize money of a keno draw (stake_prize x prize_num over its classes), whole yuan; null when it has no row */
	public Integer getKenoTotalMoney(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId);

	/** the classes of a keno draw, by class_id */
	public List<StatKenoPrizeAnn> selectStatPrize(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId);
}
