package com.dravafen.protocols.server.agents;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 220 51.手工充值
 */
public class PAgentRechargeServer extends AppMessageUtil {

}
