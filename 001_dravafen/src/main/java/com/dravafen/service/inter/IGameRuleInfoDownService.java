package com.dravafen.service.inter;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.protocols.message.APPMessage;

/**
 * @ClassName: IGameRuleInfoDownService 
 * @Description: 游戏规则下载服务
 */
public interface IGameRuleInfoDownService {
	
	/**
	 * @Title: procGameRuleFileName 
	 * @Description: 下载游戏规则文件
	 * @param appMessage
	 * @param dealerinfo
	 * @return
	 */
	public APPMessage procGameRuleFileName(APPMessage appMessage,
			DealerInfo dealerinfo);

}
