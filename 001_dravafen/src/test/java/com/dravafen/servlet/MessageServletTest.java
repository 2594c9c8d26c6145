/*
 * Checks that the dispatcher answers a time-sync message with the server clock and refuses action
 * ids it cannot serve, posting through MessageTestBase.
 */
package com.dravafen.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.dom4j.Element;
import org.junit.Test;

import com.dravafen.define.returncode.GameblerResultCode;

public class MessageServletTest extends MessageTestBase {

	@Test
	public void timeSyncAnswersTheServerTime() throws Exception {
		Element reply = post(200, "151", "");
		assertEquals(GameblerResultCode.success.code, resultCode(reply));
		// The sysTime text is parsed in the default time zone.
		long sysTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(reply.elementText("sysTime")).getTime();
		// Allows up to one minute between the server's clock reading and the test's.
		assertTrue(Math.abs(System.currentTimeMillis() - sysTime) < 60000);
	}

	@Test
	public void idWithoutParserOrHandlerIsRefused() throws Exception {
		// 999 has no parser; 202 has a parser but no handler
		assertEquals(GameblerResultCode.GameblerResultCode_action.code, resultCode(post(999, "151", "")));
		assertEquals(GameblerResultCode.GameblerResultCode_action.code, resultCode(post(202, "151", "")));
	}
}
