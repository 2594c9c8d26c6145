package com.dravafen.arithmetic;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

import com.dravafen.define.filepath.FilePath;

/**
 * Triple DES of the tickets and of the login session.
 *
 * Keys: two 3DES keys of 24 bytes, each in a file holding 48 hex digits. The settings
 * key.des3.ticket and key.des3.packet name the files (a relative name lies under file.root).
 * A key is read at its first use; while its file is missing every method that needs it fails
 * (null or false).
 *
 * Ticket cipher (kept in the database, used by the center's cashing): 48 upper-case hex digits of
 * 24 bytes: terminal id, game id, draw id (the keno draw for keno games), serial number and bet
 * time in seconds since 1970 (4 bytes each, big-endian), then 4 bytes of a check made with the
 * ticket key over the first 20. The same ticket always gives the same cipher.
 *
 * Ticket cipher for terminals (bet reply, win files): the ticket cipher encrypted with the ticket
 * key (DESede/CBC, zero IV, no padding): again 48 upper-case hex digits. decryptTicketCipherS
 * turns it back and refuses anything whose check does not hold.
 *
 * Check values (makeTicketSign, the check of a cipher): the first 8 bytes of the MD5 of the data,
 * encrypted with the ticket key (DESede/ECB).
 */
public class Crypt3 {

	private static final Logger logger = Logger.getLogger(Crypt3.class);

	private static final String TICKET_KEY = "key.des3.ticket";
	private static final String PACKET_KEY = "key.des3.packet";

	private static final Map<String, SecretKey> keys = new ConcurrentHashMap<String, SecretKey>();

