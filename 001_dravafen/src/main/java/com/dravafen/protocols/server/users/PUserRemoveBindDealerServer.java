package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 203 玩家解除绑定代理
 */
public class PUserRemoveBindDealerServer extends AppMessageUtil {

}
