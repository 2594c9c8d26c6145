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

import com.dravafen.bean.encoding.GameBetMode;

/**
 * Bet modes (t_game_bet_mode of the meta database), kept in the Ehcache "GameBetModeCache" under
 * bet_mode. A bet mode missing from the cache is read from the database; one that the database
 * does not hold is not cached.
 */
@Component
public class GameBetModeCache {

	private static final Logger logger = Logger.getLogger(GameBetModeCache.class);

	private static final String CACHE_NAME = "GameBetModeCache";

	@Resource
	private CacheManager ehcacheManager;
	@Resource
	private JdbcTemplate metaJdbcTemplate;

	/** The bet mode, or null when there is none (or the database can not be read). */
	public GameBetMode findGameBetModeBybetModeId(int bet_mode) {
		Cache cache = ehcacheManager.getCache(CACHE_NAME);
		Element element = cache.get(bet_mode);
		if (element != null) {
			return (GameBetMode) element.getObjectValue();
		}
		try {
			List<GameBetMode> list = metaJdbcTemplate.query(
					"select bet_mode, bet_mode_name, work_status from t_game_bet_mode where bet_mode = ?",
					new BeanPropertyRowMapper<GameBetMode>(GameBetMode.class), bet_mode);
			if (list.isEmpty()) {
				return null;
			}
			cache.put(new Element(bet_mode, list.get(0)));
			return list.get(0);
		} catch (DataAccessException e) {
			logger.error("read t_game_bet_mode error, bet_mode: " + bet_mode, e);
			return null;
		}
	}
}
