package com.dravafen.protocols.server.agents;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 255 账单查询
 */
public class PAgentAbstractQueryServer extends AppMessageUtil {

}
