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
	 * Returns values keyed by name as Long, unlike the int results elsewhere; timeout and waittime
	 * are passed separately.
	 */
	public Map<String, Long> dataCheck(int gameId, int curDrawId, int timeout,int waittime);

	public long drawStat(int gameId, int drawId);

	public int inputLuckyNo(LuckyNo luckyNo);

	/**
	 * drawLucky, repeatLuckyNo and multiDrawLucky take a timeout; inputLuckyNo and
	 * multiInputLuckyNo take a LuckyNo bean instead.
	 */
	public int drawLucky(int gameId, int drawId, int timeout);

	public int repeatLuckyNo(int gameId, int drawId, int timeout);

	public int multiInputLuckyNo(LuckyNo luckyNo);

	public int multiDrawLucky(int gameId, int drawId, int timeout);

	public int inputMoney(int gameId, int drawId, String preDrawPool,String preDrawIssue, JackpotPoolInfo jackpotPoolInfo);

	/**
	 * 算奖
	 */
	public int calculateMoney(int gameId, int drawId, String preDrawPool, String preDrawIssue);

	/**
	 * Multi variant of inputMoney: takes a StatPrizeAnn list in place of the preDrawPool and
	 * preDrawIssue strings.
	 */
	public int multiInputMoney(int gameId, int drawId, List<StatPrizeAnn> statPrizeAnnList,JackpotPoolInfo jackpotPoolInfo);

	public int luckyDistribute(int pid, int game_id, int timeout,int interval);

	public int multiLuckyDistribute(int pid, int game_id, int timeout,int interval);

	public int luckyData(int gameId, int drawId, int gamType, int timeZoneAddish);

	public void queryEtlPrize(QueryEtlPrizeProgress progress, int gameId,int drawId, int timeout, int interval);

	public int createPrizeFile(int game_id, int statFileType);
	
	public int createDrawInfoFile(int game_id, int statFileType);	

	public int loadSystemSaleStatFile(int game_id, int drawId, String filepath);
	
	public int loadSystemPrizeStatFile(int game_id, int drawId, String filepath);

	public int CreatePlasPrizeStatFile(int gameid, String fromDt, int timeout);
}
