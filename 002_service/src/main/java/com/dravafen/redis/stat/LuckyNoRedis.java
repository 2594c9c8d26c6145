/*
 * Stores and reads lucky-number beans as fastjson JSON through the Redis DAO. Each bean is keyed
 * by its game, draw, keno sub-draw and open ids, so writing a bean with the same four ids replaces
 * the earlier one.
 */
package com.dravafen.redis.stat;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

import com.alibaba.fastjson.JSON;
import com.dravafen.bean.stat.LuckyNo;
import com.dravafen.redis.dao.IRedisDao;

/**
 * Lucky numbers in Redis under luckyno:&lt;game_id&gt;:&lt;draw_id&gt;:&lt;keno_draw_id&gt;:&lt;open_id&gt;.
 */
@Component
public class LuckyNoRedis {

	private final Logger logger = Logger.getLogger(LuckyNoRedis.class);

	@Resource
	private IRedisDao redisDao;

	/**
	 * Game 5, draw 2001, keno_draw_id 0 and open_id 1 give "luckyno:5:2001:0:1".
	 */
	private static String key(int game_id, int draw_id, int keno_draw_id, int open_id) {
		return "luckyno:" + game_id + ":" + draw_id + ":" + keno_draw_id + ":" + open_id;
	}

	/** 0 ok, -1 error */
	public int addLuckyNoByKey(LuckyNo luckyNo) {
		if (luckyNo == null) {
			logger.error("lucky no is null");
			return -1;
		}
		return redisDao.redisSet(key(luckyNo.getGame_id(), luckyNo.getDraw_id(), luckyNo.getKeno_draw_id(), luckyNo.getOpen_id()),
				JSON.toJSONString(luckyNo));
	}

	/** null when absent */
	public LuckyNo getLuckyNoByIds(int game_id, int draw_id, int keno_draw_id, int open_id) {
		// Returns null both when the key is absent and when the DAO read failed.
		String json = redisDao.redisGet(key(game_id, draw_id, keno_draw_id, open_id));
		return json == null ? null : JSON.parseObject(json, LuckyNo.class);
	}
}
