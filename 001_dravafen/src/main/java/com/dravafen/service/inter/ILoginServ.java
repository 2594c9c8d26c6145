package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * 登录
 * @ClassName: ILoginServ 
 */
public interface ILoginServ {

	/**
	 * @Title: procVerifyLogin 
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procVerifyLogin(APPMessage appMessage,
			DealerInfo dealerinfo);

}
