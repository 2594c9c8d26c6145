package com.dravafen.service.clpdata;

import com.dravafen.bean.sysUser.SystemInfo;

import java.util.List;

/**
 * 获取系统参数信息接口
 * 
 * 
 */
public interface ISystemInfoSer {
	/**
	 * 获取系统参数信息集合
	 * 
	 * @return
	 */
	public List<SystemInfo> getISystemInfoList();
}
