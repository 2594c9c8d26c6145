package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 205 玩家充值
 */
public class PUserRechargeServer extends AppMessageUtil {

}
