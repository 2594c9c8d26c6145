/*
 * Download request naming a file and its type code; fileType is an int, so a request that never
 * sets it carries 0.
 */
package com.dravafen.protocols.bet;

import com.dravafen.protocols.message.AppContent;

/**
 * 文件下载请求：文件名和文件类型（1 规则 2 中奖 3 账户）
 */
public class FileDownReq implements AppContent {

	private String fileName;
	private int fileType;

	public FileDownReq() {
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}
}
