/*
 * Parses the pkgC body into a new UserModifyPwdReq; both action numbers listed for this class
 * share this reader.
 */
package com.dravafen.protocols.server.users;

import org.dom4j.Element;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.users.UserModifyPwdReq;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 211/214 玩家修改交易密码
 */
public class PUserModifyPwdServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new UserModifyPwdReq());
	}
}
