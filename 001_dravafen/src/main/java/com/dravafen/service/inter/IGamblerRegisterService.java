package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * Handles registering a new player for the dealer and returns the reply message.
 */
public interface IGamblerRegisterService {
	/**
	 * @Title: procRegisterGambler 
	 * @Description: 玩家注册
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procRegisterGambler(APPMessage appMessage,
			DealerInfo dealerinfo);
}
