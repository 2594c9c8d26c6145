/*
 * Keeps one counter per syn_type and item_no in t_syn_code_info, raised by a single upsert so
 * callers never need to check first whether the row exists.
 */
package com.dravafen.dao.terminal.impl;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.dao.terminal.ISynCodeInfoDao;

@Repository
public class SynCodeInfoDaoImpl implements ISynCodeInfoDao {

	private final Logger logger = Logger.getLogger(SynCodeInfoDaoImpl.class);

	@Override
	public int updateSynCode(JdbcTemplate jdbcTemplate, int syn_type, int item_no) {
		try {
			// The first call for a pair inserts syn_code 1 and each later call adds 1, giving 1,
			// 2, 3 over three calls; a database error is logged and returned as -1.
			return jdbcTemplate.update("insert into t_syn_code_info (syn_type, item_no, syn_code) values (?, ?, 1) "
					+ "on duplicate key update syn_code = syn_code + 1", syn_type, item_no);
		} catch (DataAccessException e) {
			logger.error("update syn code error, syn_type: " + syn_type + ", item_no: " + item_no, e);
			return -1;
		}
	}
}
