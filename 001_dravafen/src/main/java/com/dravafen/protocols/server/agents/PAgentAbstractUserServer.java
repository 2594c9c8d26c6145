package com.dravafen.protocols.server.agents;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 223 55.回退查询玩家账单
 */
public class PAgentAbstractUserServer extends AppMessageUtil {

}
