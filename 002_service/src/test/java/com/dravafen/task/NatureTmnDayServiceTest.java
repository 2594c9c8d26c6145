/*
 * Tests the daily terminal sales file. makeFile reads one day's rows from t_nature_tmn_day in the
 * vani database and writes a GBK CSV with a fixed header. zipFile adds the existing file of each
 * day in an inclusive date range to a ZipOutputStream. The scheduled task writes yesterday's file
 * at 01:00 local time. seed puts rows on two fixed days and on yesterday and deletes those days'
 * files, so every file checked is written by the test.
 */
package com.dravafen.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.service.game.INatureTmnDayService;
import com.dravafen.service.task.IExecTaskTmnGameFileService;
import com.dravafen.util.TimeUtil;

public class NatureTmnDayServiceTest extends ServiceTestBase {

	/**
	 * The files are GBK-encoded, so they must be read back with GBK for the header and area names
	 * to compare equal.
	 */
	private static final Charset GBK = Charset.forName("GBK");
	private static final String HEADER = "区域,站点编号,设备编号,设备类型,游戏玩法,销售额,兑奖额,注销额";

	@Resource
	private INatureTmnDayService natureTmnDayService;
	@Resource
	private IExecTaskTmnGameFileService execTaskTmnGameFile;

	private final String yesterday = TimeUtil.yesterdayYMD();

	@Before
	public void seed() {
		vaniJdbcTemplate.update("delete from t_nature_tmn_day where natural_day in ('20010101', '20010102', ?)", yesterday);
		vaniJdbcTemplate.update("insert into t_nature_tmn_day values ('20010101', '南宁', 99002, 'E2', 'T1', '快乐8', 50.50, 0, 0), "
				+ "('20010101', '南宁', 99001, 'E1', 'T1', '双色球', 100, 20, 2), ('20010102', '柳州', 99003, 'E3', 'T2', '双色球', 8, 0, 0), "
				+ "(?, '柳州', 99004, 'E4', 'T2', '快乐8', 6, 1, 0)", yesterday);
		// The third fixed day has no rows; its file is deleted too, so zipFile finds none for it
		// and makeFile has to create it.
		for (String day : new String[] { "20010101", "20010102", "20010103", yesterday }) {
			new File(FilePath.getNatureTmnDayFilePath(day)).delete();
		}
	}

	private List<String> lines(String day) throws Exception {
		return Files.readAllLines(new File(FilePath.getNatureTmnDayFilePath(day)).toPath(), GBK);
	}

	@Test
	public void theDayFileIsWrittenFromVaniAndZipped() throws Exception {
		// 99001 comes first although inserted after 99002. Amounts carry two decimals: 100 becomes
		// 100.00 and 0 becomes 0.00.
		List<String> day1 = Arrays.asList(HEADER, "南宁,99001,E1,T1,双色球,100.00,20.00,2.00", "南宁,99002,E2,T1,快乐8,50.50,0.00,0.00");
		assertEquals(0, natureTmnDayService.makeFile("20010101"));
		// made again, the file is rewritten, not appended to
		assertEquals(0, natureTmnDayService.makeFile("20010101"));
		assertEquals(day1, lines("20010101"));
		assertEquals(0, natureTmnDayService.makeFile("20010102"));

		// The zip name combines a fixed prefix with the first and last day of the range.
		assertEquals("sales_gds_20010101_20010103.zip", natureTmnDayService.getZipFileName("20010101", "20010103"));
		SimpleDateFormat ymd = new SimpleDateFormat("yyyyMMdd");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
			// 20010103 has no file: it is left out
			assertEquals(0, natureTmnDayService.zipFile(ymd.parse("20010101"), ymd.parse("20010103"), zos));
		}
		ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		assertEquals("tmn_day_20010101.csv", zis.getNextEntry().getName());
		// Every line, the last included, ends with CRLF; lines() uses readAllLines, which drops
		// these endings.
		assertEquals(String.join("\r\n", day1) + "\r\n", new String(zis.readAllBytes(), GBK));
		assertEquals("tmn_day_20010102.csv", zis.getNextEntry().getName());
		assertEquals(null, zis.getNextEntry());
	}

	@Test
	public void anEmptyDayGivesAnEmptyFileAndAReversedRangeNoZip() throws Exception {
		assertEquals(0, natureTmnDayService.makeFile("20010103"));
		// Reading back one empty line means the file holds only a line break and not even the
		// header; a zero-byte file would give an empty list.
		assertEquals(Arrays.asList(""), lines("20010103"));
		SimpleDateFormat ymd = new SimpleDateFormat("yyyyMMdd");
		// A start day after the end day gives -1.
		assertEquals(-1, natureTmnDayService.zipFile(ymd.parse("20010102"), ymd.parse("20010101"), new ZipOutputStream(new ByteArrayOutputStream())));
	}

	@Test
	public void theDailyTaskWritesYesterdaysFileAtOne() throws Exception {
		// for the moment of the call, a zone where it is two seconds before 01:00: the first run comes two seconds later
		int offset = (int) ((3600000L - 2000 - System.currentTimeMillis() % 86400000L));
		TimeZone real = TimeZone.getDefault();
		// An offset below -12 hours gets a day added, keeping the same local time of day. At 20:00
		// UTC, -68402000 becomes 17998000, and the local time is again 00:59:58.
		TimeZone.setDefault(new SimpleTimeZone(offset < -43200000 ? offset + 86400000 : offset, "before-one"));
		try {
			// The task is started while the shifted zone is the default, which is then restored
			// even if execTask throws.
			execTaskTmnGameFile.execTask();
		} finally {
			TimeZone.setDefault(real);
		}
		// Four seconds leave two seconds after the expected run for the file to be written.
		Thread.sleep(4000);
		List<String> lines = lines(yesterday);
		assertEquals(HEADER, lines.get(0));
		// The 99004 row was seeded for yesterday, so finding it shows the task wrote yesterday's
		// file.
		assertTrue(lines.contains("柳州,99004,E4,T2,快乐8,6.00,1.00,0.00"));
	}
}
