package com.dravafen.fsMonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.Resource;

import net.sf.ehcache.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.ServiceTestBase;
import com.dravafen.bean.fs.ETLServerInfo;
import com.dravafen.bean.fs.MonServerInfo;
import com.dravafen.bean.fs.MonServerType;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.riskControl.AllRiskNoWithPlayId;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.fsclient.protocols.FsCodec;
import com.dravafen.fsclient.protocols.struct.MsgHead;
import com.dravafen.fsclient.protocols.struct.SalesInfo;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.fsMonitor.IFsMonitorService;

/**
 * The FS monitor against the FS stand-in (monitor port for 37xx/38xx, risk control port for 3804) and the
 * monitor and draw tables. S3 game G has draws 1 (SALING), 2 (DATACHECK) and 3 (out of range); keno game K
 * has draw 1 with keno draws 1, 2 in range and 3 out of range.
 */
public class FsMonitorServiceTest extends ServiceTestBase {

	/**
	 * Every seeded row and every delete is keyed on these two game ids, so rows of other games are
	 * left alone.
	 */
	private static final int G = 9171, K = 9172;
	private static final String IP = "127.0.0.1";
	/**
	 * Both ports are read from settings when the class loads; a missing or non-numeric setting
	 * makes Integer.parseInt throw, and the class fails to initialise.
	 */
	private static final int MON = Integer.parseInt(FilePath.getSetting("fs.monitor.port"));
	private static final int RISK = Integer.parseInt(FilePath.getSetting("fs.riskctrl.port"));
	/** a port no server listens on */
	private static final int NONE = 1;
	private static final int LIMIT = Integer.parseInt(FilePath.getSetting("fs.standin.risk.limit"));

	@Resource
	private IFsMonitorService fsMonitorService;
	@Resource
	private GameInfoRedis gameInfoRedis;
	@Resource
	private CacheManager ehcacheManager;

