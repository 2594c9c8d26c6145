package com.dravafen.service.game;

public interface IGameRuleFileMakeService {

	/**
	 * The argument order is filePath and then gameId, the reverse of IFileMakeService.
	 */
	public int makeXMLFile(String filePath, int gameId);
}
