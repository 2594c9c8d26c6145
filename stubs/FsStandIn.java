/*
 * FS stand-in: a stand-in for the FS servers (manager, monitor, raffle, K3 and S10 managers, risk
 * control). The real FS servers command other machines and are not rebuilt; this small plain-JDK
 * program answers their packets on this machine so that the center and the terminal service can run
 * and be tested. It speaks the project's own wire format through the project's codec
 * (com.dravafen.fsclient.protocols.FsCodec), so the format is defined once.
 *
 * Run from the project root with 002_service's compiled classes on the classpath:
 *   java -cp 002_service/target/classes stubs/FsStandIn.java [path/to/dravafen.properties]
 * Without an argument it reads dravafen.properties from the classpath. A system property of the same
 * name (-Dkey=value) overrides any setting.
 *
 * It listens on every fs.*.port of the settings (bound to the matching fs.*.host) and answers any
 * packet on any port, by pkt_id:
 *   3801 CtrlSrvStat  START marks ETL of (para1 game, para2 draw, para3 keno draw) running, STOP
 *                     stopped; QUERY answers resp_code 0 while it runs, 1 when it is stopped or was
 *                     never started.
 *   3701 UpdateDrawStat stops ETL of (game, draw, 0); 3703 UpdateKDrawStat of (game, draw, kdraw).
 *   4202 RiskCtrl     counts sold stakes per (game, draw, kdraw, play, stake index); a stake adds
 *                     stake_num * multiple. opt_mod 1: when every index stays within
 *                     fs.standin.risk.limit all are counted and resp_code is 0; otherwise nothing is
 *                     counted and the reply is resp_code 3504 with the stakes that would exceed it.
 *                     opt_mod 2 takes the stakes back (never below 0).
 *   3804 QueryRiskCtrlNo for (game, draw, kdraw, play): stakes_num[i] is the count of index i and
 *                     risk_ctrl_no_info_num[i] the limit, for i = 0 .. the highest index counted
 *                     (empty lists when nothing was counted).
 *   3805, 3803, 4103  answer from the data file (setting fs.standin.data, relative to file.root unless
 *                     absolute), read again on each request. It is a properties file written by a
 *                     test or the operator, with lines
 *       3805.<game_id>.<draw_id>.<kdraw_id>.<db_id>=<sale_ticket_num>,<sale_money>,<undo_ticket_num>,<undo_money>
 *       3803.<game_id>.<draw_id>.<kdraw_id>.<db_id>=<total_ticket_num>,<cur_ticket_num>
 *       4103.<game_id>.<draw_id>.<kdraw_id>=<prize_class>:<prize_stake_num>,<prize_class>:<prize_stake_num>,...
 *                     (sale_ticket_num and sale_money include the undone tickets). Without a line:
 *                     no sales, progress 0 of 0, no winning stakes. The 4103 reply holds one list,
 *                     of the request's ticket_type.
 *   any other packet  resp_code 0 and no body.
 * A request that cannot be handled (a body it cannot read, a bad data line) gets resp_code 9002.
 * State lives in memory only. Every packet is logged on standard output.
 */

import com.dravafen.define.fs.ControlAction;
import com.dravafen.fsclient.protocols.FsCodec;
import com.dravafen.fsclient.protocols.struct.MsgHead;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

public class FsStandIn {

	static final Properties settings = new Properties();
	static int riskLimit;
	static Path dataFile;

	/** "game/draw/kdraw" of the ETL services running */
	static final Set<String> etlRunning = new HashSet<>();
	/** "game/draw/kdraw/play" to stake index to stakes sold */
	static final Map<String, TreeMap<Integer, Integer>> risk = new HashMap<>();

