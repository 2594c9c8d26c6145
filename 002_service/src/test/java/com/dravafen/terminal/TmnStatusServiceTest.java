/*
 * Checks the rank and status sync. Pending station ranks are read from meta t_sync_tmn_rank by
 * date window, leaving out those already at the given execute status. They are applied to term
 * t_tmn_info, then marked done so the next read skips them. The test also checks that terminals
 * whose status was written show up in the changed-since lists. The helpers keep only ids in the
 * 9143xxx block, so other rows in the shared tables do not change the compared strings.
 */
package com.dravafen.terminal;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.terminal.SyncTmnRank;
import com.dravafen.service.terminal.ITmnStatusService;

/**
 * Rank and status sync: station ranks to apply are in meta t_sync_tmn_rank (execute_status 6 = done), the
 * terminals in term. The ranks are of 2026-01-10 (days before) and 2026-01-11 ("today").
 */
public class TmnStatusServiceTest extends ServiceTestBase {

	@Resource
	private ITmnStatusService tmnStatusService;

	@Before
	public void seed() {
		termJdbcTemplate.update("delete from t_tmn_info where terminal_id between 9143001 and 9143009");
		termJdbcTemplate.update("insert into t_tmn_info (terminal_id, station_rank, terminal_status) values (9143001, 0, 1), (9143002, 0, 1)");
		metaJdbcTemplate.update("delete from t_sync_tmn_rank where terminal_id between 9143001 and 9143009");
		metaJdbcTemplate.update("insert into t_sync_tmn_rank (terminal_id, station_rank, execute_status, rank_date) values "
				+ "(9143001, 5, 0, '2026-01-10 23:00:00'), (9143002, 6, 6, '2026-01-10 23:00:00'), (9143001, 7, 0, '2026-01-11 01:00:00')");
	}

	private String ranks(List<SyncTmnRank> list) {
		StringBuilder sb = new StringBuilder();
		for (SyncTmnRank r : list) {
			// Integer division keeps the 9143xxx block: 9143001 / 1000 is 9143.
			if (r.getTerminal_id() / 1000 == 9143) {
				sb.append(r.getTerminal_id()).append(' ').append(r.getStation_rank()).append(';');
			}
		}
		return sb.toString();
	}

	private String tmns(List<TmnInfo> list) {
		StringBuilder sb = new StringBuilder();
		for (TmnInfo t : list) {
			if (t.getTerminal_id() / 1000 == 9143) {
				sb.append(t.getTerminal_id()).append(' ').append(t.getTerminal_status()).append(';');
			}
		}
		return sb.toString();
	}

	private int rank(int terminal_id) {
		return termJdbcTemplate.queryForObject("select station_rank from t_tmn_info where terminal_id = ?", Integer.class, terminal_id);
	}

	@Test
	public void ranksOfTheDaysBeforeThenOfTodayAreApplied() {
		// The window ends at midnight of the 11th, which leaves out today's rank 7. Passing status
		// 6 leaves out 9143002's row, which is already done.
		List<SyncTmnRank> before = tmnStatusService.getSyncTmnRanks("2026-01-01 00:00:00", "2026-01-11 00:00:00", 6);
		assertEquals("9143001 5;", ranks(before));
		// One terminal row is updated, and 9143001 moves from rank 0 to 5.
		assertEquals(1, tmnStatusService.batchUpdateTmnStationRank(before));
		assertEquals(5, rank(9143001));
		// Each read row is set to status 6 and written back, so the same window then returns
		// nothing.
		for (SyncTmnRank r : before) {
			r.setExecute_status(6);
		}
		assertEquals(1, tmnStatusService.batchUpdateTmnExecuteStatus(before));
		assertEquals("", ranks(tmnStatusService.getSyncTmnRanks("2026-01-01 00:00:00", "2026-01-11 00:00:00", 6)));

		// today's rank of the same terminal is still to apply
		List<SyncTmnRank> today = tmnStatusService.getCurDaySyncTmnRanks("2026-01-11 00:00:00", "2026-01-11 23:59:59", 6);
		assertEquals("9143001 7;", ranks(today));
		assertEquals(1, tmnStatusService.batchUpdateTmnStationRank(today));
		assertEquals(7, rank(9143001));
	}

	@Test
	public void terminalsWhoseStatusChangedAreListed() throws Exception {
		// The start time is taken from the database clock plus one second, formatted to whole
		// seconds. The 1.1 s sleep puts the status write after it, so both lists compare against
		// the same clock.
		String since = termJdbcTemplate.queryForObject("select date_format(now() + interval 1 second, '%Y-%m-%d %H:%i:%s')", String.class);
		Thread.sleep(1100);
		TmnInfo t = new TmnInfo();
		t.setTerminal_id(9143002);
		t.setTerminal_status(2);
		// Only 9143002 is written; 9143001 keeps its seeded status and is absent from both lists.
		assertEquals(1, tmnStatusService.batchUpdateTmnStatus(Collections.singletonList(t)));
		assertEquals("9143002 2;", tmns(tmnStatusService.getTmnInfos(since, "2099-01-01 00:00:00")));
		assertEquals("9143002 2;", tmns(tmnStatusService.getCurDayTmnInfos(since, "2099-01-01 00:00:00")));
	}
}
