/*
 * Checks the report files written for a drawn draw, and the loading of union systems' files into
 * the province bulletin. seed clears games 5 and 1205, adds a system row if there is none, then
 * inserts draws, sales, expired prizes, lucky numbers and prize rows. It also puts game 5's draws
 * and game info into their caches. The first test writes the SALE, OVDU and WINN reports under one
 * name built from province, code and draw name. The second test loads a system's sale and prize
 * files, builds the draw's bulletin and then the province bulletin, reloads Redis from the
 * database and replaces the stored bulletin.
 */
package com.dravafen.drawLucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.OpenprizeInfo;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.ehcache.system.SystemInfoCache;
import com.dravafen.redis.dao.IRedisDao;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.drawLucky.IDrawLuckyClpFileService;
import com.dravafen.service.drawLucky.IDrawLuckyGambService;
import com.dravafen.service.game.IGameLuckyOpenService;
import com.dravafen.service.openPrize.IOpenPrizeServiceImpl;

/**
 * The report and bulletin files of a drawn draw: the CLP reports of draw 3 of game 5 (B001, CLP code
 * 10001 of the settings, draws 1 and 2 expired in it), and the union systems' files and the province
 * bulletin of draw 1 of game 1205, with the Redis reload of lucky numbers and bulletins.
 */
public class DrawLuckyFileTest extends ServiceTestBase {

	@Resource
	private IDrawLuckyClpFileService clpFile;
	@Resource
	private IDrawLuckyGambService drawLucky;
	@Resource
	private IGameLuckyOpenService luckyOpen;
	@Resource
	private IOpenPrizeServiceImpl openPrize;
	@Resource
	private GameInfoRedis gameRedis;
	@Resource
	private GameDrawInfoCache drawCache;
	@Resource
	private SystemInfoCache systemInfo;
	@Resource
	private IRedisDao redisDao;

	@Before
	public void seed() {
		for (String t : new String[] { "t_game_info", "t_game_draw_info", "t_game_class_info", "t_stat_game_draw", "t_stat_prize_ann",
				"t_lucky_no", "t_stat_forget_prize", "t_jackpot_pool_info", "t_openprize_info", "t_union_pronvice_statistics",
				"t_union_stat_prize" }) {
			metaJdbcTemplate.update("delete from " + t + " where game_id in (5, 1205)");
		}
		// A system row is added only when the table is empty; the tests read the province back
		// through SystemInfoCache.
		if (metaJdbcTemplate.queryForObject("select count(*) from t_system_info", Integer.class) == 0) {
			metaJdbcTemplate.update("insert into t_system_info (province_id) values (31)");
		}
		metaJdbcTemplate.update("insert into t_game_info (game_id, game_code, game_name) values (5, 'B001', 'b'), (1205, 'T125', 't')");
		metaJdbcTemplate.update("insert into t_game_draw_info (game_id, draw_id, draw_name, overdue_no_detail) values (5, 1, '2030001', null),"
				+ " (5, 2, '2030002', null), (5, 3, '2030003', '00022030001'), (1205, 1, '2030001', null)");
		// Each of draws 1 to 3 is read back from the table just filled and put into
		// GameDrawInfoCache, so the cache holds the same rows as meta, including draw 3's overdue
		// detail.
		for (int d = 1; d <= 3; d++) {
			drawCache.addGameDrawInfoIntoCache(metaJdbcTemplate.queryForObject("select * from t_game_draw_info where game_id = 5 and draw_id = ?",
					new org.springframework.jdbc.core.BeanPropertyRowMapper<GameDrawInfo>(GameDrawInfo.class), d));
		}
		GameInfo b001 = new GameInfo();
		b001.setGame_id(5);
		b001.setGame_code("B001");
		gameRedis.insertGameInfoToCache(b001);
		metaJdbcTemplate.update("insert into t_stat_game_draw (game_id, draw_id, sale_money, undo_money) values (5, 3, 1234.5, 10),"
				+ " (1205, 1, 100, 0)");
		// expired in draw 3: 2 stakes of class 2 of draw 1 (400), 10 of class 3 of draw 2 (50)
		metaJdbcTemplate.update("insert into t_stat_forget_prize values (5, 1, 2, 3, 2, 200, 400), (5, 2, 3, 3, 10, 5, 50)");
		metaJdbcTemplate.update("insert into t_lucky_no (game_id, draw_id, open_id, prize_no, special_no) values (5, 3, 1, '03 12 15', '07'),"
				+ " (5, 3, 2, '03 12 15', '07'), (1205, 1, 1, '01 02 03', '')");
		metaJdbcTemplate.update("insert into t_stat_prize_ann (game_id, draw_id, open_id, play_id, class_id, class_name, total_num, prize_num,"
				+ " stake_prize) values (5, 3, 1, 1, 1, 'a', 1, 1, 5000000), (5, 3, 1, 1, 2, 'b', 3, 3, 100000), (5, 3, 2, 1, 12, 'x', 1, 1, 300),"
				+ " (1205, 1, 1, 1, 1, 'first', 1, 1, 5000), (1205, 1, 1, 1, 2, 'second', 4, 4, 50)");
	}

