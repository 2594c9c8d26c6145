/*
 * Unit-tests the S game engine and its risk control without a database. Rule tables run each stake
 * body through splitBetLine, verifyBetInfo, String2IntList and calculateMoneyStake, then compare
 * the resulting stake count or the negated result code. Plays are built by play() at a price of
 * 2.00, and s3Risk prepares a risk control together with the shared tmap that detach and
 * DetachTicket need. The round-trip test turns bet lines into stake indexes, writes them back as
 * single stakes and detaches those again.
 */
package com.dravafen.game;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GamePlayInfo;
import com.dravafen.fsclient.protocols.struct.StakeInfo;
import com.dravafen.game.struct.GamePlay_Info;
import com.dravafen.game.struct.GameResultCode;
import com.dravafen.gameDefine.PlayType;
import com.dravafen.riskcontrol.BaseRiskControl;

/**
 * The rules of the game engine (bet-line grammar on GameImpl): one table per bet mode group, each row a
 * play, a stake body and the single stakes it expands to (or minus the result code it is refused with);
 * then the ticket checks with the money check, and the stake index round trip of the risk control.
 */
public class GameImplTest {

	private final GameImpl game = GameFactory.getGameFactory().getGame("S");

	// S3: 1 直选, 2 组三, 3 组六, 0 全组选 (a copy of play 1 without play type); B001: 双色球 6+1
	private static final GamePlayInfo S3_0 = play(0, "", 0, 9, 3, 0, 0, 0, 0, 0);
	private static final GamePlayInfo S3_1 = play(1, "DIRECT", 0, 9, 3, 0, 0, 0, 0, 0);
	private static final GamePlayInfo S3_2 = play(2, "GROUP3", 0, 9, 3, 0, 0, 0, 1, 0);
	private static final GamePlayInfo S3_3 = play(3, "COMBINE", 0, 9, 3, 0, 0, 0, 1, 1);
	/**
	 * play() takes id, type, number range, count, blue range, blue count, no_order and no_repeat,
	 * so B001 picks six reds from 1-33 and one blue from 1-16, ordered and without repeats.
	 */
	private static final GamePlayInfo B001 = play(1, "COMBINE", 1, 33, 6, 1, 16, 1, 1, 1);

	@Test
	public void singleModes() {
		// Modes 1, 12 and 13 each count one stake. Refusals: a missing section or blue (3110), a
		// one-digit number (3111), an extra number in a section or in the blue (3112), 10 or 34
		// out of range (3113), descending order in an ordered play (3114), GROUP3 with three
		// different numbers (3115), and compound mode on the untyped play (3116).
		check(new Object[][] {
				{ S3_1, 1, "03|05|07", 1 }, { S3_1, 1, "03|05", -3110 }, { S3_1, 1, "03,04|05|07", -3112 },
				{ S3_1, 12, "03|05|7", -3111 }, { S3_1, 13, "03|10|07", -3113 },
				{ S3_2, 12, "01,01,03", 1 }, { S3_2, 12, "01,02,03", -3115 },
				{ S3_3, 13, "01,03,05", 1 }, { S3_3, 13, "05,03,01", -3114 },
				{ B001, 1, "01,02,03,04,05,06+07", 1 }, { B001, 1, "01,02,03,04,05,34+07", -3113 },
				{ B001, 1, "01,02,03,04,05,06", -3110 }, { B001, 1, "01,02,03,04,05,06+07,08", -3112 },
				{ S3_0, 1, "01|02|03", 1 }, { S3_0, 2, "01,02|02|03", -3116 } });
	}

	@Test
	public void compoundMode() {
		// Stake counts: 2x1x2 = 4 for DIRECT; GROUP3 on three numbers gives 3 x 2 = 6 ordered
		// picks of the doubled and the single number; COMBINE on four gives C(4,3) = 4; B001 with
		// seven reds and two blues gives C(7,6) x 2 = 14.
		check(new Object[][] {
				{ S3_1, 2, "01,03|05|07,08", 4 }, { S3_1, 2, "01,03||07", -3112 }, { S3_1, 2, "03,01|05|07", -3114 },
				{ S3_2, 2, "01,03,05", 6 }, { S3_2, 2, "01", -3112 },
				{ S3_3, 2, "01,03,05,07", 4 }, { S3_3, 2, "01,03", -3112 },
				{ B001, 2, "01,02,03,04,05,06,07+07,09", 14 }, { B001, 2, "01,02,03,04,05,06,06+07", -3115 } });
	}

	@Test
	public void danTuoMode() {
		// Numbers before '*' appear in every stake: B001 with two fixed reds and five others needs
		// four more, C(5,4) = 5, and S3_3 with one fixed needs two of three, C(3,2) = 3.
		check(new Object[][] {
				{ B001, 3, "01,02*03,04,05,06,07+07", 5 }, { B001, 3, "01,02*02,04,05,06,07+07", -3115 },
				{ B001, 3, "01,02*03,04,05+07", -3112 }, { S3_3, 3, "01*03,05,07", 3 },
				{ S3_1, 3, "01*03,05", -3116 } });
	}

