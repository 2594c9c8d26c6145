/*
 * Service contract whose single method takes a SystemInfo and returns an int result.
 */
package com.dravafen.service.sysUser;

import com.dravafen.bean.sysUser.SystemInfo;

public interface ISystemInfoService {

	public int updateSystemInfo(SystemInfo systemInfo);

}
