/*
 * Checks that the 2D code service writes each insert and modify of a code row and of a game add
 * row to the meta database and to Redis. It also checks that the service returns -1 for a modify
 * of an unknown key and for an insert of a key already taken. seed clears code 9941, game 9905's
 * rows and their Redis keys before each test, so every test starts with neither present. d2code
 * and gameAdd always build beans with the same keys; their arguments vary only the fields a modify
 * is expected to change.
 */
package com.dravafen.d2code;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.bean.ticket.d2code.D2codeInfo;
import com.dravafen.bean.ticket.d2code.GameAddInfo;
import com.dravafen.redis.d2code.GameD2codeRedis;
import com.dravafen.redis.dao.IRedisDao;
import com.dravafen.service.d2code.IGameD2codeService;

/**
 * 2D code tables: insert writes the meta database then Redis; modify overlays the caller's fields on the Redis
 * entry and writes both.
 */
public class GameD2codeServiceTest extends ServiceTestBase {

	@Resource
	private IGameD2codeService gameD2codeService;
	@Resource
	private GameD2codeRedis gameD2codeRedis;
	@Resource
	private IRedisDao redisDao;

	@Before
	public void seed() {
		// Rows and Redis keys are removed by the same keys the builders use (code 9941; game 9905
		// with begin draw 100), so rows left by an earlier run cannot make an insert fail as
		// taken.
		metaJdbcTemplate.update("delete from t_d2code_info where d2code_id = 9941");
		metaJdbcTemplate.update("delete from t_game_add_info where game_id = 9905");
		redisDao.redisDel("d2code:9941");
		redisDao.redisDel("gameadd:9905:100");
	}

	/**
	 * Every bean built here has id 9941, so two calls give two versions of the same row that
	 * differ only in name, buf_len and begin date.
	 */
	private static D2codeInfo d2code(String name, int buf_len, String begin) {
		D2codeInfo d = new D2codeInfo();
		d.setD2code_id(9941);
		d.setD2code_name(name);
		d.setCode_method(2);
		d.setBuf_len(buf_len);
		d.setModule_size(3);
		d.setErr_correct_level(1);
		d.setBegin_date(Timestamp.valueOf(begin));
		d.setEnd_date(Timestamp.valueOf("2027-12-31 23:59:59"));
		d.setWork_status(1);
		d.setCode_version("v1");
		return d;
	}

	/**
	 * The row is found by game 9905 and begin_draw_id, so a second call with the same begin draw
	 * targets the same row; the modify and the refused insert both rely on this.
	 */
	private static GameAddInfo gameAdd(int begin_draw_id, int d2code_id, int end_draw_id) {
		GameAddInfo a = new GameAddInfo();
		a.setGame_id(9905);
		a.setD2code_id(d2code_id);
		a.setBegin_draw_id(begin_draw_id);
		a.setEnd_draw_id(end_draw_id);
		a.setIf_enc(1);
		a.setKey_id(7);
		return a;
	}

	@Test
	public void insertThenModifyWritesDbAndRedis() {
		assertEquals(0, gameD2codeService.ebInsertD2codeInfo(d2code("qr", 256, "2026-01-01 00:00:00")));
		assertEquals(0, gameD2codeService.ebmodifyD2codeInfo(d2code("qr2", 512, "2026-02-01 00:00:00")));
		// Name, buf_len and begin date all come from the second bean, which shows the modify
		// reached the database; the date is compared through getTime() to match the Timestamp that
		// was set.
		Map<String, Object> row = metaJdbcTemplate.queryForMap("select * from t_d2code_info where d2code_id = 9941");
		assertEquals("qr2", row.get("d2code_name"));
		assertEquals(512, row.get("buf_len"));
		assertEquals(Timestamp.valueOf("2026-02-01 00:00:00").getTime(), ((java.util.Date) row.get("begin_date")).getTime());
		assertEquals("qr2", gameD2codeRedis.getD2codeInfoByid(9941).getD2code_name());

		assertEquals(0, gameD2codeService.ebInsertGameAddInfo(gameAdd(100, 9941, 200)));
		// Same key 9905/100 but code 9942 and end draw 300; both must land in the row, and end
		// draw 300 must also reach Redis.
		assertEquals(0, gameD2codeService.ebmodifyGameAddInfo(gameAdd(100, 9942, 300)));
		assertEquals("9942 300", metaJdbcTemplate.queryForObject("select concat(d2code_id, ' ', end_draw_id) from t_game_add_info "
				+ "where game_id = 9905 and begin_draw_id = 100", String.class));
		assertEquals(300, gameD2codeRedis.getGameAddInfoByid(9905, 100).getEnd_draw_id());
	}

	@Test
	public void insertTakenOrModifyUnknownFails() {
		// Nothing was inserted yet, so both modifies find no row and return -1.
		assertEquals(-1, gameD2codeService.ebmodifyD2codeInfo(d2code("qr", 256, "2026-01-01 00:00:00")));
		assertEquals(-1, gameD2codeService.ebmodifyGameAddInfo(gameAdd(100, 9941, 200)));
		assertEquals(0, gameD2codeService.ebInsertGameAddInfo(gameAdd(100, 9941, 200)));
		// A second insert on the taken key 9905/100 is refused, and the Redis entry keeps end draw
		// 200 from the first insert.
		assertEquals(-1, gameD2codeService.ebInsertGameAddInfo(gameAdd(100, 9942, 300)));
		assertEquals(200, gameD2codeRedis.getGameAddInfoByid(9905, 100).getEnd_draw_id());
	}
}
