/*
 * Tests the gambler service across the gamb database, Redis and Ehcache. seed deletes terminals
 * 9144001 to 9144009, dealer 9144 and its privileges, and the draws of games 9141 and 9142. It
 * then inserts the dealer and draws again, deletes Redis keys matching "*:9144*" and empties
 * DealerPrivilegeCache. The first test merges privileges. The second registers a terminal, then
 * reads it back through SQL, the Redis caches and the serial number cache.
 */
package com.dravafen.gambler;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.sf.ehcache.CacheManager;

import org.junit.Before;
import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.dravafen.ServiceTestBase;
import com.dravafen.bean.business.DealerPrivilege;
import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.business.TmnPrivilege;
import com.dravafen.ehcache.business.DealerPrivilegeCache;
import com.dravafen.redis.business.TmnInfoRedisCache;
import com.dravafen.redis.business.TmnSerialNoCache;
import com.dravafen.redis.dao.IRedisDao;
import com.dravafen.service.gambler.IGamblerService;

/**
 * Gambler-channel terminals (gamb database and Redis) and dealer privileges (gamb database and Ehcache). Dealer 9144
 * has its own serial number pool per terminal; games 9141 and 9142 have a draw on sale.
 */
public class GamblerServiceTest extends ServiceTestBase {

	@Resource
	private IGamblerService gamblerService;
	@Resource
	private DealerPrivilegeCache dealerPrivilegeCache;
	@Resource
	private TmnInfoRedisCache tmnInfoRedisCache;
	@Resource
	private TmnSerialNoCache tmnSerialNoCache;
	@Resource
	private IRedisDao redisDao;
	@Resource
	private CacheManager ehcacheManager;

	@Before
	public void seed() {
		for (String table : new String[] { "t_tmn_info", "t_tmn_privilege", "t_tmn_serial_no" }) {
			// The id range covers both terminal ids the registration test uses.
			gamblerTemplate.update("delete from " + table + " where terminal_id between 9144001 and 9144009");
		}
		gamblerTemplate.update("delete from t_dealer_info where dealer_id = '9144'");
		gamblerTemplate.update("insert into t_dealer_info (dealer_id, terminal_condition) values ('9144', 1)");
		gamblerTemplate.update("delete from t_dealer_privilege where dealer_id = '9144'");
		gamblerTemplate.update("delete from t_game_draw_info where game_id in (9141, 9142)");
		// Game 9141 has draw 1 at status 500 and draw 2 at status 30; game 9142 has draw 1 at
		// status 20.
		gamblerTemplate.update("insert into t_game_draw_info (game_id, draw_id, process_status) values (9141, 1, 500), (9141, 2, 30), (9142, 1, 20)");
		// Redis keys of earlier runs are removed, so a terminal registered before doesn't make
		// registration return -1.
		for (String key : redisDao.redisScan("*:9144*")) {
			redisDao.redisDel(key);
		}
		ehcacheManager.getCache("DealerPrivilegeCache").removeAll();
	}

	private String gamb(String sql) {
		// queryForObject expects exactly one row; the group_concat queries below always return
		// one.
		return gamblerTemplate.queryForObject(sql, String.class);
	}

	/**
	 * Builds one privilege for each of 9141 and 9142, with the given permits.
	 */
	private List<DealerPrivilege> privileges(int permit9141, int permit9142) {
		List<DealerPrivilege> list = new ArrayList<DealerPrivilege>();
		for (int game_id = 9141; game_id <= 9142; game_id++) {
			DealerPrivilege p = new DealerPrivilege();
			p.setGame_id(game_id);
			p.setGame_permit(game_id == 9141 ? permit9141 : permit9142);
			list.add(p);
		}
		return list;
	}

	@Test
	public void dealerPrivilegesAreMergedIntoTheDatabaseAndTheCache() {
		assertEquals(0, gamblerService.updateDealerPrivilege(9144, privileges(1, 0)));
		// The second call passes only 9142 with permit 1. Because 9141 keeps its permit 1, the
		// update merges rows instead of replacing the dealer's whole set.
		assertEquals(0, gamblerService.updateDealerPrivilege(9144, privileges(1, 1).subList(1, 2)));
		assertEquals("9141 1,9142 1", gamb("select group_concat(concat_ws(' ', game_id, game_permit) order by game_id) "
				+ "from t_dealer_privilege where dealer_id = '9144'"));
		assertEquals(1, dealerPrivilegeCache.getDealerPrivilegeByGameId("9144", 9142).getGame_permit());
		// A null privilege list returns -3.
		assertEquals(-3, gamblerService.updateDealerPrivilege(9144, null));
	}

	@Test
	public void aRegisteredTerminalIsLoadedIntoRedis() {
		assertEquals(0, gamblerService.updateDealerPrivilege(9144, privileges(1, 0)));
		TmnInfo t = new TmnInfo();
		t.setTerminal_id(9144001);
		t.setTerminal_phy_id(99144);
		t.setDealer_id("9144");
		t.setCity_id(9144);
		t.setTerminal_status(1);
		// Registration copies the dealer's permits (9141: 1, 9142: 0) into terminal privileges,
		// with agent fee rate 0.05 on each.
		assertEquals(0, gamblerService.registTmn4Gamb(t, new BigDecimal("0.05")));
		assertEquals("9141 1 0.05,9142 0 0.05", gamb("select group_concat(concat_ws(' ', game_id, sale_permit, agent_fee_rate) "
				+ "order by game_id) from t_tmn_privilege where terminal_id = 9144001"));
		assertEquals("9144", tmnInfoRedisCache.getTmnInfoById(9144001).getDealer_id());
		assertEquals(9144001, tmnInfoRedisCache.getPhyTmnInfoById(99144).getTerminal_id());
		assertEquals(new BigDecimal("0.05"), JSON.parseObject(redisDao.redisGet("tmnpriv:9144001:9142"), TmnPrivilege.class).getAgent_fee_rate());
		// Serial numbers are held per game and draw under the physical id; the first serial of
		// 9141 draw 2 is 0.
		assertEquals(0, tmnSerialNoCache.getSerialNoWithPhy(9141, 2, "9144", 99144).getSerial_no());
		assertEquals(9142, tmnSerialNoCache.getSerialNoWithPhy(9142, 1, "9144", 99144).getGame_id());

		// Registering the same terminal again returns -1. The same physical terminal under the new
		// id 9144002 returns -2.
		assertEquals(-1, gamblerService.registTmn4Gamb(t, new BigDecimal("0.05")));
		t.setTerminal_id(9144002);
		assertEquals(-2, gamblerService.registTmn4Gamb(t, new BigDecimal("0.05")));
	}
}
