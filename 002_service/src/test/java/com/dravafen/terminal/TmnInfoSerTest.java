/*
 * Tests the terminal service across the term database, Redis and meta game data. It covers adding
 * terminals in two ways, changing details, communication settings, the bound account,
 * initialisation, status and privileges, then listing terminals and deleting Redis lock keys.
 * assertAgree compares the terminal row and each privilege row with their Redis copies after a
 * change. seed clears terminals 9141001 to 9141009 from five tables and Redis, seeds two games
 * with fee rates, draws, batch trade types and agent-rate ranks, and drops the cached rates so
 * they are read again.
 */
package com.dravafen.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravafen.ServiceTestBase;
import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.business.TmnPrivilege;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.dao.business.ITmnInfoDao;
import com.dravafen.dao.business.ITmnPrivilegeDao;
import com.dravafen.redis.business.TmnInfoRedisCache;
import com.dravafen.redis.dao.IRedisDao;
import com.dravafen.service.terminal.ITmnInfoSer;

/**
 * Terminal management: each change is in the term database and the same in Redis. Games 9141 (in use) and 9142
 * (not in use); station ranks 0 (no rank, the schema's row), 9141 (in work) and 9142 (stopped).
 */
public class TmnInfoSerTest extends ServiceTestBase {

	private static final int TID = 9141001, TID2 = 9141002;

	@Resource
	private ITmnInfoSer tmnInfoSer;
	@Resource
	private ITmnInfoDao tmnInfoDao;
	@Resource
	private ITmnPrivilegeDao tmnPrivilegeDao;
	@Resource
	private TmnInfoRedisCache tmnInfoRedisCache;
	@Resource
	private IRedisDao redisDao;

	@Before
	public void seed() {
		for (String table : new String[] { "t_tmn_info", "t_tmn_privilege", "t_tmn_serial_no", "t_dealer_user", "t_tmn_auto_deduction" }) {
			termJdbcTemplate.update("delete from " + table + " where terminal_id between 9141001 and 9141009");
		}
		// The pattern matches keys with a colon before 914100 and one more character. That covers
		// "lock:9141001" and "tmnpriv:9141001:9141", for both test terminals.
		for (String key : redisDao.redisScan("*:914100?*")) {
			redisDao.redisDel(key);
		}
		metaJdbcTemplate.update("delete from t_game_info where game_id in (9141, 9142)");
		// used_mark becomes the privilege's sale permit and terminal_bet_money its max bet, as the
		// expected privileges show: 9141 gives 1 and 20000.00, 9142 gives 0 and 5000.00.
		metaJdbcTemplate.update("insert into t_game_info (game_id, used_mark, terminal_bet_money) values (9141, 1, 20000), (9142, 0, 5000)");
		metaJdbcTemplate.update("delete from t_game_funds_proportion where game_id in (9141, 9142)");
		// Cash fee rates reach the privileges at four decimals, so 0.01 appears as 0.0100.
		metaJdbcTemplate.update("insert into t_game_funds_proportion (game_id, cash_fee_rate) values (9141, 0.0125), (9142, 0.01)");
		// serial numbers are made for the draws in presale (20) or on sale (30)
		metaJdbcTemplate.update("delete from t_game_draw_info where game_id in (9141, 9142)");
		metaJdbcTemplate.update("insert into t_game_draw_info (game_id, draw_id, process_status) values (9141, 1, 500), (9141, 2, 30), "
				+ "(9141, 3, 20), (9142, 1, 30)");
		// "replace into" sets these rows whatever earlier runs left. Both trade types are batch
		// items, which gives a new terminal one deduction for each.
		metaJdbcTemplate.update("replace into t_trade_type (trade_type, batch_item) values (21, 1), (22, 1)");
		// Columns are rank, agent fee rate and work status: rank 9141 is in work at 0.08, rank
		// 9142 is stopped at 0.09.
		metaJdbcTemplate.update("replace into t_agent_rate_rank values (9141, 0.08, 1), (9142, 0.09, 0)");
		for (String key : new String[] { "agentrate:0", "agentrate:9141", "agentrate:9142" }) {
			redisDao.redisDel(key);
		}
	}

