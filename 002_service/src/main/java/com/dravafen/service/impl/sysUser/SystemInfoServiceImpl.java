/*
 * Updates system info by delegating to SystemInfoCache, which receives the meta-database
 * JdbcTemplate so that it can write to both the cache and the database; its return code is passed
 * back unchanged.
 */
package com.dravafen.service.impl.sysUser;

import com.dravafen.bean.sysUser.SystemInfo;
import com.dravafen.dao.encoding.ISystemInfo;
import com.dravafen.ehcache.system.SystemInfoCache;
import com.dravafen.service.sysUser.ISystemInfoService;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class SystemInfoServiceImpl implements ISystemInfoService {
	/**
	 * The log category is the interface, not this class.
	 */
	private final Logger logger = Logger.getLogger(ISystemInfoService.class);
	@Resource
	private ISystemInfo systemInfoDao;
	@Resource
	private SystemInfoCache systemInfoCache;
	@Resource
	private JdbcTemplate metaJdbcTemplate;

	@Override
	public int updateSystemInfo(SystemInfo systemInfo) {
		logger.info("update system info cache and database!");
		return systemInfoCache.updateSystemInfoByid(metaJdbcTemplate, systemInfo);
	}

}
