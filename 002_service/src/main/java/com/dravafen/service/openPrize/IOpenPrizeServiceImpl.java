package com.dravafen.service.openPrize;

import com.dravafen.bean.game.OpenprizeInfo;
import com.dravafen.bean.openPrize.OpenPrizeBean;

/**
 * 开奖公告接口
 */
public interface IOpenPrizeServiceImpl {

	/**
	 * Looks up the prize announcement for one game, draw and keno draw.
	 */
	public OpenPrizeBean getOpenPrize(int gameId, int drawId, int kdrawId);

	/**
	 * Inserts a new announcement record and returns an int status.
	 */
	public int insertOpenPrizeInfo(OpenprizeInfo openprize);
	
	public int modifyOpenprizeInfo(OpenprizeInfo openprize);
	
}
