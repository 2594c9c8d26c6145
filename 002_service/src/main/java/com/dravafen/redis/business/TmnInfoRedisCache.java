package com.dravafen.redis.business;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

import com.alibaba.fastjson.JSON;
import com.dravafen.bean.business.TmnInfo;
import com.dravafen.redis.dao.IRedisDao;

/**
 * TmnInfo in Redis, under tmn:&lt;terminal_id&gt; and, for the gambler terminals that log in by their
 * physical id, under phytmn:&lt;terminal_phy_id&gt;.
 */
@Component
public class TmnInfoRedisCache {

	private final Logger logger = Logger.getLogger(TmnInfoRedisCache.class);

	@Resource
	private IRedisDao redisDao;

	private static String key(int terminal_id) {
		return "tmn:" + terminal_id;
	}

	private static String phyKey(int terminal_phy_id) {
		return "phytmn:" + terminal_phy_id;
	}

	/** the terminal, null when absent */
	public TmnInfo getTmnInfoById(int terminal_id) {
		return get(key(terminal_id));
	}

	/** the terminal by its physical id, null when absent */
	public TmnInfo getPhyTmnInfoById(int terminal_phy_id) {
		return get(phyKey(terminal_phy_id));
	}

	/** writes tmn:&lt;terminal_id&gt;; 0 ok, -1 error */
	public int addTmnInfoIntoCache(TmnInfo tmnInfo) {
		if (tmnInfo == null) {
			logger.error("tmn info is null");
			return -1;
		}
		return redisDao.redisSet(key(tmnInfo.getTerminal_id()), JSON.toJSONString(tmnInfo));
	}

	/** writes phytmn:&lt;terminal_phy_id&gt;; 0 ok, -1 error */
	public int addPhyTmnInfoIntoCache(TmnInfo tmnInfo) {
		if (tmnInfo == null) {
			logger.error("tmn info is null");
			return -1;
		}
		return redisDao.redisSet(phyKey(tmnInfo.getTerminal_phy_id()), JSON.toJSONString(tmnInfo));
	}

	/** writes every terminal under tmn:&lt;terminal_id&gt; in one call; 0 ok, -1 error */
	public int batchAddTmnList(List<TmnInfo> tmnList) {
		if (tmnList == null) {
			logger.error("tmn info list is null");
			return -1;
		}
		Map<String, String> kv = new LinkedHashMap<String, String>();
		for (TmnInfo ti : tmnList) {
			kv.put(key(ti.getTerminal_id()), JSON.toJSONString(ti));
		}
		return redisDao.redisMSet(kv);
	}

	/**
	 * The terminals of a comma separated id list (e.g. "12030045,12030046"), in the list's order.
	 * Ids that are not in Redis are left out, so the list is empty when none is; an id that is not
	 * a number throws NumberFormatException.
	 */
	public List<TmnInfo> getTmnListFromRedisBySpecificId(String terminal_id_str) {
		List<TmnInfo> list = new ArrayList<TmnInfo>();
		for (String id : terminal_id_str.split(",")) {
			if (id.trim().isEmpty()) {
				continue;
			}
			TmnInfo ti = getTmnInfoById(Integer.parseInt(id.trim()));
			if (ti == null) {
				logger.warn("there is no tmn info in redis where terminal_id = " + id.trim());
				continue;
			}
			list.add(ti);
		}
		return list;
	}

	private TmnInfo get(String key) {
		String json = redisDao.redisGet(key);
		return json == null ? null : JSON.parseObject(json, TmnInfo.class);
	}
}
