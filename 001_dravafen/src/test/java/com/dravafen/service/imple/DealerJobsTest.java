/*
 * Runs dealer 158's administrator jobs through post and checks each reply and the dealer's account
 * balance. seed() deletes the dealer's rows, gambler accounts first, and inserts the dealer,
 * administrator admin158 (password secret) and gambler zhang with 100. It adds a dealer account of
 * 1000, puts game 58 in the Redis game cache and writes four tickets for draw 5. The recharge,
 * payout and record helpers send the admin fragment, the dealer's ID number and one entry. Serials
 * have four @-separated fields, and these tests use 1 as the second field for recharges and 2 for
 * payouts.
 */
package com.dravafen.service.imple;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.dom4j.Element;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.arithmetic.MD5;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.servlet.MessageTestBase;

/**
 * The dealer's jobs: 220 recharge, 222 payout, 254 records, 239 account summary, 271 game draw sales.
 */
public class DealerJobsTest extends MessageTestBase {

	private static final String DEALER = "158";
	private static final int GAME = 58;
	/**
	 * The owner name matches the one seeded in t_dealer_info, and ID_NO matches its id_no.
	 */
	private static final String ADMIN = "<dealerManager>admin158</dealerManager><pwd>secret</pwd><ownerName>Wang Li</ownerName>";
	private static final String ID_NO = "110101198001010011";

	@Resource
	private JdbcTemplate gamblerTemplate;
	@Resource
	private GameInfoRedis gameInfoRedis;

	@Before
	public void seed() throws Exception {
		gamblerTemplate.update("delete a from t_gambler_account a join t_gambler_info g on g.gambler_id = a.gambler_id where g.dealer_id = ?", DEALER);
		for (String table : new String[] { "t_gambler_account_detail", "t_gambler_info", "t_dealer_account", "t_dealer_info" }) {
			gamblerTemplate.update("delete from " + table + " where dealer_id = ?", DEALER);
		}
		gamblerTemplate.update("delete from t_bet_scheme where game_id = ?", GAME);
		gamblerTemplate.update("delete from t_ticket_bet where game_id = ?", GAME);
		gamblerTemplate.update("delete from t_game_draw_info where game_id = ?", GAME);
		gamblerTemplate.update("insert into t_dealer_info (dealer_id, owner_name, id_no, terminal_condition) values (?, 'Wang Li', ?, 0)", DEALER, ID_NO);
		String insertUser = "insert into t_gambler_info (gambler_name, gambler_pwd, dealer_id, gambler_role, gambler_status_id, account_type_id) values (?, ?, ?, ?, 1, 1)";
		// The two users differ only in name, password and role: role 1 for the administrator and
		// role 11 for the gambler. Only zhang gets an account row.
		gamblerTemplate.update(insertUser, "admin158", new MD5().digest("secret", "MD5"), DEALER, 1);
		gamblerTemplate.update(insertUser, "zhang", new MD5().digest("pw", "MD5"), DEALER, 11);
		gamblerTemplate.update("insert into t_gambler_account select gambler_id, 100 from t_gambler_info where dealer_id = ? and gambler_name = 'zhang'", DEALER);
		// The values are given by position; the tests read 1000 back as the balance and 7 and 9 as
		// the sum of bet money and the sum of prize money.
		gamblerTemplate.update("insert into t_dealer_account values (?, 1, 'cash', 1000, 0, 7, 3, 0, 0, 9)", DEALER);
		// game 58, draw 2026145: two tickets sold and one undone by this dealer, one sold by another dealer
		GameInfo game = new GameInfo();
		game.setGame_id(GAME);
		gameInfoRedis.insertGameInfoToCache(game);
		gamblerTemplate.update("insert into t_game_draw_info (game_id, draw_id, draw_name) values (?, 5, '2026145')", GAME);
		int serial = 0;
		// Each row holds the dealer, the bet money and the undo mark. Dealer 158 has sold 2 + 4 =
		// 6 on tickets 1 and 2 and undone ticket 3 worth 6; the 8 sold by dealer 159 must not be
		// counted.
		for (Object[] t : new Object[][] { { DEALER, 2, 0 }, { DEALER, 4, 0 }, { DEALER, 6, 1 }, { "159", 8, 0 } }) {
			serial++;
			gamblerTemplate.update("insert into t_bet_scheme (scheme_id, dealer_id, game_id, draw_id, terminal_id, serial_no) values (?, ?, ?, 5, 1001, ?)",
					"dealer-jobs-" + serial, t[0], GAME, serial);
			// Ticket rows carry no dealer id; each one shares game, draw, terminal 1001 and serial
			// number with a scheme row, which holds the dealer.
			gamblerTemplate.update("insert into t_ticket_bet (game_id, draw_id, terminal_id, serial_no, cipher, bet_money, undo_mark) values (?, 5, 1001, ?, ?, ?, ?)",
					GAME, serial, "dealer-jobs-" + serial, t[1], t[2]);
		}
	}

