package com.dravafen.service.gambler;

public interface IFileMakeService {

	public int ruleFile(int gameId);

	/**
	 * The Keno variants take the same game, draw and dealer arguments, plus kdrawId.
	 */
	public int accountFile(int gameId, int drawId, String dealerId);

	public int accountFileKeno(int gameId, int drawId, String dealerId, int kdrawId);

	public int winFile(int gameId, int drawId, String dealerId);

	public int winFileKeno(int gameId, int drawId, String dealerId, int kdrawId);
}
