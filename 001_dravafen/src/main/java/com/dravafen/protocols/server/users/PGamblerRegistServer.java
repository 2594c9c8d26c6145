/*
 * Reads registration bodies into an empty GamblerRegistReq; fields the body does not carry keep
 * their Java defaults.
 */
package com.dravafen.protocols.server.users;

import org.dom4j.Element;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.users.GamblerRegistReq;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 201 玩家用户注册
 */
public class PGamblerRegistServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new GamblerRegistReq());
	}
}
