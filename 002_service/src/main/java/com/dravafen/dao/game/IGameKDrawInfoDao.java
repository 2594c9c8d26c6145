package com.dravafen.dao.game;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.game.GameKDrawInfo;

/**
 * 快开期次: the keno draws inside a draw (t_game_k_draw_info, meta)
 */
public interface IGameKDrawInfoDao {

	/** the keno draws of a draw by keno_draw_id; empty when none */
	public List<GameKDrawInfo> getKDrawList(JdbcTemplate jdbcTemplate, int gameId, int drawId);

	/** one keno draw; null when absent */
	public GameKDrawInfo getKDrawByPrimary(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId);
}
