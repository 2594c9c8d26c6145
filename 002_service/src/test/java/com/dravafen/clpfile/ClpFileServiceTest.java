/*
 * Tests the province report files for a numbers game and a game with sub-draws. The seed writes
 * meta statistics, terminal and gambler prize rows, and Redis game, draw and lucky-number entries,
 * then clears the game folders. Each service call writes one file named
 * province_code_drawname_KIND under the game's folder. Cash files are zipped, and the plain file
 * is deleted once the zip is written. Most checks compare fixed-width lines in which draw names
 * are padded to twelve characters, amounts to thirteen and ciphers to thirty, and lines end in
 * CRLF. Return codes: 0 on success, -1 when a sub-draw lacks its data, -3 or -5 when a draw lacks
 * data, and -6 when zipping fails.
 */
package com.dravafen.clpfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import javax.annotation.Resource;

import net.sf.ehcache.CacheManager;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.ServiceTestBase;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.stat.LuckyNo;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.redis.stat.LuckyNoRedis;
import com.dravafen.service.clpfile.IClpFileService;

/**
 * Province report files of drawn games: draw 91301 "2026130" of game 1 (CLP code S3, draws 91290 and 91291 expired in
 * it) and keno draw 91307 "20261307" of game 7 (K3, keno draws 1 and 2), in province 44.
 */
public class ClpFileServiceTest extends ServiceTestBase {

	@Resource
	private IClpFileService clpFileService;
	@Resource
	private GameInfoRedis gameInfoRedis;
	@Resource
	private GameDrawInfoCache gameDrawInfoCache;
	@Resource
	private LuckyNoRedis luckyNoRedis;
	@Resource
	private CacheManager ehcacheManager;

