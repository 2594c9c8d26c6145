/*
 * Turns the pkgC body of a manual recharge into a fresh AgentRechargeUserReqList through the
 * inherited read helper.
 */
package com.dravafen.protocols.server.agents;

import org.dom4j.Element;

import com.dravafen.protocols.agents.AgentRechargeUserReqList;
import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 220 51.手工充值
 */
public class PAgentRechargeServer extends AppMessageUtil {

	/**
	 * A new list bean is made on each call, so no state is shared between messages.
	 */
	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new AgentRechargeUserReqList());
	}
}
