package com.dravafen.protocols.server.bet;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 200 系统同步时间
 */
public class PSysTimeServer extends AppMessageUtil {

}
