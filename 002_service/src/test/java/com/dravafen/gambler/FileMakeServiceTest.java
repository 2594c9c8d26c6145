/*
 * Tests the gambler file service: rule files, win files and account files, both plain and keno.
 * seed clears the meta and gamb rows of games G and K, the bet mode 11 row and dealer 1151, then
 * seeds them again. It caches G's game info and two of its draws, and stores one winning ticket
 * per game with its scheme, bet, prize and prize-class rows. Tests make files, read them from
 * their FilePath locations, and check their content, the error codes, or that no file stays open.
 */
package com.dravafen.gambler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.arithmetic.Crypt3;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.dao.game.IGameInfoDao;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.gambler.IFileMakeService;

/**
 * The gambler files of a game and draw: rule, win and account files, normal and keno.
 */
public class FileMakeServiceTest extends ServiceTestBase {

	// game 5 is the one whose rule file carries the blue area; 1111 is a keno game
	private static final int G = 5, K = 1111, D = 2026001;
	/**
	 * The dealer of both seeded schemes; it is also the only dealer given a privilege on K.
	 */
	private static final String DEALER = "1151";

	@Resource
	private IFileMakeService fileMakeService;
	@Resource
	private GameInfoRedis gameInfoRedis;
	@Resource
	private GameDrawInfoCache gameDrawInfoCache;
	@Resource
	private IGameInfoDao gameInfoDao;

	@Before
	public void seed() throws Exception {
		// seed has to delete before it inserts, because the inserts below add fixed ids again on
		// every run.
		for (String t : new String[] { "t_game_info", "t_game_draw_info", "t_game_k_draw_info", "t_game_class_info" }) {
			metaJdbcTemplate.update("delete from " + t + " where game_id in (?, ?)", G, K);
		}
		// Prize classes are found through the prize rows' ciphers, so they must be deleted before
		// t_ticket_prize is cleared, or the subquery would match nothing.
		gamblerTemplate.update("delete from t_ticket_prize_class where cipher in (select cipher from t_ticket_prize where game_id in (?, ?))", G, K);
		for (String t : new String[] { "t_game_play_info_gamb", "t_play_bet_mode_gamb", "t_bet_scheme", "t_ticket_bet", "t_ticket_prize" }) {
			gamblerTemplate.update("delete from " + t + " where game_id in (?, ?)", G, K);
		}
		gamblerTemplate.update("delete from t_dealer_privilege where dealer_id = ?", DEALER);
		gamblerTemplate.update("delete from t_dealer_info where dealer_id = ?", DEALER);
		// Bet mode rows carry no game id, so mode 11 is removed by its number.
		gamblerTemplate.update("delete from t_game_bet_mode_gamb where bet_mode = 11");

		// Only G's info is pushed to Redis next; K's rows stay in the meta tables.
		metaJdbcTemplate.update("insert into t_game_info (game_id, game_code, keno_game, begin_time, end_time, used_mark) values"
				+ " (?, 'B001', 0, '00:00:00', '22:00:00', 1), (?, 'K3', 1, '08:30:00', '22:00:00', 1)", G, K);
		gameInfoRedis.insertGameInfoToCache(gameInfoDao.getGameInfoByGameId(metaJdbcTemplate, G));
		// G's draws exist only in the draw cache: D has status 500 and can be filed, D+1 has
		// status 30 and gets -2. D+9 is in neither place and gets -1 from accountFile.
		gameDrawInfoCache.addGameDrawInfoIntoCache(draw(D, 500));
		gameDrawInfoCache.addGameDrawInfoIntoCache(draw(D + 1, 30));
		metaJdbcTemplate.update("insert into t_game_draw_info (game_id, draw_id, process_status) values (?, 7, 30)", K);
		// Keno draw 1 (500) of K draw 7 can be filed; keno draw 2 (30) returns -2 for both keno
		// file calls.
		metaJdbcTemplate.update("insert into t_game_k_draw_info (game_id, draw_id, keno_draw_id, keno_process_status) values (?, 7, 1, 500), (?, 7, 2, 30)", K, K);
		metaJdbcTemplate.update("insert into t_game_class_info (game_id, play_id, class_id, class_name) values (?, 1, 1, 'First'), (?, 1, 1, 'Sum')", G, K);
		// bet_no_num 6 and blue_no_num 1 are the values the rule file test looks for.
		gamblerTemplate.update("insert into t_game_play_info_gamb (game_id, play_id, play_name, bet_no_num, blue_no_num, blue_min_no, blue_max_no, work_status)"
				+ " values (?, 1, 'Normal', 6, 1, 1, 16, 1)", G);
		gamblerTemplate.update("insert into t_play_bet_mode_gamb values (?, 1, 11, 'single', 1)", G);
		gamblerTemplate.update("insert into t_game_bet_mode_gamb values (11, 'single', 1)");
		gamblerTemplate.update("insert into t_dealer_info (dealer_id) values (?)", DEALER);
		// accountFileKeno with an empty dealer writes a file for every dealer holding a privilege
		// on K, which here is only 1151.
		gamblerTemplate.update("insert into t_dealer_privilege values (?, ?, 1)", DEALER, K);
		// one winning ticket of the dealer in draw D of game 5, and one in keno draw 1 of game 1111
		Date time = new Date(1797000000000L);
		String c1 = new Crypt3().makeTicketCipherS(1001, G, D, 1, time), c2 = new Crypt3().makeTicketCipherS(1001, K, 1, 2, time);
		gamblerTemplate.update("insert into t_bet_scheme (scheme_id, dealer_id, gambler_name, gambler_serial_no, game_id, draw_id, keno_draw_id, terminal_id,"
				+ " serial_no, bet_money, buy_time) values ('fm-1', ?, 'zhang', 'fm-1', ?, ?, 0, 1001, 1, 2, ?), ('fm-2', ?, 'zhang', 'fm-2', ?, 7, 1, 1001, 2, 4, ?)", DEALER, G, D, time, DEALER, K, time);
		gamblerTemplate.update("insert into t_ticket_bet (game_id, draw_id, keno_draw_id, terminal_id, serial_no, cipher, bet_money) values"
				+ " (?, ?, 0, 1001, 1, ?, 2), (?, 7, 1, 1001, 2, ?, 4)", G, D, c1, K, c2);
		// The win file shows bet line '0101020304050607+01' without its first two characters, and
		// total prizes 5000000 and 160 as "5000000.00" and "160.00".
		gamblerTemplate.update("insert into t_ticket_prize (game_id, draw_id, keno_draw_id, terminal_id, serial_no, cipher, bet_mode, bet_line, bet_multiple, total_prize) values"
				+ " (?, ?, 0, 1001, 1, ?, 1, '0101020304050607+01', 1, 5000000), (?, 7, 1, 1001, 2, ?, 1, '0110', 2, 160)", G, D, c1, K, c2);
		gamblerTemplate.update("insert into t_ticket_prize_class values (?, 1, 1, 1, 1, 5000000), (?, 1, 1, 1, 2, 160)", c1, c2);
	}

