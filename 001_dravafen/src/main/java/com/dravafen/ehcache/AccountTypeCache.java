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

import com.dravafen.bean.encoding.AccountType;

/**
 * Account types (t_account_type of the gamb database), kept in the Ehcache "AccountTypeCache"
 * under account_type_id. A type missing from the cache is read from the database; a type that
 * the database does not hold is not cached.
 */
@Component
public class AccountTypeCache {

	private static final Logger logger = Logger.getLogger(AccountTypeCache.class);

	private static final String CACHE_NAME = "AccountTypeCache";

	@Resource
	private CacheManager ehcacheManager;
	@Resource
	private JdbcTemplate gamblerTemplate;

	/** The account type, or null when there is none (or the database can not be read). */
	public AccountType getAccountTypeById(int account_type_id) {
		Cache cache = ehcacheManager.getCache(CACHE_NAME);
		Element element = cache.get(account_type_id);
		if (element != null) {
			return (AccountType) element.getObjectValue();
		}
		try {
			List<AccountType> list = gamblerTemplate.query(
					"select account_type_id, work_status from t_account_type where account_type_id = ?",
					new BeanPropertyRowMapper<AccountType>(AccountType.class), account_type_id);
			if (list.isEmpty()) {
				return null;
			}
			cache.put(new Element(account_type_id, list.get(0)));
			return list.get(0);
		} catch (DataAccessException e) {
			logger.error("read t_account_type error, account_type_id: " + account_type_id, e);
			return null;
		}
	}
}