	private TmnInfo tmn(int terminal_id, int station_rank) {
		TmnInfo t = new TmnInfo();
		t.setTerminal_id(terminal_id);
		t.setCity_id(9141);
		t.setTerminal_type(1);
		t.setStation_rank(station_rank);
		t.setOwner_name("Zhang");
		return t;
	}

	/** the rows of a terminal (in the test's games and trade types), columns joined by blanks, rows by commas */
	private String term(String columns, String table, int terminal_id) {
		// Other tables are narrowed to the test's games or trade types, so rows the service makes
		// for other games or trade types stay out of the string.
		String only = table.equals("t_tmn_info") ? "" : table.equals("t_tmn_auto_deduction") ? " and trade_type in (21, 22)" : " and game_id in (9141, 9142)";
		// Rows are ordered by the same columns, so the string is stable. With no rows group_concat
		// gives null, which the TID2 deduction check relies on.
		return termJdbcTemplate.queryForObject("select group_concat(concat_ws(' ', " + columns + ") order by " + columns + ") from " + table
				+ " where terminal_id = ?" + only, String.class, terminal_id);
	}

	private String privileges(int terminal_id) {
		return term("game_id, sale_permit, agent_fee_rate, cash_fee_rate, max_bet_money", "t_tmn_privilege", terminal_id);
	}

	private BigDecimal noRankRate() {
		// The rank-0 rate is read from the table, since seed does not write that row.
		return metaJdbcTemplate.queryForObject("select agent_fee_rate from t_agent_rate_rank where station_rank = 0", BigDecimal.class);
	}

	/** the terminal and its privileges in Redis are those of the database */
	private void assertAgree(int terminal_id) {
		assertEquals(norm(tmnInfoDao.getTmnInfoByTerminalId(termJdbcTemplate, terminal_id)), norm(tmnInfoRedisCache.getTmnInfoById(terminal_id)));
		for (TmnPrivilege p : tmnPrivilegeDao.selectPrivilegeByTerminal(termJdbcTemplate, terminal_id)) {
			assertEquals(norm(p), norm(JSON.parseObject(redisDao.redisGet("tmnpriv:" + terminal_id + ":" + p.getGame_id()), TmnPrivilege.class)));
		}
	}

	// a bean as a map: numbers by value, times to the second (the database keeps no milliseconds)
	private static Map<String, Object> norm(Object bean) {
		Map<String, Object> m = new TreeMap<String, Object>();
		// fastjson turns the bean into a map. Trailing zeros are stripped, so 0.0100 equals 0.01,
		// and dates are cut to whole seconds.
		for (Map.Entry<String, Object> e : ((JSONObject) JSON.toJSON(bean)).entrySet()) {
			Object v = e.getValue();
			m.put(e.getKey(), v instanceof BigDecimal ? ((BigDecimal) v).stripTrailingZeros() : v instanceof Date ? ((Date) v).getTime() / 1000 : v);
		}
		return m;
	}

	@Test
	public void addTmnMakesTerminalOperatorsPrivilegesSerialNosAndDeductions() {
		assertEquals(0, tmnInfoSer.addTmn(tmn(TID, 9141)));
		assertAgree(TID);
		// a new terminal has no rank and default owner fields; it is in use and not registered
		assertEquals("9141001 0 0 1 0", term("terminal_phy_id, station_rank, owner_name, terminal_status, terminal_initial_time", "t_tmn_info", TID));
		// Five operators get the terminal id with the suffixes 01 to 05, from 914100101 to
		// 914100105.
		assertEquals("914100101 914100105 5", termJdbcTemplate.queryForObject("select concat_ws(' ', min(user_id), max(user_id), count(*)) "
				+ "from t_dealer_user where terminal_id = ?", String.class, TID));
		// the operators' default password must be changed at their first login
		assertEquals("1 1", termJdbcTemplate.queryForObject("select concat_ws(' ', min(force_change_pwd), max(force_change_pwd)) "
				+ "from t_dealer_user where terminal_id = ?", String.class, TID));
		BigDecimal rate = noRankRate();
		// There is one privilege per game, each with the rank-0 agent rate and the game's sale
		// permit, cash rate and max bet.
		assertEquals("9141 1 " + rate + " 0.0125 20000.00,9142 0 " + rate + " 0.0100 5000.00", privileges(TID));
		// Draws 2 (status 30) and 3 (status 20) of game 9141 and draw 1 of game 9142 get serial
		// numbers; draw 1 of 9141, at 500, gets none.
		assertEquals("9141 2,9141 3,9142 1", term("game_id, draw_id", "t_tmn_serial_no", TID));
		assertEquals("21 10.00 1,22 20.00 1", term("trade_type, deduct_money, work_status", "t_tmn_auto_deduction", TID));
		// Adding an existing terminal again returns -2.
		assertEquals(-2, tmnInfoSer.addTmn(tmn(TID, 0)));

		// no batch trade type: the terminal is made without deductions
		metaJdbcTemplate.update("update t_trade_type set batch_item = 0");
		assertEquals(0, tmnInfoSer.addTmn(tmn(TID2, 0)));
		// With no batch trade type the terminal has no deduction rows, so the concatenation is
		// null.
		assertNull(term("trade_type", "t_tmn_auto_deduction", TID2));
	}

