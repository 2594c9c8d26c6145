package com.dravafen.ehcache.business;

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

import com.dravafen.bean.business.DealerPrivilege;

/**
 * Game permissions of the dealers (t_dealer_privilege of the gamb database), kept in the Ehcache
 * "DealerPrivilegeCache" under "dealer_id_game_id". A permission missing from the cache is read
 * from the database; one that the database does not hold is not cached.
 */
@Component
public class DealerPrivilegeCache {

	private static final Logger logger = Logger.getLogger(DealerPrivilegeCache.class);

	private static final String CACHE_NAME = "DealerPrivilegeCache";

	@Resource
	private CacheManager ehcacheManager;
	@Resource
	private JdbcTemplate gamblerTemplate;

	/** Puts (or replaces) each permission of the list. Returns 0, or -1 on error. */
	public int addDealerPrivilegeToCache(List<DealerPrivilege> list) {
		try {
			Cache cache = ehcacheManager.getCache(CACHE_NAME);
			for (DealerPrivilege privilege : list) {
				cache.put(new Element(key(privilege.getDealer_id(), privilege.getGame_id()), privilege));
			}
			return 0;
		} catch (Exception e) {
			logger.error("put dealer privilege into ehcache error", e);
			return -1;
		}
	}

	/** The permission of a dealer for a game, or null when there is none (or the database can not be read). */
	public DealerPrivilege getDealerPrivilegeByGameId(String dealer_id, int game_id) {
		Cache cache = ehcacheManager.getCache(CACHE_NAME);
		String key = key(dealer_id, game_id);
		Element element = cache.get(key);
		if (element != null) {
			return (DealerPrivilege) element.getObjectValue();
		}
		try {
			List<DealerPrivilege> list = gamblerTemplate.query(
					"select dealer_id, game_id, game_permit from t_dealer_privilege where dealer_id = ? and game_id = ?",
					new BeanPropertyRowMapper<DealerPrivilege>(DealerPrivilege.class), dealer_id, game_id);
			if (list.isEmpty()) {
				return null;
			}
			cache.put(new Element(key, list.get(0)));
			return list.get(0);
		} catch (DataAccessException e) {
			logger.error("read t_dealer_privilege error, dealer_id: " + dealer_id + ", game_id: " + game_id, e);
			return null;
		}
	}

	private static String key(String dealer_id, int game_id) {
		return dealer_id + "_" + game_id;
	}
}
