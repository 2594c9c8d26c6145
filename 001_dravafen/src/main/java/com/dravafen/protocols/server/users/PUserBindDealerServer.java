package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 202 玩家绑定代理
 */
public class PUserBindDealerServer extends AppMessageUtil {

}
