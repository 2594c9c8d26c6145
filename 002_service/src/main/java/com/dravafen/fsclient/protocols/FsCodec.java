package com.dravafen.fsclient.protocols;

import com.dravafen.fsclient.protocols.struct.MsgHead;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The FS wire format "fs-v0". This class is its only definition: the client (BaseProtocol) and the
 * FS stand-in both encode and decode packets through it. It uses the JDK only.
 *
 * <h3>Packet</h3>
 * TCP, big-endian. A packet is a 52-byte header followed by the body:
 * <pre>
 * offset size field
 *   0     4   pkt_len        int32, the whole packet including the header
 *   4     4   pkt_type       int32
 *   8     4   pkt_id         int32
 *  12     4   major_ver_num  int32
 *  16     4   minor_ver_num  int32
 *  20     4   idt_type       int32
 *  24     4   idt_id         int32
 *  28     4   cred_id        int32
 *  32     4   resp_code      int32
 *  36    14   send_time      ASCII yyyyMMddHHmmss, space-padded or cut to 14 bytes
 *  50     2   reserve        the first 2 bytes of reserve[], zero-padded
 * </pre>
 * The sender always computes pkt_len. One connection carries any number of request/reply pairs, one
 * after the other; the server reads until the client closes. The reply is the request header with
 * resp_code set and pkt_len recomputed, followed by the reply body, if any. The server dispatches on
 * pkt_id alone (pkt_type and the version fields are carried unchanged).
 *
 * <h3>Body</h3>
 * A body is its fields one after the other, in the order of its layout (tables PACKETS and STRUCTS
 * below). A layout is a comma-separated list of name:type, where type is
 * <pre>
 *   i     int32 (a null Integer is sent as 0)
 *   s     string: uint16 byte length, then the UTF-8 bytes (null is sent as empty)
 *   m     money: a BigDecimal sent as the string of toPlainString() (null is sent as empty and
 *         read back as null)
 *   I     list of int: int32 count, then each int32
 *   (X)   the struct X, inline
 *   L(X)  list of struct X: int32 count, then each struct
 * </pre>
 * The names are bean properties: field game_id is getGame_id()/setGame_id() of the body object, or the
 * key "game_id" when the body is a Map (the stand-in works on Maps).
 * The request body is laid out by the packet id of its body class. A reply body is read whenever the
 * reply is longer than the header and its packet has a reply layout, whatever the resp_code (4202
 * answers 3504 with the refused stakes).
 *
 * <h3>resp_code</h3>
 * 0 OK; 3504 risk control refused the stakes in the reply body (4202); for 3801 QUERY, 0 means the
 * server is running and non-zero that it has stopped; 9002 the server could not handle the request
 * (for example a body it could not read).
 */
public final class FsCodec {

	public static final int HEAD_LEN = 52;

	/** Largest packet accepted, so that a garbled length cannot exhaust memory. */
	private static final int MAX_LEN = 1 << 24;

	/** pkt_id, request layout, reply layout (null: the reply has no body). */
	private static final String[][] PACKETS = {
		{"3604", "gameid:i", null}, // SyncGameInfo
		{"3606", "gameId:i,drawId:i", null}, // SyncDrawInfo
		{"3701", "game_id:i,draw_id:i,draw_stat:i", null}, // UpdateDrawStat
		{"3703", "game_id:i,draw_id:i,kdraw_id:i,kdraw_stat:i", null}, // UpdateKDrawStat
		{"3713", "game_id:i,draw_id:i", null}, // NewDraw
		{"3801", "server_name:s,control_action:i,para1:i,para2:i,para3:i,para4:i", null}, // CtrlSrvStat
		{"3803", "db_id:i,game_id:i,draw_id:i,kdraw_id:i,raffle_times:i", // QueryETLPrizeFProc
				"total_ticket_num:i,cur_ticket_num:i"},
		{"3804", "game_id:i,draw_id:i,kdraw_id:i,play_id:i", // QueryRiskCtrlNo
				"stakes_num:I,risk_ctrl_no_info_num:I"},
		{"3805", "db_id:i,game_id:i,draw_id:i,kdraw_id:i,play_id:i", "salesInfo:(SalesInfo)"}, // QueryETLTotal
		{"4001", "game_id:i,draw_id:i", null}, // ETLToClp
		{"4002", "game_id:i,draw_id:i,kdraw_id:i,raffle_times:i", null}, // ETLPrizeFToDB
		{"4103", "ticket_type:i,raffle_times:i,prize_file:i,game_id:i,draw_id:i,kdraw_id:i," // Raffle
				+ "prize_no_num:i,prize_no:s,special_no_num:i,special_no:s", "lrr:L(PrizeStakeInfoList)"},
		{"4104", "open_times:i,game_id:i,draw_id:i,kdraw_id:i,prize_class_num:i," // FMarkPrizeMoney
				+ "prize_money_info:L(PrizeMoneyInfo)", null},
		{"4105", "open_times:i,game_id:i,draw_id:i,kdraw_id:i", null}, // FPrizeSign
		{"4106", "open_times:i,game_id:i,draw_id:i,kdraw_id:i", null}, // PrizeDist
		{"4202", "game_id:i,draw_id:i,kdraw_id:i,opt_mod:i,multiple:i,stak_info:L(StakeInfo)", // RiskCtrl
				"stake_info:L(StakeInfo)"},
	};

