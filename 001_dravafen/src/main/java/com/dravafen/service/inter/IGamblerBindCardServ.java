package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * Handles binding a bank card for the dealer and returns the reply.
 */
public interface IGamblerBindCardServ {
	/**
	 * @Title: procBindCard 
	 * @Description: 绑定银行卡
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procBindCard(APPMessage appMessage,
			DealerInfo dealerinfo);
}
