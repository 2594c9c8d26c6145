/*
 * Declares one check for a game and draw name that also takes a result map.
 */
package com.dravafen.service.game;

import java.util.Map;

//60	当期数据核对(供应商)-供应商
//62	数据同步 (销售数据同步到供应商系统)-供应商
//64	新彩期校验-供应商
public interface INewDrawsCheckService {
	public int doCheck(int gameid, String drawName, Map<String, Object> result);
}
