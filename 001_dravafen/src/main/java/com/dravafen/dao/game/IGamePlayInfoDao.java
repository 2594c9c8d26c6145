package com.dravafen.dao.game;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.game.GamePlayInfo;

/**
 * 游戏玩法 (t_game_play_info, meta)
 */
public interface IGamePlayInfoDao {

	/** the plays of the game by play_id; empty when none */
	public List<GamePlayInfo> getGamePlayInfoByGameId(JdbcTemplate jdbcTemplate, int gameId);
}
