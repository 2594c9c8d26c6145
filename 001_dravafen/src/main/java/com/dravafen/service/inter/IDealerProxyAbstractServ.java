package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * 代理商代理摘要服务
 * @ClassName: IDealerProxyAbstractServ 
 */
public interface IDealerProxyAbstractServ {

	/**
	 * @Title: procProxyAbstract 
	 * @Description: 代理更新投注方案摘要
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procProxyAbstract(APPMessage appMessage,
			DealerInfo dealerinfo);

}
