/*
 * Tests the sale-time service for game 9053. getTimeByGameId picks the draw at process status 30
 * from seeded draws in other states. updateDrawTime moves that draw's sales end both in the table
 * and in the draw cache. seed caches the game with cur_draw_id 5 before each test.
 */
package com.dravafen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.game.ISaleTimeService;

public class SaleTimeServiceTest extends ServiceTestBase {

	private static final int G = 9053;

	@Resource
	private ISaleTimeService saleTimeService;
	@Resource
	private GameInfoRedis gameInfoRedis;
	@Resource
	private GameDrawInfoCache gameDrawInfoCache;

	@Before
	public void seed() {
		metaJdbcTemplate.update("delete from t_game_draw_info where game_id = ?", G);
		// draw 5 is selling (30), 4 cashing (430), 6 on presale (20)
		metaJdbcTemplate.update("insert into t_game_draw_info (game_id, draw_id, draw_name, process_status, sales_end) values"
				+ " (?, 4, '2026144', 430, '2026-12-15 20:00:00'), (?, 5, '2026145', 30, '2026-12-17 20:00:00'),"
				+ " (?, 6, '2026146', 20, '2026-12-19 20:00:00')", G, G, G);
		GameInfo g = new GameInfo();
		g.setGame_id(G);
		g.setCur_draw_id(5);
		// Only the game id and the current draw are set on the cached game.
		gameInfoRedis.insertGameInfoToCache(g);
	}

	@Test
	public void sellingDrawSalesEndMoves() throws Exception {
		GameDrawInfo selling = saleTimeService.getTimeByGameId(G);
		assertEquals("2026145", selling.getDraw_name());
		// The draw is cached first, so the later read shows that updateDrawTime rewrites the
		// cached copy as well as the table.
		gameDrawInfoCache.addGameDrawInfoIntoCache(selling);

		Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-17 21:30:00");
		assertEquals(0, saleTimeService.updateDrawTime(G, end));
		assertEquals(end.getTime(), saleTimeService.getTimeByGameId(G).getSales_end().getTime());
		assertEquals(end.getTime(), gameDrawInfoCache.getGameDrawInfoFromCache(G, 5).getSales_end().getTime());
		// Draw 6 keeps its sales end, so only the selling draw is changed.
		assertEquals("2026-12-19 20:00:00", metaJdbcTemplate.queryForObject(
				"select date_format(sales_end, '%Y-%m-%d %H:%i:%s') from t_game_draw_info where game_id = ? and draw_id = 6", String.class, G));
	}

	@Test
	public void gameWithoutSellingDrawIsRefused() {
		// With every draw at 430 none is selling. The lookup gives null and the update gives -1,
		// even though the cached game still names draw 5.
		metaJdbcTemplate.update("update t_game_draw_info set process_status = 430 where game_id = ?", G);
		assertNull(saleTimeService.getTimeByGameId(G));
		assertEquals(-1, saleTimeService.updateDrawTime(G, new Date()));
	}
}
