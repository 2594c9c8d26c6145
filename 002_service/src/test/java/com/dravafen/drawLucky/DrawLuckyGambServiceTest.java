/*
 * Walks draw 1 of game 1201 through each draw step of the service. After each step it checks the
 * status in meta, term and Redis, along with what the step wrote. seed clears the game from meta,
 * term, gamb and Redis. It then builds the flow, the game, two draws, three classes, funds, a
 * second open, one terminal per channel with its sales and tickets, and the FS answers in their
 * data file. The steps must be called in flow order, each one finding the status the previous one
 * left. The second test shows that a step whose status has no row in the flow is refused.
 */
package com.dravafen.drawLucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.ServiceTestBase;
import com.dravafen.bean.fs.QueryEtlPrizeProgress;
import com.dravafen.bean.stat.JackpotPoolInfo;
import com.dravafen.bean.stat.LuckyNo;
import com.dravafen.bean.stat.StatPrizeAnn;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.redis.dao.IRedisDao;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.service.drawLucky.IDrawLuckyGambService;
import com.dravafen.util.ZipStrUtils;

/**
 * One draw of game 1201 (draw 1 on sale, draw 2 scheduled) walked through every draw step. Its
 * flow 1201 has a row for every step, in the order of DrawProStatus. Terminal 1201 sells in term,
 * 1202 in gamb; the FS stand-in answers 3805, 3803 and 4103 from its data file.
 */
public class DrawLuckyGambServiceTest extends ServiceTestBase {

	/**
	 * Used as the game id, the flow id and the term terminal id throughout.
	 */
	static final int G = 1201;

	@Resource
	private IDrawLuckyGambService drawLucky;
	@Resource
	private GameDrawInfoCache drawCache;
	@Resource
	private IRedisDao redisDao;