	@Test
	public void newAddTmnKeepsTheRankAndModifyDetailRewritesTheRate() {
		// A stopped rank gives -3 and an unknown rank gives -2, and neither writes a terminal row.
		assertEquals(-3, tmnInfoSer.newAddTmn(tmn(TID, 9142)));
		assertEquals(-2, tmnInfoSer.newAddTmn(tmn(TID, 9149)));
		assertNull(tmnInfoDao.getTmnInfoByTerminalId(termJdbcTemplate, TID));
		assertEquals(0, tmnInfoSer.newAddTmn(tmn(TID, 9141)));
		assertAgree(TID);
		assertEquals("9141 Zhang", term("station_rank, owner_name", "t_tmn_info", TID));
		// Unlike addTmn, newAddTmn keeps rank 9141 and the owner, and puts that rank's 0.08 into
		// every privilege.
		assertEquals("9141 1 0.08 0.0125 20000.00,9142 0 0.08 0.0100 5000.00", privileges(TID));
		// Here a repeated add returns -1, where addTmn returned -2.
		assertEquals(-1, tmnInfoSer.newAddTmn(tmn(TID, 9141)));

		TmnInfo d = tmn(TID, 0);
		d.setOwner_name("Li");
		// Rank 0 puts the rank-0 rate back into the privileges, and the owner is rewritten too.
		assertEquals(0, tmnInfoSer.modifyDetai(d));
		assertAgree(TID);
		assertEquals("0 Li", term("station_rank, owner_name", "t_tmn_info", TID));
		assertTrue(privileges(TID).startsWith("9141 1 " + noRankRate() + " "));
		d.setStation_rank(9142);
		assertEquals(-2, tmnInfoSer.modifyDetai(d));
		// Both modify calls refuse the stopped rank 9142 with -2.
		assertEquals(-2, tmnInfoSer.newModifyDetai(d));
		d.setStation_rank(9141);
		d.setCity_id(9142);
		d.setDealer_id("151");
		// newModifyDetai also rewrites city and dealer, and rank 9141 restores 0.08.
		assertEquals(0, tmnInfoSer.newModifyDetai(d));
		assertAgree(TID);
		assertEquals("9141 9142 151", term("station_rank, city_id, dealer_id", "t_tmn_info", TID));
		assertTrue(privileges(TID).startsWith("9141 1 0.08 "));
	}

