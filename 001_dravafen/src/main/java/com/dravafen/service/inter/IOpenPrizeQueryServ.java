package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * @ClassName: IOpenPrizeQueryServ 
 * @Description: 当前期号开奖信息查询服务
 */
public interface IOpenPrizeQueryServ {

	/**
	 * @Title: procOpenPrizeQuery 
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procOpenPrizeQuery(APPMessage appMessage,
			DealerInfo dealerinfo);

}
