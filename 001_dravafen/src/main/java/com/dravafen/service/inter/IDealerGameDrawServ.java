package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * @ClassName: IDealerGameDrawServ 
 * @Description: 代理商期号查询服务
 */
public interface IDealerGameDrawServ {

	/**
	 * @Title: DealerGameDrawQuery 
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage DealerGameDrawQuery(APPMessage appMessage,
			DealerInfo dealerinfo);

}
