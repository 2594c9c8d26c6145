package com.dravafen.service.soft;

public interface ISoftUpdateService {
	
	/**
	 * Takes the city id, the first and last terminal ids and the terminal id list, and returns an int status.
	 */
	public int softUpdate(String cityId,String beginTerminalId,String endTerminalId ,String terminalIdStr);
	
	public int updateUpgradeMark(String cityId,String beginTerminalId,String endTerminalId ,String mode);
}
