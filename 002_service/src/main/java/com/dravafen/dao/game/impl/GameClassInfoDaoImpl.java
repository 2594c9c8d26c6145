/*
 * Reads class rows of t_game_class_info for a game, either all of them or one chosen by game, play
 * and class. The caller passes the JdbcTemplate on each call, so the same instance works against
 * whichever database the caller chooses.
 */
package com.dravafen.dao.game.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.game.GameClassInfo;
import com.dravafen.dao.game.IGameClassInfoDao;

@Repository
public class GameClassInfoDaoImpl implements IGameClassInfoDao {

	/**
	 * Built once and shared by both queries; it fills a GameClassInfo from each row by matching
	 * column names to bean properties.
	 */
	private final BeanPropertyRowMapper<GameClassInfo> mapper = new BeanPropertyRowMapper<GameClassInfo>(GameClassInfo.class);

	// classes of a game
	@Override
	public List<GameClassInfo> selectGameClassInfoByGameId(JdbcTemplate jdbcTemplate, int gameId) {
		// Sorting by play_id first keeps the classes of one play next to each other, in class_id
		// order.
		return jdbcTemplate.query("select * from t_game_class_info where game_id = ? order by play_id, class_id", mapper, gameId);
	}

	// one class; null when absent
	@Override
	public GameClassInfo getGameClassInfoByGamePlayClassId(JdbcTemplate jdbcTemplate, int gameId, Integer playId, Integer classId) {
		// playId and classId are Integer; a null one binds as NULL, and "= NULL" matches no row in
		// SQL, so the method then returns null.
		List<GameClassInfo> list = jdbcTemplate.query("select * from t_game_class_info where game_id = ? and play_id = ?"
				+ " and class_id = ?", mapper, gameId, playId, classId);
		// With no order by, the row taken when several match is whichever the database returns
		// first.
		return list.isEmpty() ? null : list.get(0);
	}
}
