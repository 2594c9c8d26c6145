package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * 代理帐户查询服务
 * @ClassName: IDealerAccountQueryServ 
 */
public interface IDealerAccountQueryServ {

	/**
	 * @Title: procDealerAccountQuery 
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procDealerAccountQuery(APPMessage appMessage,
			DealerInfo dealerinfo);

}