	@Test
	public void positionMode() {
		// The count for "01,02|05|09" is 2 + 1 + 1 = 4, a sum over positions rather than a
		// product, and "|05|" counts 1.
		check(new Object[][] {
				{ S3_1, 6, "|05|", 1 }, { S3_1, 6, "01,02|05|09", 4 }, { S3_1, 6, "||", -3112 },
				{ S3_3, 6, "01,03,05", -3116 } });
	}

	@Test
	public void ticketAndMoneyChecks() {
		GameResultCode rc = new GameResultCode();
		List<Integer> plays = new ArrayList<Integer>();
		List<String> stakes = new ArrayList<String>();
		// Entries are split on "##", and each one starts with a two-digit play id: "0103|05|07" is
		// play 1 with body "03|05|07".
		assertEquals(2, game.getBetStake("0103|05|07##0201,01,03", plays, stakes, rc));
		assertEquals(Arrays.asList(1, 2), plays);
		assertEquals(Arrays.asList("03|05|07", "01,01,03"), stakes);
		// The empty entry after the trailing "##" makes the whole line fail with -1 and code 3100;
		// plays and stakes are not cleared before this call.
		assertEquals(-1, game.getBetStake("0103|05|07##", plays, stakes, rc));
		assertEquals(3100, rc.getGcode());
		assertEquals(true, game.checkTicketStakes(1, 5));
		assertEquals(false, game.checkTicketStakes(1, 6));
		assertEquals(false, game.checkTicketStakes(2, 2));
		// Four sections whose sizes 2+1+2+1 sum to 6 pass; claiming 5 numbers instead fails with
		// 3118.
		assertEquals(true, game.verifySectionInfo(4, 6, Arrays.asList(2, 1, 2, 1), new GameResultCode()));
		rc = new GameResultCode();
		assertEquals(false, game.verifySectionInfo(4, 5, Arrays.asList(2, 1, 2, 1), rc));
		assertEquals(3118, rc.getGcode());

		// stakes x multiple x price must equal the bet money: 4 stakes x 3 x 2.00 = 24
		BaseRiskControl risk = s3Risk();
		List<StakeInfo> out = new ArrayList<StakeInfo>();
		// The arguments are tmap, mode 2, 3 sections, 5 numbers (2+1+2), the bet money, multiple 3
		// and the line; 22 instead of 24 gives -6, and 2 sections instead of 3 gives -5.
		assertEquals(0, risk.DetachTicket(tmap, 2, 3, 5, new BigDecimal("24"), 3, "0101,03|05|07,08", out));
		assertEquals(-6, risk.DetachTicket(tmap, 2, 3, 5, new BigDecimal("22"), 3, "0101,03|05|07,08", out));
		assertEquals(-5, risk.DetachTicket(tmap, 2, 2, 5, new BigDecimal("24"), 3, "0101,03|05|07,08", out));
		// out ends with four stakes, the count of the compound line.
		assertEquals(4, out.size());
	}

	@Test
	public void stakeIndexRoundTrip() {
		// {mode, bet line, its stake indexes "play:index", the indexes written back as single stakes}
		Object[][] rows = {
				{ 2, "0101,03|05|07", "1:157 1:357", "0101|05|07##0103|05|07" },
				{ 2, "0201,03", "2:113 2:133", "0201,01,03##0201,03,03" },
				{ 1, "0203,03,05##0301,05,07##0003|01|02", "2:335 3:157 0:123", "0203,03,05##0301,05,07##0001|02|03" },
				{ 6, "01|05|", "1:1015", "01|05|" } };
		// A fresh risk control per row, since s3Risk also resets tmap.
		for (Object[] row : rows) {
			BaseRiskControl risk = s3Risk();
			List<StakeInfo> out = new ArrayList<StakeInfo>();
			assertEquals((String) row[1], 0, detach(risk, (Integer) row[0], (String) row[1], out));
			StringBuilder indexes = new StringBuilder();
			for (StakeInfo si : out) {
				indexes.append(indexes.length() == 0 ? "" : " ").append(si.getPlay_id() + ":" + si.getStake_index());
			}
			// Each index reads the stake's digits in radix 10: "1|5|7" becomes 1x100 + 5x10 + 7 =
			// 157, GROUP3 "01,01,03" becomes 113, and play 0 "03|01|02" comes back sorted as 123.
			assertEquals(row[2], indexes.toString());
			// Each index is rebuilt as a single stake line with its two-digit play prefix, and the
			// lines are joined by "##".
			String back = risk.TransferIndexToRiskBalls(null, tmap, out);
			assertEquals(row[3], back);
			List<StakeInfo> again = new ArrayList<StakeInfo>();
			// Position rows are detached again in mode 6 and all others in mode 1, and the result
			// must equal the first run by toString.
			assertEquals(0, detach(risk, (Integer) row[0] == 6 ? 6 : 1, back, again));
			assertEquals(out.toString(), again.toString());
		}
	}

