package com.dravafen.protocols.server.bet;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 234 60.游戏规则文件更新服务
 */
public class PGameRuleFileServer extends AppMessageUtil {

}