	@Before
	public void seed() throws Exception {
		// Deleting before inserting means each test starts from the same monitor rows, whatever an
		// earlier run or test left behind.
		metaJdbcTemplate.update("delete from t_mon_server_info where server_type in (?, ?)", G, K);
		metaJdbcTemplate.update("delete from t_mon_server_type where server_type in (?, ?)", G, K);
		metaJdbcTemplate.update("insert into t_mon_server_type values (?, 'ETL test'), (?, 'risk test')", G, K);
		// Only type G gets a server row: process "etl-9171" at IP with service port 7001 and
		// monitor port MON. The first test expects exactly this row.
		metaJdbcTemplate.update("insert into t_mon_server_info values ('etl-" + G + "', ?, ?, 7001, ?)", G, IP, MON);
		for (String t : new String[] { "t_game_info", "t_game_play_info", "t_game_draw_info", "t_game_k_draw_info" }) {
			metaJdbcTemplate.update("delete from " + t + " where game_id in (?, ?)", G, K);
		}
		// G is an S game with control type 1, which the risk test needs. K is the keno game with
		// control type 0.
		metaJdbcTemplate.update("insert into t_game_info (game_id, game_code, game_type, game_control_type, keno_game)"
				+ " values (?, 'S3', 'S', 1, 0), (?, 'K3', 'K', 0, 1)", G, K);
		// Plays 1 (DIRECT) and 3 (COMBINE) of G are the two play ids the risk test sells through
		// risk control.
		String play = "insert into t_game_play_info (game_id, play_id, play_type, stakes_price, bet_min_no, bet_max_no,"
				+ " bet_no_num, no_order, no_repeat) values (?, ?, ?, 2, 0, 9, 3, ?, ?)";
		metaJdbcTemplate.update(play, G, 1, "DIRECT", 0, 0);
		metaJdbcTemplate.update(play, G, 3, "COMBINE", 1, 1);
		// Process statuses 30 and 50 fall inside the listed range and 60 falls outside it, which
		// is why draw 3 never appears in the ETL lists.
		metaJdbcTemplate.update("insert into t_game_draw_info (game_id, draw_id, draw_name, process_status)"
				+ " values (?, 1, '2024001', 30), (?, 2, '2024002', 50), (?, 3, '2024003', 60), (?, 1, '20240101', 30)",
				G, G, G, K);
		// Keno statuses 30 and 40 are listed and 100 is not, so keno draw 3 of K drops out of
		// every list.
		metaJdbcTemplate.update("insert into t_game_k_draw_info (game_id, draw_id, keno_draw_id, keno_draw_name,"
				+ " keno_process_status) values (?, 1, 1, '001', 30), (?, 1, 2, '002', 40), (?, 1, 3, '003', 100)", K, K, K);
		// tickets: vani 2 of G draw 1 and 1 of K keno draw 2; term 3 + gamb 1 of G draw 1; term 1 + gamb 2 of K keno draw 1
		String bet = "insert into t_ticket_bet (game_id, draw_id, keno_draw_id, terminal_id, serial_no, cipher)"
				+ " values (?, 1, ?, 1, ?, concat('fsm', ?, '-', ?))";
		// Each row is {template, game, keno draw, count}. For count n it inserts serials 0 to n-1,
		// all in draw 1; for example {termJdbcTemplate, G, 0, 3} gives ciphers fsm9171-0,
		// fsm9171-1 and fsm9171-2.
		Object[][] tickets = { { vaniJdbcTemplate, G, 0, 2 }, { vaniJdbcTemplate, K, 2, 1 }, { termJdbcTemplate, G, 0, 3 },
				{ gamblerTemplate, G, 0, 1 }, { termJdbcTemplate, K, 1, 1 }, { gamblerTemplate, K, 1, 2 } };
		// Old tickets of both games are cleared in all three databases first; otherwise the ticket
		// totals the list test expects would grow on every run.
		for (JdbcTemplate t : new JdbcTemplate[] { termJdbcTemplate, gamblerTemplate, vaniJdbcTemplate }) {
			t.update("delete from t_ticket_bet where game_id in (?, ?)", G, K);
		}
		for (Object[] row : tickets) {
			for (int i = 0; i < (Integer) row[3]; i++) {
				((JdbcTemplate) row[0]).update(bet, row[1], row[2], i, row[1], i);
			}
		}
		// stand-in reply data: 3805 sales per db (1 term, 2 gamb), 3803 prize ETL progress
		Path file = Paths.get(FilePath.getSetting("file.root")).resolve(FilePath.getSetting("fs.standin.data"));
		Properties data = new Properties();
		// Keys already in the file are loaded and kept, so only the keys set below are
		// overwritten.
		if (Files.exists(file)) {
			try (Reader r = Files.newBufferedReader(file)) {
				data.load(r);
			}
		}
		// Sales keys are "3805.game.draw.kdraw.db", with db 1 for term and 2 for gamb. Each value
		// is tickets sold, money sold, tickets undone, money undone, in the order sales() prints
		// them.
		data.setProperty("3805." + G + ".1.0.1", "1200,2400.00,5,10.00");
		data.setProperty("3805." + G + ".1.0.2", "300,600.50,0,0");
		data.setProperty("3805." + G + ".2.0.1", "7,14.00,0,0");
		data.setProperty("3805." + K + ".1.1.1", "40,80.00,0,0");
		data.setProperty("3805." + K + ".1.1.2", "2,4.00,0,0");
		data.setProperty("3805." + K + ".1.2.1", "9,18.00,0,0");
		// The prize ETL reply holds total tickets and current ticket: 500 and 120, as the progress
		// test asserts.
		data.setProperty("3803." + G + ".1.0.0", "500,120");
		Files.createDirectories(file.getParent());
		try (Writer w = Files.newBufferedWriter(file)) {
			data.store(w, null);
		}
		// The risk test ends by setting G's control type to 0, so this put restores control type 1
		// before every test.
		GameInfo gi = new GameInfo();
		gi.setGame_id(G);
		gi.setGame_type("S");
		gi.setGame_control_type(1);
		gameInfoRedis.updateGameInfoByid(gi);
		// Dropping G from the play cache makes the service reload the plays just reseeded.
		ehcacheManager.getCache("GamePlayInfoCache").remove(G);
	}

	@Test
	public void serverAndTypeListsComeFromTheMonitorTables() {
		// Types and servers are flattened into one list and checked with containsAll, so rows of
		// other server types in the tables don't fail the test.
		List<String> got = new ArrayList<String>();
		for (MonServerType t : fsMonitorService.getMonServerType()) {
			got.add(t.getServer_type() + ":" + t.getServer_type_name());
		}
		for (MonServerInfo s : fsMonitorService.getMonServerInfo()) {
			got.add(s.getProcess_name() + "@" + s.getServer_ip() + ":" + s.getSvr_port() + "/" + s.getMon_port() + " type " + s.getServer_type());
		}
		assertEquals(true, got.containsAll(List.of(G + ":ETL test", K + ":risk test", "etl-" + G + "@" + IP + ":7001/" + MON + " type " + G)));
	}

