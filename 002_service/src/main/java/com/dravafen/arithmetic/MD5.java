package com.dravafen.arithmetic;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import org.apache.log4j.Logger;

/**
 * Digests kept as text: Base64 (with padding) of the digest of the UTF-8 bytes. An MD5 digest is
 * 24 characters long. Passwords are kept as digest(password, "MD5").
 */
public class MD5 {

	private static final Logger logger = Logger.getLogger(MD5.class);

	/** Base64 of the digest of the text by the algorithm ("MD5", "SHA-1", ...); null for a null text or an unknown algorithm. */
	public String digest(String text, String algorithm) {
		if (text == null) {
			logger.error("digest of a null text");
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			return Base64.getEncoder().encodeToString(md.digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			logger.error("unknown digest algorithm " + algorithm, e);
			return null;
		}
	}

	/**
	 * MD5 digest of a ticket's bet line (bet_line_md5): the digest of
	 * "cipher|gameId|drawId|serialNo|betLine", drawId being the keno draw for keno tickets.
	 */
	public String genTicketDigest(String cipher, int gameId, int drawId, int serialNo, String betLine) {
		return digest(cipher + "|" + gameId + "|" + drawId + "|" + serialNo + "|" + betLine, "MD5");
	}
}
