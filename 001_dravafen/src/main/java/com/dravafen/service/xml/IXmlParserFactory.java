package com.dravafen.service.xml;

import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * XML解析接口，使用工厂模式解析
 * @ClassName: IXmlParserFactory
 */
public interface IXmlParserFactory {

	/*
	 * 根据命令字，获取xml解析类
	 */
	public AppMessageUtil getAppServerXF(int actionid);

	/*
	 * 返回拼装好的XML包
	 */
	public String generateXML(AppHeader appheader, AppResResult resresult);

}
