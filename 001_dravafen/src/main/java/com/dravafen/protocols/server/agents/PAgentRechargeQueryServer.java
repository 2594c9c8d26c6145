/*
 * Reads the pkgC body of a recharge query into a new AgentRechargeQueryReq through the inherited
 * read helper.
 */
package com.dravafen.protocols.server.agents;

import org.dom4j.Element;

import com.dravafen.protocols.agents.AgentRechargeQueryReq;
import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 254 充值查询
 */
public class PAgentRechargeQueryServer extends AppMessageUtil {

	/**
	 * Returns the bean that read fills, as this message's content.
	 */
	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new AgentRechargeQueryReq());
	}
}
