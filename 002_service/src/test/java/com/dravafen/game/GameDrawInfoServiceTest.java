/*
 * Exercises the draw calendar services against three databases (meta, terminal, gambler) and the
 * Redis caches. The tests cover scheduling future draws from the weekday flags, opening the next
 * draw, moving drawn draws to cashing, taking draws from file data, and the terminal-side service.
 * seed rebuilds games 601-604 with draw 1 at status 40, places terminal 6001 and its operator in
 * both the terminal and gambler databases, and removes the Redis keys of these games. draws()
 * renders one database's draw list as draw_id:status so the copies can be compared.
 */
package com.dravafen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.redis.dao.IRedisDao;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.game.IGameDrawInfoGambService;
import com.dravafen.service.game.IGameDrawInfoService;

/**
 * The draw calendar: scheduling, opening, updating and cash authorisation of draws. Games 601 (one draw on
 * sale, Mon/Wed/Fri), 602 (two draws sold at once), 603 (B001, fed from files), 604 (for the term-only twin); each
 * has draw 1 drawn. Terminal 6001 with its operator.
 */
public class GameDrawInfoServiceTest extends ServiceTestBase {

	@Resource
	private IGameDrawInfoGambService drawService;
	@Resource
	private IGameDrawInfoService termDrawService;
	@Resource
	private GameDrawInfoCache drawCache;
	@Resource
	private GameInfoRedis gameRedis;
	@Resource
	private IRedisDao redisDao;

	@Before
	public void seed() {
		metaJdbcTemplate.update("delete from t_game_info where game_id between 601 and 604");
		metaJdbcTemplate.update("delete from t_game_autocash_process where game_id between 601 and 604");
		metaJdbcTemplate.update("delete from t_syn_code_info where syn_type = 6 and item_no between 601 and 604");
		// Every game gets draw_time 20:30, a 60-day cash period, prep_draw_num 2 and cur_draw_id
		// 1; only the seven-character draw_period and multi_draw_number vary per game.
		String game = "insert into t_game_info (game_id, game_code, game_name, draw_period, draw_time, cash_period_day,"
				+ " multi_draw_number, prep_draw_num, cur_draw_id, used_mark) values (?, ?, 'test', ?, '20:30:00', 60, ?, 2, 1, 1)";
		metaJdbcTemplate.update(game, 601, "T601", "1010100", 1);
		metaJdbcTemplate.update(game, 602, "T602", "1111111", 2);
		metaJdbcTemplate.update(game, 603, "B001", "1111111", 1);
		metaJdbcTemplate.update(game, 604, "T604", "1111111", 1);
		// Draw rows are cleared in all three databases but seeded only in meta, so any row seen
		// elsewhere was copied there by the service under test.
		for (org.springframework.jdbc.core.JdbcTemplate t : Arrays.asList(metaJdbcTemplate, termJdbcTemplate, gamblerTemplate)) {
			t.update("delete from t_game_draw_info where game_id between 601 and 604");
		}
		// the last draw of each game: sales ended Monday 2030-01-07 20:30, next draw to open
		for (int g = 601; g <= 604; g++) {
			metaJdbcTemplate.update("insert into t_game_draw_info (game_id, draw_id, draw_name, draw_type, process_status, sales_begin,"
					+ " sales_end, cash_begin, cash_end) values (?, 1, '2030005', 1, 40, '2030-01-04 20:30:00', '2030-01-07 20:30:00',"
					+ " '2030-01-07 20:30:00', '2030-03-08 23:59:59')", g);
		}
		for (org.springframework.jdbc.core.JdbcTemplate t : Arrays.asList(termJdbcTemplate, gamblerTemplate)) {
			t.update("delete from t_tmn_serial_no where game_id between 601 and 604");
			t.update("delete from t_current_tmn_draw_stat where game_id between 601 and 604");
			t.update("delete from t_tmn_info where terminal_id = 6001");
			t.update("delete from t_dealer_user where user_id = 6001");
			t.update("insert into t_tmn_info (terminal_id, dealer_id, city_id) values (6001, '601', 61)");
			t.update("insert into t_dealer_user (user_id, role_id, dealer_id, terminal_id, operator_id, city_id) values (6001, 2, '601', 6001, 1, 61)");
		}
		// Removes cached draw and game entries for these ids; without this,
		// getGameDrawInfoFromCache and getGameInfoByid could return values left by an earlier run.
		for (String key : redisDao.redisScan("*:60[1-4]*")) {
			redisDao.redisDel(key);
		}
	}

