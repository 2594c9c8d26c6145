/*
 * Checks game maintenance for game 9051 against the meta database, Redis and the gzipped rule
 * file. The tests cover inserting, updating and paging games; ebmodifyGameInfo writing draw rules
 * through the database, the cache and the file with a sync code; and the refusals of makeXMLFile.
 * seed clears the game's rows and adds two plays, one in use with bet mode 9051 and one sign. It
 * also empties four ehcache caches so that rows from earlier runs are not served from them, and it
 * deletes any previous rule file, so each test starts without one.
 */
package com.dravafen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.annotation.Resource;

import net.sf.ehcache.CacheManager;

import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.dao.page.Pagination;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.game.IGameInfoService;
import com.dravafen.service.game.IGameRuleFileMakeService;

public class GameInfoServiceTest extends ServiceTestBase {

	private static final int G = 9051;

	@Resource
	private IGameInfoService gameInfoService;
	@Resource
	private IGameRuleFileMakeService gameRuleFileMakeService;
	@Resource
	private GameInfoRedis gameInfoRedis;
	@Resource
	private CacheManager ehcacheManager;

	// the rule file that ebmodifyGameInfo writes: the parameter file name without ".xml", gzipped
	private final File ruleFile = new File(FilePath.getRootPath() + FilePath.getGameParaFileName(G).replace(".xml", ".gz"));

	@Before
	public void seed() {
		for (String t : new String[] { "t_game_info", "t_game_play_info", "t_play_bet_mode", "t_game_sign_info" }) {
			metaJdbcTemplate.update("delete from " + t + " where game_id = ?", G);
		}
		metaJdbcTemplate.update("delete from t_game_bet_mode where bet_mode = 9051");
		metaJdbcTemplate.update("delete from t_syn_code_info where syn_type = 5 and item_no = ?", G);
		// The row is added only when the table is empty, so an existing system row is left alone.
		metaJdbcTemplate.update("insert into t_system_info (province_id, system_syn_no) select 31, 0 from dual"
				+ " where not exists (select 1 from t_system_info)");
		// play 1 in use with bet mode 9051 and one sign; play 2 not in use
		metaJdbcTemplate.update("insert into t_game_play_info (game_id, play_id, play_name, stakes_price, work_status)"
				+ " values (?, 1, 'basic', 2.00, 1), (?, 2, 'off', 2.00, 0)", G, G);
		// Positional insert; its third value is bet mode 9051, whose name 'single' comes from the
		// t_game_bet_mode row below.
		metaJdbcTemplate.update("insert into t_play_bet_mode values (?, 1, 9051, null, 1)", G);
		metaJdbcTemplate.update("insert into t_game_bet_mode values (9051, 'single', 1)");
		metaJdbcTemplate.update("insert into t_game_sign_info (game_id, play_id, sign_id, bet_sign, work_status) values (?, 1, 1, 'A', 1)", G);
		for (String c : new String[] { "GamePlayInfoCache", "PlayBetModeCache", "GameSignInfoCache", "GameBetModeCache" }) {
			ehcacheManager.getCache(c).removeAll();
		}
		// Deleting the file first gives the exists check at the end of the last test its meaning.
		ruleFile.delete();
	}

	/**
	 * A minimal game with used_mark 1 and every other field unset.
	 */
	private GameInfo game(String code) {
		GameInfo g = new GameInfo();
		g.setGame_id(G);
		g.setGame_code(code);
		g.setGame_name("test game");
		g.setUsed_mark(1);
		return g;
	}

