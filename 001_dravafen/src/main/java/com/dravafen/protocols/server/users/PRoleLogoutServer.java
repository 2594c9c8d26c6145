package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 213 玩家登出
 */
public class PRoleLogoutServer extends AppMessageUtil {

}
