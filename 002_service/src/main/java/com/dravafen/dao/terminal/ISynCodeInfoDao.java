package com.dravafen.dao.terminal;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 同步码 (t_syn_code_info, meta): one counter per (syn_type, item_no) that terminals compare to know what changed
 */
public interface ISynCodeInfoDao {

	/** adds one to the syn_code of (syn_type, item_no), creating it at 1; rows written, -1 on error */
	public int updateSynCode(JdbcTemplate jdbcTemplate, int syn_type, int item_no);
}