	public static void main(String[] args) throws Exception {
		try (InputStream in = args.length > 0 ? new FileInputStream(args[0])
				: ClassLoader.getSystemResourceAsStream("dravafen.properties")) {
			if (in == null) {
				throw new FileNotFoundException("dravafen.properties is not on the classpath");
			}
			settings.load(in);
		}
		riskLimit = Integer.parseInt(setting("fs.standin.risk.limit").trim());
		Path data = Paths.get(setting("fs.standin.data"));
		dataFile = data.isAbsolute() ? data : Paths.get(setting("file.root")).resolve(data);
		// every port is bound before any is served, so a port in use stops the program at once
		Set<Integer> ports = new HashSet<>();
		List<ServerSocket> servers = new ArrayList<>();
		for (String key : settings.stringPropertyNames()) {
			if (!key.startsWith("fs.") || !key.endsWith(".port")) {
				continue;
			}
			int port = Integer.parseInt(setting(key).trim());
			if (!ports.add(port)) {
				continue;
			}
			String host = setting(key.substring(0, key.length() - 5) + ".host");
			ServerSocket server = new ServerSocket();
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(host, port));
			servers.add(server);
			log("listening on " + host + ":" + port + " (" + key + ")");
		}
		for (ServerSocket server : servers) {
			new Thread(() -> accept(server)).start();
		}
		log("ready; data file " + dataFile + ", risk limit " + riskLimit);
	}

	static String setting(String key) {
		String value = System.getProperty(key, settings.getProperty(key));
		if (value == null) {
			throw new IllegalArgumentException("missing setting " + key);
		}
		return value;
	}

	static void accept(ServerSocket server) {
		while (true) {
			try {
				Socket sock = server.accept();
				Thread t = new Thread(() -> serve(sock));
				t.setDaemon(true);
				t.start();
			} catch (Exception e) {
				log("accept failed: " + e);
			}
		}
	}

	/** Answers the packets of one connection until the client closes it. */
	static void serve(Socket s) {
		try (Socket sock = s; InputStream in = new BufferedInputStream(sock.getInputStream())) {
			OutputStream out = sock.getOutputStream();
			while (true) {
				MsgHead head = new MsgHead();
				byte[] body = FsCodec.readPacket(in, head);
				if (body == null) {
					return;
				}
				Map<String, Object> req = null;
				Map<String, Object> reply = null;
				head.setResp_code(0);
				try {
					String layout = FsCodec.requestLayout(head.getPkt_id());
					@SuppressWarnings("unchecked")
					Map<String, Object> m = layout == null ? null : (Map<String, Object>) FsCodec.decodeBody(layout, body, null);
					req = m == null ? new HashMap<>() : m;
					reply = handle(head, req);
				} catch (Exception e) {
					head.setResp_code(9002);
					reply = null;
					log("pkt " + head.getPkt_id() + " cannot be handled: " + e);
				}
				FsCodec.writePacket(out, head,
						FsCodec.encodeBody(reply == null ? null : FsCodec.replyLayout(head.getPkt_id()), reply));
				log("port " + sock.getLocalPort() + " pkt " + head.getPkt_id() + " " + req + " -> resp "
						+ head.getResp_code() + (reply == null ? "" : " " + reply));
			}
		} catch (Exception e) {
			log("connection closed: " + e);
		}
	}

	/** Sets head's resp_code and returns the reply body, or null for none. */
	static synchronized Map<String, Object> handle(MsgHead head, Map<String, Object> req) throws Exception {
		String draw = num(req, "game_id") + "/" + num(req, "draw_id");
		String kdraw = draw + "/" + num(req, "kdraw_id");
		Map<String, Object> reply = new LinkedHashMap<>();
		switch (head.getPkt_id()) {
		case 3801: {
			String etl = num(req, "para1") + "/" + num(req, "para2") + "/" + num(req, "para3");
			int action = num(req, "control_action");
			if (action == ControlAction.START) {
				etlRunning.add(etl);
			} else if (action == ControlAction.STOP) {
				etlRunning.remove(etl);
			} else if (action == ControlAction.QUERY) {
				head.setResp_code(etlRunning.contains(etl) ? 0 : 1);
			}
			return null;
		}
		case 3701:
			etlRunning.remove(draw + "/0");
			return null;
		case 3703:
			etlRunning.remove(kdraw);
			return null;
		case 4202:
			return riskCtrl(head, kdraw, req);
		case 3804: {
			TreeMap<Integer, Integer> counts = risk.get(kdraw + "/" + num(req, "play_id"));
			List<Integer> sold = new ArrayList<>();
			List<Integer> limit = new ArrayList<>();
			for (int i = 0; counts != null && !counts.isEmpty() && i <= counts.lastKey(); i++) {
				sold.add(counts.getOrDefault(i, 0));
				limit.add(riskLimit);
			}
			reply.put("stakes_num", sold);
			reply.put("risk_ctrl_no_info_num", limit);
			return reply;
		}
		case 3805: {
			String[] v = data("3805." + kdraw.replace('/', '.') + "." + num(req, "db_id"), "0,0,0,0", 4);
			Map<String, Object> sales = new LinkedHashMap<>();
			sales.put("sale_ticket_num", Integer.parseInt(v[0]));
			sales.put("sale_money", new BigDecimal(v[1]));
			sales.put("undo_ticket_num", Integer.parseInt(v[2]));
			sales.put("undo_money", new BigDecimal(v[3]));
			reply.put("salesInfo", sales);
			return reply;
		}
		case 3803: {
			String[] v = data("3803." + kdraw.replace('/', '.') + "." + num(req, "db_id"), "0,0", 2);
			reply.put("total_ticket_num", Integer.parseInt(v[0]));
			reply.put("cur_ticket_num", Integer.parseInt(v[1]));
			return reply;
		}
		case 4103: {
			List<Map<String, Object>> lps = new ArrayList<>();
			for (String c : data("4103." + kdraw.replace('/', '.'), "", -1)) {
				if (c.isEmpty()) {
					continue;
				}
				String[] p = c.split(":");
				Map<String, Object> ps = new LinkedHashMap<>();
				ps.put("prize_class", Integer.parseInt(p[0].trim()));
				ps.put("prize_stake_num", Integer.parseInt(p[1].trim()));
				lps.add(ps);
			}
			Map<String, Object> list = new LinkedHashMap<>();
			list.put("ticketType", num(req, "ticket_type"));
			list.put("lps", lps);
			reply.put("lrr", List.of(list));
			return reply;
		}
		default:
			return null;
		}
	}

	static Map<String, Object> riskCtrl(MsgHead head, String kdraw, Map<String, Object> req) {
		int multiple = num(req, "multiple");
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> stakes = (List<Map<String, Object>>) req.getOrDefault("stak_info", List.of());
		// stakes of one play and index are added up first, so that a ticket is checked as a whole
		Map<String, Integer> add = new LinkedHashMap<>();
		for (Map<String, Object> s : stakes) {
			add.merge(num(s, "play_id") + "/" + num(s, "stake_index"), num(s, "stake_num") * multiple, Integer::sum);
		}
		int optMod = num(req, "opt_mod");
		if (optMod == 1) {
			List<Map<String, Object>> refused = new ArrayList<>();
			for (Map<String, Object> s : stakes) {
				String key = num(s, "play_id") + "/" + num(s, "stake_index");
				if (counts(kdraw, num(s, "play_id")).getOrDefault(num(s, "stake_index"), 0) + add.get(key) > riskLimit) {
					refused.add(s);
				}
			}
			if (!refused.isEmpty()) {
				head.setResp_code(3504);
				Map<String, Object> reply = new LinkedHashMap<>();
				reply.put("stake_info", refused);
				return reply;
			}
		}
		if (optMod == 1 || optMod == 2) {
			for (Map.Entry<String, Integer> e : add.entrySet()) {
				String[] k = e.getKey().split("/");
				TreeMap<Integer, Integer> c = counts(kdraw, Integer.parseInt(k[0]));
				int index = Integer.parseInt(k[1]);
				c.put(index, Math.max(0, c.getOrDefault(index, 0) + (optMod == 1 ? e.getValue() : -e.getValue())));
			}
		}
		return null;
	}

	static TreeMap<Integer, Integer> counts(String kdraw, int play) {
		return risk.computeIfAbsent(kdraw + "/" + play, k -> new TreeMap<>());
	}

	/** The comma-separated values of a data file line, or of def when the line is absent. */
	static String[] data(String key, String def, int n) throws Exception {
		Properties p = new Properties();
		if (Files.exists(dataFile)) {
			try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
				p.load(r);
			}
		}
		String[] v = p.getProperty(key, def).split(",", -1);
		if (n > 0 && v.length != n) {
			throw new IllegalArgumentException("data line " + key + " needs " + n + " values");
		}
		for (int i = 0; i < v.length; i++) {
			v[i] = v[i].trim();
		}
		return v;
	}

	static int num(Map<String, Object> m, String name) {
		Object v = m.get(name);
		return v == null ? 0 : ((Number) v).intValue();
	}

	static void log(String s) {
		System.out.println(LocalTime.now() + " " + s);
	}
}
