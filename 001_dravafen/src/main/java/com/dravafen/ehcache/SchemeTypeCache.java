package com.dravafen.ehcache;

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

import com.dravafen.bean.encoding.SchemeType;

/**
 * Bet scheme types (t_scheme_type of the gamb database), kept in the Ehcache "SchemeTypeCache"
 * under scheme_type. A type missing from the cache is read from the database; a type that
 * the database does not hold is not cached.
 */
@Component
public class SchemeTypeCache {

	private static final Logger logger = Logger.getLogger(SchemeTypeCache.class);

	private static final String CACHE_NAME = "SchemeTypeCache";

	@Resource
	private CacheManager ehcacheManager;
	@Resource
	private JdbcTemplate gamblerTemplate;

	/** The scheme type, or null when there is none (or the database can not be read). */
	public SchemeType getSchemeTypeByid(int scheme_type) {
		Cache cache = ehcacheManager.getCache(CACHE_NAME);
		Element element = cache.get(scheme_type);
		if (element != null) {
			return (SchemeType) element.getObjectValue();
		}
		try {
			List<SchemeType> list = gamblerTemplate.query(
					"select scheme_type, work_status from t_scheme_type where scheme_type = ?",
					new BeanPropertyRowMapper<SchemeType>(SchemeType.class), scheme_type);
			if (list.isEmpty()) {
				return null;
			}
			cache.put(new Element(scheme_type, list.get(0)));
			return list.get(0);
		} catch (DataAccessException e) {
			logger.error("read t_scheme_type error, scheme_type: " + scheme_type, e);
			return null;
		}
	}
}
