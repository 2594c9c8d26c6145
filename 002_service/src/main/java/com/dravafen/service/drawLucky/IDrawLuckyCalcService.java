package com.dravafen.service.drawLucky;

/**
 * @function:  业务订单计奖接口
 */
public interface IDrawLuckyCalcService {
	
	/**
	 * 
	 * 方法名：calculateMoneyC515
	 * 功能:  乐透型开奖算奖接口
	 */
	public int calculateMoneyC515(int gameId,int drawId);
	
	/**
	 * 
	 * 方法名：calculateMoneyP61
	 * 功能:  排列三/3D开奖算奖接口
	 */
	public int calculateMoneyP61(int gameId,int drawId);
}
