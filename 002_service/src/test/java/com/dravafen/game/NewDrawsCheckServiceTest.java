/*
 * Exercises three services around a new draw. Games 611 and 612 each have draw 1 at process status
 * 30, 612 is a keno game with two keno draws, and there is one terminal. doCheck validates a draw
 * by its name and returns 0 or a negative code, and it also stores any failure code in the map
 * under "code". fsProto resends a draw. generateDrawKDrawInfoFile writes a per-game XML draw file,
 * but only for a game present in Redis. seed clears the rows in both databases and the matching
 * Redis keys, so caches are rebuilt from the tables.
 */
package com.dravafen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.redis.dao.IRedisDao;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.redis.gamedraw.GameKDrawInfoRedis;
import com.dravafen.service.fsMonitor.IFsProtoService;
import com.dravafen.service.game.IDrawInfoCreateService;
import com.dravafen.service.game.IGameInfoService;
import com.dravafen.service.game.INewDrawsCheckService;

/**
 * The supplier's new-draw check and resend, and the draw info file, on draw 1 (on sale) of game 611 (normal)
 * and 612 (keno K3, two keno draws); terminal 6101.
 */
public class NewDrawsCheckServiceTest extends ServiceTestBase {

	@Resource
	private INewDrawsCheckService checkService;
	@Resource
	private IFsProtoService fsProtoService;
	@Resource
	private IDrawInfoCreateService drawInfoCreateService;
	@Resource
	private IGameInfoService gameInfoService;
	@Resource
	private GameInfoRedis gameRedis;
	@Resource
	private GameDrawInfoCache drawCache;
	@Resource
	private GameKDrawInfoRedis kdrawRedis;
	@Resource
	private IRedisDao redisDao;

	@Before
	public void seed() {
		metaJdbcTemplate.update("delete from t_game_info where game_id in (611, 612)");
		metaJdbcTemplate.update("delete from t_game_draw_info where game_id in (611, 612)");
		metaJdbcTemplate.update("delete from t_game_k_draw_info where game_id = 612");
		// Game 612 is flagged keno with keno_draw_num 2. Deleting one of its two keno rows later
		// is what makes doCheck fail with -7.
		metaJdbcTemplate.update("insert into t_game_info (game_id, game_code, game_name, keno_game, keno_draw_num, cur_draw_id, used_mark)"
				+ " values (611, 'T611', 'test', 0, 0, 0, 1), (612, 'K3', 'keno', 1, 2, 1, 1)");
		for (int g = 611; g <= 612; g++) {
			metaJdbcTemplate.update("insert into t_game_draw_info (game_id, draw_id, draw_name, process_status, sales_begin, sales_end,"
					+ " cash_begin, cash_end) values (?, 1, '2030001', 30, '2030-01-07 20:30:00', '2030-01-09 20:30:00',"
					+ " '2030-01-09 20:30:00', '2030-03-11 23:59:59')", g);
		}
		for (int k = 1; k <= 2; k++) {
			metaJdbcTemplate.update("insert into t_game_k_draw_info (game_id, draw_id, keno_draw_id, keno_draw_name, kdraw_no,"
					+ " keno_process_status, multi_kdraw_num, sales_begin, sales_end, cash_begin, cash_end) values (612, 1, ?, ?, ?, 30, 1,"
					+ " '2030-01-08 08:00:00', '2030-01-08 08:10:00', '2030-01-08 08:10:00', '2030-03-11 23:59:59')", k, "2030001" + k, k);
		}
		termJdbcTemplate.update("delete from t_tmn_info where terminal_id = 6101");
		termJdbcTemplate.update("insert into t_tmn_info (terminal_id, dealer_id, city_id) values (6101, '611', 61)");
		// a serial number for every terminal, as newDraw leaves it
		termJdbcTemplate.update("delete from t_tmn_serial_no where game_id in (611, 612)");
		// Every terminal in t_tmn_info gets a serial-number row for draw 1 of both games. Removing
		// 6101's row later shows doCheck refusing with -13.
		termJdbcTemplate.update("insert into t_tmn_serial_no (terminal_id, game_id, draw_id) select terminal_id, 611, 1 from t_tmn_info");
		termJdbcTemplate.update("insert into t_tmn_serial_no (terminal_id, game_id, draw_id) select terminal_id, 612, 1 from t_tmn_info");
		// The pattern matches any key holding ":611" or ":612", so game, draw and keno-draw
		// entries left by earlier runs are gone before each test.
		for (String key : redisDao.redisScan("*:61[12]*")) {
			redisDao.redisDel(key);
		}
	}

