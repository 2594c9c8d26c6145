package com.dravafen.service.game;

/**
 * 开奖号码与开奖公告同步
 */
public interface IGameLuckyOpenService {

	/**
	 * Both methods take beginDrawName second and endDrawName third.
	 */
	public int synLuckyNo(int interiorGameId, String beginDrawName, String endDrawName);

	public int synOpenPrize(int interiorGameId, String beginDrawName, String endDrawName);
}