	@Before
	public void seed() throws Exception {
		// Province 44 becomes the first part of every file name and the third field of every line.
		metaJdbcTemplate.update("delete from t_system_info");
		metaJdbcTemplate.update("insert into t_system_info (province_id) values (44)");
		// The system-info cache is emptied after the table is rewritten, so the new province row
		// is the one in use.
		ehcacheManager.getCache("SystemInfoCache").removeAll();
		// Limits the deletes to games 1 and 7, draws 91290 to 91309, so other rows are left alone.
		String mine = " where game_id in (1, 7) and draw_id between 91290 and 91309";
		for (String t : new String[] { "t_game_draw_info", "t_stat_game_draw", "t_stat_forget_prize", "t_jackpot_pool_info", "t_lucky_no",
				"t_stat_prize_ann", "t_game_k_draw_info", "t_stat_keno_prize_ann" }) {
			metaJdbcTemplate.update("delete from " + t + mine);
		}
		metaJdbcTemplate.update("insert into t_game_draw_info (game_id, draw_id, draw_name) values (1, 91290, '2026119'),"
				+ " (1, 91291, '2026120'), (1, 91301, '2026130'), (7, 91307, '20261307')");
		metaJdbcTemplate.update("insert into t_stat_game_draw (game_id, draw_id, sale_money, undo_money) values (1, 91301, 12345.50, 20)");
		metaJdbcTemplate.update("insert into t_stat_forget_prize (game_id, draw_id, class_id, stat_draw_id, forget_stakes, stake_prize,"
				+ " forget_money) values (1, 91290, 1, 91301, 1, 1040, 1040), (1, 91290, 2, 91301, 3, 346, 1038), (1, 91291, 2, 91301, 2, 346, 692)");
		metaJdbcTemplate.update("insert into t_jackpot_pool_info (game_id, play_id, draw_id, keno_draw_id, begin_jackpot, return_jackpot,"
				+ " forget_money_jackpot, end_jackpot, begin_pool, return_pool, append_pool, get_pool, forget_money_pool, round_money, end_pool)"
				+ " values (1, 0, 91301, 0, 100, 1234, 10, 1344, 500, 0.5, 20, 30, 5, 0.1, 495.6), (7, 0, 91307, 0, 0, 1, 0, 1, 0, 2, 0, 0, 0, 0, 2)");
		metaJdbcTemplate.update("insert into t_lucky_no (game_id, draw_id, keno_draw_id, open_id, lucky_no) values (1, 91301, 0, 1, '1 2 3')");
		metaJdbcTemplate.update("insert into t_stat_prize_ann (game_id, draw_id, open_id, class_id, prize_num, stake_prize) values"
				+ " (1, 91301, 1, 1, 5, 1040), (1, 91301, 1, 2, 2, 346)");
		metaJdbcTemplate.update("insert into t_game_k_draw_info (game_id, draw_id, keno_draw_id) values (7, 91307, 1), (7, 91307, 2)");
		metaJdbcTemplate.update("insert into t_stat_keno_prize_ann (game_id, draw_id, keno_draw_id, class_id, prize_num, stake_prize) values"
				+ " (7, 91307, 1, 1, 2, 10), (7, 91307, 1, 2, 1, 65), (7, 91307, 2, 1, 0, 10), (7, 91307, 2, 2, 0, 65)");
		// Both the terminal and the gambler databases hold their own draw, prize and sub-draw sale
		// rows, and the files combine the two.
		for (JdbcTemplate t : new JdbcTemplate[] { termJdbcTemplate, gamblerTemplate }) {
			for (String table : new String[] { "t_game_draw_info", "t_ticket_prize", "t_current_k_draw_stat" }) {
				t.update("delete from " + table + mine);
			}
			t.update("insert into t_game_draw_info (game_id, draw_id, draw_name) values (1, 91301, '2026130'), (7, 91307, '20261307')");
		}
		// cashed in draw 91301 on a terminal and at the center; one not cashed
		termJdbcTemplate.update("insert into t_ticket_prize (game_id, draw_id, keno_draw_id, terminal_id, serial_no, cipher, total_prize,"
				+ " cashed_mark, cash_terminal_id, cash_time, cash_draw_id) values (1, 91301, 0, 1001, 12, 'TERMCIPHER1', 1040, 1, 1001,"
				+ " '2026-12-17 10:30:00', 91301), (1, 91301, 0, 1001, 13, 'TERMCIPHER2', 346, 0, 0, null, 0), (7, 91307, 1, 1002, 5,"
				+ " 'KENOCIPHER1', 10, 1, 1002, '2026-12-17 11:00:00', 91307)");
		gamblerTemplate.update("insert into t_ticket_prize (game_id, draw_id, terminal_id, serial_no, cipher, total_prize, cashed_mark,"
				+ " cash_time, operator_id, cash_draw_id) values (1, 91301, 2001, 7, 'GAMBCIPHER1', 20000, 1, '2026-12-17 12:00:00', 77, 91301)");
		termJdbcTemplate.update("insert into t_current_k_draw_stat (game_id, draw_id, keno_draw_id, terminal_id, sale_money, undo_money)"
				+ " values (7, 91307, 1, 1002, 120.50, 4), (7, 91307, 2, 1002, 80, 0)");
		gamblerTemplate.update("insert into t_current_k_draw_stat (game_id, draw_id, keno_draw_id, terminal_id, sale_money) values (7, 91307, 1, 2001, 30)");
		// the draw steps leave the game, its draw and the keno numbers in Redis
		for (String[] g : new String[][] { { "1", "S3", "0", "91301", "2026130" }, { "7", "K3", "1", "91307", "20261307" } }) {
			GameInfo gi = new GameInfo();
			gi.setGame_id(Integer.parseInt(g[0]));
			gi.setGame_code(g[1]);
			gi.setKeno_game(Integer.parseInt(g[2]));
			gameInfoRedis.insertGameInfoToCache(gi);
			cacheDraw(gi.getGame_id(), Integer.parseInt(g[3]), g[4]);
			// The parent of any file path of a game is that game's folder. Deleting it removes
			// files from earlier runs, so the exists checks below see only this run's output.
			FileUtils.deleteDirectory(new File(FilePath.getClpFilePath(gi.getGame_id(), "x")).getParentFile());
		}
		// Lucky numbers are put into Redis for sub-draws 1 and 2 only. Sub-draw 3, added later,
		// has none.
		for (int k = 1; k <= 2; k++) {
			LuckyNo l = new LuckyNo();
			l.setGame_id(7);
			l.setDraw_id(91307);
			l.setKeno_draw_id(k);
			l.setOpen_id(1);
			l.setLucky_no(k == 1 ? "01 05 09" : "02 06 10");
			luckyNoRedis.addLuckyNoByKey(l);
		}
	}

	/**
	 * Caches a draw with only its id and name. That is enough for a draw to be known to the
	 * services without any statistics behind it.
	 */
	private void cacheDraw(int game, int draw, String name) {
		GameDrawInfo d = new GameDrawInfo();
		d.setGame_id(game);
		d.setDraw_id(draw);
		d.setDraw_name(name);
		gameDrawInfoCache.addGameDrawInfoIntoCache(d);
	}

