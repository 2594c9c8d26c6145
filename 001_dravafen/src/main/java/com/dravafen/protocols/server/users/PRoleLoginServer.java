package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 212 玩家登入
 */
public class PRoleLoginServer extends AppMessageUtil {

}
