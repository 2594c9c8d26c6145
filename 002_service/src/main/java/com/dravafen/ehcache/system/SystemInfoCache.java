package com.dravafen.ehcache.system;

import java.util.List;

import javax.annotation.Resource;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import com.dravafen.bean.sysUser.SystemInfo;

/**
 * The system info (t_system_info of the meta database: one row, the province of this system and
 * its sync number system_syn_no), kept in the Ehcache "SystemInfoCache" as one list. The list is
 * read from the database when it is not in the cache; an empty table is not cached. The updates
 * write the database and drop the cached list, so that the next read loads the new row.
 */
@Component
public class SystemInfoCache {

	private static final Logger logger = Logger.getLogger(SystemInfoCache.class);

	private static final String CACHE_NAME = "SystemInfoCache";

	private static final String KEY = "system_info";

	@Resource
	private CacheManager ehcacheManager;
	@Resource
	private JdbcTemplate metaJdbcTemplate;

	/** Every row of t_system_info; an empty list when there is none, null when the database can not be read. */
	@SuppressWarnings("unchecked")
	public List<SystemInfo> getSystemInfoList() {
		Cache cache = ehcacheManager.getCache(CACHE_NAME);
		Element element = cache.get(KEY);
		if (element != null) {
			return (List<SystemInfo>) element.getObjectValue();
		}
		try {
			List<SystemInfo> list = metaJdbcTemplate.query("select province_id from t_system_info order by province_id",
					new BeanPropertyRowMapper<SystemInfo>(SystemInfo.class));
			if (!list.isEmpty()) {
				cache.put(new Element(KEY, list));
			}
			return list;
		} catch (DataAccessException e) {
			logger.error("read t_system_info error", e);
			return null;
		}
	}

	/** The system info, or null when there is none (or the database can not be read). */
	public SystemInfo getSystemInfoByid() {
		List<SystemInfo> list = getSystemInfoList();
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	/** The system info when this system serves the given province, else null. */
	public SystemInfo getSystemInfoByid(int province_id) {
		List<SystemInfo> list = getSystemInfoList();
		if (list != null) {
			for (SystemInfo si : list) {
				if (si.getProvince_id() == province_id) {
					return si;
				}
			}
		}
		return null;
	}

	/**
	 * Writes the system info into t_system_info (the row is made when the table is empty) and
	 * drops the cached one. Returns 0, or -1 when the database write fails.
	 */
	public int updateSystemInfoByid(JdbcTemplate jdbcTemplate, SystemInfo systemInfo) {
		try {
			int n = jdbcTemplate.update("update t_system_info set province_id = ?", systemInfo.getProvince_id());
			if (n == 0) {
				jdbcTemplate.update("insert into t_system_info (province_id, system_syn_no) values (?, 0)",
						systemInfo.getProvince_id());
			}
		} catch (DataAccessException e) {
			logger.error("update t_system_info error, province_id: " + systemInfo.getProvince_id(), e);
			return -1;
		}
		ehcacheManager.getCache(CACHE_NAME).remove(KEY);
		return 0;
	}

	/**
	 * Adds 1 to system_syn_no in t_system_info and drops the cached system info. Returns 0, or -1
	 * when the table has no row or the database write fails.
	 */
	public int updateSynSystemInfoByid(JdbcTemplate jdbcTemplate) {
		try {
			int n = jdbcTemplate.update("update t_system_info set system_syn_no = system_syn_no + 1");
			if (n == 0) {
				logger.error("there is no row in t_system_info");
				return -1;
			}
		} catch (DataAccessException e) {
			logger.error("update system_syn_no of t_system_info error", e);
			return -1;
		}
		ehcacheManager.getCache(CACHE_NAME).remove(KEY);
		return 0;
	}
}
