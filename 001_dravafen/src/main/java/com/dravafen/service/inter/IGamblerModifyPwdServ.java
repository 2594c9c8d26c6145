package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * Handles changing a player's trade password for the dealer and returns the reply message.
 */
public interface IGamblerModifyPwdServ {
	/**
	 * @Title: procModifyGamblerPwd 
	 * @Description: 修改玩家帐户交易密码
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procModifyGamblerPwd(APPMessage appMessage,
			DealerInfo dealerinfo);
}
