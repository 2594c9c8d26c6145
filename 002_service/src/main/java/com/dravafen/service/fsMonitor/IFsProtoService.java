package com.dravafen.service.fsMonitor;

/**
 * drawName is a String here, while other services take a drawId int.
 */
public interface IFsProtoService {
	
	/**
	 * 
	 * @param gameId
	 * @param drawName 
	 * @return
	 */
	public int fsProto(int gameId,String drawName);
}
