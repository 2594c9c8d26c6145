/*
 * Stores and reads open prize beans as fastjson JSON through the Redis DAO, one key per game, draw
 * and keno sub-draw. A later write for the same three ids overwrites the earlier bean.
 */
package com.dravafen.redis.stat;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

import com.alibaba.fastjson.JSON;
import com.dravafen.bean.game.OpenprizeInfo;
import com.dravafen.redis.dao.IRedisDao;

/**
 * Open prize (bulletin) info in Redis under openprize:&lt;game_id&gt;:&lt;draw_id&gt;:&lt;keno_draw_id&gt;
 * (keno_draw_id 0 for a non-keno draw).
 */
@Component
public class OpenPrizeRedis {

	private final Logger logger = Logger.getLogger(OpenPrizeRedis.class);

	@Resource
	private IRedisDao redisDao;

	/**
	 * Game 5, draw 2001 and keno_draw_id 0 give "openprize:5:2001:0".
	 */
	private static String key(int game_id, int draw_id, int keno_draw_id) {
		return "openprize:" + game_id + ":" + draw_id + ":" + keno_draw_id;
	}

	/** 0 ok, -1 error */
	public int addOpenPrizeByKey(OpenprizeInfo openprizeInfo) {
		if (openprizeInfo == null) {
			logger.error("openprize info is null");
			return -1;
		}
		// The key comes from the bean's own ids, so the reader must pass the same three values to
		// find it.
		return redisDao.redisSet(key(openprizeInfo.getGame_id(), openprizeInfo.getDraw_id(), openprizeInfo.getKeno_draw_id()),
				JSON.toJSONString(openprizeInfo));
	}

	/** null when absent */
	public OpenprizeInfo getOpenprizeInfoByIds(int game_id, int draw_id, int keno_draw_id) {
		// A null from the DAO, whether for a missing key or a read error, is returned as null.
		String json = redisDao.redisGet(key(game_id, draw_id, keno_draw_id));
		return json == null ? null : JSON.parseObject(json, OpenprizeInfo.class);
	}
}
