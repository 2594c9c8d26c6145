/*
 * Response body for a card unbinding holding only the result, written by AppMessageUtil.write as
 * one return element and omitted when null.
 */
package com.dravafen.protocols.users;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 彩民解绑银行卡应答
 */
public class UserRemoveBindCardReqRes implements AppContent {

	private AppResResult appResResult;

	public UserRemoveBindCardReqRes() {
	}

	public AppResResult getAppResResult() {
		return appResResult;
	}

	public void setAppResResult(AppResResult appResResult) {
		this.appResResult = appResResult;
	}
}
