package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 208 查询玩家充值记录
 */
public class PUserAbstractServer extends AppMessageUtil {

}
