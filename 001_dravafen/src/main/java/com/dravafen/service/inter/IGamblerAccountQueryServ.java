/*
 * Declares one lookup that takes a request message plus the caller's DealerInfo and answers with
 * another APPMessage.
 */
package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

public interface IGamblerAccountQueryServ {
	/**
	 * 查询玩家账户余额信息
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procUserAccountQuery(APPMessage appMessage,DealerInfo dealerinfo);
}
