package com.dravafen.redis.gamedraw;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

import com.alibaba.fastjson.JSON;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.redis.dao.IRedisDao;

/**
 * GameDrawInfo in Redis under draw:&lt;game_id&gt;:&lt;draw_id&gt;.
 */
@Component
public class GameDrawInfoCache {

	private final Logger logger = Logger.getLogger(GameDrawInfoCache.class);

	@Resource
	private IRedisDao redisDao;

	private static String key(int game_id, Integer draw_id) {
		return "draw:" + game_id + ":" + draw_id;
	}

	/** writes the whole bean; 0 ok, -1 error (also for a null draw) */
	public int addGameDrawInfoIntoCache(GameDrawInfo drawInfo) {
		if (drawInfo == null) {
			logger.error("game draw info is null");
			return -1;
		}
		return redisDao.redisSet(key(drawInfo.getGame_id(), drawInfo.getDraw_id()), JSON.toJSONString(drawInfo));
	}

	/** the cached draw, null when absent */
	public GameDrawInfo getGameDrawInfoFromCache(int game_id, int draw_id) {
		String json = redisDao.redisGet(key(game_id, draw_id));
		return json == null ? null : JSON.parseObject(json, GameDrawInfo.class);
	}

	/** sets process_status of the cached draw; 0 ok, -1 when the draw is not cached, -2 write error */
	public int updateDrawStatus(int game_id, int draw_id, int process_status) {
		GameDrawInfo drawInfo = getGameDrawInfoFromCache(game_id, draw_id);
		if (drawInfo == null) {
			logger.error("there is no draw in redis, game_id:" + game_id + ",draw_id:" + draw_id);
			return -1;
		}
		drawInfo.setProcess_status(process_status);
		if (redisDao.redisSet(key(game_id, draw_id), JSON.toJSONString(drawInfo)) < 0) {
			return -2;
		}
		return 0;
	}
}