	/**
	 * Reads a whole file as UTF-8 so the asserts can match text anywhere in it.
	 */
	private String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void clpReportsOfADraw() throws Exception {
		// All three reports share this prefix of province, _10001_ and draw name, and differ only
		// by their suffix.
		String name = FilePath.getClpFilePath(5, systemInfo.getSystemInfoByid().getProvince_id() + "_10001_2030003_");
		String prov = "," + systemInfo.getSystemInfoByid().getProvince_id() + ",";
		// SALE carries the sale 1234.5 and undo 10 from t_stat_game_draw, padded to fixed widths.
		assertEquals(0, clpFile.clpSaleFile(5, 3));
		assertEquals("10001,2030003     " + prov + "1234.50      ,10.00        ,    ", read(name + "SALE.RPT"));

		// draws 1 and 2 (from the draw's overdue detail): 450 in all, then each draw on its own
		assertEquals(0, clpFile.clpForgetFile(5, 3));
		String ovdu = read(name + "OVDU.RPT");
		assertTrue(ovdu, ovdu.startsWith("10001,2030003     " + prov + "450.00       ,10,2       ,400.00       ,10      ,50.00        ,0 "));
		assertTrue(ovdu, ovdu.contains(",00022030001     ,400.00       ,10,2       ,200.00       ,0 "));
		assertTrue(ovdu, ovdu.contains(",50.00        ,10,10      ,5.00         ,0 "));

		assertEquals(0, clpFile.clpWinnFile(5, 3, 1));
		String winn = read(name + "WINN.RPT");
		// code 10001 joins the main and special numbers with '+'
		assertTrue(winn, winn.startsWith("10001,2030003     " + prov + String.format("%-100s", "031215+07") + ",0.00         ,10,1       ,0.00 "));
		// Open 3 has no lucky number, so its winners report is refused with -3.
		assertEquals(-3, clpFile.clpWinnFile(5, 3, 3));

		// open 1's classes with their money, then open 2's class 12 in the first of two slots
		assertEquals(0, clpFile.multiClpWinnFile(5, 3, 2));
		winn = read(name + "WINN.RPT");
		assertTrue(winn, winn.contains("031215+07") && winn.contains(",3       ,100000.00    ,1       ,300.00       ,0       ,0.00 "));
	}

