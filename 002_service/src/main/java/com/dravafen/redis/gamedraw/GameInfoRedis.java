package com.dravafen.redis.gamedraw;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

import com.alibaba.fastjson.JSON;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.redis.dao.IRedisDao;

/**
 * GameInfo in Redis under game:&lt;game_id&gt;. Written by the game services; never loaded from the DB here.
 */
@Component
public class GameInfoRedis {

	private final Logger logger = Logger.getLogger(GameInfoRedis.class);

	@Resource
	private IRedisDao redisDao;

	private static String key(int game_id) {
		return "game:" + game_id;
	}

	/** the cached game, null when absent */
	public GameInfo getGameInfoByid(int game_id) {
		String json = redisDao.redisGet(key(game_id));
		return json == null ? null : JSON.parseObject(json, GameInfo.class);
	}

	/** 0 ok, -1 error */
	public int insertGameInfoToCache(GameInfo gameInfo) {
		return set(gameInfo);
	}

	/** writes the whole bean whether or not the key exists; 0 ok, -1 error */
	public int updateGameInfoByid(GameInfo gameInfo) {
		return set(gameInfo);
	}

	private int set(GameInfo gameInfo) {
		if (gameInfo == null) {
			logger.error("game info is null");
			return -1;
		}
		return redisDao.redisSet(key(gameInfo.getGame_id()), JSON.toJSONString(gameInfo));
	}
}
