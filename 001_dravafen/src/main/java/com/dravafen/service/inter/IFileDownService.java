package com.dravafen.service.inter;

import com.dravafen.protocols.message.APPMessage;

import javax.servlet.http.HttpServletResponse;

/**
 * Unlike the other services, this takes the servlet response instead of dealer info.
 */
public interface IFileDownService {

	/**
	 * @Title: procFileDownLoad 
	 * @Description: 下载文件
	 * @param appMessage
	 * @param response
	 * @return
	 */
	public APPMessage procFileDownLoad(APPMessage appMessage,
			HttpServletResponse response);

}