	private static String file(int game, String name) throws Exception {
		return FileUtils.readFileToString(new File(FilePath.getClpFilePath(game, name)), StandardCharsets.UTF_8);
	}

	/** the one entry of a zipped cash file; the unzipped file is gone */
	private static String zipped(int game, String name) throws Exception {
		assertFalse(new File(FilePath.getClpFilePath(game, name)).exists());
		// Reads the entry named like the plain file from inside NAME.ZIP.
		try (ZipFile zip = new ZipFile(FilePath.getClpFilePath(game, name + ".ZIP"))) {
			return IOUtils.toString(zip.getInputStream(zip.getEntry(name)), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void drawFilesAreWritten() throws Exception {
		assertEquals(0, clpFileService.clpSaleFile(1, 91301));
		assertEquals(0, clpFileService.clpForgetFile(1, 91301));
		assertEquals(0, clpFileService.clpCashFile(1, 91301));
		assertEquals(0, clpFileService.clpPoolFile(1, 91301));
		assertEquals(0, clpFileService.clpWinnFile(1, 91301));

		// 12345.50 sold and 20 undone, each written with two decimals and padded to thirteen
		// characters.
		assertEquals("S3,2026130     ,44,12345.50     ,20.00        ,    ", file(1, "44_S3_2026130_SALE.RPT"));
		String ovdu = file(1, "44_S3_2026130_OVDU.RPT");
		// 2770.00 is the sum of the three forget_money rows: 1040 + 1038 + 692. The class-2
		// figures 5 and 1730.00 add up stakes 3 + 2 and money 1038 + 692.
		assertTrue(ovdu, ovdu.startsWith("S3,2026130     ,44,2770.00      ,10,1       ,1040.00      ,5       ,1730.00      ,0       ,"));
		// The line for draw 91290, named 2026119: 1040 + 1038 = 2078.00.
		assertTrue(ovdu, ovdu.contains(",00022026119     ,2078.00      ,10,1       ,1040.00      ,3       ,346.00       ,0       ,"));
		assertTrue(ovdu, ovdu.contains(",692.00       ,10,2       ,346.00       ,0       ,"));
		// TERMCIPHER2 is left out because it is not cashed. The terminal cash shows operator 0,
		// and the center cash shows cash terminal 0 and operator 77.
		assertEquals("TERMCIPHER1                   ,2026130     ,44,S3   ,2026130     ,2026130     ,1001        ,12    ,1001        ,"
				+ "2026-12-17 10:30:00,0         ,1040.00      \r\nGAMBCIPHER1                   ,2026130     ,44,S3   ,2026130     ,"
				+ "2026130     ,2001        ,7     ,0           ,2026-12-17 12:00:00,77        ,20000.00     \r\n", zipped(1, "44_S3_2026130_CASH.DAT"));
		String pool = file(1, "44_S3_2026130_POOL.RPT");
		// 1234.5 is return_jackpot 1234 plus return_pool 0.5.
		assertTrue(pool, pool.startsWith("S3   ,2026130     ,44,1234.5       ,0            ,500.00       ,0.50         ,5.00         ,"));
		// 1344.00 equals begin_jackpot 100 plus return 1234 plus forget 10.
		assertTrue(pool, pool.endsWith(",100.00       ,1234.00      ,10.00        ,0            ,0            ,0            ,1344.00      ,"));
		String winn = file(1, "44_S3_2026130_WINN.RPT");
		// Lucky number "1 2 3" loses its spaces and is padded to 100 characters. The total is 5 ×
		// 1040 + 2 × 346 = 5892.00.
		assertTrue(winn, winn.startsWith(String.format("S3,2026130     ,44,%-100s,5892.00      ,5       ,1040.00      ,2       ,346.00       ,0", "123")));
		assertTrue(winn, winn.endsWith("0       ,0.00         "));
	}

	@Test
	public void kenoDrawFilesAreWritten() throws Exception {
		// One call writes all five files of the game's draw.
		assertEquals(0, clpFileService.kenoClpFile(7, 91307, "20261307"));

		// Sub-draw names drop the first two digits of 20261307 and append the sub-draw id, giving
		// 2613071 and 2613072. Sub-draw 1's sale comes from rows in both databases.
		assertEquals("K3,2613071,44,150          ,4            \r\nK3,2613072,44,80           ,0            \r\n",
				file(7, "44_K3_20261307_SALE.RPT"));
		// Sub-draw 1: 2 × 10 + 1 × 65 = 85.00. Sub-draw 2 has no winners. Its numbers "02 06 10"
		// lose their spaces to become 020610.
		assertEquals(String.format("K3,2613071,44,%-100s,85.00        ,2       ,10.00        ,1       ,65.00        \r\n"
				+ "K3,2613072,44,%-100s,0.00         ,0       ,10.00        ,0       ,65.00        \r\n", "010509", "020610"),
				file(7, "44_K3_20261307_WINN.RPT"));
		assertEquals("KENOCIPHER1                   ,20261307    ,44,K3   ,261307      1,20261307    ,1002        ,5     ,1002        ,"
				+ "2026-12-17 11:00:00,          ,10.00        \r\n", zipped(7, "44_K3_20261307_CASH.DAT"));
		assertTrue(file(7, "44_K3_20261307_OVDU.RPT").startsWith("K3,20261307    ,44,0.00         ,10,0       ,"));
		// 3.0 is return_jackpot 1 plus return_pool 2.
		assertTrue(file(7, "44_K3_20261307_POOL.RPT").startsWith("K3   ,20261307    ,44,3.0          ,0            ,0.00         ,2.00"));
	}

	@Test
	public void bigPoolsFailedZipsAndKenoDrawsWithoutNumbers() throws Exception {
		// a pool return of ten million is written in full, as the other amounts
		metaJdbcTemplate.update("update t_jackpot_pool_info set return_jackpot = 12345678 where game_id = 1 and draw_id = 91301");
		assertEquals(0, clpFileService.clpPoolFile(1, 91301));
		// 12345678 + 0.5 = 12345678.5.
		assertTrue(file(1, "44_S3_2026130_POOL.RPT").startsWith("S3   ,2026130     ,44,12345678.5   ,0  "));
		// an archive left broken by an earlier run: zip fails, the cash file stays
		FileUtils.writeStringToFile(new File(FilePath.getClpFilePath(1, "44_S3_2026130_CASH.DAT.ZIP")), "broken", StandardCharsets.UTF_8);
		// The earlier file in the way makes zipping fail with -6, and the plain file is kept.
		assertEquals(-6, clpFileService.clpCashFile(1, 91301));
		assertTrue(new File(FilePath.getClpFilePath(1, "44_S3_2026130_CASH.DAT")).exists());
		// keno draw 3 has no lucky number yet: no winn file, the other files are made
		metaJdbcTemplate.update("insert into t_game_k_draw_info (game_id, draw_id, keno_draw_id) values (7, 91307, 3)");
		// One sub-draw without data makes the whole call answer -1.
		assertEquals(-1, clpFileService.kenoClpFile(7, 91307, "20261307"));
		assertFalse(new File(FilePath.getClpFilePath(7, "44_K3_20261307_WINN.RPT")).exists());
		for (String f : new String[] { "OVDU.RPT", "CASH.DAT.ZIP", "POOL.RPT" }) {
			assertTrue(f, new File(FilePath.getClpFilePath(7, "44_K3_20261307_" + f)).exists());
		}
		// keno draw 4 has its lucky number but no prizes yet: the same
		metaJdbcTemplate.update("update t_game_k_draw_info set keno_draw_id = 4 where game_id = 7 and draw_id = 91307 and keno_draw_id = 3");
		LuckyNo l = new LuckyNo();
		l.setGame_id(7);
		l.setDraw_id(91307);
		l.setKeno_draw_id(4);
		l.setOpen_id(1);
		l.setLucky_no("03 07 11");
		luckyNoRedis.addLuckyNoByKey(l);
		assertEquals(-1, clpFileService.kenoClpFile(7, 91307, "20261307"));
		assertFalse(new File(FilePath.getClpFilePath(7, "44_K3_20261307_WINN.RPT")).exists());
	}

	@Test
	public void drawWithoutItsDataIsRefused() {
		// Draw 91302 is known to the Redis cache but has no rows in the database.
		cacheDraw(1, 91302, "2026131");
		// Draw 91309 is not cached at all: -3.
		assertEquals(-3, clpFileService.clpSaleFile(1, 91309));
		// A cached draw without its sale statistics: -5.
		assertEquals(-5, clpFileService.clpSaleFile(1, 91302));
		// Draw 91290 has a draw row and forget rows but no pool row: -5.
		assertEquals(-5, clpFileService.clpPoolFile(1, 91290));
		assertEquals(-3, clpFileService.clpWinnFile(1, 91302));
		// A refused draw leaves no file behind.
		assertFalse(new File(FilePath.getClpFilePath(1, "44_S3_2026131_SALE.RPT")).exists());
	}
}
