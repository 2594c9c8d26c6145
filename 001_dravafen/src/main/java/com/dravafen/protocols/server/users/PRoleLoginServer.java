/*
 * Parses login bodies into a fresh UserLoginReq; the credential strings are handed on exactly as
 * read.
 */
package com.dravafen.protocols.server.users;

import org.dom4j.Element;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.users.UserLoginReq;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 212 玩家登入
 */
public class PRoleLoginServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new UserLoginReq());
	}
}
