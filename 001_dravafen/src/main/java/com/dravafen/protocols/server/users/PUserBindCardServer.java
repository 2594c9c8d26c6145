/*
 * Reads the card-binding body into a new UserBindCardReq through the inherited read helper,
 * building one bean per call.
 */
package com.dravafen.protocols.server.users;

import org.dom4j.Element;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.users.UserBindCardReq;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 206 玩家绑定银行卡
 */
public class PUserBindCardServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new UserBindCardReq());
	}
}
