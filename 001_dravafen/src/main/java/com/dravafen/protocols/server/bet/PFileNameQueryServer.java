/*
 * Parses the pkgC body into a new FileNameQueryReq, which becomes the message content for the
 * file-name request.
 */
package com.dravafen.protocols.server.bet;

import org.dom4j.Element;

import com.dravafen.protocols.bet.FileNameQueryReq;
import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 237 63.文件名称获取服务
 */
public class PFileNameQueryServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new FileNameQueryReq());
	}
}
