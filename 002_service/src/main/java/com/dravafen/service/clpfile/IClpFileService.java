package com.dravafen.service.clpfile;

/**
 * 业务接口:clp 文件生成。
 * 
 *
 */
public interface IClpFileService {
	
	/**
	 * 销售文件
	 * 
	 * @param gameId
	 * @param drawId
	 * @return -1 :clp销售数据文件信息不存在 AND 更新 clp_sale数据文件创建异常 <br />
	 *          0 :clp销售数据文件信息不存在    <br />
	 *          1 :clp销售数据文件信息存在 AND 更新 clp_sale数据文件创建成功
	 */
	public int clpSaleFile(int gameId, int drawId);
	
	/**
	 * 补录文件
	 * 
	 * @param gameId
	 * @param drawId 
	 * @return -1 :clp补录数据文件信息不存在 AND 更新 clp_forget数据文件创建异常    <br />
	 *          0 :clp补录数据文件信息不存在                           <br />
	 *          1 :clp补录数据文件信息存在 AND 更新 clp_forget 数据文件创建成功 <br />
	 */
	public int clpForgetFile(int gameId, int drawId);
	
	/**
	 * 结算文件
	 * 
	 * @param gameId
	 * @param drawId
	 * @return -1 :clp结算数据文件信息不存在 AND 更新 clp_cash数据文件创建异常    <br />
	 *          0 :clp结算数据文件信息不存在   				 <br />
	 *          1 :clp结算数据文件信息存在 AND 更新 clp_cash 数据文件创建成功 <br />
	 */
	public int clpCashFile(int gameId, int drawId);
	
	/**
	 * 资金池文件
	 * 
	 * @param gameId
	 * @param drawId
	 * @return -1 :clp资金池文件信息不存在 AND 更新 clp_pool数据文件创建异常 <br />
	 *          0 :clp资金池文件信息不存在 			     <br />
	 *          1 :clp资金池文件信息存在 AND 更新 clp_pool 数据文件创建成功<br />
	 */
	public int clpPoolFile(int gameId, int drawId);
	
	/**
	 * 中奖文件
	 * 
	 * @param gameId
	 * @param drawId
	 * @return -1 :clp中奖数据文件信息不存在 AND 更新 clp_winn数据文件创建异常 <br />
	 * 		    0 :clp中奖数据文件信息不存在			 <br />
	 * 		    1 :clp中奖数据文件信息存在 AND 更新 clp_winn 数据文件创建成功<br />
	 */
	public int clpWinnFile(int gameId, int drawId);
	
	/**
	 * 
	 * 方法名：kenoClpFile
	 * 功能：福彩快乐8生成文件
	 */
	public int kenoClpFile(int gameid,int drawid,String drawName);
}
