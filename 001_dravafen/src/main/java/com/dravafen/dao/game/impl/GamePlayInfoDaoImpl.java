/*
 * Reads a game's plays from t_game_play_info through the JdbcTemplate the caller passes in.
 */
package com.dravafen.dao.game.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.game.GamePlayInfo;
import com.dravafen.dao.game.IGamePlayInfoDao;

@Repository
public class GamePlayInfoDaoImpl implements IGamePlayInfoDao {

	// plays of a game
	@Override
	public List<GamePlayInfo> getGamePlayInfoByGameId(JdbcTemplate jdbcTemplate, int gameId) {
		// BeanPropertyRowMapper fills each GamePlayInfo property whose name matches a column, with
		// underscores turned into camel case; columns with no matching property are ignored.
		return jdbcTemplate.query("select * from t_game_play_info where game_id = ? order by play_id",
				new BeanPropertyRowMapper<GamePlayInfo>(GamePlayInfo.class), gameId);
	}
}
