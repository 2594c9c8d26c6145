package com.dravafen.service.assist;

/**
 * Has one method, assistControl, and its int result is the only outcome it returns.
 */
public interface IAssistService {
	/**
	 * server方外控制接口
	 * @param status
	 * @param eventname
	 * @param command
	 * @param vrfyType
	 * @return
	 */
	public int assistControl(String status,String eventname,String command,int vrfyType);
}
