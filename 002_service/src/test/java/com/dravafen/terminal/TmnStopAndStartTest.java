/*
 * Checks stopping and starting terminals. Each stop writes a t_terminal_stop_log row, sets status
 * 2 and raises terminal_syn_no by one, even on a terminal that is already stopped. A start lifts
 * one stop and returns the terminal to status 1, raising the number, only when no stop is left. A
 * repealed terminal is not stopped. The daily start task lifts auto-continue stops whose continue
 * time has passed. status() compares the database with Redis after every step.
 */
package com.dravafen.terminal;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.terminal.TerminalStopLog;
import com.dravafen.dao.business.ITmnInfoDao;
import com.dravafen.redis.business.TmnInfoRedisCache;
import com.dravafen.service.task.IExecTaskTmnStartService;
import com.dravafen.service.terminal.ITmnStopAndStartService;

/**
 * Stopping and starting terminals: the stop logs, and each terminal's status (1 in use, 2 stopped, 3 repealed) and
 * sync number in the term database and Redis. Terminals 9142001 and 9142002 are in use, 9142003 is repealed.
 */
public class TmnStopAndStartTest extends ServiceTestBase {

	private static final int TID1 = 9142001, TID2 = 9142002, TID3 = 9142003;

	@Resource
	private ITmnStopAndStartService tmnStopAndStartService;
	@Resource
	private IExecTaskTmnStartService execTaskTmnStart;
	@Resource
	private ITmnInfoDao tmnInfoDao;
	@Resource
	private TmnInfoRedisCache tmnInfoRedisCache;

	@Before
	public void seed() {
		termJdbcTemplate.update("delete from t_tmn_info where terminal_id between 9142001 and 9142009");
		termJdbcTemplate.update("delete from t_terminal_stop_log where terminal_id between 9142001 and 9142009");
		termJdbcTemplate.update("insert into t_tmn_info (terminal_id, city_id, terminal_status, terminal_syn_no) values "
				+ "(9142001, 9142, 1, 5), (9142002, 9142, 1, 5), (9142003, 9142, 3, 5)");
		// Redis is loaded with the seeded rows so status() starts equal on both sides.
		tmnInfoRedisCache.batchAddTmnList(tmnInfoDao.getTmnListByAreaTmnId(termJdbcTemplate, TID1, TID3));
	}

	/** "status syn_no" in the database, then in Redis */
	private String status(int terminal_id) {
		// The result reads "status syn_no" from the database, then "|", then the same pair from
		// Redis.
		TmnInfo r = tmnInfoRedisCache.getTmnInfoById(terminal_id);
		return termJdbcTemplate.queryForObject("select concat_ws(' ', terminal_status, terminal_syn_no) from t_tmn_info where terminal_id = ?",
				String.class, terminal_id) + "|" + r.getTerminal_status() + " " + r.getTerminal_syn_no();
	}

	private List<String> stopTimes(int terminal_id) {
		// Stop times are cut to whole seconds. The 1.1 s sleeps between stops of one terminal keep
		// these times distinct, and startTmn picks the stop by this time.
		return termJdbcTemplate.queryForList("select date_format(stop_time, '%Y-%m-%d %H:%i:%s') from t_terminal_stop_log "
				+ "where terminal_id = ? order by stop_time", String.class, terminal_id);
	}

	private String logs(int terminal_id) {
		// Each log reads "stop_status auto_continue unlock_user_id", in stop order, joined by
		// commas.
		return termJdbcTemplate.queryForObject("select group_concat(concat_ws(' ', stop_status, auto_continue, unlock_user_id) "
				+ "order by stop_time) from t_terminal_stop_log where terminal_id = ?", String.class, terminal_id);
	}

	/**
	 * The log carries no terminal id; the caller or the batch selector supplies it. User 8 stops
	 * it.
	 */
	private TerminalStopLog stop(int auto_continue, String continue_time_str) {
		TerminalStopLog l = new TerminalStopLog();
		l.setUser_id(8);
		l.setReason_type(2);
		l.setStop_reason("check");
		l.setAuto_continue(auto_continue);
		l.setContinue_time_str(continue_time_str);
		return l;
	}

	@Test
	public void aTerminalStartsWhenItsLastStopIsLifted() throws Exception {
		assertEquals(0, tmnStopAndStartService.stopTmn(7, TID1, 1, "arrears"));
		assertEquals("2 6|2 6", status(TID1));
		Thread.sleep(1100);
		TerminalStopLog l = stop(0, "2099-01-01 00:00:00");
		l.setTerminal_id(TID1);
		assertEquals(0, tmnStopAndStartService.stopTmn(l));
		assertEquals("2 7|2 7", status(TID1));
		// The second log records user 8 as its unlock user, and the first records 0.
		assertEquals("1 0 0,1 0 8", logs(TID1));

		List<String> times = stopTimes(TID1);
		// Lifting the newer stop leaves "2 7" because the older stop still holds.
		assertEquals(0, tmnStopAndStartService.startTmn(TID1, times.get(1), 9));
		assertEquals("2 7|2 7", status(TID1));
		// Lifting the last stop restarts the terminal, and the sync number goes 7 to 8.
		assertEquals(0, tmnStopAndStartService.startTmn(TID1, times.get(0), 9));
		assertEquals("1 8|1 8", status(TID1));
		assertEquals("0 0 9,0 0 9", logs(TID1));

		// No stop at that time gives -1. An unreadable continue time gives -3, and a repealed
		// terminal gives -2.
		assertEquals(-1, tmnStopAndStartService.startTmn(TID1, "2000-01-01 00:00:00", 9));
		l.setContinue_time_str("tomorrow");
		assertEquals(-3, tmnStopAndStartService.stopTmn(l));
		l.setTerminal_id(TID3);
		assertEquals(-2, tmnStopAndStartService.stopTmn(l));
	}

