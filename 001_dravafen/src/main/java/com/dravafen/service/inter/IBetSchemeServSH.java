package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * 提交投注方案服务
 * @ClassName: IBetSchemeServSH 
 */
public interface IBetSchemeServSH {
	
	/**
	 * @Title: procBetScheme 
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procBetScheme(APPMessage appMessage,
			DealerInfo dealerinfo);

}
