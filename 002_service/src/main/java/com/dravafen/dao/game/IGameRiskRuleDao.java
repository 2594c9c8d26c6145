package com.dravafen.dao.game;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.game.GameRiskRule;

/**
 * 游戏风控规则: the risk limit of each play of a game (t_game_risk_rule, meta)
 */
public interface IGameRiskRuleDao {

	/** update risk_limit and work_status of each listed rule (by game_id, play_id); rows updated, <0 on error */
	public int updateBatchGameRiskRule(JdbcTemplate jdbcTemplate, List<GameRiskRule> gameRiskRuleList);
}
