/*
 * Reads profile-change bodies into a fresh UserModifyInfoReg; ids absent from the body stay 0.
 */
package com.dravafen.protocols.server.users;

import org.dom4j.Element;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.users.UserModifyInfoReg;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 210 玩家修改信息
 */
public class PUserModifyInfoServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new UserModifyInfoReg());
	}
}
