/*
 * Posts bets, bet queries and undos for dealer 161's gambler wang on game 61. Each test checks the
 * replies, the gambler's balance, the stored tickets and the stake counts reported by the risk
 * control server. seed() rewrites the meta and gambler rows for the game and rebuilds the risk
 * maps only when game 61 is missing from them. It then clears every ehcache cache and puts the
 * game, the selling draw and one serial number for terminal 6001 into Redis. bet() builds the
 * request, and signature() adds nothing here but is protected so a subclass can sign bets.
 */
package com.dravafen.service.imple;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.sf.ehcache.CacheManager;

import org.dom4j.Element;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.TmnSerialNoG;
import com.dravafen.bean.riskControl.AllRiskNoWithPlayId;
import com.dravafen.define.fs.SocketConfig;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.griskcontrol.RiskCtrlSockPool;
import com.dravafen.redis.business.TmnSerialNoCache;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.fsMonitor.IFsMonitorService;
import com.dravafen.servlet.MessageTestBase;

/**
 * Gambler bets: 231/261 bet, 232/262 bet query, 263 ticket undo, on an S3 game under risk control
 * (play 1 直选, 2 yuan a stake) whose draw is selling.
 */
public class BetJobsTest extends MessageTestBase {

	private static final String DEALER = "161";
	private static final int GAME = 61;
	/** a new draw for each test: the stand-in keeps its risk counts per draw */
	private static int draws = (int) (System.currentTimeMillis() / 1000 % 1000000) * 10;
	/**
	 * JUnit makes a new instance for each test, so each test takes the next number. The start is
	 * (seconds mod 10^6) × 10, leaving ten numbers for each second, so runs started in different
	 * seconds do not overlap while each uses fewer than ten draws.
	 */
	private final int DRAW = ++draws;
	private static final int CITY = 3101;

	@Resource
	protected JdbcTemplate gamblerTemplate;
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	@Resource
	private GameInfoRedis gameInfoRedis;
	@Resource
	private GameDrawInfoCache gameDrawInfoCache;
	@Resource
	private TmnSerialNoCache tmnSerialNoCache;
	@Resource
	private CacheManager ehcacheManager;
	@Resource
	private RiskCtrlSockPool riskCtrlSockPool;
	@Resource
	private IFsMonitorService fsMonitorService;

	@Before
	public void seed() throws Exception {
		metaJdbcTemplate.update("delete from t_system_info");
		metaJdbcTemplate.update("insert into t_system_info (province_id) values (31)");
		metaJdbcTemplate.update("replace into t_city_info values (31, ?, 1)", CITY);
		// The terminal bet money and the single play, 2 a stake with a multiple of up to 200 and
		// three numbers from 0 to 9, set the limits that refusedBetsTakeNoMoney tests.
		metaJdbcTemplate.update("replace into t_game_info (game_id, game_code, game_type, used_mark, sale_mark, game_control_type, "
				+ "terminal_bet_money) values (?, 'S3', 'S', 1, 1, 1, 1000)", GAME);
		metaJdbcTemplate.update("replace into t_game_play_info (game_id, play_id, play_type, stakes_price, max_multiple, bet_min_no, "
				+ "bet_max_no, bet_no_num, work_status) values (?, 1, 'DIRECT', 2, 200, 0, 9, 3, 1)", GAME);
		metaJdbcTemplate.update("replace into t_play_bet_mode (game_id, play_id, bet_mode, work_status) values (?, 1, 1, 1)", GAME);
		// The risk maps are built when the context starts, so they are rebuilt only if game 61 was
		// missing from the table at that time.
		if (!RiskCtrlSockPool.GAMEPLAYINFOMAP.containsKey(GAME)) {
			riskCtrlSockPool.initRiskMap();
		}
		// Every cache is dropped so the handlers read the rows just replaced, including the dealer
		// privilege.
		ehcacheManager.clearAll();
		gamblerTemplate.update("replace into t_scheme_type values (1, 1)");
		gamblerTemplate.update("replace into t_account_type values (1, 1)");
		gamblerTemplate.update("replace into t_dealer_privilege values (?, ?, 1)", DEALER, GAME);
		// Accounts are deleted through a join before t_gambler_info, while their gambler rows
		// still exist to match on.
		gamblerTemplate.update("delete a from t_gambler_account a join t_gambler_info g on g.gambler_id = a.gambler_id where g.dealer_id = ?", DEALER);
		for (String table : new String[] { "t_gambler_info", "t_dealer_account", "t_dealer_info" }) {
			gamblerTemplate.update("delete from " + table + " where dealer_id = ?", DEALER);
		}
		for (String table : new String[] { "t_bet_scheme", "t_ticket_bet", "t_tmn_serial_no", "t_current_tmn_draw_stat", "t_game_draw_info" }) {
			gamblerTemplate.update("delete from " + table + " where game_id = ?", GAME);
		}
		gamblerTemplate.update("insert into t_dealer_info (dealer_id, terminal_condition) values (?, 0)", DEALER);
		gamblerTemplate.update("insert into t_gambler_info (gambler_name, dealer_id, gambler_role, gambler_status_id) values ('wang', ?, 11, 1)", DEALER);
		// wang starts with 1000, from which the balance checks count down, for example 1000 − 2
		// stakes × 2 = 996.
		gamblerTemplate.update("insert into t_gambler_account select gambler_id, 1000 from t_gambler_info where dealer_id = ?", DEALER);
		gamblerTemplate.update("insert into t_dealer_account (dealer_id, account_type, sum_bet_money) values (?, 1, 0)", DEALER);
		// The sales window runs from an hour ago to an hour ahead, so the draw is on sale whenever
		// the test runs.
		gamblerTemplate.update("insert into t_game_draw_info (game_id, draw_id, draw_name, process_status, sales_begin, sales_end) "
				+ "values (?, ?, 'D1', 30, now() - interval 1 hour, now() + interval 1 hour)", GAME, DRAW);
		gameInfoRedis.insertGameInfoToCache(metaJdbcTemplate.queryForObject("select * from t_game_info where game_id = ?",
				new BeanPropertyRowMapper<GameInfo>(GameInfo.class), GAME));
		gameDrawInfoCache.addGameDrawInfoIntoCache(gamblerTemplate.queryForObject("select * from t_game_draw_info where game_id = ?",
				new BeanPropertyRowMapper<GameDrawInfo>(GameDrawInfo.class), GAME));
		// one free serial number: terminal 6001 of the city, next serial 1
		tmnSerialNoCache.clearGambSerialNo(gamblerTemplate, GAME, DRAW);
		TmnSerialNoG serial = new TmnSerialNoG();
		serial.setGame_id(GAME);
		serial.setDraw_id(DRAW);
		serial.setDealer_id(DEALER);
		serial.setTerminal_id(6001);
		serial.setCity_id(CITY);
		serial.setTerminal_condition(0);
		serial.setSerial_no(1);
		tmnSerialNoCache.addSerialNoIntoRedis(serial);
	}

