package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * Handles a system time sync request for the dealer and returns the reply.
 */
public interface ISyncTimeServ {
	
	/**
	 * @Title: procSyncTime 
	 * @Description: 同步系统时间
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procSyncTime(APPMessage appMessage,
			DealerInfo dealerinfo);

}