	@Test
	public void serverIsStartedStoppedQueriedAndRestarted() {
		// 0 is success for start, status, stop and restart; a status of 1 means stopped.
		assertEquals(0, fsMonitorService.startServer("ETL", 1, G, 1, 0, 7001, IP, MON));
		assertEquals(0, fsMonitorService.getServerStatus("ETL", 1, G, 1, 0, 7001, IP, MON));
		assertEquals(0, fsMonitorService.stopServer("ETL", 1, G, 1, 0, 7001, IP, MON));
		// the stand-in answers a stopped server's status with resp_code 1, which is returned as is
		assertEquals(1, fsMonitorService.getServerStatus("ETL", 1, G, 1, 0, 7001, IP, MON));
		// Restart runs on K's keno draw 2, and the status query right after it finds that server
		// running.
		assertEquals(0, fsMonitorService.restartETLService("ETL", 1, K, 1, 2, 7001, IP, MON));
		assertEquals(0, fsMonitorService.getServerStatus("ETL", 1, K, 1, 2, 7001, IP, MON));
		// no server at the address: -1; restart fails at the state update: -1
		assertEquals(-1, fsMonitorService.ControlServerState("ETL", 1, G, 1, 0, 7001, IP, NONE));
		assertEquals(-1, fsMonitorService.restartETLService("ETL", 1, G, 1, 0, 7001, IP, NONE));
	}

	@Test
	public void drawAndKenoDrawStateUpdatesStopTheirEtl() {
		// Moving draw 1 of G, and keno draw 1 of K, to status 35 stops the running ETL of each, so
		// both status queries then return 1.
		fsMonitorService.startServer("ETL", 1, G, 1, 0, 0, IP, MON);
		fsMonitorService.startServer("ETL", 1, K, 1, 1, 0, IP, MON);
		assertEquals(0, fsMonitorService.updateDrawStat(G, 1, 35, IP, MON));
		assertEquals(0, fsMonitorService.updateKenoDrawState(K, 1, 1, 35, IP, MON));
		assertEquals(1, fsMonitorService.getServerStatus("ETL", 1, G, 1, 0, 0, IP, MON));
		assertEquals(1, fsMonitorService.getServerStatus("ETL", 1, K, 1, 1, 0, IP, MON));
	}

	@Test
	public void etlProgressAndTotalsAreTheStandInData() {
		// The first argument picks the database row of the sales reply: 2 reads key
		// 3805.9171.1.0.2 and 1 reads 3805.9171.1.0.1.
		assertEquals("300,600.50,0,0", sales(fsMonitorService.queryETLProc(2, G, 1, 0, 0, IP, MON).getSalesInfo()));
		assertEquals("1200,2400.00,5,10.00", sales(fsMonitorService.queryETLProc(1, G, 1, 0, 0, IP, MON).getSalesInfo()));
		assertEquals(500, fsMonitorService.queryETLPrizeFProc(G, 1, 0, 1, IP, MON).getTotal_ticket_num());
		assertEquals(120, fsMonitorService.queryETLPrizeFProc(G, 1, 0, 1, IP, MON).getCur_ticket_num());
		// With nothing listening on NONE the query returns null rather than an empty object.
		assertNull(fsMonitorService.queryETLProc(1, G, 1, 0, 0, IP, NONE));
	}

	private static String sales(SalesInfo s) {
		return s.getSale_ticket_num() + "," + s.getSale_money() + "," + s.getUndo_ticket_num() + "," + s.getUndo_money();
	}

	@Test
	public void etlServerListsJoinDrawsStatusProgressAndTotals() {
		// These calls fix the statuses the lists report: G draw 1 stopped (1), G draw 2 running
		// (0), K keno 1 running (0), K keno 2 stopped (1).
		fsMonitorService.stopServer("ETL", 1, G, 1, 0, 0, IP, MON);
		fsMonitorService.startServer("ETL", 1, G, 2, 0, 0, IP, MON);
		fsMonitorService.startServer("ETL", 1, K, 1, 1, 0, IP, MON);
		// Worked totals: G draw 1 shows term progress 1200 against 2 vani tickets. With five
		// arguments it shows 1200+300=1500 against 3 term + 1 gamb = 4 tickets. K keno draw 1
		// shows 40+2=42 against 1+2=3.
		fsMonitorService.stopServer("ETL", 1, K, 1, 2, 0, IP, MON);
		// 3 arguments: every draw and keno draw in range; term progress only, total from vani (-1 none)
		assertEquals("9171/1/0 2024001 30 status 1 1200 of 2; 9171/2/0 2024002 50 status 0 7 of -1;"
				+ " 9172/1/1 001 30 status 0 40 of -1; 9172/1/2 002 40 status 1 9 of 1",
				list(fsMonitorService.getETLServerList("ETL", IP, MON)));
		// 5 arguments: plain draws (draw 0) or the keno draws of one draw; term + gamb progress and tickets
		assertEquals("9171/1/0 2024001 30 status 1 1500 of 4; 9171/2/0 2024002 50 status 0 7 of 0",
				list(fsMonitorService.getETLServerList("ETL", IP, MON, 0, 0)));
		assertEquals("9172/1/1 001 30 status 0 42 of 3; 9172/1/2 002 40 status 1 9 of 0",
				list(fsMonitorService.getETLServerList("ETL", IP, MON, K, 1)));
	}

