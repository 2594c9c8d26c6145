package com.dravafen.dao;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The batch updates of the DAOs.
 */
public final class BatchUpdate {

	private static final Logger logger = Logger.getLogger(BatchUpdate.class);

	private BatchUpdate() {
	}

	/**
	 * Runs sql once for each array of arguments. Returns the rows changed in all (a statement whose
	 * count the driver does not give counts as 1), or -1 on a database error, which is logged.
	 */
	public static int rows(JdbcTemplate jdbcTemplate, String sql, List<Object[]> args) {
		try {
			int rows = 0;
			for (int n : jdbcTemplate.batchUpdate(sql, args)) {
				rows += n < 0 ? 1 : n;
			}
			return rows;
		} catch (DataAccessException e) {
			logger.error("batch update error: " + sql, e);
			return -1;
		}
	}
}