	@Before
	public void seed() throws Exception {
		String[] metaTables = { "t_game_info", "t_game_draw_info", "t_game_class_info", "t_game_funds_proportion",
				"t_game_multi_open", "t_lucky_no", "t_stat_prize_ann", "t_stat_game_draw", "t_stat_tmn_draw", "t_stat_city_draw",
				"t_jackpot_pool_info", "t_stat_city_distribution", "t_openprize_info", "t_game_autocash_process" };
		for (String t : metaTables) {
			metaJdbcTemplate.update("delete from " + t + " where game_id = ?", G);
		}
		// The flow rows are keyed by open_configure_id, which t_game_info below sets to G.
		metaJdbcTemplate.update("delete from t_open_configure_step where open_configure_id = ?", G);
		int[] flow = { 30, 35, 40, 50, 100, 200, 210, 220, 250, 260, 300, 310, 320, 350, 360, 400, 430 };
		// Each row links a status to the next one in the array, so startLucky moves draw 1 from 30
		// to 35 and luckyData ends at 430.
		for (int i = 0; i + 1 < flow.length; i++) {
			metaJdbcTemplate.update("insert into t_open_configure_step values (?, ?, ?)", G, flow[i], flow[i + 1]);
		}
		metaJdbcTemplate.update("insert into t_game_info (game_id, game_code, game_name, draw_period, draw_time, cash_period_day,"
				+ " multi_draw_number, prep_draw_num, cur_draw_id, used_mark, open_configure_id, open_basic_num, open_special_num,"
				+ " open_min_no, open_max_no) values (?, 'T121', 'test', '1111111', '20:30:00', 60, 1, 0, 1, 1, ?, 3, 1, 1, 30)", G, G);
		// Draw 1 starts at status 30 and draw 2 at 10; newDraw later moves draw 2 to 30.
		metaJdbcTemplate.update("insert into t_game_draw_info (game_id, draw_id, draw_name, process_status, sales_begin, sales_end,"
				+ " cash_begin, cash_end) values (?, 1, '2030005', 30, '2030-01-04 20:30', '2030-01-07 20:30', '2030-01-07 20:30', '2030-03-08'),"
				+ " (?, 2, '2030006', 10, '2030-01-07 20:30', '2030-01-08 20:30', '2030-01-08 20:30', '2030-03-09')", G, G);
		// Class 1 floats (fix mark 0) with a 5000000 cap, while classes 2 and 3 are fixed; the
		// value after the fix mark is the stake calculateMoney gives each class: 5000, 500 and 5.
		metaJdbcTemplate.update("insert into t_game_class_info values (?, 1, 1, 'first', 0, 5000, 5000000, 1),"
				+ " (?, 1, 2, 'second', 1, 500, 0, 1), (?, 1, 3, 'third', 1, 5, 0, 1)", G, G, G);
		metaJdbcTemplate.update("insert into t_game_funds_proportion values (?, 0.15, 0.02, 0.03, 0.5, 0.01, 0.1, 0.1, 0.1, 0)", G);
		metaJdbcTemplate.update("insert into t_game_multi_open values (?, 2, 1)", G);
		if (metaJdbcTemplate.queryForObject("select count(*) from t_system_info", Integer.class) == 0) {
			metaJdbcTemplate.update("insert into t_system_info (province_id) values (31)");
		}
		// sales of draw 1: term 2 tickets sold (20) and 1 undone (10); gamb 1 sold (4), fees 1 and 0.5
		int tmn = 1201;
		// Term first, then gamb: tmn is 1201 in term and 1202 in gamb, and each terminal gets its
		// own dealer user.
		for (JdbcTemplate t : Arrays.asList(termJdbcTemplate, gamblerTemplate)) {
			for (String table : new String[] { "t_game_draw_info", "t_tmn_serial_no", "t_current_tmn_draw_stat", "t_ticket_bet",
					"t_stat_city_distribution" }) {
				t.update("delete from " + table + " where game_id = ?", G);
			}
			t.update("delete from t_tmn_info where terminal_id = ?", tmn);
			t.update("delete from t_dealer_user where user_id = ?", tmn);
			t.update("insert into t_tmn_info (terminal_id, dealer_id, city_id) values (?, '121', 12)", tmn);
			t.update("insert into t_dealer_user (user_id, role_id, dealer_id, terminal_id, operator_id, city_id) values (?, 2, '121', ?, 1, 12)",
					tmn, tmn);
			tmn++;
		}
		termJdbcTemplate.update("insert into t_tmn_serial_no values (1201, ?, 1, 3, 0)", G);
		termJdbcTemplate.update("insert into t_current_tmn_draw_stat (game_id, draw_id, terminal_id, operator_id, city_id, sale_ticket_num,"
				+ " sale_stake_num, sale_money, undo_ticket_num, undo_stake_num, undo_money) values (?, 1, 1201, 1, 12, 2, 10, 20, 1, 5, 10)", G);
		// Three term tickets plus the one gamb ticket below give the 3 and 1 totals that
		// queryEtlPrize reports at the end.
		for (int s = 1; s <= 3; s++) {
			termJdbcTemplate.update("insert into t_ticket_bet (game_id, draw_id, terminal_id, serial_no, cipher, bet_money) values"
					+ " (?, 1, 1201, ?, ?, 10)", G, s, "c" + G + "-" + s);
		}
		gamblerTemplate.update("insert into t_tmn_serial_no values (1202, ?, 1, 1, 0)", G);
		gamblerTemplate.update("insert into t_current_tmn_draw_stat (game_id, draw_id, terminal_id, operator_id, city_id, sale_ticket_num,"
				+ " sale_stake_num, sale_money, agent_fee_deduct, cash_fee) values (?, 1, 1202, 1, 12, 1, 2, 4, 1, 0.5)", G);
		gamblerTemplate.update("insert into t_ticket_bet (game_id, draw_id, terminal_id, serial_no, cipher, bet_money) values"
				+ " (?, 1, 1202, 1, ?, 4)", G, "g" + G + "-1");
		// what FS's raffle finds and distributes
		termJdbcTemplate.update("insert into t_stat_city_distribution values (?, 1, 0, 12, 1, 1, 5000), (?, 1, 0, 12, 3, 8, 40)", G, G);
		gamblerTemplate.update("insert into t_stat_city_distribution values (?, 1, 0, 12, 3, 2, 10)", G);
		Properties data = new Properties();
		data.setProperty("3805." + G + ".1.0.1", "3,30,1,10");
		data.setProperty("3805." + G + ".1.0.2", "1,4,0,0");
		// The class:winners list that drawLucky stores for open 2, giving 1, 2 and 10 stakes of
		// classes 1, 2 and 3.
		data.setProperty("4103." + G + ".1.0", "1:1,2:2,3:10");
		data.setProperty("3803." + G + ".1.0.1", "3,3");
		data.setProperty("3803." + G + ".1.0.2", "1,0");
		writeStandInData(data);
		// Every Redis key containing :1201 is removed, so cached draws, lucky numbers and
		// bulletins from earlier runs cannot satisfy the asserts.
		for (String key : redisDao.redisScan("*:" + G + "*")) {
			redisDao.redisDel(key);
		}
	}

