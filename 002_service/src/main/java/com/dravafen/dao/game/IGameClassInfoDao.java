package com.dravafen.dao.game;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.game.GameClassInfo;

/**
 * 奖级信息: the prize classes of each play of a game (t_game_class_info, meta)
 */
public interface IGameClassInfoDao {

	/** every class of the game, by play_id then class_id; empty when none */
	public List<GameClassInfo> selectGameClassInfoByGameId(JdbcTemplate jdbcTemplate, int gameId);

	/** one class of a play; null when absent */
	public GameClassInfo getGameClassInfoByGamePlayClassId(JdbcTemplate jdbcTemplate, int gameId, Integer playId, Integer classId);
}
