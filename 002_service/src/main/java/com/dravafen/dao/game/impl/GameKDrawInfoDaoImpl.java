/*
 * Reads keno sub-draws of t_game_k_draw_info, either every one belonging to a draw or one chosen
 * by game, draw and keno_draw_id. Both use the JdbcTemplate the caller passes.
 */
package com.dravafen.dao.game.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.dao.game.IGameKDrawInfoDao;

@Repository
public class GameKDrawInfoDaoImpl implements IGameKDrawInfoDao {

	private final BeanPropertyRowMapper<GameKDrawInfo> mapper = new BeanPropertyRowMapper<GameKDrawInfo>(GameKDrawInfo.class);

	// keno draws of a draw, ascending
	@Override
	public List<GameKDrawInfo> getKDrawList(JdbcTemplate jdbcTemplate, int gameId, int drawId) {
		// The list comes back in keno_draw_id order, and is empty rather than null when the draw
		// has none.
		return jdbcTemplate.query("select * from t_game_k_draw_info where game_id = ? and draw_id = ? order by keno_draw_id", mapper,
				gameId, drawId);
	}

	// one keno draw; null when absent
	@Override
	public GameKDrawInfo getKDrawByPrimary(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId) {
		List<GameKDrawInfo> list = jdbcTemplate.query("select * from t_game_k_draw_info where game_id = ? and draw_id = ?"
				+ " and keno_draw_id = ?", mapper, gameId, drawId, kenoDrawId);
		// Takes the first matching row, or null when no sub-draw has that key.
		return list.isEmpty() ? null : list.get(0);
	}
}
