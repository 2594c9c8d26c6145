package com.dravafen.protocols.server.bet;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 236 62.当前开奖期号，开奖结果查询
 */
public class POpenPrizeQueryServer extends AppMessageUtil {

}
