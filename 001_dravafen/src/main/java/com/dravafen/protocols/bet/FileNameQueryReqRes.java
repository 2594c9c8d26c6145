/*
 * Reply to a file-name query: the AppResResult, the file name found, and the four keys of
 * FileNameQueryReq repeated under the same names and types.
 */
package com.dravafen.protocols.bet;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 文件名查询应答
 */
public class FileNameQueryReqRes implements AppContent {

	private AppResResult appResResult;
	/**
	 * The file name is a String that stays null when not set, while the four int keys default to
	 * 0.
	 */
	private String file;
	private int gameId;
	private int drawId;
	private int kdrawId;
	private int fileType;

	public FileNameQueryReqRes() {
	}

	public AppResResult getAppResResult() {
		return appResResult;
	}

	public void setAppResResult(AppResResult appResResult) {
		this.appResResult = appResResult;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getDrawId() {
		return drawId;
	}

	public void setDrawId(int drawId) {
		this.drawId = drawId;
	}

	public int getKdrawId() {
		return kdrawId;
	}

	public void setKdrawId(int kdrawId) {
		this.kdrawId = kdrawId;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}
}
