package com.dravafen.protocols.server.agents;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 254 充值查询
 */
public class PAgentRechargeQueryServer extends AppMessageUtil {

}
