package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 210 玩家修改信息
 */
public class PUserModifyInfoServer extends AppMessageUtil {

}
