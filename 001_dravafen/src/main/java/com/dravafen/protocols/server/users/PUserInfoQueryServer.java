package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 209 查询玩家信息
 */
public class PUserInfoQueryServer extends AppMessageUtil {

}