	@Test
	public void doCheckAnnouncesADrawOnSale() {
		Map<String, Object> res = new HashMap<String, Object>();
		assertEquals(0, checkService.doCheck(611, "2030001", res));
		// After a successful check, the game's current draw is 1 and the draw sits in the draw
		// cache that seed had emptied.
		assertEquals(1, (int) gameInfoService.getGameInfoByGameId(611).getCur_draw_id());
		assertEquals(30, (int) drawCache.getGameDrawInfoFromCache(611, 1).getProcess_status());
		assertEquals(0, checkService.doCheck(612, "2030001", res));
		// For a keno game the check also fills the keno-draw cache; keno draw 2 is read back from
		// it.
		assertNotNull(kdrawRedis.getGameKDrawInfoFromCache(612, 1, 2));
		// Successful checks put nothing into the result map; only a failure sets "code".
		assertEquals(0, res.size());
		// a keno draw missing, a terminal without its serial number, a draw not on sale, no draw
		metaJdbcTemplate.update("delete from t_game_k_draw_info where game_id = 612 and keno_draw_id = 2");
		assertEquals(-7, checkService.doCheck(612, "2030001", res));
		assertEquals(-7, res.get("code"));
		termJdbcTemplate.update("delete from t_tmn_serial_no where game_id = 611 and terminal_id = 6101");
		assertEquals(-13, checkService.doCheck(611, "2030001", res));
		assertEquals(-13, res.get("code"));
		metaJdbcTemplate.update("update t_game_draw_info set process_status = 40 where game_id = 611");
		// 6101's serial row is still missing here, yet the result is -4, so the draw's status is
		// checked before the serial numbers.
		assertEquals(-4, checkService.doCheck(611, "2030001", res));
		// A draw name the game does not have gives -3.
		assertEquals(-3, checkService.doCheck(611, "2030999", res));
	}

	@Test
	public void fsProtoResendsTheNewDraw() {
		assertEquals(0, fsProtoService.fsProto(611, "2030001"));
		assertEquals(0, fsProtoService.fsProto(612, "2030001"));
		// fsProto returns -2 for an unknown draw name and -1 for game 619, which seed does not
		// create.
		assertEquals(-2, fsProtoService.fsProto(611, "2030999"));
		assertEquals(-1, fsProtoService.fsProto(619, "2030001"));
	}

	@Test
	public void drawInfoFileListsTheDrawsOnSale() throws Exception {
		// The game is copied from the database into Redis first; without this the call returns -1,
		// as the 611 case below shows.
		gameRedis.updateGameInfoByid(gameInfoService.getGameInfoByGameId(612));
		assertEquals(0, drawInfoCreateService.generateDrawKDrawInfoFile(612));
		// The XML is read back from the per-game path given by FilePath, with 612's one draw and
		// its two keno draws nested under it.
		Element root = new SAXReader().read(new File(FilePath.getDrawInfoFilePath(612))).getRootElement();
		assertEquals("1", root.elementText("isKeno"));
		Element draw = root.element("drawList").element("draw");
		// Three attributes are joined by blanks so that one comparison checks name, sales end and
		// status together.
		assertEquals("2030001 2030-01-09 20:30:00 30", draw.attributeValue("drawName") + " " + draw.attributeValue("salesEnd") + " "
				+ draw.attributeValue("processStatus"));
		assertEquals(2, draw.element("kenoDrawList").elements("kenoDraw").size());
		// a game not in Redis: no file
		assertEquals(-1, drawInfoCreateService.generateDrawKDrawInfoFile(611));
		// The failed call leaves no file for game 611.
		assertEquals(false, new File(FilePath.getDrawInfoFilePath(611)).exists());
	}
}