	/**
	 * Only G and K entries are printed, so servers of other games in the same reply don't change
	 * the string.
	 */
	private static String list(List<ETLServerInfo> list) {
		StringBuilder sb = new StringBuilder();
		for (ETLServerInfo e : list) {
			if (e.getGameId() == G || e.getGameId() == K) {
				sb.append(sb.length() == 0 ? "" : "; ").append(e.getGameId() + "/" + e.getDrawId() + "/" + e.getKdrawId()
						+ " " + e.getDrawName() + " " + e.getDrawProStatus() + " status " + e.getStatus() + " "
						+ e.getProcess() + " of " + e.getTotal());
			}
		}
		return sb.toString();
	}

	@Test
	public void riskCountsComeBackAsNumbers() throws Exception {
		// Seconds since the epoch, mod 10^9, fit in an int and give each run a draw id with no
		// risk sales from earlier runs.
		int draw = (int) (System.currentTimeMillis() / 1000 % 1000000000);
		// sold through risk control: play 1 "03|05|07" (index 357) x 2, play 3 "01,05,07" (index 157) x 2
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("game_id", G);
		body.put("draw_id", draw);
		body.put("opt_mod", 1);
		body.put("multiple", 2);
		body.put("stak_info", List.of(Map.of("play_id", 1, "stake_index", 357, "stake_num", 1),
				Map.of("play_id", 3, "stake_index", 157, "stake_num", 1)));
		// Packet 4202 goes straight to the risk-control port through FsCodec, so the sales exist
		// before the service reads them. readPacket fills head with the reply, and its resp_code
		// must be 0.
		MsgHead head = new MsgHead();
		head.setPkt_id(4202);
		try (Socket sock = new Socket(IP, RISK)) {
			FsCodec.writePacket(sock.getOutputStream(), head, FsCodec.encodeBody(FsCodec.requestLayout(4202), body));
			FsCodec.readPacket(sock.getInputStream(), head);
		}
		assertEquals(0, head.getResp_code());
		// Multiple 2 times stake_num 1 gives 2 sold stakes for each number. sold() drops every
		// number with no sales, leaving just the two sold numbers.
		assertEquals("1 03|05|07 2/" + LIMIT + "; 3 01,05,07 2/" + LIMIT, sold(fsMonitorService.getRiskNoList(G, draw, 0, IP, RISK)));
		assertEquals("3 01,05,07 2/" + LIMIT, sold(fsMonitorService.getRiskNoListByPlayId(3, G, draw, 0, IP, RISK)));
		// a game missing from Redis, or without risk control
		assertNull(fsMonitorService.getRiskNoList(K, draw, 0, IP, RISK));
		// With control type 0 in Redis the service returns null for G too; seed sets type 1 again
		// for the next test.
		GameInfo gi = new GameInfo();
		gi.setGame_id(G);
		gi.setGame_type("S");
		gi.setGame_control_type(0);
		gameInfoRedis.updateGameInfoByid(gi);
		assertNull(fsMonitorService.getRiskNoList(G, draw, 0, IP, RISK));
	}

	/** "play numbers sold/limit" of the numbers with sales */
	private static String sold(List<AllRiskNoWithPlayId> list) {
		// Numbers are appended in list order, separated by "; ", only when their sold stake is
		// above zero.
		StringBuilder sb = new StringBuilder();
		for (AllRiskNoWithPlayId r : list) {
			if (r.getSoldStake() > 0) {
				sb.append(sb.length() == 0 ? "" : "; ").append(r.getPlayId() + " " + r.getRiskNo() + " " + r.getSoldStake() + "/" + r.getControlStake());
			}
		}
		return sb.toString();
	}
}
