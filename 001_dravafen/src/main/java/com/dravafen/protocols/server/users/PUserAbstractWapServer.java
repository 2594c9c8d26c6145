package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 246 玩家充值成功更新
 */
public class PUserAbstractWapServer extends AppMessageUtil {

}
