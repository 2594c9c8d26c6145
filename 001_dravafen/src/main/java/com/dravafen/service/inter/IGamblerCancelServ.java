/*
 * Declares a single operation that takes an APPMessage and DealerInfo and returns the reply
 * APPMessage for a cancel request.
 */
package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

public interface IGamblerCancelServ {
	/**
	 * 撤销玩家账户
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procGamblerCancel(APPMessage appMessage,
			DealerInfo dealerinfo);
}
