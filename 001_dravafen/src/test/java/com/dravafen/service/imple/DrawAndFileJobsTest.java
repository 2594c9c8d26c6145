/*
 * Runs the terminal download actions end to end: each test posts an XML message through the
 * servlet set up by MessageTestBase and checks the reply's result code and pkgC content. Before
 * each test, seed clears and refills the meta and gambler tables for games 1105 and 1109. It then
 * copies the game, draw and keno draw rows into the Redis caches and adds one keno lucky-number
 * entry, so cache and tables hold the same data. Seeding ends by making the rule file and the
 * dealer's account files, which the file name and download tests depend on.
 */
package com.dravafen.service.imple;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.annotation.Resource;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.bean.stat.LuckyNo;
import com.dravafen.dao.game.IGameDrawInfoDao;
import com.dravafen.dao.game.IGameInfoDao;
import com.dravafen.dao.game.IGameKDrawInfoDao;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.redis.dao.IRedisDao;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.redis.gamedraw.GameKDrawInfoRedis;
import com.dravafen.redis.stat.LuckyNoRedis;
import com.dravafen.service.drawLucky.IDrawLuckyGambService;
import com.dravafen.service.gambler.IFileMakeService;
import com.dravafen.servlet.MessageTestBase;

/**
 * Rules, draws, open prizes and gambler files: 234 rule files, 235 draws, 236 open prize, 237 file names,
 * 238 download, 240 keno records. Game 1105 is a normal game, 1109 a keno game, 1108 is unknown.
 */
public class DrawAndFileJobsTest extends MessageTestBase {

	/**
	 * Every seeded row uses one of these two games; 1108 is never inserted here, so requests for
	 * it reach the unknown-game branches.
	 */
	private static final int G = 1105, K = 1109;
	/**
	 * Sent in every message header and stored in both scheme rows; the account file names carry
	 * it, as in account_1105_1_1151.xml.
	 */
	private static final String DEALER = "1151";

	/**
	 * Reaches the game, draw, keno draw, lucky number, prize bulletin and open configure tables.
	 */
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	/**
	 * Reaches the play, bet mode, scheme and ticket tables.
	 */
	@Resource
	private JdbcTemplate gamblerTemplate;
	@Resource
	private IGameInfoDao gameInfoDao;
	@Resource
	private IGameDrawInfoDao gameDrawInfoDao;
	@Resource
	private IGameKDrawInfoDao gameKDrawInfoDao;
	/**
	 * The dispatcher reads these caches; seed fills them from the rows it has just inserted.
	 */
	@Resource
	private GameInfoRedis gameInfoRedis;
	@Resource
	private GameDrawInfoCache gameDrawInfoCache;
	@Resource
	private GameKDrawInfoRedis gameKDrawInfoRedis;
	/**
	 * Builds the open prize data of a draw; the open-prize test calls it before posting its
	 * request.
	 */
	@Resource
	private IDrawLuckyGambService drawLucky;
	/**
	 * Used only to drop the cached open prize entry, so luckyData has to build it again.
	 */
	@Resource
	private IRedisDao redisDao;
	@Resource
	private LuckyNoRedis luckyNoRedis;
	/**
	 * Makes the rule and account files that the file name and download requests look for.
	 */
	@Resource
	private IFileMakeService fileMakeService;

