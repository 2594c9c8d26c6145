/*
 * Download reply whose only field is the AppResResult; it carries no file data or file name, and
 * the result is null until set.
 */
package com.dravafen.protocols.bet;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 文件下载应答：成功时文件由 HTTP 头转向，报文只带结果
 */
public class FileDownReqRes implements AppContent {

	private AppResResult appResResult;

	public FileDownReqRes() {
	}

	public AppResResult getAppResResult() {
		return appResResult;
	}

	public void setAppResResult(AppResResult appResResult) {
		this.appResResult = appResResult;
	}
}
