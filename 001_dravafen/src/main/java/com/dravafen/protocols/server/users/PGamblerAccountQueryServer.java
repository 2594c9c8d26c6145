package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 217 查询玩家投注账户余额
 */
public class PGamblerAccountQueryServer extends AppMessageUtil {

}
