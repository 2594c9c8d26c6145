/*
 * Parses the pkgC body into a fresh DealerGameDrawQueryReq through the inherited read helper,
 * building one bean per call.
 */
package com.dravafen.protocols.server.dealer;

import org.dom4j.Element;

import com.dravafen.protocols.dealer.DealerGameDrawQueryReq;
import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 271 代理商期数查询
 */
public class PDealerGameDrawQueryServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new DealerGameDrawQueryReq());
	}
}
