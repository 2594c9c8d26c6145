/*
 * Parses the player-info query body into a new UserQueryReq through the inherited read helper, one
 * per message.
 */
package com.dravafen.protocols.server.users;

import org.dom4j.Element;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.users.UserQueryReq;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 209 查询玩家信息
 */
public class PUserInfoQueryServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new UserQueryReq());
	}
}
