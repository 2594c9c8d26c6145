/*
 * Reads the cancellation body into a fresh UserCancelReq through the inherited read helper,
 * building one bean per call.
 */
package com.dravafen.protocols.server.users;

import org.dom4j.Element;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.users.UserCancelReq;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 219 玩家注销
 */
public class PUserCancelServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new UserCancelReq());
	}
}
