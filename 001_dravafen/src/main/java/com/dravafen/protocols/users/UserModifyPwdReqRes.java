/*
 * Response body for a password change holding only the result, which AppMessageUtil.write emits as
 * one return element and omits when null.
 */
package com.dravafen.protocols.users;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 彩民修改密码应答
 */
public class UserModifyPwdReqRes implements AppContent {

	private AppResResult appResResult;

	public UserModifyPwdReqRes() {
	}

	public AppResResult getAppResResult() {
		return appResResult;
	}

	public void setAppResResult(AppResResult appResResult) {
		this.appResResult = appResResult;
	}
}
