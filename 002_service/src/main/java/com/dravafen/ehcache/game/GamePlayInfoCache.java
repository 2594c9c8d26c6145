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

import com.dravafen.bean.game.GamePlayInfo;

/**
 * Plays of each game (t_game_play_info of the meta database), kept in the Ehcache
 * "GamePlayInfoCache" as one list per game_id, ordered by play_id. A game missing from the cache is
 * read from the database; a game without plays is not cached.
 */
@Component
public class GamePlayInfoCache {

	private static final Logger logger = Logger.getLogger(GamePlayInfoCache.class);

	private static final String CACHE_NAME = "GamePlayInfoCache";

	@Resource
	private CacheManager ehcacheManager;
	@Resource
	private JdbcTemplate metaJdbcTemplate;

	/** The plays of a game; an empty list when it has none, null when the database can not be read. */
	@SuppressWarnings("unchecked")
	public List<GamePlayInfo> getGamePlayInfoListByIdFrmCache(int game_id) {
		Cache cache = ehcacheManager.getCache(CACHE_NAME);
		Element element = cache.get(game_id);
		if (element != null) {
			return (List<GamePlayInfo>) element.getObjectValue();
		}
		try {
			List<GamePlayInfo> list = metaJdbcTemplate.query(
					"select game_id, game_name, play_id, play_name, play_type, stakes_price, max_multiple, bet_min_no, "
							+ "bet_max_no, bet_no_num, blue_min_no, blue_max_no, blue_no_num, no_order, no_repeat, sign_num, "
							+ "work_status from t_game_play_info where game_id = ? order by play_id",
					new BeanPropertyRowMapper<GamePlayInfo>(GamePlayInfo.class), game_id);
			if (!list.isEmpty()) {
				cache.put(new Element(game_id, list));
			}
			return list;
		} catch (DataAccessException e) {
			logger.error("read t_game_play_info error, game_id: " + game_id, e);
			return null;
		}
	}

	/** A play of a game, or null when there is none (or the database can not be read). */
	public GamePlayInfo getGamePlayInfoByid(int game_id, int play_id) {
		List<GamePlayInfo> list = getGamePlayInfoListByIdFrmCache(game_id);
		if (list != null) {
			for (GamePlayInfo play : list) {
				if (play.getPlay_id() == play_id) {
					return play;
				}
			}
		}
		return null;
	}
}
