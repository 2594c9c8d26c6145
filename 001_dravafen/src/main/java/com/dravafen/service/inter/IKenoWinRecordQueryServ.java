package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * 快乐彩的开奖记录查询
 * @ClassName: IKenoWinRecordQueryServ 
 */
public interface IKenoWinRecordQueryServ {
	
	/**
	 * 查询快乐彩中奖记录
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procKenoWinRecordQuery(APPMessage appMessage,
			DealerInfo dealerinfo);

}
