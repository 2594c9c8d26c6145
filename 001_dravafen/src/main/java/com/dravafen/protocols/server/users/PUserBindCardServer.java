package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 206 玩家绑定银行卡
 */
public class PUserBindCardServer extends AppMessageUtil {

}
