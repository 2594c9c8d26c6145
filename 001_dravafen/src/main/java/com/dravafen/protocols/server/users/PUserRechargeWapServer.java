package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 245 玩家WAP充值
 */
public class PUserRechargeWapServer extends AppMessageUtil {

}
