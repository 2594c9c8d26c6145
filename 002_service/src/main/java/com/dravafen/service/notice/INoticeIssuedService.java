package com.dravafen.service.notice;

public interface INoticeIssuedService {

	/**
	 * Issues one notice for a game draw and returns an int status.
	 */
	public int noticeIssued(String gameCode,String drawName,String noticeType,String noticeTitle,String noticeContent);
	
}
