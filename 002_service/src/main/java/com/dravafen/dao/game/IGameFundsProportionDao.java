package com.dravafen.dao.game;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.game.GameFundsProportion;

/**
 * 资金分配比例 of each game (t_game_funds_proportion, meta)
 */
public interface IGameFundsProportionDao {

	/** the game's proportions; null when absent */
	public GameFundsProportion getGameFundsProportionById(JdbcTemplate jdbcTemplate, int gameId);

	/** the game's proportions as a list (one row at most); empty when none */
	public List<GameFundsProportion> selectFundsByGameid(JdbcTemplate jdbcTemplate, int gameId);

	/** the proportions of the listed games by game_id; games without a row are left out */
	public Map<Integer, GameFundsProportion> selectGameFundsMapByGameIdList(JdbcTemplate jdbcTemplate, List<Integer> gameIdList);
}
