package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 219 玩家注销
 */
public class PUserCancelServer extends AppMessageUtil {

}
