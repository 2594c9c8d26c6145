/*
 * Checks that notice issuing, software upgrade marks and assist control each change the chosen
 * terminals' rows in the term database, their Redis entries and their sync numbers, and that
 * refused selectors return negative codes and change nothing. Every test starts from seed(), which
 * resets three terminals, copies them into Redis, clears this CMS's privileges and resets the
 * system info. Assertions read the database through db() and Redis through TmnInfoRedisCache.
 */
package com.dravafen.terminal;

import static org.junit.Assert.assertEquals;

import javax.annotation.Resource;

import net.sf.ehcache.CacheManager;

import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.dao.business.ITmnInfoDao;
import com.dravafen.redis.business.TmnInfoRedisCache;
import com.dravafen.service.assist.IAssistService;
import com.dravafen.service.notice.INoticeIssuedService;
import com.dravafen.service.soft.ISoftUpdateService;

/**
 * Notices, software upgrade marks and assist control: each marks terminals in the term database and in Redis and
 * raises their sync numbers. Terminals 9101 and 9102 are in city 9901, 9103 in city 9902.
 */
public class TmnMarkServicesTest extends ServiceTestBase {

	private static final String CMS = "9101";

	@Resource
	private INoticeIssuedService noticeIssuedService;
	@Resource
	private ISoftUpdateService softUpdateService;
	@Resource
	private IAssistService assistService;
	@Resource
	private ITmnInfoDao tmnInfoDao;
	@Resource
	private TmnInfoRedisCache tmnInfoRedisCache;
	@Resource
	private CacheManager ehcacheManager;

	@Before
	public void seed() {
		// Deleting before inserting lets seed run before every test without duplicate keys.
		termJdbcTemplate.update("delete from t_tmn_info where terminal_id between 9101 and 9103");
		// 9101 is at T9.0 while 9102 and 9103 are at T9.1. 9103 already has upgrade_mark 1.
		// comm_type 19 is 0x13, with bit 4 (value 16) set, and 3 is 0x03.
		termJdbcTemplate.update("insert into t_tmn_info (terminal_id, city_id, station_rank, comm_type, software_version, upgrade_mark, "
				+ "terminal_syn_no, notice_syn_no) values (9101, 9901, 97, 3, 'T9.0', 0, 5, 0), (9102, 9901, 98, 19, 'T9.1', 0, 5, 0), "
				+ "(9103, 9902, 97, 0, 'T9.1', 1, 5, 0)");
		// The insert is an insert ignore, so a row left by an earlier run does not make it fail.
		termJdbcTemplate.update("insert ignore into t_software_version values ('T9.1')");
		// Redis gets the same starting rows, so its values can be compared with the database's.
		tmnInfoRedisCache.batchAddTmnList(tmnInfoDao.getTmnListByAreaTmnId(termJdbcTemplate, 9101, 9103));
		metaJdbcTemplate.update("delete from t_cms_privilege where cms_id = " + CMS);
		metaJdbcTemplate.update("delete from t_system_info");
		metaJdbcTemplate.update("insert into t_system_info (province_id, system_syn_no) values (99, 0)");
		// The cached system info is dropped after the row is reset, so an earlier test's copy is
		// not reused.
		ehcacheManager.getCache("SystemInfoCache").removeAll();
	}

	/**
	 * The column name is pasted into the SQL, so only literal column names from these tests are
	 * passed.
	 */
	private int db(String column, int terminal_id) {
		return termJdbcTemplate.queryForObject("select " + column + " from t_tmn_info where terminal_id = ?", Integer.class, terminal_id);
	}

	@Test
	public void noticeIssuedToSystemCityAndTerminal() {
		assertEquals(0, noticeIssuedService.noticeIssued(CMS, "-99999", "", "", ""));
		assertEquals(0, noticeIssuedService.noticeIssued(CMS, "9901", "", "", ""));
		assertEquals(0, noticeIssuedService.noticeIssued(CMS, "", "", "", "9103"));
		// The system notice ("-99999") is stored as range 1 for province 99 of t_system_info, the
		// city notice as range 2 and the terminal notice as range 3.
		assertEquals("1 99,2 9901,3 9103", metaJdbcTemplate.queryForObject("select group_concat(concat(cms_range, ' ', receiving_object) "
				+ "order by cms_range) from t_cms_privilege where cms_id = " + CMS + " and work_status = 1", String.class));
		// 9101 is reached by the system and city notices, so notice_syn_no goes 0 to 2.
		// terminal_syn_no goes 5 to 7.
		assertEquals(2, db("notice_syn_no", 9101));
		assertEquals(7, db("terminal_syn_no", 9101));
		// 9103 is reached by the system and terminal notices but not the city one, which again
		// makes 2.
		assertEquals(2, db("notice_syn_no", 9103));
		assertEquals(2, tmnInfoRedisCache.getTmnInfoById(9103).getNotice_syn_no());
		assertEquals(7, tmnInfoRedisCache.getTmnInfoById(9103).getTerminal_syn_no());
	}

