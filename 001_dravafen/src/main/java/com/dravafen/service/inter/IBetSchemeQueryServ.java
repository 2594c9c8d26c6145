package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * 投注方案查询服务
 * @ClassName: IBetSchemeQueryServ 
 */
public interface IBetSchemeQueryServ {

	/**
	 * @Title: procBetSchemeQuery
	 * @Description: 投注方案查询
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procBetSchemeQuery(APPMessage appMessage,
			DealerInfo dealerinfo);

}
