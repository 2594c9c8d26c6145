package com.dravafen.service.fsMonitor;

/**
 * drawId is a String here, while other services take it as an int.
 */
public interface IFsProtoService {
	
	/**
	 * 
	 * @param gameId
	 * @param drawId 
	 * @return
	 */
	public int fsProto(int gameId,String drawId);
}
