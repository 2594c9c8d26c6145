package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * 期号查询接口
 * @ClassName: IDrawQueryService 
 */
public interface IDrawQueryService {

	/**
	 * @Title: procGameDrawQuery 
	 * @param appmessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procGameDrawQuery(APPMessage appmessage,
			DealerInfo dealerinfo);
}
