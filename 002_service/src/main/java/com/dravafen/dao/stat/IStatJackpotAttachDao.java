package com.dravafen.dao.stat;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.stat.StatJackpotAttach;

/**
 * Rounding and fill amounts of a draw's prize calculation (t_stat_jackpot_attach, meta)
 */
public interface IStatJackpotAttachDao {

	/** insert or replace; >=0, <0 on error */
	public int mergeStatJackpotAttach(JdbcTemplate jdbcTemplate, StatJackpotAttach jackpotAttach);
}