	@Test
	public void aBatchStopsACityARangeOrAList() throws Exception {
		TerminalStopLog l = stop(1, "2099-01-01 00:00:00");
		// City 9142 stops 9142001 and 9142002 (5 to 6), while repealed 9142003 stays "3 5".
		assertEquals(0, tmnStopAndStartService.stopTmnBatch("9142", "", "", "", l));
		assertEquals("2 6|2 6", status(TID1));
		assertEquals("2 6|2 6", status(TID2));
		assertEquals("3 5|3 5", status(TID3));
		Thread.sleep(1100);
		// The range 9142002..9142003 stops only 9142002 again, since 9142003 is repealed.
		assertEquals(0, tmnStopAndStartService.stopTmnBatch("", "9142002", "9142003", "", l));
		Thread.sleep(1100);
		assertEquals(0, tmnStopAndStartService.stopTmnBatch("", "", "", "9142002", l));
		assertEquals("1 1 0", logs(TID1));
		assertEquals("1 1 0,1 1 0,1 1 0", logs(TID2));
		// 9142002 was stopped three times, so its sync number went 5 to 8.
		assertEquals("2 8|2 8", status(TID2));

		// A city together with a list gives -4, and a range or list with no terminal gives -1. A
		// bad continue time gives -2 in a batch, where a single stop gives -3.
		assertEquals(-4, tmnStopAndStartService.stopTmnBatch("9142", "", "", "9142001", l));
		assertEquals(-1, tmnStopAndStartService.stopTmnBatch("", "9142100", "9142109", "", l));
		assertEquals(-1, tmnStopAndStartService.stopTmnBatch("", "", "", "9142100", l));
		l.setContinue_time_str("tomorrow");
		assertEquals(-2, tmnStopAndStartService.stopTmnBatch("", "", "", "9142001", l));
	}

	@Test
	public void theDailyTaskStartsTheStopsThatHaveRunOut() throws Exception {
		// Status is set to 2 directly in the database, so Redis is reloaded to match.
		termJdbcTemplate.update("update t_tmn_info set terminal_status = 2 where terminal_id in (9142001, 9142002)");
		tmnInfoRedisCache.batchAddTmnList(tmnInfoDao.getTmnListByAreaTmnId(termJdbcTemplate, TID1, TID2));
		// 9142001's auto-continue stop ran out in 2026, while 9142002's lasts to 2099.
		termJdbcTemplate.update("insert into t_terminal_stop_log (terminal_id, user_id, stop_time, continue_time, auto_continue, stop_status) "
				+ "values (9142001, 7, '2026-01-01 10:00:00', '2026-01-02 00:00:00', 1, 1), (9142002, 7, '2026-01-01 10:00:00', "
				+ "'2099-01-01 00:00:00', 1, 1)");
		// the task runs daily at 04:00: it is set going in a time zone (of whole seconds) where it is 3 seconds to 04:00
		TimeZone zone = TimeZone.getDefault();
		// offset makes UTC plus offset fall at 03:59:57. At UTC 10:00:00 (36000 s), (14400 - 3 -
		// 36000 + 86400) % 86400 = 64797 s.
		long day = 24 * 3600, offset = (4 * 3600 - 3 - System.currentTimeMillis() / 1000 % day + day) % day;
		// An offset over half a day is taken negative to stay within ±12 h: 64797 becomes -21603
		// s, and the local time is still 03:59:57.
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset) * 1000, "before4"));
		// The default zone is restored in finally, so later code never runs in the shifted zone.
		try {
			execTaskTmnStart.execTask();
			// This waits up to 100 × 100 ms for the 04:00 run to start 9142001.
			for (int i = 0; i < 100 && !status(TID1).startsWith("1"); i++) {
				Thread.sleep(100);
			}
		} finally {
			TimeZone.setDefault(zone);
		}
		// The started terminal goes from "2 5" to "1 6" and its log to stop_status 0. 9142002,
		// still inside its stop, is untouched.
		assertEquals("1 6|1 6", status(TID1));
		assertEquals("0 1 0", logs(TID1));
		assertEquals("2 5|2 5", status(TID2));
		assertEquals("1 1 0", logs(TID2));
	}
}
