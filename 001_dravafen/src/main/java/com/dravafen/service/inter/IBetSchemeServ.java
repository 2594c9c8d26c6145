package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * Handles a bet scheme submission for the given dealer and returns the reply message.
 */
public interface IBetSchemeServ {
	
	/**
	 * @Title: procBetScheme 
	 * @Description: 投注方案提交服务
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procBetScheme(APPMessage appMessage,
			DealerInfo dealerinfo);

}
