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

import com.dravafen.bean.encoding.BankcardType;

/**
 * Bank card types (t_bankcard_type of the gamb database), kept in the Ehcache "BankcardTypeCache"
 * under card_type. A type missing from the cache is read from the database; a type that
 * the database does not hold is not cached.
 */
@Component
public class BankcardTypeCache {

	private static final Logger logger = Logger.getLogger(BankcardTypeCache.class);

	private static final String CACHE_NAME = "BankcardTypeCache";

	@Resource
	private CacheManager ehcacheManager;
	@Resource
	private JdbcTemplate gamblerTemplate;

	/** The bank card type, or null when there is none (or the database can not be read). */
	public BankcardType getBankcardTypeById(int card_type) {
		Cache cache = ehcacheManager.getCache(CACHE_NAME);
		Element element = cache.get(card_type);
		if (element != null) {
			return (BankcardType) element.getObjectValue();
		}
		try {
			List<BankcardType> list = gamblerTemplate.query(
					"select card_type, work_status from t_bankcard_type where card_type = ?",
					new BeanPropertyRowMapper<BankcardType>(BankcardType.class), card_type);
			if (list.isEmpty()) {
				return null;
			}
			cache.put(new Element(card_type, list.get(0)));
			return list.get(0);
		} catch (DataAccessException e) {
			logger.error("read t_bankcard_type error, card_type: " + card_type, e);
			return null;
		}
	}
}