	@Test
	public void insertedGameReadsBackFromDbAndRedis() {
		assertEquals(0, gameInfoService.insertGameInfo(game("T51")));
		assertEquals("T51", gameInfoService.getGameInfoByGameId(G).getGame_code());
		assertEquals("T51", gameInfoRedis.getGameInfoByid(G).getGame_code());
		// the same game_id again is refused by the database
		assertEquals(-1, gameInfoService.insertGameInfo(game("T52")));

		GameInfo g = game("T53");
		g.setCur_draw_id(7);
		assertEquals(0, gameInfoService.updateGameInfo(g));
		assertEquals("T53", gameInfoRedis.getGameInfoByid(G).getGame_code());
		// updateCurDrawId returns 1 here and replaces the 7 set by updateGameInfo with 8.
		assertEquals(1, gameInfoService.updateCurDrawId(G, 8));
		assertEquals(8, gameInfoService.getGameInfoByGameId(G).getCur_draw_id().intValue());

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("game_code", "T53");
		// Filtering by game_code finds only this game.
		Pagination<GameInfo> page = gameInfoService.getGameInfoPageList(params);
		assertEquals(1, page.getTotalCount());
		assertEquals(G, page.getList().get(0).getGame_id());
	}

	@Test
	public void ebmodifyGameInfoWritesDbRedisAndRuleFileAndSyncsFs() throws Exception {
		assertEquals(0, gameInfoService.insertGameInfo(game("T51")));
		// Carries only game_id, draw_period, terminal bet money and used_mark.
		GameInfo rules = new GameInfo();
		rules.setGame_id(G);
		rules.setDraw_period("1010100");
		rules.setTerminal_bet_money(new BigDecimal("20000"));
		rules.setUsed_mark(1);
		// 0 also means FS answered 3604
		assertEquals(0, gameInfoService.ebmodifyGameInfo(rules));
		assertEquals("1010100", metaJdbcTemplate.queryForObject("select draw_period from t_game_info where game_id = ?", String.class, G));
		GameInfo cached = gameInfoRedis.getGameInfoByid(G);
		assertEquals("1010100", cached.getDraw_period());
		// The cached game keeps game_code T51 although the rules object had none, so the Redis
		// entry is merged rather than replaced.
		assertEquals("T51", cached.getGame_code());

		// The rule file is read by gunzipping it; readAllBytes needs Java 9 or later.
		String xml = new String(new GZIPInputStream(Files.newInputStream(ruleFile.toPath())).readAllBytes(), "UTF-8");
		assertTrue(xml.contains("<draw_period>1010100</draw_period>"));
		// only the play in use, with its bet mode named from t_game_bet_mode and its sign
		assertTrue(xml.contains("<pinfo num=\"1\"><play modeNum=\"1\" signNum=\"1\">"));
		assertTrue(xml.contains("<betModeId>9051</betModeId><betModeName>single</betModeName>"));
		// Seed deleted this sync row, so the value 1 shows one write by ebmodifyGameInfo.
		assertEquals(1, metaJdbcTemplate.queryForObject("select syn_code from t_syn_code_info where syn_type = 5 and item_no = ?",
				Integer.class, G).intValue());

		// a game not in Redis is refused
		rules.setGame_id(G + 1);
		// G + 1 was never inserted, so it is absent from Redis.
		assertEquals(-1, gameInfoService.ebmodifyGameInfo(rules));
	}

	@Test
	public void ruleFileRefusesUnusedGameAndPlayWithoutBetMode() {
		GameInfo g = game("T51");
		g.setUsed_mark(0);
		assertEquals(0, gameInfoService.insertGameInfo(g));
		// makeXMLFile is given the rule file path without its .gz suffix.
		String path = ruleFile.getPath().replace(".gz", "");
		assertEquals(-2, gameRuleFileMakeService.makeXMLFile(path, G));

		// game("T51") sets used_mark back to 1, so the next refusal comes from play 2, now in use
		// with no bet mode row, giving -4 and no file.
		assertEquals(0, gameInfoService.updateGameInfo(game("T51")));
		metaJdbcTemplate.update("update t_game_play_info set work_status = 1 where game_id = ? and play_id = 2", G);
		assertEquals(-4, gameRuleFileMakeService.makeXMLFile(path, G));
		assertFalse(ruleFile.exists());
	}
}
