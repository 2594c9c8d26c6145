package com.dravafen.service.drawLucky;

/**
 * @function:   数据文件接口
 */
public interface IDrawLuckyClpFileService {
	
	/**
	 * 
	 * 方法名：clpSaleFile
	 * 功能:   销售文件接口
	 */
	public int clpSaleFile(int gameId,int drawId);
	
	/**
	 * 
	 * 方法名：clpForgetFile
	 * 功能:   补录文件
	 */
	public int clpForgetFile(int gameId, int drawId);
	
	/**
	 * 
	 * 方法名：clpWinnFile
	 * 功能:   中奖文件（乐透类） 
	 */
	public int clpWinnFile(int gameId, int drawId,int openId);
	

	/**
	 * 
	 * 方法名：multiClpWinnFile
	 * 功能:   中奖文件（乐透类） 
	 */
	public int multiClpWinnFile(int gameId, int drawId,int openId);
}
