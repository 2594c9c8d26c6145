package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 201 玩家用户注册
 */
public class PGamblerRegistServer extends AppMessageUtil {

}
