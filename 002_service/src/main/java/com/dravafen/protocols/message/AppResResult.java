/*
 * Holds a result code and its text. Both start as 0 and null, so an unset result reads as code 0
 * with no text.
 */
package com.dravafen.protocols.message;

/**
 * 应答结果：pkgC 下的 return 元素
 */
public class AppResResult {

	private int resultCode;
	private String resultDes;

	public AppResResult() {
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultDes() {
		return resultDes;
	}

	public void setResultDes(String resultDes) {
		this.resultDes = resultDes;
	}
}
