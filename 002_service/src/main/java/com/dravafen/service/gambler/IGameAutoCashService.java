package com.dravafen.service.gambler;

public interface IGameAutoCashService {
	/**
	 * Takes the game, draw and keno draw ids, like kenoAutoCash.
	 */
	public int autoCash(int gameId, int drawId, int kenoDrawId);
	
	/**
	 * 快乐8兑奖
	 * @param gameId
	 * @param drawId
	 * @param kenoDrawId
	 * @return
	 */
	public int kenoAutoCash(int gameId, int drawId, int kenoDrawId);
}
