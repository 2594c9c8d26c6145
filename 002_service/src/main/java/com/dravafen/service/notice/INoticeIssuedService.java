package com.dravafen.service.notice;

public interface INoticeIssuedService {

	/**
	 * Issues one notice to the selected terminals and returns an int status.
	 */
	public int noticeIssued(String cmsId,String cityId,String beginTerminalId,String endTerminalId,String terminalIdStr);
	
}