	/**
	 * Yields entries like "2:30" in draw_id order, the form every assertion on draw lists uses.
	 */
	private List<String> draws(org.springframework.jdbc.core.JdbcTemplate t, int gameId) {
		return t.queryForList("select concat(draw_id, ':', process_status) from t_game_draw_info where game_id = ? order by draw_id",
				String.class, gameId);
	}

	@Test
	public void preScheduleDrawFollowsTheWeekdayFlags() {
		// With the Monday-Wednesday-Friday flags, sales that ended Monday 01-07 lead to draws
		// ending Wednesday 01-09 and Friday 01-11; 60 days after 01-09 is 03-10, a Sunday, hence
		// 03-11, while 60 days after 01-11 is 03-12, a Tuesday, so it stays.
		assertEquals(0, drawService.preScheduleDraw(601, 5));
		// two more (prep_draw_num), each selling from the last sales end to the next draw day's draw_time;
		// cash ends 60 days on, a Sunday moved to Monday
		assertEquals(Arrays.asList("2030006 2030-01-07 20:30:00 2030-01-09 20:30:00 2030-03-11 23:59:59",
				"2030007 2030-01-09 20:30:00 2030-01-11 20:30:00 2030-03-12 23:59:59"),
				metaJdbcTemplate.queryForList("select concat(draw_name, ' ', sales_begin, ' ', sales_end, ' ', cash_end) from t_game_draw_info"
						+ " where game_id = 601 and process_status = 10 order by draw_id", String.class));
		// The new draws appear in the gambler database with the same ids and statuses as in meta.
		assertEquals(draws(metaJdbcTemplate, 601), draws(gamblerTemplate, 601));
		// One auto-cash process row per scheduled draw.
		assertEquals(2, (int) metaJdbcTemplate.queryForObject("select count(*) from t_game_autocash_process where game_id = 601", Integer.class));
		// no room left, file-fed game, no game
		assertEquals(0, drawService.preScheduleDraw(601, 5));
		// Draws 2 and 3 already fill prep_draw_num 2, so the second call returns 0 yet adds
		// nothing.
		assertEquals(3, drawService.getMaxDrawIdByGameId(601));
		assertEquals(-11, drawService.preScheduleDraw(603, 1));
		assertEquals(-1, drawService.preScheduleDraw(699, 1));
	}