	protected Element bet(int actionId, String serial, String line, int multiple) throws Exception {
		// The signed text is the game id, draw id, bet line and buy time joined with no separator,
		// and the bet money is 2 × multiple, for example 4 for a multiple of 2.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		return post(actionId, DEALER, "<gambler_serial_no>" + serial + "</gambler_serial_no><gamblerName>wang</gamblerName><game_id>" + GAME
				+ "</game_id><draw_id>" + DRAW + "</draw_id><play_id>1</play_id><bet_mode>1</bet_mode><bet_section>3</bet_section>"
				+ "<bet_num>3</bet_num><bet_line>" + line + "</bet_line><bet_money>" + 2 * multiple + "</bet_money><bet_multiple>" + multiple
				+ "</bet_multiple><buy_time>" + time + "</buy_time>" + signature(GAME + "" + DRAW + line + time)
				+ "<scheme_type>1</scheme_type><accountType>1</accountType><isSettled>0</isSettled><city_id>" + CITY + "</city_id>");
	}

	/** the fields that sign a bet's text, where bets are signed (SignedBetTest) */
	protected String signature(String text) throws Exception {
		return "";
	}

	private Element query(String serial) throws Exception {
		return post(232, DEALER, "<dealerSerial>" + serial + "</dealerSerial><gamblerName>wang</gamblerName>");
	}

	private BigDecimal balance() {
		return gamblerTemplate.queryForObject("select acc_balance from t_gambler_account a join t_gambler_info g on g.gambler_id = a.gambler_id "
				+ "where g.dealer_id = ?", BigDecimal.class, DEALER);
	}

	/** stakes the risk control stand-in counted on 3-0-5 (stake index 305) */
	private int riskCount() {
		List<AllRiskNoWithPlayId> list = fsMonitorService.getRiskNoListByPlayId(1, GAME, DRAW, 0, SocketConfig.RISKCTRL_HOST, Integer.parseInt(SocketConfig.RISKCTRL_PORT));
		// The list is indexed by stake index; a list of 305 entries or fewer has no entry for
		// index 305, and that counts as 0 stakes.
		return list.size() <= 305 ? 0 : list.get(305).getSoldStake();
	}

	@Test
	public void betIsStoredChargedAndAnsweredWithItsSerial() throws Exception {
		Element reply = bet(231, "B-1", "0103|00|05", 2);
		assertEquals(GameblerResultCode.success.code, resultCode(reply));
		assertEquals("B-1", reply.elementText("dealerSerial"));
		assertEquals("1", reply.elementText("serialNo"));
		assertEquals("6001", reply.elementText("terminalid"));
		// Two stakes at 2 each leave 1000 − 4 = 996, and the server counts both stakes.
		assertEquals(new BigDecimal("996.00"), balance());
		assertEquals(2, riskCount());
		// the terminal's next serial number serves the next bet
		assertEquals("2", bet(261, "B-2", "0101|02|03", 1).elementText("serialNo"));
		assertEquals(2, gamblerTemplate.queryForObject("select count(*) from t_ticket_bet where game_id = ?", Integer.class, GAME).intValue());
	}

	@Test
	public void refusedBetsTakeNoMoney() throws Exception {
		// The number 15 is above the play's bet_max_no of 9, and a multiple of 201 is above its
		// max_multiple of 200; neither bet takes money.
		assertEquals(3113, resultCode(bet(231, "B-1", "0103|00|15", 1)));
		assertEquals(3102, resultCode(bet(231, "B-1", "0103|00|05", 201)));
		assertEquals(new BigDecimal("1000.00"), balance());
		gamblerTemplate.update("update t_gambler_account set acc_balance = 1");
		// A balance of 1 cannot pay the 2 that one stake costs, so the bet is refused after the
		// risk check.
		assertEquals(7903, resultCode(bet(231, "B-1", "0103|00|05", 1)));
		// the stakes counted by the risk control are given back, and so is the serial number
		assertEquals(0, riskCount());
		gamblerTemplate.update("update t_gambler_account set acc_balance = 1000");
		assertEquals("1", bet(231, "B-1", "0103|00|05", 1).elementText("serialNo"));
	}

	@Test
	public void dealerPrivilegeChangedByTheCenterReachesTheRunningProgramWithinAMinute() throws Exception {
		// A privilege of 0 refuses the game with 8035.
		gamblerTemplate.update("replace into t_dealer_privilege values (?, ?, 0)", DEALER, GAME);
		assertEquals(8035, resultCode(bet(231, "B-1", "0103|00|05", 1)));
		// the center's tools allow the game from a process of their own: here the refusal is still cached
		gamblerTemplate.update("replace into t_dealer_privilege values (?, ?, 1)", DEALER, GAME);
		assertEquals(8035, resultCode(bet(231, "B-1", "0103|00|05", 1)));
		// Waiting a full minute lets the cached refusal expire, so this test takes more than a
		// minute to run.
		Thread.sleep(60000);
		assertEquals(GameblerResultCode.success.code, resultCode(bet(231, "B-1", "0103|00|05", 1)));
	}

	@Test
	public void betPastTheRiskLimitIsLoggedAndStillSold() throws Exception {
		// the stand-in allows 100 stakes a number: it refuses all 101 and counts none; the bet service sells them
		assertEquals(GameblerResultCode.success.code, resultCode(bet(231, "B-1", "0103|00|05", 101)));
		assertEquals(0, riskCount());
		assertEquals(new BigDecimal("798.00"), balance());
	}

	@Test
	public void queryFindsTheBet() throws Exception {
		// The query finds the bet by the gambler_serial_no the bet was sent with; its money 2 × 2
		// comes back as "4.00", with the same cipher and checksum the bet reply gave.
		Element bet = bet(231, "B-1", "0103|00|05", 2);
		Element reply = query("B-1");
		assertEquals(GameblerResultCode.success.code, resultCode(reply));
		assertEquals("0103|00|05", reply.elementText("bet_line"));
		assertEquals("4.00", reply.elementText("bet_money"));
		assertEquals(bet.elementText("cipher"), reply.elementText("cipher"));
		assertEquals(bet.elementText("checksum"), reply.elementText("checksum"));
		// An unknown serial sent through action 262 gets the no-information code.
		assertEquals(GameblerResultCode.BettingQuery_noInformation.code, resultCode(post(262, DEALER, "<dealerSerial>B-9</dealerSerial><gamblerName>wang</gamblerName>")));
	}

	@Test
	public void undoMarksTheTicketAndGivesTheMoneyBack() throws Exception {
		bet(231, "B-1", "0103|00|05", 2);
		String undo = "<gambler_serial_no>B-1</gambler_serial_no><gamblerName>wang</gamblerName><isSettled>0</isSettled>";
		// The undo returns the 4 charged, so the balance is back to 1000.00, and the dealer's
		// sum_cancel_money records that 4.
		Element reply = post(263, DEALER, undo);
		assertEquals(GameblerResultCode.success.code, resultCode(reply));
		assertEquals("B-1", reply.elementText("gambler_serial_no"));
		assertEquals(new BigDecimal("1000.00"), balance());
		assertEquals(new BigDecimal("4.00"), gamblerTemplate.queryForObject("select sum_cancel_money from t_dealer_account where dealer_id = ?",
				BigDecimal.class, DEALER));
		// A ticket already undone answers both a second undo and a query with the cancellation
		// code; a serial that was never sold gets the no-information code.
		assertEquals(GameblerResultCode.BettingQuery_cancellation.code, resultCode(post(263, DEALER, undo)));
		assertEquals(GameblerResultCode.BettingQuery_cancellation.code, resultCode(query("B-1")));
		assertEquals(GameblerResultCode.BettingQuery_noInformation.code, resultCode(post(263, DEALER, undo.replace("B-1", "B-9"))));
	}
}
