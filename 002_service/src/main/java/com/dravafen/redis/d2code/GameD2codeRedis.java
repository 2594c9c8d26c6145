/*
 * Stores and reads 2-D code settings and game add-on settings as fastjson JSON strings through the
 * Redis DAO, one key per bean. Insert and update of each kind call the same private writer, so
 * both overwrite the key whether or not it already exists. Reads parse the stored JSON back into
 * the bean.
 */
package com.dravafen.redis.d2code;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

import com.alibaba.fastjson.JSON;
import com.dravafen.bean.ticket.d2code.D2codeInfo;
import com.dravafen.bean.ticket.d2code.GameAddInfo;
import com.dravafen.redis.dao.IRedisDao;

/**
 * 2-D code settings in Redis: D2codeInfo under d2code:&lt;d2code_id&gt;, GameAddInfo under
 * gameadd:&lt;game_id&gt;:&lt;begin_draw_id&gt;.
 */
@Component
public class GameD2codeRedis {

	private final Logger logger = Logger.getLogger(GameD2codeRedis.class);

	@Resource
	private IRedisDao redisDao;

	/**
	 * Ids are written in decimal, so d2code_id 7 gives "d2code:7".
	 */
	private static String d2codeKey(int d2code_id) {
		return "d2code:" + d2code_id;
	}

	private static String gameAddKey(int game_id, int begin_draw_id) {
		return "gameadd:" + game_id + ":" + begin_draw_id;
	}

	/** null when absent */
	public D2codeInfo getD2codeInfoByid(int d2code_id) {
		// The DAO returns null both for a missing key and for a read error, so a null result here
		// does not tell the two apart.
		String json = redisDao.redisGet(d2codeKey(d2code_id));
		return json == null ? null : JSON.parseObject(json, D2codeInfo.class);
	}

	/** null when absent */
	public GameAddInfo getGameAddInfoByid(int game_id, int begin_draw_id) {
		String json = redisDao.redisGet(gameAddKey(game_id, begin_draw_id));
		return json == null ? null : JSON.parseObject(json, GameAddInfo.class);
	}

	/** 0 ok, -1 error */
	public int insertD2codeInfoToCache(D2codeInfo d2codeInfo) {
		return setD2code(d2codeInfo);
	}

	/** 0 ok, -1 error */
	public int updateD2codeInfoByid(D2codeInfo d2codeInfo) {
		return setD2code(d2codeInfo);
	}

	/** 0 ok, -1 error */
	public int insertGameAddInfoToCache(GameAddInfo gameAddInfo) {
		return setGameAdd(gameAddInfo);
	}

	/** 0 ok, -1 error */
	public int updateGameAddInfoByid(GameAddInfo gameAddInfo) {
		return setGameAdd(gameAddInfo);
	}

	/**
	 * The key comes from the bean's own d2code_id, so changing that id writes a new key and leaves
	 * the old one in place.
	 */
	private int setD2code(D2codeInfo d2codeInfo) {
		if (d2codeInfo == null) {
			logger.error("d2code info is null");
			return -1;
		}
		return redisDao.redisSet(d2codeKey(d2codeInfo.getD2code_id()), JSON.toJSONString(d2codeInfo));
	}

	private int setGameAdd(GameAddInfo gameAddInfo) {
		if (gameAddInfo == null) {
			logger.error("game add info is null");
			return -1;
		}
		// The key is built from game_id and begin_draw_id; a bean with the same pair replaces the
		// stored one.
		return redisDao.redisSet(gameAddKey(gameAddInfo.getGame_id(), gameAddInfo.getBegin_draw_id()), JSON.toJSONString(gameAddInfo));
	}
}
