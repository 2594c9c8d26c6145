package com.dravafen.service.game;

/**
 * 开奖号码与开奖公告同步
 */
public interface IGameLuckyOpenService {

	/**
	 * Both methods take gambTerminalLuckyNo second and the value to sync third.
	 */
	public int synLuckyNo(int interiorGameId, String gambTerminalLuckyNo, String luckyNo);

	public int synOpenPrize(int interiorGameId, String gambTerminalLuckyNo, String gambTerminalPrize);
}
