/*
 * Logout response body carrying only a result status, which stays null until a handler sets it.
 */
package com.dravafen.protocols.users;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 退出登录应答
 */
public class RoleLogoutRes implements AppContent {

	private AppResResult result;

	public RoleLogoutRes() {
	}

	public AppResResult getResult() {
		return result;
	}

	public void setResult(AppResResult result) {
		this.result = result;
	}
}
