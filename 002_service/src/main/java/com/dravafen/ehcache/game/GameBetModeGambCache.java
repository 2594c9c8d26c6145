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

import com.dravafen.bean.game.GameBetModeGamb;

/**
 * Bet modes of the gambler channel (t_game_bet_mode_gamb of the gamb database), kept in the
 * Ehcache "GameBetModeGambCache" under bet_mode. A bet mode missing from the cache is read from the
 * database; one that the database does not hold is not cached.
 */
@Component
public class GameBetModeGambCache {

	private static final Logger logger = Logger.getLogger(GameBetModeGambCache.class);

	private static final String CACHE_NAME = "GameBetModeGambCache";

	@Resource
	private CacheManager ehcacheManager;
	@Resource
	private JdbcTemplate gamblerTemplate;

	/** The bet mode, or null when there is none (or the database can not be read). */
	public GameBetModeGamb findGameBetModeBybetModeId(int bet_mode) {
		Cache cache = ehcacheManager.getCache(CACHE_NAME);
		Element element = cache.get(bet_mode);
		if (element != null) {
			return (GameBetModeGamb) element.getObjectValue();
		}
		try {
			List<GameBetModeGamb> list = gamblerTemplate.query(
					"select bet_mode, bet_mode_name, work_status from t_game_bet_mode_gamb where bet_mode = ?",
					new BeanPropertyRowMapper<GameBetModeGamb>(GameBetModeGamb.class), bet_mode);
			if (list.isEmpty()) {
				return null;
			}
			cache.put(new Element(bet_mode, list.get(0)));
			return list.get(0);
		} catch (DataAccessException e) {
			logger.error("read t_game_bet_mode_gamb error, bet_mode: " + bet_mode, e);
			return null;
		}
	}
}
