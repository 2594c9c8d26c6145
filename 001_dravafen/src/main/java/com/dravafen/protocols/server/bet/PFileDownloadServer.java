/*
 * Reads the pkgC body of a download request into a fresh FileDownReq through the inherited read
 * helper.
 */
package com.dravafen.protocols.server.bet;

import org.dom4j.Element;

import com.dravafen.protocols.bet.FileDownReq;
import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 238 70.文件下载服务
 */
public class PFileDownloadServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new FileDownReq());
	}
}
