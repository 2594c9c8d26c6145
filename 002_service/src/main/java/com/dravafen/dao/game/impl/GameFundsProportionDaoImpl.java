/*
 * Loads funds-proportion rows of t_game_funds_proportion, either for one game or as a map keyed by
 * game_id for a list of games, using the JdbcTemplate the caller passes.
 */
package com.dravafen.dao.game.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.game.GameFundsProportion;
import com.dravafen.dao.game.IGameFundsProportionDao;

@Repository
public class GameFundsProportionDaoImpl implements IGameFundsProportionDao {

	private final BeanPropertyRowMapper<GameFundsProportion> mapper = new BeanPropertyRowMapper<GameFundsProportion>(
			GameFundsProportion.class);

	// one game; null when absent
	@Override
	public GameFundsProportion getGameFundsProportionById(JdbcTemplate jdbcTemplate, int gameId) {
		// Reuses the list query and takes its first row, so if several rows share a game_id the
		// one returned is the database's first.
		List<GameFundsProportion> list = selectFundsByGameid(jdbcTemplate, gameId);
		return list.isEmpty() ? null : list.get(0);
	}

	// one game, as a list
	@Override
	public List<GameFundsProportion> selectFundsByGameid(JdbcTemplate jdbcTemplate, int gameId) {
		return jdbcTemplate.query("select * from t_game_funds_proportion where game_id = ?", mapper, gameId);
	}

	// the listed games, by game_id
	@Override
	public Map<Integer, GameFundsProportion> selectGameFundsMapByGameIdList(JdbcTemplate jdbcTemplate, List<Integer> gameIdList) {
		// The result is always a map, never null, even when no ids are given.
		Map<Integer, GameFundsProportion> map = new HashMap<Integer, GameFundsProportion>();
		// Skipping the query avoids the invalid SQL "in ()" that an empty id list would produce.
		if (gameIdList == null || gameIdList.isEmpty()) {
			return map;
		}
		String marks = String.join(", ", Collections.nCopies(gameIdList.size(), "?"));
		for (GameFundsProportion f : jdbcTemplate.query("select * from t_game_funds_proportion where game_id in (" + marks + ")",
				mapper, gameIdList.toArray())) {
			// Games with no row are missing from the map, and a second row for the same game_id
			// replaces the first.
			map.put(f.getGame_id(), f);
		}
		return map;
	}
}
