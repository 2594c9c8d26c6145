package com.dravafen.protocols.server.bet;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 231/261 57.投注请求,投注方案提交
 */
public class PBetSchemeServer extends AppMessageUtil {

}
