/*
 * Reads the balance query body into a new UserSummaryInfoReq, which becomes the content of the
 * parsed message.
 */
package com.dravafen.protocols.server.users;

import org.dom4j.Element;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.users.UserSummaryInfoReq;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 217 查询玩家投注账户余额
 */
public class PGamblerAccountQueryServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new UserSummaryInfoReq());
	}
}
