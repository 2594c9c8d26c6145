/*
 * Declares one query contract that maps a request APPMessage, together with the caller's
 * DealerInfo, to a reply APPMessage.
 */
package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

public interface IGamblerInfoQueryServ {
	/**
	 * 玩家账户信息查询
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage proceGamblerQuery(APPMessage appMessage,
			DealerInfo dealerinfo);

}
