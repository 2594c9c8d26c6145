/*
 * Cancellation response body holding only the result status, under the field name appResResult
 * rather than result.
 */
package com.dravafen.protocols.users;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 彩民注销应答
 */
public class UserCancelReqRes implements AppContent {

	private AppResResult appResResult;

	public UserCancelReqRes() {
	}

	public AppResResult getAppResResult() {
		return appResResult;
	}

	public void setAppResResult(AppResResult appResResult) {
		this.appResResult = appResResult;
	}
}