	/** Layouts of the structs used inside bodies. */
	private static final String[][] STRUCTS = {
		{"StakeInfo", "play_id:i,stake_index:i,stake_num:i"},
		{"SalesInfo", "sale_ticket_num:i,sale_money:m,undo_ticket_num:i,undo_money:m"},
		{"PrizeMoneyInfo", "prize_class:i,prize_money:m"},
		{"PrizeStakeInfo", "prize_class:i,prize_stake_num:i"},
		{"PrizeStakeInfoList", "ticketType:i,lps:L(PrizeStakeInfo)"},
	};

	private static final Map<Integer, String[]> PACKET_MAP = new HashMap<Integer, String[]>();
	private static final Map<String, String> STRUCT_MAP = new HashMap<String, String>();
	static {
		for (String[] p : PACKETS) {
			PACKET_MAP.put(Integer.valueOf(p[0]), p);
		}
		for (String[] s : STRUCTS) {
			STRUCT_MAP.put(s[0], s[1]);
		}
	}

	private FsCodec() {
	}

	/** The request layout of a packet, or null for an unknown pkt_id. */
	public static String requestLayout(int pktId) {
		String[] p = PACKET_MAP.get(pktId);
		return p == null ? null : p[1];
	}

	/** The reply layout of a packet, or null when its reply has no body. */
	public static String replyLayout(int pktId) {
		String[] p = PACKET_MAP.get(pktId);
		return p == null ? null : p[2];
	}

	/** Writes one packet in a single write: the header, with pkt_len set on head, then the body. */
	public static void writePacket(OutputStream out, MsgHead head, byte[] body) throws IOException {
		head.setPkt_len(HEAD_LEN + body.length);
		ByteArrayOutputStream buf = new ByteArrayOutputStream(head.getPkt_len());
		DataOutputStream d = new DataOutputStream(buf);
		d.writeInt(head.getPkt_len());
		d.writeInt(head.getPkt_type());
		d.writeInt(head.getPkt_id());
		d.writeInt(head.getMajor_ver_num());
		d.writeInt(head.getMinor_ver_num());
		d.writeInt(head.getIdt_type());
		d.writeInt(head.getIdt_id());
		d.writeInt(head.getCred_id());
		d.writeInt(head.getResp_code());
		byte[] time = new byte[14];
		byte[] t = head.getSend_time() == null ? new byte[0] : head.getSend_time().getBytes(StandardCharsets.US_ASCII);
		for (int i = 0; i < time.length; i++) {
			time[i] = i < t.length ? t[i] : (byte) ' ';
		}
		d.write(time);
		byte[] reserve = new byte[2];
		if (head.getReserve() != null) {
			System.arraycopy(head.getReserve(), 0, reserve, 0, Math.min(2, head.getReserve().length));
		}
		d.write(reserve);
		d.write(body);
		out.write(buf.toByteArray());
		out.flush();
	}

	/**
	 * Reads one packet: fills head and returns the body bytes (empty when there is none). Returns null
	 * when the stream ends before a packet starts.
	 */
	public static byte[] readPacket(InputStream in, MsgHead head) throws IOException {
		int first = in.read();
		if (first < 0) {
			return null;
		}
		byte[] h = new byte[HEAD_LEN];
		h[0] = (byte) first;
		DataInputStream din = new DataInputStream(in);
		din.readFully(h, 1, HEAD_LEN - 1);
		DataInputStream d = new DataInputStream(new ByteArrayInputStream(h));
		int len = d.readInt();
		if (len < HEAD_LEN || len > MAX_LEN) {
			throw new IOException("bad pkt_len " + len);
		}
		head.setPkt_len(len);
		head.setPkt_type(d.readInt());
		head.setPkt_id(d.readInt());
		head.setMajor_ver_num(d.readInt());
		head.setMinor_ver_num(d.readInt());
		head.setIdt_type(d.readInt());
		head.setIdt_id(d.readInt());
		head.setCred_id(d.readInt());
		head.setResp_code(d.readInt());
		byte[] time = new byte[14];
		d.readFully(time);
		head.setSend_time(new String(time, StandardCharsets.US_ASCII).trim());
		byte[] reserve = new byte[2];
		d.readFully(reserve);
		head.setReserve(reserve);
		byte[] body = new byte[len - HEAD_LEN];
		din.readFully(body);
		return body;
	}