	/**
	 * Rows are deleted by game id before they are inserted, so each test starts from the same rows
	 * whatever an earlier run left behind.
	 */
	@Before
	public void seed() {
		for (String t : new String[] { "t_game_info", "t_game_draw_info", "t_game_k_draw_info", "t_lucky_no", "t_stat_prize_ann" }) {
			metaJdbcTemplate.update("delete from " + t + " where game_id in (?, ?)", G, K);
		}
		for (String t : new String[] { "t_game_play_info_gamb", "t_play_bet_mode_gamb", "t_bet_scheme", "t_ticket_bet" }) {
			gamblerTemplate.update("delete from " + t + " where game_id in (?, ?)", G, K);
		}
		// This table is cleared by bet_mode rather than by game, so mode 12 keeps a single row
		// once it is inserted again below.
		gamblerTemplate.update("delete from t_game_bet_mode_gamb where bet_mode = 12");
		metaJdbcTemplate.update("insert into t_game_info (game_id, game_code, keno_game, keno_draw_num, begin_time, end_time, used_mark, cur_draw_id) values"
				+ " (?, 'B001', 0, 0, '00:00:00', '22:00:00', 1, 2), (?, 'K3', 1, 80, '08:30:00', '22:00:00', 1, 7)", G, K);
		// Draw 1 (status 500) is the draw the open-prize and file tests treat as drawn; draw 2
		// (status 30) is the one the draw query returns and the file query refuses.
		metaJdbcTemplate.update("insert into t_game_draw_info (game_id, draw_id, draw_name, process_status) values (?, 1, '2026001', 500), (?, 2, '2026002', 30),"
				+ " (?, 7, '20261217', 30)", G, G, K);
		// Only keno draw 1 gets lucky numbers below, so the keno record test expects one record
		// out of these two keno draws.
		metaJdbcTemplate.update("insert into t_game_k_draw_info (game_id, draw_id, keno_draw_id, keno_draw_name, keno_process_status) values"
				+ " (?, 7, 1, '20261217-001', 500), (?, 7, 2, '20261217-002', 30)", K, K);
		// Play and bet mode rows exist only for game 1105; keno game 1109 gets none.
		gamblerTemplate.update("insert into t_game_play_info_gamb (game_id, play_id, play_name, bet_no_num, work_status) values (?, 1, 'Normal', 6, 1)", G);
		gamblerTemplate.update("insert into t_play_bet_mode_gamb values (?, 1, 12, 'single', 1)", G);
		gamblerTemplate.update("insert into t_game_bet_mode_gamb values (12, 'single', 1)");
		// One scheme per game: df-1 is draw 1 of game 1105 (keno draw 0) and df-2 is keno draw 1
		// of draw 7 of game 1109, both sold by the dealer.
		gamblerTemplate.update("insert into t_bet_scheme (scheme_id, dealer_id, gambler_name, gambler_serial_no, game_id, draw_id, keno_draw_id, terminal_id,"
				+ " serial_no, bet_money, buy_time) values ('df-1', ?, 'zhang', 'df-1', ?, 1, 0, 1001, 1, 2, now()), ('df-2', ?, 'zhang', 'df-2', ?, 7, 1, 1001, 2, 4, now())",
				DEALER, G, DEALER, K);
		// Each ticket matches its scheme by terminal, serial number and cipher, where the cipher
		// equals the scheme id.
		gamblerTemplate.update("insert into t_ticket_bet (game_id, draw_id, keno_draw_id, terminal_id, serial_no, cipher, bet_money) values"
				+ " (?, 1, 0, 1001, 1, 'df-1', 2), (?, 7, 1, 1001, 2, 'df-2', 4)", G, K);
		// Cached from the DAOs after the inserts, so the cached rows are exactly the seeded ones.
		gameInfoRedis.insertGameInfoToCache(gameInfoDao.getGameInfoByGameId(metaJdbcTemplate, G));
		gameInfoRedis.insertGameInfoToCache(gameInfoDao.getGameInfoByGameId(metaJdbcTemplate, K));
		// Each pair is a game id and a draw id; draw 8 of game 1109 is never cached, and the draw
		// test adds it to the tables only.
		for (int[] d : new int[][] { { G, 1 }, { G, 2 }, { K, 7 } }) {
			gameDrawInfoCache.addGameDrawInfoIntoCache(gameDrawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, d[0], d[1]));
		}
		// Every keno draw of draw 7 is cached, including keno draw 2, which has no lucky numbers.
		for (GameKDrawInfo kdraw : gameKDrawInfoDao.getKDrawList(metaJdbcTemplate, K, 7)) {
			gameKDrawInfoRedis.addGameKdrawIntoCache(kdraw);
		}
		// the lucky numbers of keno draw 1 (keno draw 2 has none)
		LuckyNo lucky = new LuckyNo();
		lucky.setGame_id(K);
		lucky.setDraw_id(7);
		lucky.setKeno_draw_id(1);
		lucky.setOpen_id(1);
		// Stored under game 1109, draw 7, keno draw 1; the keno record test expects this exact
		// text back as luckyNo.
		lucky.setLucky_no("1,3,6");
		luckyNoRedis.addLuckyNoByKey(lucky);
		// the center makes the rule file and the dealer's account files
		assertEquals(0, fileMakeService.ruleFile(G));
		assertEquals(0, fileMakeService.accountFile(G, 1, DEALER));
		// Account file of keno draw 1 in draw 7 of game 1109; the file test later downloads it
		// through kdrawId 1.
		assertEquals(0, fileMakeService.accountFileKeno(K, 7, DEALER, 1));
	}

	@Test
	public void ruleFilesAreNamedForTheGamesThatHaveOne() throws Exception {
		// One known and one unknown game id are sent; the request still succeeds and lists only
		// the known game's rule file.
		Element reply = post(234, DEALER, "<gameIds>" + G + "</gameIds><gameIds>1108</gameIds>");
		assertEquals(GameblerResultCode.success.code, resultCode(reply));
		assertEquals(1, reply.elements("gameRules").size());
		assertEquals("rule_1105.xml", reply.element("gameRules").elementText("file"));
		// When the unknown game is the only one asked for, the whole request fails with the game
		// error.
		assertEquals(GameblerResultCode.DownloadGameRules_game.code, resultCode(post(234, DEALER, "<gameIds>1108</gameIds>")));
	}

	@Test
	public void drawQueryGivesTheSellingDrawAndItsKenoDraws() throws Exception {
		// Game 1105 has draws 1 and 2, and the reply gives draw 2 as the selling draw.
		Element reply = post(235, DEALER, "<gameId>" + G + "</gameId>");
		assertEquals(GameblerResultCode.success.code, resultCode(reply));
		assertEquals("2026002", reply.element("gameDrawInfo").elementText("draw_name"));
		// the keno draws of a presale draw listed after the selling one are not the selling draw's
		metaJdbcTemplate.update("insert into t_game_draw_info (game_id, draw_id, draw_name, process_status) values (?, 8, '20261218', 20)", K);
		metaJdbcTemplate.update("insert into t_game_k_draw_info (game_id, draw_id, keno_draw_id, keno_draw_name, keno_process_status) values (?, 8, 1, '20261218-001', 20)", K);
		reply = post(235, DEALER, "<gameId>" + K + "</gameId>");
		assertEquals("1", reply.elementText("keno"));
		// Two keno draws come back, both of draw 7, even though a keno draw of draw 8 now exists.
		assertEquals(2, reply.elements("gameKdrawInfos").size());
		assertEquals("7", reply.element("gameKdrawInfos").elementText("draw_id"));
		assertEquals(GameblerResultCode.DownloadGameRules_game.code, resultCode(post(235, DEALER, "<gameId>1108</gameId>")));
	}

	@Test
	public void openPrizeCarriesTheDrawAndItsBulletin() throws Exception {
		// the draw steps' last step (400, on to the 500 draw 1 has) writes the bulletin of draw 1; draw 2 has none
		metaJdbcTemplate.update("update t_game_info set game_name = 'test', open_configure_id = game_id where game_id = ?", G);
		// Earlier step rows are removed first, so the insert leaves exactly one step for this
		// configure id.
		metaJdbcTemplate.update("delete from t_open_configure_step where open_configure_id = ?", G);
		metaJdbcTemplate.update("insert into t_open_configure_step values (?, 400, 500)", G);
		// The lucky number row and the prize bulletin row below supply the baseNo and stakePrize
		// checked in the reply.
		metaJdbcTemplate.update("insert into t_lucky_no (game_id, draw_id, open_id, prize_no, special_no) values (?, 1, 1, '01 02 03', '')", G);
		metaJdbcTemplate.update("insert into t_stat_prize_ann (game_id, draw_id, open_id, class_id, class_name, total_num, prize_num, stake_prize)"
				+ " values (?, 1, 1, 1, 'first', 2, 2, 500)", G);
		// Drops the cached open prize of game 1105, draw 1, keno draw 0, so luckyData builds it
		// from the rows just inserted and not from a previous run's data.
		redisDao.redisDel("openprize:" + G + ":1:0");
		assertEquals(0, drawLucky.luckyData(G, 1, 0, 1));
		Element reply = post(236, DEALER, "<gameId>" + G + "</gameId><drawId>1</drawId><kenoDrawId>0</kenoDrawId>");
		assertEquals(GameblerResultCode.success.code, resultCode(reply));
		// The element's text is itself an XML document, so it is parsed a second time here.
		Element open = DocumentHelper.parseText(reply.elementText("openPrzieXml")).getRootElement();
		assertEquals("2026001", open.element("gameDrawInfo").elementText("draw_name"));
		Element openId = open.element("openprize").element("openId");
		assertEquals("01 02 03", openId.elementText("baseNo"));
		// The stake prize of 500 comes back formatted with two decimals.
		assertEquals("500.00", openId.element("luckyList").element("lucky").attributeValue("stakePrize"));
		// Draw 2 has no bulletin; this request also leaves out kenoDrawId.
		assertEquals(GameblerResultCode.DownloadNotice_draw_idkdraw_id.code, resultCode(post(236, DEALER, "<gameId>" + G + "</gameId><drawId>2</drawId>")));
		assertEquals(GameblerResultCode.DownloadNotice_game.code, resultCode(post(236, DEALER, "<gameId>1108</gameId><drawId>1</drawId>")));
	}

	@Test
	public void filesOfTheCenterAreNamedAndHandedToTheWebServer() throws Exception {
		// With file type 3 the reply names the dealer's account file, built from game, draw and
		// dealer.
		String name = post(237, DEALER, "<gameId>" + G + "</gameId><drawId>1</drawId><fileType>3</fileType>").elementText("file");
		assertEquals("account_1105_1_1151.xml", name);
		// A successful download is answered by putting the account path prefix plus the file name
		// into the X-Accel-Redirect header.
		assertEquals(FilePath.accountName + name, download(name, 3));
		// Keno files are asked for with kdrawId and sit under the keno account path.
		String kenoName = post(237, DEALER, "<gameId>" + K + "</gameId><drawId>7</drawId><kdrawId>1</kdrawId><fileType>3</fileType>").elementText("file");
		assertEquals(FilePath.accountNameK + kenoName, download(kenoName, 3));
		// File type 1 gives the game's rule file name whatever the draw.
		assertEquals("rule_1105.xml", post(237, DEALER, "<gameId>" + G + "</gameId><drawId>1</drawId><fileType>1</fileType>").elementText("file"));
		// unknown game, draw not drawn, file not made, unknown file type
		assertEquals(GameblerResultCode.DownloadFile_game.code, resultCode(post(237, DEALER, "<gameId>1108</gameId><drawId>1</drawId><fileType>1</fileType>")));
		assertEquals(GameblerResultCode.DownloadFileS_draw.code, resultCode(post(237, DEALER, "<gameId>" + G + "</gameId><drawId>2</drawId><fileType>3</fileType>")));
		// Asks for a rule file of a game that never had one made.
		assertEquals(GameblerResultCode.DownloadFileS_noFile.code, resultCode(post(238, DEALER, "<fileName>rule_1108.xml</fileName><fileType>1</fileType>")));
		// File type 4 is refused even though the file name is a real one.
		assertEquals(GameblerResultCode.DownloadFileS_FileType.code, resultCode(post(238, DEALER, "<fileName>" + name + "</fileName><fileType>4</fileType>")));
	}

	/** Posts a download (238) and returns the X-Accel-Redirect header of the reply. */
	private String download(String fileName, int fileType) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/app");
		request.setContent(("<pkg><pkgH action_id=\"238\" dealer_id=\"" + DEALER + "\" terminal_id=\"1001\"/><pkgC><fileName>" + fileName
				+ "</fileName><fileType>" + fileType + "</fileType></pkgC></pkg>").getBytes("UTF-8"));
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response.getHeader("X-Accel-Redirect");
	}

	@Test
	public void kenoRecordsAreTheKenoDrawsWithLuckyNumbers() throws Exception {
		// Draw 7 has two keno draws, but only keno draw 1 has lucky numbers, so exactly one record
		// is returned.
		Element reply = post(240, DEALER, "<gameId>" + K + "</gameId><drawId>7</drawId>");
		assertEquals(GameblerResultCode.success.code, resultCode(reply));
		List<Element> records = reply.elements("kenoWinRecords");
		assertEquals(1, records.size());
		assertEquals("20261217-001", records.get(0).elementText("kenoDrawName"));
		assertEquals("1,3,6", records.get(0).elementText("luckyNo"));
		// Game 1105 is not a keno game, so it gets the game error.
		assertEquals(GameblerResultCode.DownloadNotice_game.code, resultCode(post(240, DEALER, "<gameId>" + G + "</gameId><drawId>1</drawId>")));
		// Draw 8 is not seeded for this test, so it gets the draw error.
		assertEquals(GameblerResultCode.DownloadNotice_draw_id.code, resultCode(post(240, DEALER, "<gameId>" + K + "</gameId><drawId>8</drawId>")));
	}
}
