package com.dravafen.protocols.server.bet;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 242 幸运号码查询服务
 */
public class PLuckyNoQueryServer extends AppMessageUtil {

}
