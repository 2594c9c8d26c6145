package com.dravafen.service.clpdata;

import com.dravafen.bean.terminal.TmnClpKey;

import java.util.List;

/**
 * 终端clp键值查询
 * 
 * 
 */
public interface ITmnClpKeySer {

	/**
	 * 获取Redis数据库数据
	 * 
	 * @return
	 */
	public List<TmnClpKey> tmnClpkeyList();

	/**
	 * 获取Redis数据库数据
	 * 
	 * @param data
	 * @return
	 */
	public List<TmnClpKey> tmnClpkeyListByDate(String data);

	/**
	 * 根据日期获取当前终端数量
	 * 
	 * @param data
	 * @return
	 */
	public int getOneDayTnmClpKeyCount(String data);

	/**
	 * 根据id读取缓存key
	 * 
	 * @param tmnId
	 * @return
	 */
	public TmnClpKey getClpKey(Integer tmnId);

	/**
	 * 查询redis中当前数据
	 */
	public int getTnmClpKeyCount();
	/**
	 * 获取所有索引key数量
	 * @return
	 */
	public int getAllTnmClpKeyCount();
}
