/*
 * Serializes each privilege of a list to fastjson JSON and stores the whole list with a single
 * multi-key write through the injected Redis DAO, one key per terminal and game pair.
 */
package com.dravafen.redis.business;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

import com.alibaba.fastjson.JSON;
import com.dravafen.bean.business.TmnPrivilege;
import com.dravafen.redis.dao.IRedisDao;

/**
 * TmnPrivilege in Redis under tmnpriv:&lt;terminal_id&gt;:&lt;game_id&gt;.
 */
@Component
public class TmnPrivilegeRedisCache {

	private final Logger logger = Logger.getLogger(TmnPrivilegeRedisCache.class);

	@Resource
	private IRedisDao redisDao;

	/** writes each privilege (one MSET); 0 ok (also for an empty list), -1 error or null list */
	public int addTmnPrivilegeListIntoRedis(List<TmnPrivilege> privilegeList) {
		if (privilegeList == null) {
			logger.error("tmn privilege list is null");
			return -1;
		}
		// Two privileges with the same terminal_id and game_id give the same key, so the later one
		// in the list replaces the earlier before anything reaches Redis.
		Map<String, String> kv = new LinkedHashMap<String, String>();
		for (TmnPrivilege tp : privilegeList) {
			kv.put("tmnpriv:" + tp.getTerminal_id() + ":" + tp.getGame_id(), JSON.toJSONString(tp));
		}
		return redisDao.redisMSet(kv);
	}
}
