package com.dravafen.redis.ticket;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

import com.alibaba.fastjson.JSON;
import com.dravafen.bean.stat.StatPrizeAnn;
import com.dravafen.redis.dao.IRedisDao;

/**
 * Prize class statistics of a draw in Redis under prizeann:&lt;game_id&gt;:&lt;draw_id&gt;:&lt;open_id&gt;:&lt;class_id&gt;
 * (the key of t_stat_prize_ann).
 */
@Component
public class StatPrizeAnnRedis {

	private final Logger logger = Logger.getLogger(StatPrizeAnnRedis.class);

	@Resource
	private IRedisDao redisDao;

	/** writes each bean as given (one MSET); 0 ok (also for an empty list), -1 error or null list */
	public int synStatPrizeAnn2Redis(List<StatPrizeAnn> prizeAnnList) {
		if (prizeAnnList == null) {
			logger.error("stat prize ann list is null");
			return -1;
		}
		Map<String, String> kv = new LinkedHashMap<String, String>();
		for (StatPrizeAnn s : prizeAnnList) {
			kv.put("prizeann:" + s.getGame_id() + ":" + s.getDraw_id() + ":" + s.getOpen_id() + ":" + s.getClass_id(), JSON.toJSONString(s));
		}
		return redisDao.redisMSet(kv);
	}
}