	private Element recharge(String admin, String gambler, String serial, String money) throws Exception {
		// The recharge job reads the ID number from idNo, while payout and record read IDNo.
		return post(220, DEALER, admin + "<idNo>" + ID_NO + "</idNo><agentUserList><gamblerName>" + gambler + "</gamblerName><dealerSerial>"
				+ serial + "</dealerSerial><rechargeType>5</rechargeType><rechargeMoney>" + money + "</rechargeMoney></agentUserList>");
	}

	private Element payout(String admin, String gambler, String serial, String money) throws Exception {
		return post(222, DEALER, admin + "<IDNo>" + ID_NO + "</IDNo><agentAbstractUsers><gamblerName>" + gambler
				+ "</gamblerName><abstractType>5</abstractType><abstractMoney>" + money + "</abstractMoney><dealerSerial>" + serial
				+ "</dealerSerial></agentAbstractUsers>");
	}

	private Element record(String admin, String gambler, String serial) throws Exception {
		return post(254, DEALER, admin + "<IDNo>" + ID_NO + "</IDNo><gamblerName>" + gambler + "</gamblerName><dealerSerial>" + serial
				+ "</dealerSerial>");
	}

	private BigDecimal dealerBalance() {
		return gamblerTemplate.queryForObject("select acc_balance from t_dealer_account where dealer_id = ?", BigDecimal.class, DEALER);
	}

	@Test
	public void rechargeMovesMoneyFromDealerToGambler() throws Exception {
		// zhang goes from 100 to 100 + 50.50 = 150.50, and the dealer from 1000 − 50.50 = 949.50.
		Element user = recharge(ADMIN, "zhang", "158@1@20261217@1", "50.50").element("agentUsers");
		assertEquals("0", user.elementText("result"));
		assertEquals("100.00", user.elementText("beforeRecharge"));
		assertEquals("150.50", user.elementText("afterRecharge"));
		assertEquals(new BigDecimal("949.50"), dealerBalance());
	}

	@Test
	public void payoutMovesMoneyFromGamblerToDealer() throws Exception {
		// zhang goes from 100 to 100 − 20 = 80, and the dealer from 1000 + 20 = 1020.
		Element user = payout(ADMIN, "zhang", "158@2@20261217@2", "20").element("list");
		assertEquals("0", user.elementText("result"));
		assertEquals("100.00", user.elementText("beforeAbstract"));
		assertEquals("80.00", user.elementText("afterAbstract"));
		assertEquals(new BigDecimal("1020.00"), dealerBalance());
	}

	@Test
	public void recordsQueryFindsTheRechargeAndThePayout() throws Exception {
		recharge(ADMIN, "zhang", "158@1@20261217@1", "50.50");
		payout(ADMIN, "zhang", "158@2@20261217@2", "20");
		// The record reply gives the amount in rechargeMoney for both kinds, so the payout of 20
		// appears there as "20.00"; a serial asked for under another gambler gets the serial
		// number error.
		assertEquals("50.50", record(ADMIN, "zhang", "158@1@20261217@1").elementText("rechargeMoney"));
		assertEquals("20.00", record(ADMIN, "zhang", "158@2@20261217@2").elementText("rechargeMoney"));
		assertEquals(GameblerResultCode.ProxyRecharge_SerialNumberError.code, resultCode(record(ADMIN, "nobody", "158@1@20261217@1")));
	}

	@Test
	public void accountSummaryShowsTheDealersAccountsAfterARecharge() throws Exception {
		recharge(ADMIN, "zhang", "158@1@20261217@1", "50.50");
		Element reply = post(239, DEALER, "<dealerManager>admin158</dealerManager><pwd>secret</pwd>");
		assertEquals(GameblerResultCode.success.code, resultCode(reply));
		Element account = reply.element("agentAccountInfos");
		// sumIncome is the single recharge of 50.50, and the bet and prize sums are the 7 and 9
		// seeded in the account row.
		assertEquals("949.50", account.elementText("accBalance"));
		assertEquals("50.50", account.elementText("sumIncome"));
		assertEquals("7.00", account.elementText("sumBetMoney"));
		assertEquals("9.00", account.elementText("sumPrizeMoney"));
	}

	@Test
	public void gameDrawReportsTheDealersSalesAndUndos() throws Exception {
		Element reply = post(271, DEALER, "<game_id>58</game_id><draw_name>2026145</draw_name>");
		assertEquals(GameblerResultCode.success.code, resultCode(reply));
		// Sales count tickets 1 and 2 at 2 + 4 = 6 and undos ticket 3 at 6; game 59 is not in the
		// cache, and an unknown draw name gets the result error.
		assertEquals("2", reply.elementText("sale_ticket_num"));
		assertEquals("6.00", reply.elementText("sale_money"));
		assertEquals("1", reply.elementText("undo_ticket_num"));
		assertEquals("6.00", reply.elementText("undo_money"));
		assertEquals(GameblerResultCode.DealerGameDrawQuery_gameInfoError.code, resultCode(post(271, DEALER, "<game_id>59</game_id><draw_name>2026145</draw_name>")));
		assertEquals(GameblerResultCode.DealerGameDrawQuery_resultError.code, resultCode(post(271, DEALER, "<game_id>58</game_id><draw_name>2026999</draw_name>")));
	}