	/** Adds the lines to the stand-in's data file. */
	static void writeStandInData(Properties lines) throws Exception {
		// Existing entries are loaded and kept, given keys overwrite equal ones, and the whole
		// file is rewritten; the parent directory is created when missing.
		File f = new File(FilePath.getRootPath() + FilePath.getSetting("fs.standin.data"));
		f.getParentFile().mkdirs();
		Properties p = new Properties();
		if (f.exists()) {
			try (FileReader r = new FileReader(f)) {
				p.load(r);
			}
		}
		p.putAll(lines);
		try (FileWriter w = new FileWriter(f)) {
			p.store(w, null);
		}
	}

	/**
	 * Reads meta only; assertStatus checks all three stores.
	 */
	private int status() {
		return metaJdbcTemplate.queryForObject("select process_status from t_game_draw_info where game_id = ? and draw_id = 1",
				Integer.class, G);
	}

	/** meta, term and Redis all hold the status */
	private void assertStatus(int expected) {
		assertEquals(expected, status());
		assertEquals(expected, (int) termJdbcTemplate.queryForObject(
				"select process_status from t_game_draw_info where game_id = ? and draw_id = 1", Integer.class, G));
		// Read through GameDrawInfoCache, so a step that updated only the databases would fail
		// here.
		assertEquals(expected, (int) drawCache.getGameDrawInfoFromCache(G, 1).getProcess_status());
	}

	/**
	 * Always draw 1 of G, with 3 basic numbers and 1 special number.
	 */
	private LuckyNo luckyNo(int open, String prize, String special) {
		LuckyNo l = new LuckyNo();
		l.setGame_id(G);
		l.setDraw_id(1);
		l.setOpen_id(open);
		l.setPrize_no_num(3);
		l.setPrize_no(prize);
		l.setSpecial_no_num(1);
		l.setSpecial_no(special);
		return l;
	}

	/**
	 * One row per class for the given open, as class:prize_num:total_num:stake_prize.
	 */
	private List<String> prizes(int open) {
		return metaJdbcTemplate.queryForList("select concat(class_id, ':', prize_num, ':', total_num, ':', stake_prize)"
				+ " from t_stat_prize_ann where game_id = ? and draw_id = 1 and open_id = ? order by class_id", String.class, G, open);
	}

	private String jackpot(String column) {
		return metaJdbcTemplate.queryForObject("select " + column + " from t_jackpot_pool_info where game_id = ? and draw_id = 1",
				String.class, G);
	}

