/*
 * Tests head-office cashing through two services, the transaction cashing service and the award
 * cashing service, on four seeded tickets. A winning ticket passes the check, is cashed once, and
 * from then on every attempt through either service answers -15. Other cases get their own codes:
 * a missing or altered cipher, a prize of 10000, a cipher made with another bet time, an unknown
 * operator, a missing terminal, and a draw in the wrong status or past cash_end. The seed must run
 * in its order: the game and draw first, then the cache, cashAuth, the current draw, and finally
 * the terminal and tickets.
 */
package com.dravafen.center;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.arithmetic.Crypt3;
import com.dravafen.bean.cash.CashRequest;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.service.center.IAwardCashService;
import com.dravafen.service.center.ICenterCash4TransService;
import com.dravafen.service.game.IGameDrawInfoGambService;
import com.dravafen.service.game.IGameInfoService;

/**
 * Head-office cashing of gambler tickets of draw 1 of game 9131, sold on terminal 91310; operator 9131. The center makes
 * the game (in meta, which the cashing reads from gamb), opens draw 1 to cashing and sets current draw 2.
 * Prizes above 10000 only; serial 4 carries the cipher of another bet time.
 */
public class CenterCashServiceTest extends ServiceTestBase {

	private static final int G = 9131;

	@Resource
	private ICenterCash4TransService centerCash4TransService;
	@Resource
	private IAwardCashService awardCashService;
	@Resource
	private IGameInfoService gameInfoService;
	@Resource
	private IGameDrawInfoGambService gameDrawInfoGambService;
	@Resource
	private GameDrawInfoCache gameDrawInfoCache;

	/**
	 * Indexed by serial number 1 to 4; slot 0 is never filled.
	 */
	private final String[] cipher = new String[5];

	@Before
	public void seed() throws Exception {
		metaJdbcTemplate.update("delete from t_sys_user where user_id = 9131");
		// Operator 9131 exists here. Operator 9132 has no row, and checking with it answers -12.
		metaJdbcTemplate.update("insert into t_sys_user (user_id, city_id) values (9131, 0)");
		metaJdbcTemplate.update("delete from t_game_info where game_id = ?", G);
		GameInfo game = new GameInfo();
		game.setGame_id(G);
		assertEquals(0, gameInfoService.insertGameInfo(game));
		metaJdbcTemplate.update("delete from t_game_draw_info where game_id = ?", G);
		// Draw 1 starts in status 430 with cash_end thirty days ahead, so cashing is still open by
		// date.
		metaJdbcTemplate.update("insert into t_game_draw_info (game_id, draw_id, draw_name, process_status, cash_end)"
				+ " values (?, 1, '2026001', 430, now() + interval 30 day)", G);
		// The draw is read back from the database and put into the Redis cache before cashAuth is
		// called on it.
		gameDrawInfoCache.addGameDrawInfoIntoCache(gameDrawInfoGambService.getDrawByGameIdAndDrawId(G, 1));
		// cashAuth answers 0 and changes status 430. Putting 430 back later makes cash answer -11.
		assertEquals(0, gameDrawInfoGambService.cashAuth(G, 1));
		// Current draw 2 is what a cash records as cash_draw_id, as the last field of "1,0,9131,2"
		// shows.
		gameInfoService.updateCurDrawId(G, 2);
		gamblerTemplate.update("delete from t_tmn_info where terminal_id = 91310");
		// The selling terminal must exist. Deleting it later makes cashCheck answer -7.
		gamblerTemplate.update("insert into t_tmn_info (terminal_id) values (91310)");
		gamblerTemplate.update("delete from t_center_cash where game_id = ?", G);
		gamblerTemplate.update("delete from t_ticket_prize where game_id = ?", G);
		String betTime = "2026-12-16 09:15:00";
		for (int serial = 1; serial <= 4; serial++) {
			// Serial 4's cipher is made with a bet time one minute later than the bet_time stored
			// for it, so cashing it answers -6.
			cipher[serial] = new Crypt3().makeTicketCipherS(91310, G, 1, serial,
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(serial == 4 ? "2026-12-16 09:16:00" : betTime));
			// Serial 2 carries a prize of exactly 10000, which is not above the limit and answers
			// -17. The other serials carry 20000.
			gamblerTemplate.update("insert into t_ticket_prize (game_id, draw_id, terminal_id, serial_no, cipher, bet_time, total_prize)"
					+ " values (?, 1, 91310, ?, ?, ?, ?)", G, serial, cipher[serial], betTime, serial == 2 ? 10000 : 20000);
		}
	}

