package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 211/214 玩家修改交易密码
 */
public class PUserModifyPwdServer extends AppMessageUtil {

}
