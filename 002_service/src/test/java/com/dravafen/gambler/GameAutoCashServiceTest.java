/*
 * Seeds one gambler of dealer 9132 with six tickets and their prizes across two games. It then
 * checks that the auto-cash service pays eligible prizes into the gambler's balance, marks them
 * cashed and books account details, dealer totals and draw statistics. seed clears and rebuilds
 * all rows before each test, while balance and cashed read the results back from the gambler
 * database. The draw-prize test runs autoCash twice, so the second run shows that nothing is paid
 * again.
 */
package com.dravafen.gambler;

import static org.junit.Assert.assertEquals;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.service.gambler.IGameAutoCashService;

/**
 * Automatic cashing of the gambler channel: tickets 1-5 of gambler ann (dealer 9132, balance 100) in draw 1 of game 9132
 * (current draw 2) win 1040, 10000, 20000, 500 (cashed already) and nothing (ticket 5, undone); ticket 6 wins 65 in
 * keno draw 3 of draw 1 of game 9133.
 */
public class GameAutoCashServiceTest extends ServiceTestBase {

	@Resource
	private IGameAutoCashService gameAutoCashService;

	private int gambler;

	@Before
	public void seed() {
		// Accounts are found only through t_gambler_info, so this delete must run before the loop
		// below removes the info rows, or the old account would be left behind.
		gamblerTemplate.update("delete from t_gambler_account where gambler_id in (select gambler_id from t_gambler_info where dealer_id = '9132')");
		for (String t : new String[] { "t_gambler_account_detail", "t_gambler_info", "t_dealer_account", "t_bet_scheme", "t_stat_dealer_draw" }) {
			gamblerTemplate.update("delete from " + t + " where dealer_id = '9132'");
		}
		gamblerTemplate.update("delete from t_ticket_bet where terminal_id = 91320");
		gamblerTemplate.update("delete from t_ticket_prize where terminal_id = 91320");
		metaJdbcTemplate.update("delete from t_game_info where game_id in (9132, 9133)");
		metaJdbcTemplate.update("insert into t_game_info (game_id, cur_draw_id) values (9132, 2), (9133, 2)");
		gamblerTemplate.update("insert into t_gambler_info (gambler_name, dealer_id, account_type_id) values ('ann', '9132', 1)");
		// The insert leaves gambler_id to the database, so the id is read back for the account row
		// and for every later query.
		gambler = gamblerTemplate.queryForObject("select gambler_id from t_gambler_info where dealer_id = '9132'", Integer.class);
		gamblerTemplate.update("insert into t_gambler_account (gambler_id, acc_balance) values (?, 100)", gambler);
		gamblerTemplate.update("insert into t_dealer_account (dealer_id, account_type, sum_prize_money) values ('9132', 1, 5)");
		// Scheme and ticket rows share terminal 91320 and serial_no, and the cipher AUTO9132-n
		// matches the prize row inserted below; only ticket 5 gets undo_mark 1.
		for (int serial = 1; serial <= 6; serial++) {
			int game = serial == 6 ? 9133 : 9132;
			int kdraw = serial == 6 ? 3 : 0;
			gamblerTemplate.update("insert into t_bet_scheme (scheme_id, dealer_id, gambler_name, gambler_serial_no, game_id, draw_id,"
					+ " keno_draw_id, terminal_id, serial_no) values (?, '9132', 'ann', ?, ?, 1, ?, 91320, ?)", "9132-" + serial, "s" + serial,
					game, kdraw, serial);
			gamblerTemplate.update("insert into t_ticket_bet (game_id, draw_id, keno_draw_id, terminal_id, serial_no, cipher, bet_money,"
					+ " undo_mark) values (?, 1, ?, 91320, ?, ?, 2, ?)", game, kdraw, serial, "AUTO9132-" + serial, serial == 5 ? 1 : 0);
		}
		// Ticket 4's prize already carries cashed_mark 1, ticket 5 has no prize row, and ticket
		// 3's 20000 is above the amount the draw test's name allows.
		gamblerTemplate.update("insert into t_ticket_prize (game_id, draw_id, keno_draw_id, terminal_id, serial_no, cipher, total_prize,"
				+ " cashed_mark) values (9132, 1, 0, 91320, 1, 'AUTO9132-1', 1040, 0), (9132, 1, 0, 91320, 2, 'AUTO9132-2', 10000, 0),"
				+ " (9132, 1, 0, 91320, 3, 'AUTO9132-3', 20000, 0), (9132, 1, 0, 91320, 4, 'AUTO9132-4', 500, 1),"
				+ " (9133, 1, 3, 91320, 6, 'AUTO9132-6', 65, 0)");
	}

