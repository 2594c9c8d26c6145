/*
 * Writes a terminal's registration fields into t_tmn_info and reads a whole terminal row back,
 * each time through the JdbcTemplate the caller passes in.
 */
package com.dravafen.dao.terminal.impl;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.business.TmnInfo;
import com.dravafen.dao.terminal.ITerminalRegisterDao;

@Repository
public class TerminalRegisterDaoImpl implements ITerminalRegisterDao {

	private final Logger logger = Logger.getLogger(TerminalRegisterDaoImpl.class);

	@Override
	public int updateTerminalInfo(JdbcTemplate jdbcTemplate, String terminal_initial_time, String safe_card_id, String public_key,
			int upgrade_mark, int terminal_id) {
		try {
			// Only touches an existing row, so an unknown terminal_id gives 0 rather than an
			// insert; a database failure is logged with the id and turned into -1.
			return jdbcTemplate.update("update t_tmn_info set terminal_initial_time = ?, safe_card_id = ?, public_key = ?, "
					+ "upgrade_mark = ? where terminal_id = ?", terminal_initial_time, safe_card_id, public_key, upgrade_mark,
					terminal_id);
		} catch (DataAccessException e) {
			logger.error("update terminal register info error, terminal_id: " + terminal_id, e);
			return -1;
		}
	}

	@Override
	public TmnInfo getTmnInfoByTmnId(JdbcTemplate jdbcTemplate, int terminal_id) {
		// select * maps each column to a TmnInfo property by name; if several rows matched, only
		// the first would be returned, and query errors are not caught here.
		List<TmnInfo> list = jdbcTemplate.query("select * from t_tmn_info where terminal_id = ?",
				new BeanPropertyRowMapper<TmnInfo>(TmnInfo.class), terminal_id);
		return list.isEmpty() ? null : list.get(0);
	}
}
