package com.dravafen.service.assist;

/**
 * Has one method, assistControl, and its int result is the only outcome it returns.
 */
public interface IAssistService {
	/**
	 * server方外控制接口
	 * @param cityId
	 * @param stationRank
	 * @param terminalIdStr
	 * @param work
	 * @return
	 */
	public int assistControl(String cityId,String stationRank,String terminalIdStr,int work);
}
