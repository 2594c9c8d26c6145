package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * 进销存充值服务
 * @ClassName: IDealerProxyRechargService 
 */
public interface IDealerProxyRechargService {

	/**
	 * @Title: procProxyRecharge 
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procProxyRecharge(APPMessage appMessage,
			DealerInfo dealerinfo);

}
