package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 248 玩家充值成功同步
 */
public class PUserAbstractSyncServer extends AppMessageUtil {

}
