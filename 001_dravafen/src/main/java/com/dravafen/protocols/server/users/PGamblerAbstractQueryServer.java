package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 216 查询玩家账单
 */
public class PGamblerAbstractQueryServer extends AppMessageUtil {

}
