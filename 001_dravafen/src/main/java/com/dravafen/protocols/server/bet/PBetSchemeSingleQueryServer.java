package com.dravafen.protocols.server.bet;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 250 投注方案以及投注信息(所有)查询服务
 */
public class PBetSchemeSingleQueryServer extends AppMessageUtil {

}
