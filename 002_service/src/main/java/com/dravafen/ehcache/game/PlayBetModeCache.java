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

import com.dravafen.bean.game.PlayBetMode;

/**
 * Bet modes of each play (t_play_bet_mode of the meta database), kept in the Ehcache
 * "PlayBetModeCache" as one list per "game_id_play_id", ordered by bet_mode. A play missing from
 * the cache is read from the database; a play without bet modes is not cached.
 */
@Component
public class PlayBetModeCache {

	private static final Logger logger = Logger.getLogger(PlayBetModeCache.class);

	private static final String CACHE_NAME = "PlayBetModeCache";

	@Resource
	private CacheManager ehcacheManager;
	@Resource
	private JdbcTemplate metaJdbcTemplate;

	/** The bet modes of a play; an empty list when it has none, null when the database can not be read. */
	@SuppressWarnings("unchecked")
	public List<PlayBetMode> getPlayBetModeListByIdFrmCache(int game_id, int play_id) {
		Cache cache = ehcacheManager.getCache(CACHE_NAME);
		String key = game_id + "_" + play_id;
		Element element = cache.get(key);
		if (element != null) {
			return (List<PlayBetMode>) element.getObjectValue();
		}
		try {
			List<PlayBetMode> list = metaJdbcTemplate.query(
					"select game_id, play_id, bet_mode, bet_mode_name, work_status from t_play_bet_mode "
							+ "where game_id = ? and play_id = ? order by bet_mode",
					new BeanPropertyRowMapper<PlayBetMode>(PlayBetMode.class), game_id, play_id);
			if (!list.isEmpty()) {
				cache.put(new Element(key, list));
			}
			return list;
		} catch (DataAccessException e) {
			logger.error("read t_play_bet_mode error, game_id: " + game_id + ", play_id: " + play_id, e);
			return null;
		}
	}

	/** A bet mode of a play, or null when there is none (or the database can not be read). */
	public PlayBetMode getBetModeById(int game_id, int play_id, int bet_mode) {
		List<PlayBetMode> list = getPlayBetModeListByIdFrmCache(game_id, play_id);
		if (list != null) {
			for (PlayBetMode mode : list) {
				if (mode.getBet_mode() == bet_mode) {
					return mode;
				}
			}
		}
		return null;
	}
}
