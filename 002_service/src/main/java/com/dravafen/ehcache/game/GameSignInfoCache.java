package com.dravafen.ehcache.game;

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

import com.dravafen.bean.game.GameSignInfo;

/**
 * Signs of each play (t_game_sign_info of the meta database), kept in the Ehcache
 * "GameSignInfoCache" as one list per "game_id_play_id", ordered by sign_id. A play missing from
 * the cache is read from the database; a play without signs is not cached.
 */
@Component
public class GameSignInfoCache {

	private static final Logger logger = Logger.getLogger(GameSignInfoCache.class);

	private static final String CACHE_NAME = "GameSignInfoCache";

	@Resource
	private CacheManager ehcacheManager;
	@Resource
	private JdbcTemplate metaJdbcTemplate;

	/** The signs of a play; an empty list when it has none, null when the database can not be read. */
	@SuppressWarnings("unchecked")
	public List<GameSignInfo> getGameSignInfoListByIdFrmCache(int game_id, int play_id) {
		Cache cache = ehcacheManager.getCache(CACHE_NAME);
		String key = game_id + "_" + play_id;
		Element element = cache.get(key);
		if (element != null) {
			return (List<GameSignInfo>) element.getObjectValue();
		}
		try {
			List<GameSignInfo> list = metaJdbcTemplate.query(
					"select game_id, play_id, sign_id, bet_sign, no_string, bet_area, bet_min_no, bet_max_no, no_diff, "
							+ "work_status from t_game_sign_info where game_id = ? and play_id = ? order by sign_id",
					new BeanPropertyRowMapper<GameSignInfo>(GameSignInfo.class), game_id, play_id);
			if (!list.isEmpty()) {
				cache.put(new Element(key, list));
			}
			return list;
		} catch (DataAccessException e) {
			logger.error("read t_game_sign_info error, game_id: " + game_id + ", play_id: " + play_id, e);
			return null;
		}
	}
}