	@Test
	public void wrongAdminPasswordIsRefusedByEachHandler() throws Exception {
		String bad = ADMIN.replace("secret", "wrong");
		assertEquals(GameblerResultCode.ProxyRecharge_pwdError.code, resultCode(recharge(bad, "zhang", "158@1@20261217@1", "5")));
		assertEquals(GameblerResultCode.DealerProxyDrawing_pwdError.code, resultCode(payout(bad, "zhang", "158@2@20261217@2", "5")));
		assertEquals(GameblerResultCode.ProxyRecharge_pwdError.code, resultCode(record(bad, "zhang", "158@1@20261217@1")));
		assertEquals(GameblerResultCode.DealerAccountQuery_pwderrot.code,
				resultCode(post(239, DEALER, "<dealerManager>admin158</dealerManager><pwd>wrong</pwd>")));
		// None of the four refused requests moved any money.
		assertEquals(new BigDecimal("1000.00"), dealerBalance());
	}

	@Test
	public void refusedMovesLeaveTheMoneyAlone() throws Exception {
		String code = GameblerResultCode.GameblerAccount_noRegister.code + "";
		// A refused entry is answered in its own result element, not as the reply's result code.
		assertEquals(code, recharge(ADMIN, "nobody", "158@1@20261217@1", "5").element("agentUsers").elementText("result"));
		assertEquals(code, payout(ADMIN, "nobody", "158@2@20261217@2", "5").element("list").elementText("result"));
		String money = GameblerResultCode.ProxyRecharge_MoneyError.code + "";
		// 1000.01 is more than the dealer's 1000, and 100.01 is more than zhang's 100.
		assertEquals(money, recharge(ADMIN, "zhang", "158@1@20261217@3", "1000.01").element("agentUsers").elementText("result"));
		assertEquals(money, payout(ADMIN, "zhang", "158@2@20261217@4", "100.01").element("list").elementText("result"));
		// the serial's trade type must be the job's, and a serial is used once
		String serial = GameblerResultCode.GameblerResultCode_number.code + "";
		assertEquals(serial, recharge(ADMIN, "zhang", "158@2@20261217@5", "5").element("agentUsers").elementText("result"));
		recharge(ADMIN, "zhang", "158@1@20261217@6", "5");
		assertEquals(serial, recharge(ADMIN, "zhang", "158@1@20261217@6", "5").element("agentUsers").elementText("result"));
		// Only the first recharge of serial 6 went through, so 1000 − 5 = 995.
		assertEquals(new BigDecimal("995.00"), dealerBalance());
	}

	@Test
	public void aBadEntryOfABatchIsRefusedAloneAndTheOthersAreAnswered() throws Exception {
		// In the recharge batch the first entry is accepted, the second has trade type x and the
		// third has no money; in the payout batch, entry 4 is accepted and entries 5, 6 and 7 have
		// a bad type, no abstractType and no money.
		String recharge = "<agentUserList><gamblerName>zhang</gamblerName><dealerSerial>158@%s@20261217@%d</dealerSerial><rechargeType>5</rechargeType>%s</agentUserList>";
		List<Element> users = post(220, DEALER, ADMIN + "<idNo>" + ID_NO + "</idNo>" + String.format(recharge, "1", 1, "<rechargeMoney>5</rechargeMoney>")
				+ String.format(recharge, "x", 2, "<rechargeMoney>5</rechargeMoney>") + String.format(recharge, "1", 3, "")).elements("agentUsers");
		assertEquals(Arrays.asList("0", GameblerResultCode.GameblerResultCode_number.code + "", GameblerResultCode.ProxyRecharge_MoneyError.code + ""),
				users.stream().map(u -> u.elementText("result")).collect(Collectors.toList()));
		String payout = "<agentAbstractUsers><gamblerName>zhang</gamblerName><dealerSerial>158@%s@20261217@%d</dealerSerial>%s</agentAbstractUsers>";
		users = post(222, DEALER, ADMIN + "<IDNo>" + ID_NO + "</IDNo>" + String.format(payout, "2", 4, "<abstractType>5</abstractType><abstractMoney>3</abstractMoney>")
				+ String.format(payout, "x", 5, "<abstractType>5</abstractType><abstractMoney>3</abstractMoney>")
				+ String.format(payout, "2", 6, "<abstractMoney>3</abstractMoney>") + String.format(payout, "2", 7, "<abstractType>5</abstractType>")).elements("list");
		assertEquals(Arrays.asList("0", GameblerResultCode.GameblerResultCode_number.code + "", GameblerResultCode.DealerProxyDrawing_DrawingType.code + "",
				GameblerResultCode.ProxyRecharge_MoneyError.code + ""), users.stream().map(u -> u.elementText("result")).collect(Collectors.toList()));
		// Only the accepted entries moved money: 1000 − 5 + 3 = 998.
		assertEquals(new BigDecimal("998.00"), dealerBalance());
	}
}
