package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * 进销存查询服务
 * @ClassName: IDealerProxyFundsQueryServ 
 */
public interface IDealerProxyFundsQueryServ {

	/**
	 * @Title: procProxyQuery 
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procProxyQuery(APPMessage appMessage,
			DealerInfo dealerinfo);

}
