package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 207 玩家解除绑定银行卡
 */
public class PUserRemoveBindCardServer extends AppMessageUtil {

}
