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

import com.dravafen.bean.game.GamePlayInfoGamb;

/**
 * Plays of each game for the gambler channel (t_game_play_info_gamb of the gamb database), kept in
 * the Ehcache "GamePlayInfoGamblerCache" as one list per game_id, ordered by play_id. A game
 * missing from the cache is read from the database; a game without plays is not cached.
 */
@Component
public class GamePlayInfoGamblerCache {

	private static final Logger logger = Logger.getLogger(GamePlayInfoGamblerCache.class);

	private static final String CACHE_NAME = "GamePlayInfoGamblerCache";

	@Resource
	private CacheManager ehcacheManager;
	@Resource
	private JdbcTemplate gamblerTemplate;

	/** The plays of a game; an empty list when it has none, null when the database can not be read. */
	@SuppressWarnings("unchecked")
	public List<GamePlayInfoGamb> getGamePlayInfoListByIdFrmCache(int game_id) {
		Cache cache = ehcacheManager.getCache(CACHE_NAME);
		Element element = cache.get(game_id);
		if (element != null) {
			return (List<GamePlayInfoGamb>) element.getObjectValue();
		}
		try {
			List<GamePlayInfoGamb> list = gamblerTemplate.query(
					"select play_id, play_name, stakes_price, max_multiple, bet_min_no, bet_max_no, bet_no_num, "
							+ "blue_no_num, blue_min_no, blue_max_no, no_order, sign_num, prize_proportion, work_status "
							+ "from t_game_play_info_gamb where game_id = ? order by play_id",
					new BeanPropertyRowMapper<GamePlayInfoGamb>(GamePlayInfoGamb.class), game_id);
			if (!list.isEmpty()) {
				cache.put(new Element(game_id, list));
			}
			return list;
		} catch (DataAccessException e) {
			logger.error("read t_game_play_info_gamb error, game_id: " + game_id, e);
			return null;
		}
	}
}