	/**
	 * Set only by s3Risk, so every test calls s3Risk before detach or DetachTicket.
	 */
	private Map<Integer, Integer> tmap;

	/** DetachTicket with bet_section and bet_num taken from the line, and no money check. */
	private int detach(BaseRiskControl risk, int mode, String line, List<StakeInfo> out) {
		// splitsNum collects section sizes across all stakes of the line: "0101,03|05|07" gives
		// [2, 1, 1], that is 3 sections and 4 numbers.
		List<Integer> splitsNum = new ArrayList<Integer>();
		List<String> stakes = new ArrayList<String>();
		// A null result code is passed because only the stakes are needed.
		game.getBetStake(line, new ArrayList<Integer>(), stakes, null);
		for (String stake : stakes) {
			game.splitBetLine(mode, stake, splitsNum, new ArrayList<String>());
		}
		int nums = 0;
		for (int c : splitsNum) {
			nums += c;
		}
		return risk.DetachTicket(tmap, mode, splitsNum.size(), nums, null, 1, line, out);
	}

	/** A risk control of S3 with its four plays; sets tmap, which gives every play the radix 10. */
	private BaseRiskControl s3Risk() {
		GameInfo gi = new GameInfo();
		gi.setGame_type("S");
		Map<Integer, GamePlayInfo> plays = new HashMap<Integer, GamePlayInfo>();
		for (GamePlayInfo p : new GamePlayInfo[] { S3_0, S3_1, S3_2, S3_3 }) {
			plays.put(p.getPlay_id(), p);
		}
		BaseRiskControl risk = GameFactory.getGameFactory().getRiskGame("S");
		// OnInitParam must return 0 before OnInitTransferMap builds tmap for the same game.
		assertEquals(0, risk.OnInitParam(gi, plays));
		tmap = risk.OnInitTransferMap(gi);
		assertEquals("{0=10, 1=10, 2=10, 3=10}", tmap.toString());
		return risk;
	}

	/** Each row: play, bet mode, stake body, the single stakes expected or minus the result code. */
	private void check(Object[][] rows) {
		for (Object[] row : rows) {
			GamePlayInfo p = (GamePlayInfo) row[0];
			int mode = (Integer) row[1];
			String body = (String) row[2];
			GamePlay_Info gp = new GamePlay_Info();
			// Copies the bean fields into the engine's GamePlay_Info, the form that verifyBetInfo
			// checks against.
			gp.setPlayId(p.getPlay_id());
			gp.setPlayType(p.getPlay_type());
			gp.setBetMinNo(p.getBet_min_no());
			gp.setBetMaxNo(p.getBet_max_no());
			gp.setBetNoNum(p.getBet_no_num());
			gp.setBlueMinNo(p.getBlue_min_no());
			gp.setBlueMaxNo(p.getBlue_max_no());
			gp.setBlueNoNum(p.getBlue_no_num());
			gp.setNoOrder(p.getNo_order());
			gp.setNoRepeat(p.getNo_repeat());
			List<Integer> splitsNum = new ArrayList<Integer>();
			List<String> betSplit = new ArrayList<String>();
			game.splitBetLine(mode, body, splitsNum, betSplit);
			GameResultCode rc = new GameResultCode();
			int got;
			// A refused body records the negated result code, so a row can hold either a stake
			// count or a value such as -3110.
			if (!game.verifyBetInfo(mode, gp, betSplit, splitsNum, rc)) {
				got = -rc.getGcode();
			} else {
				List<int[]> lists = new ArrayList<int[]>();
				for (String section : betSplit) {
					game.String2IntList(mode, section, lists);
				}
				// S3_0 has an empty play type, which PlayType.valueOf would reject with
				// IllegalArgumentException, so null is passed instead.
				PlayType pt = p.getPlay_type().isEmpty() ? null : PlayType.valueOf(p.getPlay_type());
				got = game.calculateMoneyStake(pt, mode, lists, p.getBet_no_num(), p.getBlue_no_num());
			}
			assertEquals(p.getPlay_type() + " mode " + mode + " " + body, row[3], got);
		}
	}

	private static GamePlayInfo play(int id, String type, int min, int max, int n, int bmin, int bmax, int m,
			int noOrder, int noRepeat) {
		GamePlayInfo p = new GamePlayInfo();
		p.setPlay_id(id);
		p.setPlay_type(type);
		p.setBet_min_no(min);
		p.setBet_max_no(max);
		p.setBet_no_num(n);
		p.setBlue_min_no(bmin);
		p.setBlue_max_no(bmax);
		p.setBlue_no_num(m);
		p.setNo_order(noOrder);
		p.setNo_repeat(noRepeat);
		// This 2.00 is the price the money check in ticketAndMoneyChecks multiplies by.
		p.setStakes_price(new BigDecimal("2.00"));
		return p;
	}
}
