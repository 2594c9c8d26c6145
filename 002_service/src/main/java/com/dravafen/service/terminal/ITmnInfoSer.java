package com.dravafen.service.terminal;

import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.business.TmnPrivilege;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.dao.page.Pagination;

import java.util.List;
import java.util.Map;

/**
 * addTmn/newAddTmn and modifyDetai/newModifyDetai have identical signatures, so only the method
 * name picks the behaviour. Per its comment, newModifyDetai does not push game info. delRedisLock
 * needs the last terminal id as well as the first.
 */
public interface ITmnInfoSer {

	/**
	 * 查询终端信息列表
	 */
	public Pagination<TmnInfo> getTmnInfoPageList(Map<String, Object> params);

	/**
	 * 查询终端信息列表
	 */
	public List<TmnInfo> getTmnListByCondition(int cityId, int tmnId, String dealerId);

	/**
	 * 修改终端信息
	 */
	public int updateTmnInfo(TmnInfo tmnInfo);

	/**
	 * 终端权限详细信息添加到数据库
	 */
	public int addTmnPrivilege(List<TmnPrivilege> tmnPrivileges);

	/**
	 * 终端权限详细信息修改
	 */
	public int modifyTmnPrivilege(List<TmnPrivilege> tmnPrivileges, int tmnId);

	/**
	 * 动态查询game_info 停用的不显示
	 */
	public List<GameInfo> resetGameInfoList();
	
	/**
	 * 查询所有的终端信息
	 */
	public List<TmnInfo> selectTmnInfoList();
	
	/**
	 * 添加终端信息
	 */
	public int addTmn(TmnInfo tmnInfo);

	/**
	 * 添加终端信息
	 */
	public int newAddTmn(TmnInfo tmnInfo);


	/**
	 * 终端机--详情需修改终端机信息和游戏操作
	 */
	public int modifyDetai(TmnInfo tmnInfo);

	/**
	 * 终端机--详情需修改终端机信息和游戏操作（不主动下发游戏信息）
	 */
	public int newModifyDetai(TmnInfo tmnInfo);

	/**
	 * 设置常用参数--保存操作
	 */
	public int commParaModify(TmnInfo tmnInfo);

	/**
	 * 绑定账户
	 */
	public int bindAccount(TmnInfo tmnInfo);

	/**
	 * 终端初始化  -- 按钮处理
	 */
	public int newTmnInit(TmnInfo tmnInfo);

	/**
	 * 释放redisKey
	 */
	public int delRedisLock(String beginTerminalId,String endTerminalId);
	
}
