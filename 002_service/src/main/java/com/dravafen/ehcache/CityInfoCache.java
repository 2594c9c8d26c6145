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

import com.dravafen.bean.encoding.CityInfo;

/**
 * Cities (t_city_info of the meta database), kept in the Ehcache "CityInfoCache" under
 * "province_id_city_id". A city missing from the cache is read from the database; a city that the
 * database does not hold is not cached. init reloads every city.
 */
@Component
public class CityInfoCache {

	private static final Logger logger = Logger.getLogger(CityInfoCache.class);

	private static final String CACHE_NAME = "CityInfoCache";

	private static final String SELECT = "select province_id, city_id, work_status from t_city_info";

	@Resource
	private CacheManager ehcacheManager;
	@Resource
	private JdbcTemplate metaJdbcTemplate;

	/**
	 * Empties the cache and loads every city of t_city_info through the given template.
	 * Returns 0, or -1 when the database can not be read (the cache is then empty).
	 */
	public int init(JdbcTemplate jdbcTemplate) {
		Cache cache = ehcacheManager.getCache(CACHE_NAME);
		cache.removeAll();
		try {
			List<CityInfo> list = jdbcTemplate.query(SELECT, new BeanPropertyRowMapper<CityInfo>(CityInfo.class));
			for (CityInfo city : list) {
				cache.put(new Element(key(city.getProvince_id(), city.getCity_id()), city));
			}
			logger.info("city info cache loaded, cities: " + list.size());
			return 0;
		} catch (DataAccessException e) {
			logger.error("load t_city_info error", e);
			return -1;
		}
	}

	/** The city of a province, or null when there is none (or the database can not be read). */
	public CityInfo getCityInfoByid(int province_id, int city_id) {
		Cache cache = ehcacheManager.getCache(CACHE_NAME);
		String key = key(province_id, city_id);
		Element element = cache.get(key);
		if (element != null) {
			return (CityInfo) element.getObjectValue();
		}
		try {
			List<CityInfo> list = metaJdbcTemplate.query(SELECT + " where province_id = ? and city_id = ?",
					new BeanPropertyRowMapper<CityInfo>(CityInfo.class), province_id, city_id);
			if (list.isEmpty()) {
				return null;
			}
			cache.put(new Element(key, list.get(0)));
			return list.get(0);
		} catch (DataAccessException e) {
			logger.error("read t_city_info error, province_id: " + province_id + ", city_id: " + city_id, e);
			return null;
		}
	}

	private static String key(int province_id, int city_id) {
		return province_id + "_" + city_id;
	}
}
