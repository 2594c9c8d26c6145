package com.dravafen.service.center;

import com.dravafen.bean.cash.CashRequest;

import java.util.Map;

/**
 * 
 * 类名： IAwardCashService
 * 功能：双色球兑奖接口
 *
 */
public interface IAwardCashService {
	
	/**
	 * 
	 * 方法名：cash
	 * 功能：双色球兑奖
	 */
	public Map<String, Object> cash(CashRequest cashRequest);

}
