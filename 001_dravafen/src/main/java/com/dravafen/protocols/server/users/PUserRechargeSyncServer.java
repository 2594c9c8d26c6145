package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 247 玩家网关充值
 */
public class PUserRechargeSyncServer extends AppMessageUtil {

}
