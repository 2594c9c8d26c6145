/*
 * Reply to a keno draw-result query: an AppResResult plus one KenoWinRecord for each keno draw
 * returned.
 */
package com.dravafen.protocols.bet;

import java.util.ArrayList;
import java.util.List;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 快乐彩开奖记录查询应答：该期已开奖的 Keno 期
 */
public class KenoWinRecordQueryReqRes implements AppContent {

	private AppResResult appResResult;
	/**
	 * Initialised to an empty ArrayList, so callers can add to it or iterate it without a null
	 * check, unless setKenoWinRecords is given null.
	 */
	private List<KenoWinRecord> kenoWinRecords = new ArrayList<KenoWinRecord>();

	public KenoWinRecordQueryReqRes() {
	}

	public AppResResult getAppResResult() {
		return appResResult;
	}

	public void setAppResResult(AppResResult appResResult) {
		this.appResResult = appResResult;
	}

	public List<KenoWinRecord> getKenoWinRecords() {
		return kenoWinRecords;
	}

	public void setKenoWinRecords(List<KenoWinRecord> kenoWinRecords) {
		this.kenoWinRecords = kenoWinRecords;
	}
}
