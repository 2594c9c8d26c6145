package com.dravafen.dao.game.impl;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.game.GameRiskRule;
import com.dravafen.dao.game.IGameRiskRuleDao;

@Repository
public class GameRiskRuleDaoImpl implements IGameRiskRuleDao {

	private static final Logger logger = Logger.getLogger(GameRiskRuleDaoImpl.class);

	// the rules' values by bean property (game_id, play_id, risk_limit, work_status)
	@Override
	public int updateBatchGameRiskRule(JdbcTemplate jdbcTemplate, List<GameRiskRule> gameRiskRuleList) {
		if (gameRiskRuleList == null || gameRiskRuleList.isEmpty()) {
			return 0;
		}
		try {
			int rows = 0;
			for (int n : new NamedParameterJdbcTemplate(jdbcTemplate).batchUpdate("update t_game_risk_rule set risk_limit = :risk_limit,"
					+ " work_status = :work_status where game_id = :game_id and play_id = :play_id",
					SqlParameterSourceUtils.createBatch(gameRiskRuleList.toArray()))) {
				rows += n < 0 ? 1 : n;
			}
			return rows;
		} catch (DataAccessException e) {
			logger.error("batch update t_game_risk_rule error", e);
			return -1;
		}
	}
}