	private static CashRequest request(String cipher, int operator) {
		CashRequest r = new CashRequest();
		r.setCipher(cipher);
		r.setOperator_id(operator);
		return r;
	}

	private static String code(Map<String, Object> m) {
		return (String) m.get("code");
	}

	@Test
	public void winningTicketIsCheckedAndCashedOnce() {
		assertEquals("0", code(centerCash4TransService.cashCheck(request(cipher[1], 9131))));
		assertEquals("0", code(centerCash4TransService.cash(request(cipher[1], 9131))));
		// After the cash: cashed_mark 1, cash terminal 0, operator 9131, cash draw 2.
		assertEquals("1,0,9131,2", gamblerTemplate.queryForObject("select concat_ws(',', cashed_mark, cash_terminal_id, operator_id, cash_draw_id)"
				+ " from t_ticket_prize where cipher = ?", String.class, cipher[1]));
		// The ticket id is C, then game 9131, draw 1, terminal 91310 and serial 1, joined by
		// dashes. The prize is stored with two decimals.
		assertEquals("C-9131-1-91310-1,20000.00,9131", gamblerTemplate.queryForObject("select concat_ws(',', ticket_id, total_prize,"
				+ " operator_id) from t_center_cash where cipher = ?", String.class, cipher[1]));

		// Both services refuse a ticket that is already cashed, whichever service cashed it, with
		// -15.
		assertEquals("-15", code(centerCash4TransService.cash(request(cipher[1], 9131))));
		assertEquals("-15", code(centerCash4TransService.cashCheck(request(cipher[1], 9131))));
		assertEquals("-15", code(awardCashService.cash(request(cipher[1], 9131))));

		assertEquals("0", code(awardCashService.cash(request(cipher[3], 9131))));
		assertEquals("-15", code(awardCashService.cash(request(cipher[3], 9131))));
		// Serial 1 through one service and serial 3 through the other: two rows in t_center_cash.
		assertEquals(2, gamblerTemplate.queryForObject("select count(*) from t_center_cash where game_id = ?", Integer.class, G).intValue());
	}

	@Test
	public void ticketsTheCenterMayNotCashAreRefused() {
		// A null cipher answers -2.
		assertEquals("-2", code(awardCashService.cash(request(null, 9131))));
		// Changing the cipher's 0 characters to 1 makes it unknown: -3.
		assertEquals("-3", code(centerCash4TransService.cash(request(cipher[1].replace('0', '1'), 9131))));
		assertEquals("-17", code(awardCashService.cash(request(cipher[2], 9131))));
		assertEquals("-17", code(centerCash4TransService.cashCheck(request(cipher[2], 9131))));
		assertEquals("-6", code(centerCash4TransService.cash(request(cipher[4], 9131))));
		assertEquals("-12", code(centerCash4TransService.cashCheck(request(cipher[1], 9132))));
		gamblerTemplate.update("delete from t_tmn_info where terminal_id = 91310");
		assertEquals("-7", code(centerCash4TransService.cashCheck(request(cipher[1], 9131))));
		metaJdbcTemplate.update("update t_game_draw_info set process_status = 430 where game_id = ?", G);
		assertEquals("-11", code(awardCashService.cash(request(cipher[1], 9131))));
		// Status 500 with cash_end a day in the past answers -9.
		metaJdbcTemplate.update("update t_game_draw_info set process_status = 500, cash_end = now() - interval 1 day where game_id = ?", G);
		assertEquals("-9", code(centerCash4TransService.cash(request(cipher[1], 9131))));
		// None of the refused attempts marked a ticket as cashed.
		assertEquals(0, gamblerTemplate.queryForObject("select count(*) from t_ticket_prize where game_id = ? and cashed_mark = 1",
				Integer.class, G).intValue());
	}
}
