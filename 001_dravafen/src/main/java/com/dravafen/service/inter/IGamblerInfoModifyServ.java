/*
 * Declares one modify call: given the request APPMessage and the DealerInfo, an implementation
 * returns the reply message.
 */
package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

public interface IGamblerInfoModifyServ {
	/**
	 * 修改玩家信息
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage ProcModifyGambler(APPMessage appMessage,
			DealerInfo dealerinfo);
}
