package com.dravafen.service.inter;

import com.dravafen.protocols.message.APPMessage;

/**
 * @ClassName: IFileNameQueryService 
 * @Description: 批量获取文件名称
 */
public interface IFileNameQueryService {

	/**
	 * @Title: procFileNameQuery 
	 * @param appMessage
	 * @return
	 */
	public APPMessage procFileNameQuery(APPMessage appMessage);

}
