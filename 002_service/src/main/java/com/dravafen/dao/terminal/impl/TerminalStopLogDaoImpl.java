/*
 * Records terminal stops in t_terminal_stop_log and reads them back, naming one stop by
 * terminal_id plus stop_time, the pair that both the single lookup and the release update match
 * on. A stop is written by addTerminalStopLog, found by time, by terminal or by due continue time,
 * and released by updateTerminalStopLog, which sets continue_time, stop_status and the unlocking
 * user. Writes log and return -1 on database errors, while reads let errors reach the caller.
 */
package com.dravafen.dao.terminal.impl;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.terminal.TerminalStopLog;
import com.dravafen.dao.terminal.ITerminalStopLogDao;

@Repository
public class TerminalStopLogDaoImpl implements ITerminalStopLogDao {

	private final Logger logger = Logger.getLogger(TerminalStopLogDaoImpl.class);

	/**
	 * Columns are listed by name, so a new table column reaches TerminalStopLog only once it is
	 * added here as well.
	 */
	private static final String SELECT = "select terminal_id, user_id, unlock_user_id, stop_time, continue_time, continue_time_str, "
			+ "reason_type, stop_reason, auto_continue, stop_status from t_terminal_stop_log";

	private final BeanPropertyRowMapper<TerminalStopLog> mapper = new BeanPropertyRowMapper<TerminalStopLog>(TerminalStopLog.class);

	@Override
	public int addTerminalStopLog(JdbcTemplate jdbcTemplate, TerminalStopLog l) {
		try {
			// The ten values bind in the insert's column order; changing one list without the
			// other puts values into the wrong columns.
			return jdbcTemplate.update("insert into t_terminal_stop_log (terminal_id, user_id, unlock_user_id, stop_time, continue_time, "
					+ "continue_time_str, reason_type, stop_reason, auto_continue, stop_status) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					l.getTerminal_id(), l.getUser_id(), l.getUnlock_user_id(), l.getStop_time(), l.getContinue_time(),
					l.getContinue_time_str(), l.getReason_type(), l.getStop_reason(), l.getAuto_continue(), l.getStop_status());
		} catch (DataAccessException e) {
			logger.error("insert t_terminal_stop_log error, terminal_id: " + l.getTerminal_id(), e);
			return -1;
		}
	}

	@Override
	public List<TerminalStopLog> getTerminalStopLogList(JdbcTemplate jdbcTemplate, int auto_continue, int stop_status, String time) {
		// Picks stops whose continue_time has already passed as of time; the order groups each
		// terminal's stops together, oldest stop first.
		return jdbcTemplate.query(SELECT + " where auto_continue = ? and stop_status = ? and continue_time <= ? "
				+ "order by terminal_id, stop_time", mapper, auto_continue, stop_status, time);
	}

	@Override
	public TerminalStopLog selectLogByTmnIdAndStopTime(JdbcTemplate jdbcTemplate, int terminal_id, String stop_time) {
		List<TerminalStopLog> list = jdbcTemplate.query(SELECT + " where terminal_id = ? and stop_time = ?", mapper, terminal_id,
				stop_time);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<TerminalStopLog> selectLogListByTmnId(JdbcTemplate jdbcTemplate, int terminal_id) {
		return jdbcTemplate.query(SELECT + " where terminal_id = ? order by stop_time", mapper, terminal_id);
	}

	@Override
	public int updateTerminalStopLog(JdbcTemplate jdbcTemplate, int terminal_id, String stop_time, Date continue_time,
			int stop_status, int unlock_user_id) {
		try {
			// stop_time must equal the stored time to the second; a mismatch updates no row and
			// returns 0, not -1.
			return jdbcTemplate.update("update t_terminal_stop_log set continue_time = ?, stop_status = ?, unlock_user_id = ? "
					+ "where terminal_id = ? and stop_time = ?", continue_time, stop_status, unlock_user_id, terminal_id, stop_time);
		} catch (DataAccessException e) {
			logger.error("update t_terminal_stop_log error, terminal_id: " + terminal_id + ", stop_time: " + stop_time, e);
			return -1;
		}
	}
}
