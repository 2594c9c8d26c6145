/*
 * Declares one method that modifies game risk rules from a list.
 */
package com.dravafen.service.game;

import com.dravafen.bean.game.GameRiskRule;

import java.util.List;

public interface IGameRiskRuleService {
	
	public int modifyGameRiskRuleList(List<GameRiskRule> gameRiskRuleList);
}
