package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * @ClassName: IGamblerUnBindCardServ 
 * @Description: 解绑银行卡
 */
public interface IGamblerUnBindCardServ {

	/**
	 * @Title: procUnBindCard 
	 * @Description: 解绑银行卡
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procUnBindCard(APPMessage appMessage,
			DealerInfo dealerinfo);

}
