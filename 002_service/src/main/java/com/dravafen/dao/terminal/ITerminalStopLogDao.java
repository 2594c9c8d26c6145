package com.dravafen.dao.terminal;

import java.util.Date;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.terminal.TerminalStopLog;

/**
 * 终端停机记录 (t_terminal_stop_log, term): one row per (terminal_id, stop_time)
 */
public interface ITerminalStopLogDao {

	/** rows inserted, -1 on error */
	public int addTerminalStopLog(JdbcTemplate jdbcTemplate, TerminalStopLog log);

	/** stops with this auto_continue and stop_status whose continue_time <= time ("yyyy-MM-dd HH:mm:ss"), by terminal_id */
	public List<TerminalStopLog> getTerminalStopLogList(JdbcTemplate jdbcTemplate, int auto_continue, int stop_status, String time);

	/** the stop of a terminal at stop_time ("yyyy-MM-dd HH:mm:ss"), null when absent */
	public TerminalStopLog selectLogByTmnIdAndStopTime(JdbcTemplate jdbcTemplate, int terminal_id, String stop_time);

	/** every stop of a terminal, by stop_time */
	public List<TerminalStopLog> selectLogListByTmnId(JdbcTemplate jdbcTemplate, int terminal_id);

	/** releases the stop at stop_time: continue_time, stop_status and unlock_user_id; rows updated, -1 on error */
	public int updateTerminalStopLog(JdbcTemplate jdbcTemplate, int terminal_id, String stop_time, Date continue_time,
			int stop_status, int unlock_user_id);
}
