package com.dravafen.service.gambler;

public interface IFileMakeService {

	public int ruleFile(int gameId);

	/**
	 * The Keno variants take the same game, draw and file code arguments, plus timeZoneAddish.
	 */
	public int accountFile(int gameId, int drawId, String fileCode);

	public int accountFileKeno(int gameId, int drawId, String fileCode, int timeZoneAddish);

	public int winFile(int gameId, int drawId, String fileCode);

	public int winFileKeno(int gameId, int drawId, String fileCode, int timeZoneAddish);
}
