package com.dravafen.protocols.server.bet;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 235 61.期号信息(包含截止时间)查询服务
 */
public class PGameDrawInfoQueryServer extends AppMessageUtil {

}
