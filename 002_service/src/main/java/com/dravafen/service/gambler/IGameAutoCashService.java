package com.dravafen.service.gambler;

public interface IGameAutoCashService {
	/**
	 * The first parameter is gamId and the second is gameId, where kenoAutoCash takes drawId.
	 */
	public int autoCash(int gamId, int gameId, int timeout);
	
	/**
	 * 快乐8兑奖
	 * @param gamId
	 * @param drawId
	 * @param timeout
	 * @return
	 */
	public int kenoAutoCash(int gamId, int drawId, int timeout);
}
