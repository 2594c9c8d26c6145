/*
 * Declares a single logout entry that takes the request and DealerInfo and returns a reply
 * APPMessage.
 */
package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * 登出
 * @ClassName: ILogoutServ 
 */
public interface ILogoutServ {
	public APPMessage procLogout(APPMessage appMessage,
			DealerInfo dealerinfo);	
}
