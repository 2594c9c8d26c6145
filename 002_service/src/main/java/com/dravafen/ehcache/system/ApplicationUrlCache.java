package com.dravafen.ehcache.system;

import javax.annotation.Resource;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * URLs of the applications (t_application_url of the meta database), kept in the Ehcache
 * "ApplicationUrlCache": app_url under app_id. Loaded only by init, through the template that the
 * caller passes.
 */
@Component
public class ApplicationUrlCache {

	private static final Logger logger = Logger.getLogger(ApplicationUrlCache.class);

	private static final String CACHE_NAME = "ApplicationUrlCache";

	@Resource
	private CacheManager ehcacheManager;

	/**
	 * Empties the cache and loads every URL of t_application_url through the given template.
	 * Returns 0, or -1 when the database can not be read (the cache is then empty).
	 */
	public int init(JdbcTemplate jdbcTemplate) {
		final Cache cache = ehcacheManager.getCache(CACHE_NAME);
		cache.removeAll();
		try {
			jdbcTemplate.query("select app_id, app_url from t_application_url",
					rs -> {
						cache.put(new Element(rs.getInt("app_id"), rs.getString("app_url")));
					});
			logger.info("application url cache loaded, urls: " + cache.getSize());
			return 0;
		} catch (DataAccessException e) {
			logger.error("load t_application_url error", e);
			return -1;
		}
	}
}
