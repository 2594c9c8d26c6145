/*
 * Reads scheme submissions into a new PBetSchemeRequst; PTicketUndoServer reads the same type, so
 * any change to this bean affects both.
 */
package com.dravafen.protocols.server.bet;

import org.dom4j.Element;

import com.dravafen.protocols.bet.PBetSchemeRequst;
import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 231/261 57.投注请求,投注方案提交
 */
public class PBetSchemeServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new PBetSchemeRequst());
	}
}
