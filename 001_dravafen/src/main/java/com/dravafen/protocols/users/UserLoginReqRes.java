/*
 * Login response body: the result status and the session key string.
 */
package com.dravafen.protocols.users;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 登录应答：会话密钥（代理商公钥加密后 Base64）
 */
public class UserLoginReqRes implements AppContent {

	private AppResResult appResResult;
	/**
	 * Kept as the encoded string; this class does not decode it.
	 */
	private String session_key;

	public UserLoginReqRes() {
	}

	public AppResResult getAppResResult() {
		return appResResult;
	}

	public void setAppResResult(AppResResult appResResult) {
		this.appResResult = appResResult;
	}

	public String getSession_key() {
		return session_key;
	}

	public void setSession_key(String session_key) {
		this.session_key = session_key;
	}
}
