package com.dravafen.dao.game;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.game.GameMultiOpen;

/**
 * 多次开奖: the further openings (open_id 2, 3 ...) of a game's draws (t_game_multi_open, meta)
 */
public interface IGameMultiOpenDao {

	/** the game's further openings by open_id, whatever their work_status; empty when none */
	public List<GameMultiOpen> selectGameMultiOpenByGameid(JdbcTemplate jdbcTemplate, int gameId);
}
