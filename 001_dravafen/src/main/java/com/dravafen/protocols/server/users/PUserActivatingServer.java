package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 204 激活玩家
 */
public class PUserActivatingServer extends AppMessageUtil {

}
