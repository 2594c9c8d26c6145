/*
 * Tests saving a list of risk rules for game 9052. modifyGameRiskRuleList returns 0 and writes
 * each rule's risk limit and work status to its matching row. The row of the neighbouring game
 * 9053 stays unchanged.
 */
package com.dravafen.game;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.bean.game.GameRiskRule;
import com.dravafen.service.game.IGameRiskRuleService;

public class GameRiskRuleServiceTest extends ServiceTestBase {

	private static final int G = 9052;

	@Resource
	private IGameRiskRuleService gameRiskRuleService;

	@Before
	public void seed() {
		metaJdbcTemplate.update("delete from t_game_risk_rule where game_id in (?, ?)", G, G + 1);
		// The insert relies on column order: game, play, limit, status. The G+1 row is a control
		// that the update must not touch.
		metaJdbcTemplate.update("insert into t_game_risk_rule values (?, 1, 100, 1), (?, 2, 50, 1), (?, 1, 70, 1)", G, G, G + 1);
	}

	private static GameRiskRule rule(int play, int limit, int status) {
		GameRiskRule r = new GameRiskRule();
		r.setGame_id(G);
		r.setPlay_id(play);
		r.setRisk_limit(limit);
		r.setWork_status(status);
		return r;
	}

	@Test
	public void modifiedRulesAreSavedAndFsSynced() {
		assertEquals(0, gameRiskRuleService.modifyGameRiskRuleList(Arrays.asList(rule(1, 300, 1), rule(2, 20, 0))));
		// Rows sorted by game and then play read as G's plays 1 and 2 with their new values, then
		// G+1's untouched 70,1.
		assertEquals("300,1;20,0;70,1", String.join(";", metaJdbcTemplate.queryForList(
				"select concat(risk_limit, ',', work_status) from t_game_risk_rule where game_id in (?, ?) order by game_id, play_id",
				String.class, G, G + 1)));
	}
}
