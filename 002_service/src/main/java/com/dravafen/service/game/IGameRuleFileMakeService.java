package com.dravafen.service.game;

public interface IGameRuleFileMakeService {

	/**
	 * The argument order is fileCode and then gameId, the reverse of IFileMakeService.
	 */
	public int makeXMLFile(String fileCode, int gameId);
}
