package com.dravafen.service.drawLucky;

import com.dravafen.bean.fs.QueryEtlPrizeProgress;
import com.dravafen.bean.stat.JackpotPoolInfo;
import com.dravafen.bean.stat.LuckyNo;
import com.dravafen.bean.stat.StatPrizeAnn;

import java.util.List;
import java.util.Map;

public interface IDrawLuckyGambService {

	/**
	 * 
	 * 方法名：updateDrawStatus
	 * 功能:修改彩期的某状态值
	 */
	public int updateDrawStatus(int gameId, int drawId, int status);

	public int startLucky(int game_id, int draw_id);

	public int dataSync(int game_id, int draw_id);

	public int newDraw(int gameId, int curDrawId);

	/**
	 * Returns values keyed by name as Long, unlike the int results elsewhere; etlLoopCount and waittime
	 * are passed separately.
	 */
	public Map<String, Long> dataCheck(int gameId, int curDrawId, int etlLoopCount,int waittime);

	public long drawStat(int gameId, int drawId);

	public int inputLuckyNo(LuckyNo luckyNo);

	/**
	 * drawLucky, repeatLuckyNo and multiDrawLucky take an openId; inputLuckyNo and
	 * multiInputLuckyNo take a LuckyNo bean instead.
	 */
	public int drawLucky(int gameId, int drawId, int openId);

	public int repeatLuckyNo(int gameId, int drawId, int openId);

	public int multiInputLuckyNo(LuckyNo luckyNo);

	public int multiDrawLucky(int gameId, int drawId, int openId);

	public int inputMoney(int gameId, int drawId, String openIds,String classPrizeStr, JackpotPoolInfo jackpotPoolInfo);

	/**
	 * 算奖
	 */
	public int calculateMoney(int gameId, int drawId, String openIds, String classPrizeStr);

	/**
	 * Multi variant of inputMoney: takes a StatPrizeAnn list in place of the openIds and
	 * classPrizeStr strings.
	 */
	public int multiInputMoney(int gameId, int drawId, List<StatPrizeAnn> statPrizeAnnList,JackpotPoolInfo jackpotPoolInfo);

	public int luckyDistribute(int gameId, int drawId, int kdrawId,int openId);

	public int multiLuckyDistribute(int gameId, int drawId, int kdrawId,int openId);

	public int luckyData(int gameId, int drawId, int kenoDrawId, int openId);

	public void queryEtlPrize(QueryEtlPrizeProgress progress, int gameId,int drawId, int kdrawId, int openId);

	public int createPrizeFile(int game_id, int draw_id);
	
	public int createDrawInfoFile(int game_id, int draw_id);	

	public int loadSystemSaleStatFile(int game_id, int systemId, String drawName);
	
	public int loadSystemPrizeStatFile(int game_id, int systemId, String drawName);

	public int CreatePlasPrizeStatFile(int gameid, String drawName, int systemId);
}