	@Test
	public void changesOfATerminalAreInTheDatabaseAndRedis() {
		assertEquals(0, tmnInfoSer.addTmn(tmn(TID, 0)));
		TmnInfo c = new TmnInfo();
		c.setTerminal_id(TID);
		c.setComm_type(3);
		c.setDial_name("dial");
		c.setDial_pwd("pw");
		c.setAccount_id("A9141001");
		assertEquals(0, tmnInfoSer.commParaModify(c));
		assertEquals(0, tmnInfoSer.bindAccount(c));
		// the terminal registers; initialising makes it not registered again
		termJdbcTemplate.update("update t_tmn_info set terminal_initial_time = '20261217', safe_card_id = 'C1', public_key = 'K1', "
				+ "upgrade_mark = 0 where terminal_id = ?", TID);
		// Initialising clears the initial time, safe card and public key to 0 and sets
		// upgrade_mark to 1, while the comm and account values set above remain.
		assertEquals(0, tmnInfoSer.newTmnInit(c));
		assertAgree(TID);
		assertEquals("3 dial pw A9141001 0 0 0 1", term("comm_type, dial_name, dial_pwd, account_id, terminal_initial_time, "
				+ "safe_card_id, public_key, upgrade_mark", "t_tmn_info", TID));

		// The full row is read back, so updateTmnInfo gets every field with only the status
		// changed.
		TmnInfo t = tmnInfoDao.getTmnInfoByTerminalId(termJdbcTemplate, TID);
		t.setTerminal_status(2);
		assertEquals(0, tmnInfoSer.updateTmnInfo(t));
		List<TmnPrivilege> list = new ArrayList<TmnPrivilege>();
		for (TmnPrivilege p : tmnPrivilegeDao.selectPrivilegeByTerminal(termJdbcTemplate, TID)) {
			if (p.getGame_id() == 9141) {
				p.setSale_permit(0);
				p.setMax_bet_money(new BigDecimal("500"));
				list.add(p);
			}
		}
		// addTmnPrivilege writes 9141's changed privilege. modifyTmnPrivilege then sets its cash
		// rate to 0.015, which is stored as 0.0150.
		assertEquals(0, tmnInfoSer.addTmnPrivilege(list));
		list.get(0).setCash_fee_rate(new BigDecimal("0.015"));
		assertEquals(0, tmnInfoSer.modifyTmnPrivilege(list, TID));
		assertAgree(TID);
		assertEquals("2", term("terminal_status", "t_tmn_info", TID));
		assertTrue(privileges(TID).startsWith("9141 0 " + noRankRate() + " 0.0150 500.00,"));

		c.setTerminal_id(TID2);
		// Terminal TID2 was never added in this test, so each call returns -2.
		assertEquals(-2, tmnInfoSer.commParaModify(c));
		assertEquals(-2, tmnInfoSer.bindAccount(c));
		assertEquals(-2, tmnInfoSer.newTmnInit(c));
	}

	@Test
	public void listsGameRatesAndLocks() {
		assertEquals(0, tmnInfoSer.addTmn(tmn(TID, 0)));
		assertEquals(0, tmnInfoSer.addTmn(tmn(TID2, 0)));
		Map<String, Object> params = new HashMap<String, Object>();
		// The parameters are strings. Page 2 with page size 1 holds TID2, the second of the two
		// terminals in city 9141.
		params.put("city_id", "9141");
		params.put("pageNo", "2");
		params.put("pageSize", "1");
		assertEquals(2, tmnInfoSer.getTmnInfoPageList(params).getTotalCount());
		assertEquals(TID2, tmnInfoSer.getTmnInfoPageList(params).getList().get(0).getTerminal_id());
		assertEquals(TID, tmnInfoSer.getTmnListByCondition(9141, TID, "").get(0).getTerminal_id());
		// An empty dealer finds TID, while dealer "151" finds none because neither terminal has
		// that dealer.
		assertEquals(0, tmnInfoSer.getTmnListByCondition(9141, TID, "151").size());
		assertTrue(JSON.toJSONString(tmnInfoSer.selectTmnInfoList()).contains("\"terminal_id\":" + TID2));
		for (GameInfo g : tmnInfoSer.resetGameInfoList()) {
			if (g.getGame_id() == 9141) {
				// resetGameInfoList carries each game's cash fee rate from
				// t_game_funds_proportion.
				assertEquals(new BigDecimal("0.0125"), g.getCash_fee_rate());
			}
		}

		redisDao.redisSet("lock:" + TID, "1");
		redisDao.redisSet("lock:" + TID2, "1");
		// delRedisLock takes an inclusive range of terminal ids as strings; a one-id range deletes
		// only that terminal's lock key.
		assertEquals(0, tmnInfoSer.delRedisLock("" + TID, "" + TID));
		assertEquals("[lock:9141002]", redisDao.redisScan("lock:914100?").toString());
		redisDao.redisSet("lock:" + TID, "1");
		// A range covering both terminals deletes both lock keys.
		assertEquals(0, tmnInfoSer.delRedisLock("9141000", "9141009"));
		assertEquals("[]", redisDao.redisScan("lock:914100?").toString());
		// Here a range outside the test terminals returns -3.
		assertEquals(-3, tmnInfoSer.delRedisLock("9141100", "9141109"));
	}
}
