/*
 * Checks the keno-draw service against three rows seeded for game 9054. getKDrawList returns one
 * draw's keno draws in keno-draw order and an empty list for a draw with no rows. fsNewDraw
 * returns 0 for a game that seed put in the Redis game cache and -3 for one that is not there.
 * seed deletes and reinserts the rows and re-caches the game, so each test starts from the same
 * state.
 */
package com.dravafen.game;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.game.IGameKDrawInfoService;

public class GameKDrawInfoServiceTest extends ServiceTestBase {

	private static final int G = 9054;

	@Resource
	private IGameKDrawInfoService gameKDrawInfoService;
	@Resource
	private GameInfoRedis gameInfoRedis;

	@Before
	public void seed() {
		metaJdbcTemplate.update("delete from t_game_k_draw_info where game_id = ?", G);
		// Keno draw 2 is inserted before keno draw 1, so the list test can tell the service's
		// ordering apart from insertion order.
		metaJdbcTemplate.update("insert into t_game_k_draw_info (game_id, draw_id, keno_draw_id, keno_draw_name) values"
				+ " (?, 5, 2, '2026145-02'), (?, 5, 1, '2026145-01'), (?, 6, 3, '2026146-01')", G, G, G);
		GameInfo g = new GameInfo();
		g.setGame_id(G);
		g.setGame_code("K3");
		gameInfoRedis.insertGameInfoToCache(g);
	}

	@Test
	public void kenoDrawsOfADrawComeBackInOrder() {
		List<GameKDrawInfo> list = gameKDrawInfoService.getKDrawList(G, 5);
		assertEquals(2, list.size());
		assertEquals("2026145-01", list.get(0).getKeno_draw_name());
		assertEquals("2026145-02", list.get(1).getKeno_draw_name());
		assertEquals(0, gameKDrawInfoService.getKDrawList(G, 7).size());
	}

	@Test
	public void fsNewDrawNeedsTheGameInRedis() {
		assertEquals(0, gameKDrawInfoService.fsNewDraw(G, 5));
		// game 9055 is in no one's Redis
		assertEquals(-3, gameKDrawInfoService.fsNewDraw(G + 1, 5));
	}
}
