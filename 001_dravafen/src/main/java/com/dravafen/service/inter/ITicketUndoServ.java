package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * @ClassName: ITicketUndoServ 
 * @Description: 票据预占服务类
 */
public interface ITicketUndoServ {

	/**
	 * @Title: procTicketUndo 
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procTicketUndo(APPMessage appMessage,
			DealerInfo dealerinfo);
}
