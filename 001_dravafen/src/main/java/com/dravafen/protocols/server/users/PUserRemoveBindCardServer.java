/*
 * Reads the card-unbinding body into a fresh UserRemoveBindCardReq through the inherited read
 * helper, building one bean per call.
 */
package com.dravafen.protocols.server.users;

import org.dom4j.Element;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.users.UserRemoveBindCardReq;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 207 玩家解除绑定银行卡
 */
public class PUserRemoveBindCardServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new UserRemoveBindCardReq());
	}
}
