/*
 * Parses a message body into an AgentAbstractUserReqList by handing a new instance to the
 * inherited read helper.
 */
package com.dravafen.protocols.server.agents;

import org.dom4j.Element;

import com.dravafen.protocols.agents.AgentAbstractUserReqList;
import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 222 52.查询玩家账单
 */
public class PAgentAbstractServer extends AppMessageUtil {

	/**
	 * Building a new bean on each call keeps fields from one message out of the next.
	 */
	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new AgentAbstractUserReqList());
	}
}
