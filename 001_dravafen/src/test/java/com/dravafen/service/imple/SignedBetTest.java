package com.dravafen.service.imple;

import static org.junit.Assert.assertEquals;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;

import org.apache.commons.codec.binary.Hex;
import org.junit.Test;

import com.dravafen.define.returncode.GameblerResultCode;

/**
 * Bets with the setting bet.sign 1 (a test run of its own, see the pom): the terminal signs game_id, draw_id,
 * bet_line and buy_time with its RSA key (SHA1withRSA, sent as hex); its public key is the terminal's row in gamb.
 */
public class SignedBetTest extends BetJobsTest {

	private PrivateKey key;

	@Override
	protected String signature(String text) throws Exception {
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(key);
		signature.update(text.getBytes());
		return "<terminal_id>6161</terminal_id><betsign>" + Hex.encodeHexString(signature.sign()) + "</betsign>";
	}

	@Test
	public void betSignedByItsTerminalIsSoldAndOneSignedWithAnotherKeyIsNot() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair terminal = generator.generateKeyPair();
		gamblerTemplate.update("replace into t_tmn_info (terminal_id, public_key) values (6161, ?)", "-----BEGIN PUBLIC KEY-----\n"
				+ Base64.getMimeEncoder().encodeToString(terminal.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----\n");
		key = generator.generateKeyPair().getPrivate();
		assertEquals(GameblerResultCode.GameblerResultCode_action.code, resultCode(bet(231, "B-1", "0103|00|05", 1)));
		key = terminal.getPrivate();
		assertEquals(GameblerResultCode.success.code, resultCode(bet(231, "B-1", "0103|00|05", 1)));
	}
}
