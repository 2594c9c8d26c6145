/*
 * Lists the rows of t_game_multi_open for a game in open_id order, through the JdbcTemplate the
 * caller passes.
 */
package com.dravafen.dao.game.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.game.GameMultiOpen;
import com.dravafen.dao.game.IGameMultiOpenDao;

@Repository
public class GameMultiOpenDaoImpl implements IGameMultiOpenDao {

	// further openings of a game
	@Override
	public List<GameMultiOpen> selectGameMultiOpenByGameid(JdbcTemplate jdbcTemplate, int gameId) {
		// A new row mapper is built on each call; an empty list means the game has none.
		return jdbcTemplate.query("select * from t_game_multi_open where game_id = ? order by open_id",
				new BeanPropertyRowMapper<GameMultiOpen>(GameMultiOpen.class), gameId);
	}
}
