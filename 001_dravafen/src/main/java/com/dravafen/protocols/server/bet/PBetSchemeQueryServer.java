/*
 * Parses bet scheme query bodies into a fresh PBetSchemeQueryReq; both action numbers listed for
 * this class go through this one reader.
 */
package com.dravafen.protocols.server.bet;

import org.dom4j.Element;

import com.dravafen.protocols.bet.PBetSchemeQueryReq;
import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 232/262 投注方案查询
 */
public class PBetSchemeQueryServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new PBetSchemeQueryReq());
	}
}
