package com.dravafen.protocols.server.agents;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 222 52.查询玩家账单
 */
public class PAgentAbstractServer extends AppMessageUtil {

}
