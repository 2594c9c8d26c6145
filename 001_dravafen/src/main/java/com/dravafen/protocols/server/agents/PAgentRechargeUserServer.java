package com.dravafen.protocols.server.agents;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 221 54.手工充值回退
 */
public class PAgentRechargeUserServer extends AppMessageUtil {

}
