package com.dravafen.protocols.server.bet;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 232/262 投注方案查询
 */
public class PBetSchemeQueryServer extends AppMessageUtil {

}
