/*
 * Writes and reads keno sub-draw beans as fastjson JSON through the Redis DAO, keyed by game, draw
 * and keno sub-draw; a write overwrites any earlier value under the same key.
 */
package com.dravafen.redis.gamedraw;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

import com.alibaba.fastjson.JSON;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.redis.dao.IRedisDao;

/**
 * GameKDrawInfo (keno sub-draw) in Redis under kdraw:&lt;game_id&gt;:&lt;draw_id&gt;:&lt;keno_draw_id&gt;.
 */
@Component
public class GameKDrawInfoRedis {

	private final Logger logger = Logger.getLogger(GameKDrawInfoRedis.class);

	@Resource
	private IRedisDao redisDao;

	/**
	 * keno_draw_id is boxed here, so a null value becomes "null" in the key, e.g.
	 * "kdraw:5:2001:null". The reader takes an int and so never builds such a key.
	 */
	private static String key(int game_id, int draw_id, Integer keno_draw_id) {
		return "kdraw:" + game_id + ":" + draw_id + ":" + keno_draw_id;
	}

	/** 0 ok, -1 error */
	public int addGameKdrawIntoCache(GameKDrawInfo kdrawInfo) {
		if (kdrawInfo == null) {
			logger.error("game kdraw info is null");
			return -1;
		}
		return redisDao.redisSet(key(kdrawInfo.getGame_id(), kdrawInfo.getDraw_id(), kdrawInfo.getKeno_draw_id()),
				JSON.toJSONString(kdrawInfo));
	}

	/** the cached keno draw, null when absent */
	public GameKDrawInfo getGameKDrawInfoFromCache(int game_id, int draw_id, int keno_draw_id) {
		String json = redisDao.redisGet(key(game_id, draw_id, keno_draw_id));
		// A null from the DAO means the key is absent or the read failed; either way null is
		// returned.
		return json == null ? null : JSON.parseObject(json, GameKDrawInfo.class);
	}
}