	@Test
	public void unionSystemFilesGoIntoTheProvinceBulletin() throws Exception {
		// The path loadSystemSaleStatFile reads for system 3107's sale file of this draw.
		File svc = new File(FilePath.getSVCSaleStatFilePath(1205, "2030001", 3107));
		String head = "<provinceId>31</provinceId><systemId>3107</systemId><drawName>2030001</drawName>";
		String sale = "<sale>" + head + "<saleMoney>50</saleMoney><saleTicketNum>5</saleTicketNum><saleStakeNum>25</saleStakeNum>"
				+ "<undoMoney>0</undoMoney><undoTicketNum>0</undoTicketNum><undoStakeNum>0</undoStakeNum><cashMoney>0</cashMoney>"
				+ "<cashTicketNum>0</cashTicketNum><cashStakeNum>0</cashStakeNum><agentFeeDeduct>0</agentFeeDeduct><cashFee>0</cashFee></sale>";
		// a file of another draw is refused
		Files.write(svc.toPath(), sale.replace("2030001", "2030009").getBytes(StandardCharsets.UTF_8));
		// The file's drawName 2030009 does not match the requested draw, so the file is refused
		// with -4.
		assertEquals(-4, drawLucky.loadSystemSaleStatFile(1205, 3107, "2030001"));
		Files.write(svc.toPath(), sale.getBytes(StandardCharsets.UTF_8));
		assertEquals(0, drawLucky.loadSystemSaleStatFile(1205, 3107, "2030001"));
		Files.write(new File(FilePath.getSVCPrizeStatFilePath(1205, "2030001", 3107)).toPath(), ("<prize>" + head + "<luckyList>"
				+ "<lucky playId=\"1\" openId=\"1\" classId=\"1\" className=\"first\" prizeNum=\"2\"/>"
				+ "<lucky playId=\"1\" openId=\"1\" classId=\"2\" className=\"second\" prizeNum=\"6\" stakePrize=\"50\"/>"
				+ "</luckyList></prize>").getBytes(StandardCharsets.UTF_8));
		// System 3107 adds 2 class 1 and 6 class 2 winners to the province's 1 and 4.
		assertEquals(0, drawLucky.loadSystemPrizeStatFile(1205, 3107, "2030001"));

		// the province bulletin needs the draw's own bulletin first
		assertEquals(-2, drawLucky.CreatePlasPrizeStatFile(1205, "2030001", 3107));
		assertEquals(0, drawLucky.createPrizeFile(1205, 1));
		assertEquals(0, drawLucky.CreatePlasPrizeStatFile(1205, "2030001", 3107));
		String plas = read(FilePath.createPlasPrizeFileName(1205, "2030001"));
		// 150 is the province's sale of 100 plus the system's 50; lotteryNum adds the system's
		// winners (1 + 2 = 3, 4 + 6 = 10) while totalNum keeps the province's.
		assertTrue(plas, plas.contains("<betLotteryMoney>150.00</betLotteryMoney>"));
		assertTrue(plas, plas.contains("classId=\"1\" className=\"first\" totalNum=\"1\" lotteryNum=\"3\""));
		assertTrue(plas, plas.contains("classId=\"2\" className=\"second\" totalNum=\"4\" lotteryNum=\"10\""));

		// the bulletin and the lucky numbers of a range of draws go back into Redis
		redisDao.redisDel("openprize:1205:1:0");
		redisDao.redisDel("luckyno:1205:1:0:1");
		assertEquals(0, luckyOpen.synOpenPrize(1205, "2030001", "2030001"));
		assertEquals(0, luckyOpen.synLuckyNo(1205, "2030001", "2030001"));
		assertNotNull(redisDao.redisGet("openprize:1205:1:0"));
		assertTrue(redisDao.redisGet("luckyno:1205:1:0:1").contains("01 02 03"));
		// The game has no draw named 2030002 to 2030009, so the sync returns -2 and writes no key
		// for draw 2.
		assertEquals(-2, luckyOpen.synLuckyNo(1205, "2030002", "2030009"));
		assertNull(redisDao.redisGet("luckyno:1205:2:0:1"));

		// a bulletin set by hand replaces the stored one, Redis first; a second plain insert is refused
		OpenprizeInfo set = new OpenprizeInfo();
		set.setGame_id(1205);
		set.setDraw_id(1);
		set.setOpenprize_info("H4sI");
		set.setOpenprize_md5("m");
		// Returns 1 on success; the stored row and the Redis entry then both carry the new text.
		assertEquals(1, openPrize.modifyOpenprizeInfo(set));
		assertEquals("H4sI", metaJdbcTemplate.queryForObject("select openprize_info from t_openprize_info where game_id = 1205",
				String.class));
		assertTrue(redisDao.redisGet("openprize:1205:1:0").contains("H4sI"));
		// A row for game 1205, draw 1 already exists, so the insert returns -1.
		assertEquals(-1, openPrize.insertOpenPrizeInfo(set));
	}
}
