/*
 * Reads draw-info query bodies into a fresh GameDrawInfoQueryReq through the inherited read
 * helper, building one bean per call.
 */
package com.dravafen.protocols.server.bet;

import org.dom4j.Element;

import com.dravafen.protocols.bet.GameDrawInfoQueryReq;
import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 235 61.期号信息(包含截止时间)查询服务
 */
public class PGameDrawInfoQueryServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new GameDrawInfoQueryReq());
	}
}
