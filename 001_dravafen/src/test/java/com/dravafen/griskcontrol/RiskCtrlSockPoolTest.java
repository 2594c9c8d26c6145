/*
 * Checks that a freshly started Spring context fills RiskCtrlSockPool's static socket pool and its
 * per-game play and transfer maps, then sends tickets through GameRiskCtrl to the configured risk
 * control server. seedS3 writes game 9009 and its three plays with a JdbcTemplate of its own
 * before the context exists. DirtiesContext with BEFORE_CLASS makes the context start anew for
 * this class, so the maps are built from those rows.
 */
package com.dravafen.griskcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.annotation.DirtiesContext.ClassMode;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GamePlayInfo;
import com.dravafen.bean.ticket.TicketBet;
import com.dravafen.define.filepath.FilePath;

/**
 * The program's start builds the play and transfer maps of a risk-controlled game and points the pool at
 * the risk control server (the FS stand-in), through which a ticket is checked. The S3 game is seeded
 * before a context of its own starts.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
@DirtiesContext(classMode = ClassMode.BEFORE_CLASS)
public class RiskCtrlSockPoolTest {

	private static final int GAME = 9009;

	@BeforeClass
	public static void seedS3() {
		// A DriverManagerDataSource is built from the settings because no Spring beans exist yet
		// in a static BeforeClass method.
		JdbcTemplate meta = new JdbcTemplate(new DriverManagerDataSource(FilePath.getSetting("jdbc.meta.url"),
				FilePath.getSetting("jdbc.username"), FilePath.getSetting("jdbc.password")));
		meta.update("delete from t_game_play_info where game_id = ?", GAME);
		meta.update("delete from t_game_info where game_id = ?", GAME);
		meta.update("insert into t_game_info (game_id, game_code, game_name, game_type, game_control_type)"
				+ " values (?, 'S3', '3D', 'S', 1)", GAME);
		// Every play costs 2 a stake, allows a multiple of up to 99 and takes three numbers from 0
		// to 9; the last two parameters set no_order and no_repeat, which differ for each play.
		String play = "insert into t_game_play_info (game_id, play_id, play_name, play_type, stakes_price, max_multiple,"
				+ " bet_min_no, bet_max_no, bet_no_num, no_order, no_repeat, work_status) values (?, ?, ?, ?, 2, 99, 0, 9, 3, ?, ?, 1)";
		meta.update(play, GAME, 1, "直选", "DIRECT", 0, 0);
		meta.update(play, GAME, 2, "组三", "GROUP3", 1, 0);
		meta.update(play, GAME, 3, "组六", "COMBINE", 1, 1);
	}

	@Test
	public void mapsAndPoolAreSetAtStartAndCheckTickets() {
		assertNotNull(RiskCtrlSockPool.sockPool);
		Map<Integer, GamePlayInfo> plays = RiskCtrlSockPool.GAMEPLAYINFOMAP.get(GAME);
		// Besides the seeded plays 1 to 3, the map holds an entry keyed 0, and the transfer map
		// gives all four plays the value 10.
		assertEquals("[0, 1, 2, 3]", plays.keySet().toString());
		assertEquals("全组选", plays.get(0).getPlay_name());
		Map<Integer, Integer> tmap = RiskCtrlSockPool.GAMETRANSMAP.get(GAME);
		assertEquals("{0=10, 1=10, 2=10, 3=10}", tmap.toString());

		// a ticket of the stand-in's whole limit passes; one more stake on the same numbers is refused
		GameInfo gi = new GameInfo();
		gi.setGame_id(GAME);
		gi.setGame_type("S");
		int limit = Integer.parseInt(FilePath.getSetting("fs.standin.risk.limit"));
		// Seconds since the epoch, modulo 10^9, give a draw id that changes from run to run, so
		// the server's counts for earlier draws do not affect this one.
		int draw = (int) (System.currentTimeMillis() / 1000 % 1000000000);
		GameRiskCtrl full = new GameRiskCtrl();
		// gameRiskControl returns "" when the ticket is accepted and the refused bet line when it
		// is not.
		assertEquals("", full.gameRiskControl(gi, plays, tmap, ticket(draw, limit)));
		assertEquals("0103|05|07", new GameRiskCtrl().gameRiskControl(gi, plays, tmap, ticket(draw, 1)));
		// taking the full ticket back makes room again
		assertEquals(0, full.gameRiskControlBack(gi, plays, tmap, ticket(draw, limit)));
		assertEquals("", new GameRiskCtrl().gameRiskControl(gi, plays, tmap, ticket(draw, 1)));
	}

	private static TicketBet ticket(int draw, int multiple) {
		TicketBet tb = new TicketBet();
		tb.setGame_id(GAME);
		tb.setDraw_id(draw);
		tb.setBet_mode(1);
		tb.setBet_line("0103|05|07");
		tb.setBet_section(3);
		tb.setBet_num(3);
		tb.setBet_multiple(multiple);
		// The bet money is 2 for each multiple, so a multiple of 3 gives 6.
		tb.setBet_money(new BigDecimal(2 * multiple));
		return tb;
	}
}