	@Test
	public void newDrawOpensTheNextDraw() {
		// Starting from draw 1 alone, newDraw opens draw 2 at status 30 and keeps prep_draw_num 2
		// draws (3 and 4, status 10) behind it, in all three databases.
		assertEquals(0, drawService.newDraw(601));
		List<String> expected = Arrays.asList("1:40", "2:30", "3:10", "4:10");
		assertEquals(expected, draws(metaJdbcTemplate, 601));
		assertEquals(expected, draws(termJdbcTemplate, 601));
		assertEquals(expected, draws(gamblerTemplate, 601));
		// cur_draw_id advances to 2 both in t_game_info and in the Redis game entry, and used_mark
		// stays 1.
		assertEquals(2, (int) metaJdbcTemplate.queryForObject("select cur_draw_id from t_game_info where game_id = 601", Integer.class));
		assertEquals(30, (int) drawCache.getGameDrawInfoFromCache(601, 2).getProcess_status());
		assertEquals(2, (int) gameRedis.getGameInfoByid(601).getCur_draw_id());
		assertEquals(1, gameRedis.getGameInfoByid(601).getUsed_mark());
		// Terminal 6001 gets a serial row and a draw-stat row for the new draw in both the
		// terminal and the gambler database.
		for (org.springframework.jdbc.core.JdbcTemplate t : Arrays.asList(termJdbcTemplate, gamblerTemplate)) {
			assertEquals(1, (int) t.queryForObject("select count(*) from t_tmn_serial_no where game_id = 601 and draw_id = 2"
					+ " and terminal_id = 6001", Integer.class));
			assertEquals(1, (int) t.queryForObject("select count(*) from t_current_tmn_draw_stat where game_id = 601 and draw_id = 2"
					+ " and terminal_id = 6001", Integer.class));
		}
		// A Redis serial key exists whose parts match game 601, draw 2, the seeded dealer '601'
		// and city 61.
		assertFalse(redisDao.redisScan("serial:601:2:city:601:61").isEmpty());
		// Seed removed this sync row, so newDraw wrote it, with the value 1.
		assertEquals(1, (int) metaJdbcTemplate.queryForObject("select syn_code from t_syn_code_info where syn_type = 6 and item_no = 601",
				Integer.class));
		// a draw still on sale: nothing opens
		assertEquals(0, drawService.newDraw(601));
		// The draw list is unchanged; the gambler service reports 0 here, whereas
		// termDrawService.newDraw reports -1 in the same case.
		assertEquals(expected, draws(metaJdbcTemplate, 601));

		// two draws sold at once: the next is on presale, prep_draw_num wait behind it
		assertEquals(0, drawService.newDraw(602));
		// With multi_draw_number 2, draw 2 opens at 30 and draw 3 at 20, followed by 4 and 5 at
		// 10, so prep_draw_num counts only the draws behind the presale one.
		assertEquals(Arrays.asList("1:40", "2:30", "3:20", "4:10", "5:10"), draws(metaJdbcTemplate, 602));
		assertEquals(20, (int) drawCache.getGameDrawInfoFromCache(602, 3).getProcess_status());
		// The presale draw also gets terminal serial rows in the gambler database.
		assertEquals(1, (int) gamblerTemplate.queryForObject("select count(*) from t_tmn_serial_no where game_id = 602 and draw_id = 3"
				+ " and terminal_id = 6001", Integer.class));

	}

	@Test
	public void cashAuthMovesADrawnDrawToCashing() {
		// updateGameDrawInfo writes the changed status and refreshes the draw cache, as the next
		// assertion shows.
		GameDrawInfo d = drawService.getDrawByGameIdAndDrawId(601, 1);
		d.setProcess_status(430);
		assertEquals(0, drawService.updateGameDrawInfo(d));
		assertEquals(430, (int) drawCache.getGameDrawInfoFromCache(601, 1).getProcess_status());
		// cashAuth takes the draw from 430 to 500 in meta, in the terminal database and in the
		// cache.
		assertEquals(0, drawService.cashAuth(601, 1));
		assertEquals(Arrays.asList("1:500"), draws(metaJdbcTemplate, 601));
		assertEquals(Arrays.asList("1:500"), draws(termJdbcTemplate, 601));
		assertEquals(500, (int) drawCache.getGameDrawInfoFromCache(601, 1).getProcess_status());
		// only from TROPHYOVER; an absent draw
		assertEquals(-2, drawService.cashAuth(601, 1));
		assertEquals(-1, drawService.cashAuth(601, 9));
		GameDrawInfo absent = drawService.getDrawByGameIdAndDrawId(601, 1);
		absent.setDraw_id(9);
		// updateGameDrawInfo also returns -1 when no row has the given game and draw id.
		assertEquals(-1, drawService.updateGameDrawInfo(absent));

		// a batch: one draw not drawn leaves all untouched
		d = drawService.getDrawByGameIdAndDrawId(602, 1);
		d.setProcess_status(430);
		assertEquals(0, drawService.updateGameDrawInfo(d));
		List<GameDrawInfo> batch = Arrays.asList(d, drawService.getDrawByGameIdAndDrawId(603, 1));
		// The 602 draw is at 430 but the 603 draw is still at 40, so the batch fails with -2 and
		// 602 keeps 430: the batch is checked before any draw changes.
		assertEquals(-2, drawService.cashBatchAuth(batch));
		assertEquals(Arrays.asList("1:430"), draws(metaJdbcTemplate, 602));
		// subList(0, 1) keeps only the 602 draw, which now passes and reaches the gambler database
		// and the cache.
		assertEquals(0, drawService.cashBatchAuth(batch.subList(0, 1)));
		assertEquals(Arrays.asList("1:500"), draws(gamblerTemplate, 602));
		assertEquals(500, (int) drawCache.getGameDrawInfoFromCache(602, 1).getProcess_status());
	}

