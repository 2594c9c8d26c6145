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

import com.dravafen.bean.encoding.IdType;

/**
 * Identity document types (t_id_type of the gamb database), kept in the Ehcache "IdTypeCache"
 * under id_type_id. A type missing from the cache is read from the database; a type that
 * the database does not hold is not cached.
 */
@Component
public class IdTypeCache {

	private static final Logger logger = Logger.getLogger(IdTypeCache.class);

	private static final String CACHE_NAME = "IdTypeCache";

	@Resource
	private CacheManager ehcacheManager;
	@Resource
	private JdbcTemplate gamblerTemplate;

	/** The id type, or null when there is none (or the database can not be read). */
	public IdType getIdTypeById(int id_type_id) {
		Cache cache = ehcacheManager.getCache(CACHE_NAME);
		Element element = cache.get(id_type_id);
		if (element != null) {
			return (IdType) element.getObjectValue();
		}
		try {
			List<IdType> list = gamblerTemplate.query(
					"select id_type_id, work_status from t_id_type where id_type_id = ?",
					new BeanPropertyRowMapper<IdType>(IdType.class), id_type_id);
			if (list.isEmpty()) {
				return null;
			}
			cache.put(new Element(id_type_id, list.get(0)));
			return list.get(0);
		} catch (DataAccessException e) {
			logger.error("read t_id_type error, id_type_id: " + id_type_id, e);
			return null;
		}
	}
}
