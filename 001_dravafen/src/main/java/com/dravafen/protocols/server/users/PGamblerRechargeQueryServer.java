package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 215 查询玩家绑定代理和银行卡记录,出入款记录，充值回报记录
 */
public class PGamblerRechargeQueryServer extends AppMessageUtil {

}
