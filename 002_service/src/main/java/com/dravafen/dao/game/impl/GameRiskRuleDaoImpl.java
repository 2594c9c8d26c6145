/*
 * Updates the risk limit and work status of t_game_risk_rule rows in one batch, matched by game
 * and play, through the JdbcTemplate the caller passes.
 */
package com.dravafen.dao.game.impl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.game.GameRiskRule;
import com.dravafen.dao.BatchUpdate;
import com.dravafen.dao.game.IGameRiskRuleDao;

@Repository
public class GameRiskRuleDaoImpl implements IGameRiskRuleDao {

	// the rules' risk limit and status, by game and play
	@Override
	public int updateBatchGameRiskRule(JdbcTemplate jdbcTemplate, List<GameRiskRule> gameRiskRuleList) {
		// Returns 0 without a database call when there is nothing to update.
		if (gameRiskRuleList == null || gameRiskRuleList.isEmpty()) {
			return 0;
		}
		List<Object[]> args = new ArrayList<Object[]>();
		for (GameRiskRule r : gameRiskRuleList) {
			// Argument order follows the placeholders: the two new values first, then game_id and
			// play_id.
			args.add(new Object[] { r.getRisk_limit(), r.getWork_status(), r.getGame_id(), r.getPlay_id() });
		}
		return BatchUpdate.rows(jdbcTemplate, "update t_game_risk_rule set risk_limit = ?, work_status = ? where game_id = ? and play_id = ?",
				args);
	}
}
