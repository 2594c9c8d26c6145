package com.dravafen.service.app;

/**
 * webservice的url地址管理
 */
public interface IApplicationUrlService {
	
	/**
	 * 重新加载ApplicationUrlList
	 * @return
	 */
	public int reLoadApplicationUrlList();
}
