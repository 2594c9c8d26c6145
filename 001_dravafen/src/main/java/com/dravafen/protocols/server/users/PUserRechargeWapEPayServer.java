package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 249 WAP电子支付充值
 */
public class PUserRechargeWapEPayServer extends AppMessageUtil {

}
