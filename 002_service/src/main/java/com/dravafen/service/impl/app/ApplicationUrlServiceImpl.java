/*
 * Refreshes application URL data against the meta database in three ordered steps: reload the URL
 * cache, update the system sync info in database and cache, then bump one sync code row. Each step
 * runs only if the previous one returned a non-negative result.
 */
package com.dravafen.service.impl.app;

import com.dravafen.dao.terminal.ISynCodeInfoDao;
import com.dravafen.ehcache.system.ApplicationUrlCache;
import com.dravafen.ehcache.system.SystemInfoCache;
import com.dravafen.service.app.IApplicationUrlService;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class ApplicationUrlServiceImpl implements IApplicationUrlService{
	private final Logger logger = Logger.getLogger(ApplicationUrlServiceImpl.class);
	
	@Resource
	private ApplicationUrlCache applicationUrlCache;
	
	@Resource
	private SystemInfoCache systemInfoCache;

	@Resource
	private ISynCodeInfoDao synCodeInfoDao;
	
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	
	/**
	 * Returns 0 on success, or -1, -2 or -3 to name the first step that failed; nothing is rolled
	 * back here, so earlier steps stay applied after a later failure.
	 */
	@Override
	public int reLoadApplicationUrlList() {
		
		//更新中心一服务器内存中的ApplicationUrl信息
		int re = applicationUrlCache.init(metaJdbcTemplate);
		if (re < 0) {
			logger.error("update applicationUrl in Ehcache error.");
			return -1;
		}

		//更新数据库和ehcache中system_info
		re = systemInfoCache.updateSynSystemInfoByid(metaJdbcTemplate);
		if (re < 0) {
			logger.error("update system_syn_no failed from Ehcache or DB.");
			return -2;
		}
		
		//更新syn_code
		re = synCodeInfoDao.updateSynCode(metaJdbcTemplate, 3, 0);
		if (re < 0) {
			logger.error("update SynCodeInfo error,syn_type:3,item_no:0");
			return -3;
		}
		return 0;
	}

}
