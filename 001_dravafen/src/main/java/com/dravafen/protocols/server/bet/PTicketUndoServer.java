/*
 * Reads the pkgC body into a new PBetSchemeRequst, the same body type that PBetSchemeServer reads,
 * so both actions share one request shape.
 */
package com.dravafen.protocols.server.bet;

import org.dom4j.Element;

import com.dravafen.protocols.bet.PBetSchemeRequst;
import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 263 票据预占
 */
public class PTicketUndoServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new PBetSchemeRequst());
	}
}