	private static GameDrawInfo draw(int drawId, int status) {
		GameDrawInfo d = new GameDrawInfo();
		d.setGame_id(G);
		d.setDraw_id(drawId);
		d.setProcess_status(status);
		return d;
	}

	private static String read(String path) throws Exception {
		// Files are read as UTF-8 and the test matches plain substrings in the XML text.
		return FileUtils.readFileToString(new File(path), StandardCharsets.UTF_8);
	}

	@Test
	public void makesTheGamblerFilesOfADraw() throws Exception {
		assertEquals(0, fileMakeService.ruleFile(G));
		String rule = read(FilePath.getGamblerRuleFile(G));
		assertTrue(rule, rule.contains("<betNoNum>6</betNoNum>") && rule.contains("<blueNoNum>1</blueNoNum>"));

		assertEquals(0, fileMakeService.winFile(G, D, DEALER));
		String win = read(FilePath.getGamblerWinFile(G, D, DEALER));
		assertTrue(win, win.contains("isBombBonus=\"true\" prizeMoney=\"5000000.00\"") && win.contains("betLine=\"01020304050607+01\""));
		assertEquals(0, fileMakeService.accountFile(G, D, DEALER));
		// The account sum counts the one ticket of draw D and its bet money 2, shown as "2.00".
		assertTrue(read(FilePath.getGamblerAccountFile(G, D, DEALER)).contains("<drawSum sucessNum=\"1\" totalMoney=\"2.00\" />"));

		assertEquals(0, fileMakeService.winFileKeno(K, 7, DEALER, 1));
		assertTrue(read(FilePath.getGamblerWinFileKeno(K, 7, DEALER, 1)).contains("prizeMoney=\"160.00\""));
		// no dealer named: every dealer allowed to sell the game gets its file
		assertEquals(0, fileMakeService.accountFileKeno(K, 7, "", 1));
		assertTrue(read(FilePath.getGamblerAccountFileKeno(K, 7, DEALER, 1)).contains("totalMoney=\"4.00\""));
	}

	@Test
	public void noFileForAnUnknownGameOrADrawNotDrawn() {
		// 1112 is not seeded: ruleFile returns -2 for it, while winFile returns -5.
		assertEquals(-2, fileMakeService.ruleFile(1112));
		assertEquals(-5, fileMakeService.winFile(1112, D, DEALER));
		assertEquals(-1, fileMakeService.accountFile(G, D + 9, DEALER));
		assertEquals(-2, fileMakeService.winFile(G, D + 1, DEALER));
		assertEquals(-2, fileMakeService.winFileKeno(K, 7, DEALER, 2));
		assertEquals(-2, fileMakeService.accountFileKeno(K, 7, DEALER, 2));
	}

	/** how many file descriptors of this process are open on the file */
	private static long openOn(String path) throws Exception {
		// Each link in /proc/self/fd is compared with the canonical path, so this works only where
		// /proc exists, as on Linux. A result of 0 means the service closed the file.
		String file = new File(path).getCanonicalPath();
		long n = 0;
		try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
			for (Path fd : fds) {
				try {
					// A descriptor closed between the listing and the read throws IOException; it
					// is skipped and not counted.
					n += Files.readSymbolicLink(fd).toString().equals(file) ? 1 : 0;
				} catch (IOException e) {
					// a descriptor closed meanwhile
				}
			}
		}
		return n;
	}

	@Test
	public void eachFileIsClosedOnceMade() throws Exception {
		// Each file is checked right after it is made, so a descriptor left open by any single
		// call shows up as a count above zero.
		assertEquals(0, fileMakeService.ruleFile(G));
		assertEquals(0, openOn(FilePath.getGamblerRuleFile(G)));
		assertEquals(0, fileMakeService.winFile(G, D, DEALER));
		assertEquals(0, openOn(FilePath.getGamblerWinFile(G, D, DEALER)));
		assertEquals(0, fileMakeService.accountFile(G, D, DEALER));
		assertEquals(0, openOn(FilePath.getGamblerAccountFile(G, D, DEALER)));
		assertEquals(0, fileMakeService.winFileKeno(K, 7, DEALER, 1));
		assertEquals(0, openOn(FilePath.getGamblerWinFileKeno(K, 7, DEALER, 1)));
		assertEquals(0, fileMakeService.accountFileKeno(K, 7, DEALER, 1));
		assertEquals(0, openOn(FilePath.getGamblerAccountFileKeno(K, 7, DEALER, 1)));
	}
}
