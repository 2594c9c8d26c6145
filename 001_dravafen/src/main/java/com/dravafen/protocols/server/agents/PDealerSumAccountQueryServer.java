/*
 * Reads the pkgC body into a new AgentSumAccountReq, which becomes the content of the parsed
 * message.
 */
package com.dravafen.protocols.server.agents;

import org.dom4j.Element;

import com.dravafen.protocols.agents.AgentSumAccountReq;
import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 239 代理用户请求
 */
public class PDealerSumAccountQueryServer extends AppMessageUtil {

	/**
	 * Uses a fresh bean per call, so nothing is shared between messages.
	 */
	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new AgentSumAccountReq());
	}
}