	@Test
	public void noticeReachesEachReceiverOnce() {
		assertEquals(0, noticeIssuedService.noticeIssued(CMS, "", "9101", "9102", ""));
		// The same range again reaches no new receiver and gives -1.
		assertEquals(-1, noticeIssuedService.noticeIssued(CMS, "", "9101", "9102", ""));
		// only 9103 is new in the range
		assertEquals(0, noticeIssuedService.noticeIssued(CMS, "", "9101", "9103", ""));
		// Three calls reached 9101, yet its notice_syn_no rose only once.
		assertEquals(1, db("notice_syn_no", 9101));
		assertEquals(1, db("notice_syn_no", 9103));
		assertEquals(-1, noticeIssuedService.noticeIssued(CMS, "", "", "", "9101,9103"));
		// An unknown city gives -2, and a city given together with a range gives -5.
		assertEquals(-2, noticeIssuedService.noticeIssued(CMS, "9909", "", "", ""));
		assertEquals(-5, noticeIssuedService.noticeIssued(CMS, "9901", "9101", "", ""));
	}

	@Test
	public void softUpdateMarksAndClearsByVersion() {
		// City 9901 marks 9101 and 9102, and terminal_syn_no goes from 5 to 6.
		assertEquals(0, softUpdateService.softUpdate("9901", "", "", ""));
		assertEquals(1, db("upgrade_mark", 9101));
		assertEquals(6, db("terminal_syn_no", 9102));
		assertEquals(1, tmnInfoRedisCache.getTmnInfoById(9102).getUpgrade_mark());
		// "1": terminals at the system version, "0": the others
		assertEquals(0, softUpdateService.updateUpgradeMark("9901", "", "", "1"));
		assertEquals(1, db("upgrade_mark", 9101));
		assertEquals(0, db("upgrade_mark", 9102));
		assertEquals(0, softUpdateService.updateUpgradeMark("", "9101", "9103", "0"));
		assertEquals(0, db("upgrade_mark", 9101));
		assertEquals(0, tmnInfoRedisCache.getTmnInfoById(9101).getUpgrade_mark());
		assertEquals(1, db("upgrade_mark", 9103));
	}

	@Test
	public void softUpdateRefusesBadSelectors() {
		// A range start without an end gives -4, and an unknown terminal in the list gives -1.
		assertEquals(-4, softUpdateService.softUpdate("", "9101", "", ""));
		assertEquals(-1, softUpdateService.softUpdate("", "", "", "9109"));
		// A mark selector other than "0" or "1" gives -4.
		assertEquals(-4, softUpdateService.updateUpgradeMark("9901", "", "", "2"));
		// None of the refused calls raised the sync number.
		assertEquals(5, db("terminal_syn_no", 9101));
	}

	@Test
	public void assistControlSetsAndClearsBit4() {
		// Both terminals end at 0x13: 3 gains bit 4 and 19 keeps it. terminal_syn_no goes from 5
		// to 6.
		assertEquals(0, assistService.assistControl("9901", "", "", 1));
		assertEquals(0x13, db("comm_type", 9101));
		assertEquals(0x13, db("comm_type", 9102));
		assertEquals(6, db("terminal_syn_no", 9101));
		// The second argument selects by station rank. Rank 97 covers 9101 and 9103, and 9103's
		// comm_type 0 stays 0. 9102, at rank 98, is cleared only by the list at 119.
		assertEquals(0, assistService.assistControl("", "97", "", 0));
		assertEquals(0x03, db("comm_type", 9101));
		assertEquals(0, db("comm_type", 9103));
		assertEquals(0, assistService.assistControl("", "", "9102", 0));
		assertEquals(0x03, db("comm_type", 9102));
		assertEquals(0x03, tmnInfoRedisCache.getTmnInfoById(9102).getComm_type());
		// A city together with a rank gives -4, and a negative rank gives -1.
		assertEquals(-4, assistService.assistControl("9901", "97", "", 1));
		assertEquals(-1, assistService.assistControl("", "-7", "", 1));
	}
}
