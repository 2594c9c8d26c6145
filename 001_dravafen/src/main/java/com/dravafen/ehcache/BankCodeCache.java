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

import com.dravafen.bean.encoding.BankCode;

/**
 * Banks (t_bank_code of the gamb database), kept in the Ehcache "BankCodeCache"
 * under bank_id. A bank missing from the cache is read from the database; a bank that
 * the database does not hold is not cached.
 */
@Component
public class BankCodeCache {

	private static final Logger logger = Logger.getLogger(BankCodeCache.class);

	private static final String CACHE_NAME = "BankCodeCache";

	@Resource
	private CacheManager ehcacheManager;
	@Resource
	private JdbcTemplate gamblerTemplate;

	/** The bank, or null when there is none (or the database can not be read). */
	public BankCode getBankCodeById(String bank_id) {
		Cache cache = ehcacheManager.getCache(CACHE_NAME);
		Element element = cache.get(bank_id);
		if (element != null) {
			return (BankCode) element.getObjectValue();
		}
		try {
			List<BankCode> list = gamblerTemplate.query(
					"select bank_id, work_status from t_bank_code where bank_id = ?",
					new BeanPropertyRowMapper<BankCode>(BankCode.class), bank_id);
			if (list.isEmpty()) {
				return null;
			}
			cache.put(new Element(bank_id, list.get(0)));
			return list.get(0);
		} catch (DataAccessException e) {
			logger.error("read t_bank_code error, bank_id: " + bank_id, e);
			return null;
		}
	}
}