	private String balance() {
		return gamblerTemplate.queryForObject("select acc_balance from t_gambler_account where gambler_id = ?", String.class, gambler);
	}

	/**
	 * Lists serial:terminal:draw for every prize that has a cash_time, ordered by serial;
	 * group_concat yields null when no row matches.
	 */
	private String cashed(int game) {
		return gamblerTemplate.queryForObject("select group_concat(concat_ws(':', serial_no, cash_terminal_id, cash_draw_id) order by serial_no)"
				+ " from t_ticket_prize where terminal_id = 91320 and game_id = ? and cash_time is not null", String.class, game);
	}

	@Test
	public void drawPrizesUpTo10000ArePaidOnce() {
		assertEquals(0, gameAutoCashService.autoCash(9132, 1, 0));
		// 100 + 1040 + 10000 = 11140: tickets 1 and 2 are paid, ticket 3 (20000) is not, and
		// ticket 4 was cashed before.
		assertEquals("11140.00", balance());
		// The cash draw 2 is the game's cur_draw_id from seed; ticket 4 has cashed_mark 1 but no
		// cash_time, so it is not listed.
		assertEquals("1:91320:2,2:91320:2", cashed(9132));
		// One detail row per payment, ordered by pre_money, each starting from the balance the
		// previous one left.
		assertEquals("3,100.00,1040.00,1140.00;3,1140.00,10000.00,11140.00", gamblerTemplate.queryForObject("select group_concat(concat_ws(',',"
				+ " trade_type, pre_money, income_money, acc_balance) order by pre_money separator ';') from t_gambler_account_detail"
				+ " where gambler_id = ?", String.class, gambler));
		// The dealer total of 5 grows by the same two prizes: 5 + 1040 + 10000 = 11045.
		assertEquals("11045.00", gamblerTemplate.queryForObject("select sum_prize_money from t_dealer_account where dealer_id = '9132'", String.class));
		// Sales count tickets 1-4 at 2 each (8.00) and ticket 5 as undone (2.00); prizes are
		// 1040+10000+20000+500 = 31540 over four tickets; cashed is 1040+10000+500 = 11540 over
		// three, which includes the earlier cashed ticket 4.
		assertEquals("4,8.00,1,2.00,4,31540.00,3,11540.00", gamblerTemplate.queryForObject("select concat_ws(',', sale_ticket_num, sale_money,"
				+ " undo_ticket_num, undo_money, prize_ticket_num, prize_money, cash_ticket_num, cash_money) from t_stat_dealer_draw"
				+ " where dealer_id = '9132' and game_id = 9132 and draw_id = 1 and keno_draw_id = 0", String.class));

		// A second run changes nothing, so each prize is paid only once.
		assertEquals(0, gameAutoCashService.autoCash(9132, 1, 0));
		assertEquals("11140.00", balance());
	}

	@Test
	public void kenoDrawPrizesArePaid() {
		assertEquals(0, gameAutoCashService.kenoAutoCash(9133, 1, 3));
		// 100 + 65 = 165.
		assertEquals("165.00", balance());
		assertEquals("6:91320:2", cashed(9133));
		// Keno cashing of game 9133 leaves the game 9132 prizes uncashed.
		assertEquals(null, cashed(9132));
	}
}
