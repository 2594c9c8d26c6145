package com.dravafen.protocols.server.bet;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 218 玩家查询投注明细
 */
public class PBetDetailQueryServer extends AppMessageUtil {

}