	@Test
	public void preDrawTakesADrawFromFileData() {
		// cash_begin is set to the same moment as the adjusted sales end, the overdue detail "5:1"
		// is stored as given, and the draw takes the next id, 2, at status 10.
		assertEquals(0, drawService.preDraw(603, null, "2030010", "2030-01-07 20:00:00", "2030-01-10 18:00:00", "2030-03-11 23:59:59", "5:1"));
		// sales end forced to 20:00 of its day
		assertEquals("2 10 2030-01-10 20:00:00 2030-01-10 20:00:00 5:1", metaJdbcTemplate.queryForObject("select concat(draw_id, ' ',"
				+ " process_status, ' ', sales_end, ' ', cash_begin, ' ', overdue_no_detail) from t_game_draw_info where game_id = 603"
				+ " and draw_name = '2030010'", String.class));
		assertEquals(2, (int) drawService.getDrawByGameIdAndDrawName(603, "2030010").getDraw_id());
		// The new draw is copied to the terminal database.
		assertEquals(draws(metaJdbcTemplate, 603), draws(termJdbcTemplate, 603));
		// a name taken, a bad time
		assertEquals(-1, drawService.preDraw(603, null, "2030010", "2030-01-07 20:00:00", "2030-01-10", "2030-03-11 23:59:59", ""));
		// With "7/1/2030" among its times the call is refused with -4, and the null lookup below
		// shows nothing was inserted.
		assertEquals(-4, drawService.preDraw(603, null, "2030011", "7/1/2030", "2030-01-10", "2030-03-11 23:59:59", ""));
		assertNull(drawService.getDrawByGameIdAndDrawName(603, "2030011"));
		// the file-fed draw opens
		assertEquals(0, drawService.newDraw(603));
		assertEquals(Arrays.asList("1:40", "2:30"), draws(metaJdbcTemplate, 603));

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("game_id", 603);
		params.put("pageSize", 1);
		// With pageSize 1, totalCount still reports both draws, and the single row on the page is
		// draw 2, the later one.
		assertEquals(2, drawService.getGameDrawInfoPageList(params).getTotalCount());
		assertEquals(2, (int) drawService.getGameDrawInfoPageList(params).getList().get(0).getDraw_id());
	}

	@Test
	public void termOnlyTwinOpensAndAuthorises() {
		// termDrawService opens draw 2 and schedules two more just as the gambler service does, in
		// the meta and terminal databases.
		assertEquals(0, termDrawService.newDraw(604));
		assertEquals(Arrays.asList("1:40", "2:30", "3:10", "4:10"), draws(metaJdbcTemplate, 604));
		assertEquals(draws(metaJdbcTemplate, 604), draws(termJdbcTemplate, 604));
		assertEquals(30, (int) drawCache.getGameDrawInfoFromCache(604, 2).getProcess_status());
		assertEquals(2, (int) gameRedis.getGameInfoByid(604).getCur_draw_id());
		// draw 2 still on sale: refused, nothing opens
		assertEquals(-1, termDrawService.newDraw(604));
		assertEquals(Arrays.asList("1:40", "2:30", "3:10", "4:10"), draws(metaJdbcTemplate, 604));
		assertEquals(1, (int) termJdbcTemplate.queryForObject("select count(*) from t_tmn_serial_no where game_id = 604 and draw_id = 2"
				+ " and terminal_id = 6001", Integer.class));
		// The term-only service writes no serial rows to the gambler database for this game.
		assertEquals(0, (int) gamblerTemplate.queryForObject("select count(*) from t_tmn_serial_no where game_id = 604", Integer.class));
		// The status is changed by SQL, bypassing the cache that still holds 30, and cashAuth
		// accepts it anyway, so its check reads the database.
		metaJdbcTemplate.update("update t_game_draw_info set process_status = 430 where game_id = 604 and draw_id = 2");
		assertEquals(0, termDrawService.cashAuth(604, 2));
		assertEquals(500, (int) drawCache.getGameDrawInfoFromCache(604, 2).getProcess_status());
		assertEquals(-2, termDrawService.cashAuth(604, 2));
	}
}