	@Test
	public void aDrawGoesThroughEveryStep() throws Exception {
		assertEquals(0, drawLucky.startLucky(G, 1));
		assertStatus(35);
		assertEquals(0, drawLucky.dataSync(G, 1));
		assertStatus(40);

		// the next draw is opened and goes into the draw info file
		assertEquals(0, drawLucky.newDraw(G, 1));
		assertStatus(50);
		assertEquals(30, (int) metaJdbcTemplate.queryForObject(
				"select process_status from t_game_draw_info where game_id = ? and draw_id = 2", Integer.class, G));
		assertTrue(new String(java.nio.file.Files.readAllBytes(new File(FilePath.getDrawInfoFilePath(G)).toPath()), "UTF-8")
				.contains("2030006"));
		// the new draw's ETL runs (3801 START) until its own startLucky: its data can not be checked yet
		assertEquals(-1L, (long) drawLucky.dataCheck(G, 2, 2, 10).get("error"));
		assertEquals(30, (int) metaJdbcTemplate.queryForObject(
				"select process_status from t_game_draw_info where game_id = ? and draw_id = 2", Integer.class, G));

		Map<String, Long> check = drawLucky.dataCheck(G, 1, 3, 100);
		assertEquals(0L, (long) check.get("error"));
		// 3 tickets sold (term's 2 and gamb's 1) and 1 undone (term's).
		assertEquals(3L, (long) check.get("sale_ticket_num"));
		assertEquals(1L, (long) check.get("undo_ticket_num"));
		assertStatus(100);

		// term 20 + gamb 4, with gamb's fees; one terminal row per channel, one city row; CLP sale and expired-prize reports
		assertEquals(24, drawLucky.drawStat(G, 1));
		assertStatus(200);
		// return_jackpot 12 is half of the 24 sold; the fees 1 and 0.5 come from gamb's row.
		assertEquals("24.00 3 12.00 1.00 0.50 0.90", metaJdbcTemplate.queryForObject("select concat(sale_money, ' ', sale_ticket_num, ' ',"
				+ " return_jackpot, ' ', agent_fee_deduct, ' ', cash_fee, ' ', issue_money_center) from t_stat_game_draw where game_id = ?"
				+ " and draw_id = 1", String.class, G));
		assertEquals(2, (int) metaJdbcTemplate.queryForObject("select count(*) from t_stat_tmn_draw where game_id = ?", Integer.class, G));
		assertEquals("24.00", metaJdbcTemplate.queryForObject("select sale_money from t_stat_city_draw where game_id = ? and city_id = 12",
				String.class, G));
		String[] clp = new File(FilePath.getRootPath() + "clp/" + G).list();
		// Sorted by name so that OVDU comes before SALE.
		Arrays.sort(clp);
		assertTrue(clp[0].endsWith("_2030005_OVDU.RPT") && clp[1].endsWith("_2030005_SALE.RPT"));

		// a draw can not be drawn before its lucky number is in, nor its money reckoned before that
		assertEquals(-2, drawLucky.drawLucky(G, 1, 1));
		assertEquals(-4, drawLucky.calculateMoney(G, 1, "1", ""));
		assertStatus(200);

		// 31 is above the game's maximum number of 30, so the input is refused with -2 and the
		// status does not move.
		assertEquals(-2, drawLucky.inputLuckyNo(luckyNo(1, "03 07 31", "21")));
		assertEquals(0, drawLucky.inputLuckyNo(luckyNo(1, "03 07 15", "21")));
		assertStatus(210);
		assertEquals(0, drawLucky.multiInputLuckyNo(luckyNo(2, "01 02 04", "09")));
		assertStatus(220);
		// Open 3 gets open 1's numbers, as the t_lucky_no rows below show.
		assertEquals(0, drawLucky.repeatLuckyNo(G, 1, 3));
		assertStatus(250);
		assertEquals(Arrays.asList("1 03 07 15 21", "2 01 02 04 09", "3 03 07 15 21"), metaJdbcTemplate.queryForList(
				"select concat(open_id, ' ', prize_no, ' ', special_no) from t_lucky_no where game_id = ? order by open_id", String.class, G));
		assertTrue(redisDao.redisGet("luckyno:" + G + ":1:0:3").contains("03 07 15"));
		String luckyFile = new String(java.nio.file.Files.readAllBytes(new File(FilePath.getLuckyNumberFilePath(G, "2030005")).toPath()), "UTF-8");
		assertTrue(luckyFile, luckyFile.contains("<openId id=\"1\"><baseNo>03 07 15</baseNo><specialNo>21</specialNo></openId>"));
		assertTrue(new File(FilePath.getLuckyNumber2FilePath(G, "2030005")).exists());

		// FS finds 1, 2 and 10 winning stakes of classes 1, 2 and 3
		assertEquals(0, drawLucky.drawLucky(G, 1, 1));
		assertStatus(260);
		assertEquals(0, drawLucky.multiDrawLucky(G, 1, 2));
		assertStatus(300);
		assertEquals(Arrays.asList("1:1:0:0.00", "2:2:0:0.00", "3:10:0:0.00"), prizes(2));
		assertNotNull(redisDao.redisGet("prizeann:" + G + ":1:2:3"));

		JackpotPoolInfo jp = new JackpotPoolInfo();
		jp.setEnd_jackpot(new BigDecimal("100"));
		// Each entry ends in a count and a money, which become total_num and stake_prize below;
		// 5.005 is kept as 5.01, and end_jackpot takes the 100 given.
		assertEquals(0, drawLucky.inputMoney(G, 1, "1", "1:1:1:4000,1:2:2:600.1,1:3:10:5.005", jp));
		assertStatus(310);
		assertEquals(Arrays.asList("1:1:1:4000.00", "2:2:2:600.10", "3:10:10:5.01"), prizes(1));
		assertEquals("100.00", jackpot("end_jackpot"));

		// the stake of each class is its prize_proportion; the pool: 12 returned less 6050 paid
		assertEquals(0, drawLucky.calculateMoney(G, 1, "1", ""));
		assertStatus(320);
		assertEquals(Arrays.asList("1:1:1:5000.00", "2:2:2:500.00", "3:10:10:5.00"), prizes(1));
		// 6050 = 5000 + 2 × 500 + 10 × 5; the pool becomes 12 less 6050 = -6038, replacing the 100
		// set by inputMoney.
		assertEquals("6050.00 -6038.00", jackpot("prize_ticket_money") + " " + jackpot("end_jackpot"));
		assertTrue(redisDao.redisGet("prizeann:" + G + ":1:1:1").contains("5000"));

		StatPrizeAnn second = new StatPrizeAnn();
		second.setGame_id(G);
		second.setDraw_id(1);
		second.setOpen_id(2);
		second.setClass_id(2);
		second.setTotal_num(2);
		second.setStake_prize(new BigDecimal("300"));
		// Only open 2's class 2 is set, with 2 stakes of 300.
		assertEquals(0, drawLucky.multiInputMoney(G, 1, Arrays.asList(second), jp));
		assertStatus(350);
		assertEquals("2:2:2:300.00", prizes(2).get(1));

		// term and gamb distributions summed into meta
		assertEquals(0, drawLucky.luckyDistribute(G, 1, 0, 1));
		assertStatus(360);
		assertEquals(0, drawLucky.multiLuckyDistribute(G, 1, 0, 2));
		assertStatus(400);
		// Class 1 comes only from term; class 3 is term's 8 and 40 plus gamb's 2 and 10.
		assertEquals(Arrays.asList("1 1 5000.00", "3 10 50.00"), metaJdbcTemplate.queryForList("select concat(class_id, ' ', prize_num, ' ',"
				+ " prize_money) from t_stat_city_distribution where game_id = ? order by class_id", String.class, G));

		// bulletin and province file written, stored compressed in meta and Redis
		assertEquals(0, drawLucky.luckyData(G, 1, 0, 1));
		assertStatus(430);
		String bulletin = new String(java.nio.file.Files.readAllBytes(new File(FilePath.createBulletinFileName(G, "2030005")).toPath()), "UTF-8");
		assertTrue(bulletin, bulletin.contains("<betLotteryMoney>24.00</betLotteryMoney>"));
		assertTrue(bulletin, bulletin.contains("<lucky classId=\"1\" className=\"first\" totalNum=\"1\" lotteryNum=\"1\" stakePrize=\"5000.00\"/>"));
		assertTrue(bulletin, bulletin.contains("<openId id=\"2\">"));
		assertTrue(new File(FilePath.createPlasPrizeFileName(G, "2030005")).exists());
		String stored = metaJdbcTemplate.queryForObject("select openprize_info from t_openprize_info where game_id = ? and draw_id = 1",
				String.class, G);
		// The stored column is the bulletin gzipped and base64-encoded; decoding it gives back the
		// file text.
		assertEquals(bulletin, ZipStrUtils.unGzip(ZipStrUtils.base2Byte(stored)));
		assertTrue(redisDao.redisGet("openprize:" + G + ":1:0").contains(stored));

		QueryEtlPrizeProgress progress = new QueryEtlPrizeProgress();
		drawLucky.queryEtlPrize(progress, G, 1, 0, 1);
		// Total and current ticket counts per channel: 3 and 3 in term, 1 and 0 in gamb.
		assertEquals("3 3 1 0", progress.getTerm_total_ticket_num() + " " + progress.getTerm_cur_ticket_num() + " "
				+ progress.getGamb_total_ticket_num() + " " + progress.getGamb_cur_ticket_num());
	}

	@Test
	public void aStepOutsideTheGamesFlowIsRefused() {
		// With no flow row for status 210, the second open's lucky number input is refused and
		// draw 1 stays at 30.
		metaJdbcTemplate.update("delete from t_open_configure_step where open_configure_id = ? and process_status = 210", G);
		assertEquals(-1, drawLucky.multiInputLuckyNo(luckyNo(2, "01 02 04", "09")));
		assertEquals(30, status());
	}
}
