/*
 * Reads the pkgC body into a fresh KenoWinRecordQueryReq through the inherited read helper,
 * building one bean per call.
 */
package com.dravafen.protocols.server.bet;

import org.dom4j.Element;

import com.dravafen.protocols.bet.KenoWinRecordQueryReq;
import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 240 快乐彩的开奖记录查询
 */
public class PKenoWinRecordServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new KenoWinRecordQueryReq());
	}
}