	/** The 3DES key named by the setting, read from its file once; null when it can not be read. */
	private static SecretKey key(String setting) {
		SecretKey key = keys.get(setting);
		if (key != null) {
			return key;
		}
		String name = FilePath.getSetting(setting);
		if (name == null || name.isEmpty()) {
			logger.error("setting " + setting + " is missing");
			return null;
		}
		File file = new File(name);
		if (!file.isAbsolute()) {
			file = new File(FilePath.getRootPath() + name);
		}
		try {
			String hex = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).trim();
			byte[] raw = hexToBytes(hex);
			if (raw == null || raw.length != 24) {
				logger.error("key file " + file.getPath() + " does not hold 48 hex digits");
				return null;
			}
			key = new SecretKeySpec(raw, "DESede");
			keys.put(setting, key);
			return key;
		} catch (Exception e) {
			logger.error("can not read key file " + file.getPath(), e);
			return null;
		}
	}

	private static String bytesToHex(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}

	/** The bytes of a hex text; null when it is not hex. */
	private static byte[] hexToBytes(String hex) {
		if (hex == null || hex.length() % 2 != 0) {
			return null;
		}
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				return null;
			}
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}

	/** 8 bytes of check over the data with the key. */
	private static byte[] check(SecretKey key, byte[] data) throws Exception {
		byte[] md = MessageDigest.getInstance("MD5").digest(data);
		Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(md, 0, 8);
	}

	/** True when the 24 bytes end with the check of their first 20. */
	private static boolean checkHolds(SecretKey key, byte[] plain) throws Exception {
		byte[] expected = Arrays.copyOf(check(key, Arrays.copyOf(plain, 20)), 4);
		return MessageDigest.isEqual(expected, Arrays.copyOfRange(plain, 20, 24));
	}

	private static Cipher ticketCipher(SecretKey key, int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
		cipher.init(mode, key, new IvParameterSpec(new byte[8]));
		return cipher;
	}

	/**
	 * The ticket cipher of a ticket. drawId is the keno draw for keno games. The bet time counts
	 * in whole seconds. Null when the ticket key is missing.
	 */
	public String makeTicketCipherS(int terminalId, int gameId, int drawId, int serialNo, Date betTime) {
		SecretKey key = key(TICKET_KEY);
		if (key == null || betTime == null) {
			return null;
		}
		try {
			ByteBuffer buf = ByteBuffer.allocate(24);
			buf.putInt(terminalId).putInt(gameId).putInt(drawId).putInt(serialNo);
			buf.putInt((int) (betTime.getTime() / 1000));
			buf.put(check(key, Arrays.copyOf(buf.array(), 20)), 0, 4);
			return bytesToHex(buf.array());
		} catch (Exception e) {
			logger.error("make ticket cipher error", e);
			return null;
		}
	}

	/** The terminal form of a ticket cipher; null when the text is no valid ticket cipher. */
	public String encryptTicketCipherS(String ticketCipher) {
		SecretKey key = key(TICKET_KEY);
		byte[] plain = hexToBytes(ticketCipher == null ? null : ticketCipher.trim());
		if (key == null || plain == null || plain.length != 24) {
			return null;
		}
		try {
			if (!checkHolds(key, plain)) {
				logger.error("not a ticket cipher: " + ticketCipher);
				return null;
			}
			return bytesToHex(ticketCipher(key, Cipher.ENCRYPT_MODE).doFinal(plain));
		} catch (Exception e) {
			logger.error("encrypt ticket cipher error", e);
			return null;
		}
	}

	/** The ticket cipher of its terminal form; null when the text does not decrypt to a valid ticket cipher. */
	public String decryptTicketCipherS(String terminalCipher) {
		SecretKey key = key(TICKET_KEY);
		byte[] data = hexToBytes(terminalCipher == null ? null : terminalCipher.trim());
		if (key == null || data == null || data.length != 24) {
			return null;
		}
		try {
			byte[] plain = ticketCipher(key, Cipher.DECRYPT_MODE).doFinal(data);
			if (!checkHolds(key, plain)) {
				return null;
			}
			return bytesToHex(plain);
		} catch (Exception e) {
			logger.error("decrypt ticket cipher error", e);
			return null;
		}
	}

	/**
	 * True when the ticket cipher is the one of this ticket: terminal, game, ticketDrawId (the
	 * keno draw of keno tickets, else the draw), serial number and bet time ("yyyy-MM-dd HH:mm:ss").
	 * drawId, the draw of the prize, is not part of the cipher.
	 */
	public boolean checkCipher(String cipher, int gameId, int drawId, int ticketDrawId, int terminalId,
			int serialNo, String betTime) {
		if (cipher == null || betTime == null) {
			return false;
		}
		try {
			Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(betTime);
			String expected = makeTicketCipherS(terminalId, gameId, ticketDrawId, serialNo, time);
			return expected != null && expected.equalsIgnoreCase(cipher.trim());
		} catch (Exception e) {
			logger.error("check ticket cipher error, draw_id:" + drawId, e);
			return false;
		}
	}

	/**
	 * Check code printed on a ticket: 16 upper-case hex digits over terminal, bet time, random
	 * text, game code, draw name, serial, bet mode, play, multiple and bet line, in that order.
	 * Null when the ticket key is missing.
	 */
	public String makeTicketSign(String tmnNo, String betTime, String randStr, String gameCode, String drawName,
			String serialNo, String betMode, String playId, String multi, String betLine) {
		SecretKey key = key(TICKET_KEY);
		if (key == null) {
			return null;
		}
		String text = tmnNo + betTime + randStr + gameCode + drawName + serialNo + betMode + playId + multi + betLine;
		try {
			return bytesToHex(check(key, text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			logger.error("make ticket sign error", e);
			return null;
		}
	}

	/** Upper-case hex of the text (UTF-8) encrypted with the packet key (DESede/ECB/PKCS5Padding); null when the key is missing. */
	public String pktEncryptDes3S(String text) {
		SecretKey key = key(PACKET_KEY);
		if (key == null || text == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return bytesToHex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			logger.error("packet encrypt error", e);
			return null;
		}
	}
}