	/** Encodes a body (a bean or a Map) by a layout. A null layout gives an empty body. */
	public static byte[] encodeBody(String layout, Object src) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		if (layout != null) {
			writeStruct(new DataOutputStream(buf), layout, src);
		}
		return buf.toByteArray();
	}

	/**
	 * Decodes a body by a layout into a new instance of cls, or into a Map (nested structs as Maps) when
	 * cls is null. Returns null for an empty body.
	 */
	public static Object decodeBody(String layout, byte[] body, Class<?> cls) throws IOException {
		if (body == null || body.length == 0) {
			return null;
		}
		ByteArrayInputStream bin = new ByteArrayInputStream(body);
		Object o = readStruct(new DataInputStream(bin), bin, layout, cls);
		if (bin.available() != 0) {
			throw new IOException(bin.available() + " bytes left after the body");
		}
		return o;
	}

	private static void writeStruct(DataOutputStream out, String layout, Object src) throws IOException {
		for (String field : layout.split(",")) {
			int c = field.indexOf(':');
			String name = field.substring(0, c);
			String type = field.substring(c + 1);
			Object v = get(src, name);
			switch (type.charAt(0)) {
			case 'i':
				out.writeInt(v == null ? 0 : ((Number) v).intValue());
				break;
			case 's':
				writeString(out, v == null ? "" : v.toString());
				break;
			case 'm':
				writeString(out, v == null ? "" : v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString());
				break;
			case 'I': {
				List<?> l = (List<?>) v;
				out.writeInt(l == null ? 0 : l.size());
				if (l != null) {
					for (Object n : l) {
						out.writeInt(n == null ? 0 : ((Number) n).intValue());
					}
				}
				break;
			}
			case '(':
				writeStruct(out, struct(type), v);
				break;
			case 'L': {
				List<?> l = (List<?>) v;
				out.writeInt(l == null ? 0 : l.size());
				if (l != null) {
					for (Object e : l) {
						writeStruct(out, struct(type), e);
					}
				}
				break;
			}
			default:
				throw new IOException("bad layout type " + field);
			}
		}
	}

	private static Object readStruct(DataInputStream in, ByteArrayInputStream bin, String layout, Class<?> cls)
			throws IOException {
		try {
			Object obj = cls == null ? new LinkedHashMap<String, Object>() : cls.getDeclaredConstructor().newInstance();
			for (String field : layout.split(",")) {
				int c = field.indexOf(':');
				String name = field.substring(0, c);
				String type = field.substring(c + 1);
				Method setter = cls == null ? null : setter(cls, name);
				Object v;
				switch (type.charAt(0)) {
				case 'i':
					v = in.readInt();
					break;
				case 's':
					v = readString(in);
					break;
				case 'm': {
					String s = readString(in);
					v = s.isEmpty() ? null : new BigDecimal(s);
					break;
				}
				case 'I': {
					int n = count(in, bin);
					List<Integer> l = new ArrayList<Integer>(n);
					for (int i = 0; i < n; i++) {
						l.add(in.readInt());
					}
					v = l;
					break;
				}
				case '(':
					v = readStruct(in, bin, struct(type), setter == null ? null : setter.getParameterTypes()[0]);
					break;
				case 'L': {
					Class<?> ec = setter == null ? null
							: (Class<?>) ((ParameterizedType) setter.getGenericParameterTypes()[0]).getActualTypeArguments()[0];
					int n = count(in, bin);
					List<Object> l = new ArrayList<Object>(n);
					for (int i = 0; i < n; i++) {
						l.add(readStruct(in, bin, struct(type), ec));
					}
					v = l;
					break;
				}
				default:
					throw new IOException("bad layout type " + field);
				}
				if (setter == null) {
					@SuppressWarnings("unchecked")
					Map<String, Object> m = (Map<String, Object>) obj;
					m.put(name, v);
				} else {
					setter.invoke(obj, v);
				}
			}
			return obj;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("cannot decode " + cls, e);
		}
	}

	/** A list count, checked against the bytes left (every element takes at least one byte). */
	private static int count(DataInputStream in, ByteArrayInputStream bin) throws IOException {
		int n = in.readInt();
		if (n < 0 || n > bin.available()) {
			throw new IOException("bad list count " + n);
		}
		return n;
	}

	/** The layout of the struct named in a type "(X)" or "L(X)". */
	private static String struct(String type) throws IOException {
		String name = type.substring(type.indexOf('(') + 1, type.length() - 1);
		String layout = STRUCT_MAP.get(name);
		if (layout == null) {
			throw new IOException("unknown struct " + name);
		}
		return layout;
	}

	private static void writeString(DataOutputStream out, String s) throws IOException {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		if (b.length > 0xFFFF) {
			throw new IOException("string too long: " + b.length + " bytes");
		}
		out.writeShort(b.length);
		out.write(b);
	}

	private static String readString(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readUnsignedShort()];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	private static Object get(Object src, String name) throws IOException {
		if (src == null) {
			return null;
		}
		if (src instanceof Map) {
			return ((Map<?, ?>) src).get(name);
		}
		try {
			return src.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(src);
		} catch (Exception e) {
			throw new IOException("cannot read " + name + " of " + src.getClass().getName(), e);
		}
	}

	private static Method setter(Class<?> cls, String name) throws IOException {
		String m = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (Method method : cls.getMethods()) {
			if (method.getName().equals(m) && method.getParameterTypes().length == 1) {
				return method;
			}
		}
		throw new IOException("no " + m + " in " + cls.getName());
	}
}
