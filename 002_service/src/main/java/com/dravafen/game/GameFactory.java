package com.dravafen.game;

import com.dravafen.gameDefine.GameType;
import com.dravafen.riskcontrol.BaseRiskControl;

/**
 * Gives the rules engine and the risk control of a game type (t_game_info.game_type, a
 * {@link GameType} name).
 */
public class GameFactory {

	private static final GameFactory gameFactory = new GameFactory();

	/** The engine keeps no state, so one instance serves every game type and every thread. */
	private final GameImpl game = new GameImpl();

	private GameFactory() {
	}

	public static GameFactory getGameFactory() {
		return gameFactory;
	}

	/**
	 * The rules engine for a sold game type (S, L, K), or null for an unknown type.
	 */
	public GameImpl getGame(String gameType) {
		if (toGameType(gameType) == null) {
			return null;
		}
		return game;
	}

	/**
	 * A new risk control for a risk-controlled game type (S), or null. A new instance per call,
	 * because OnInitParam keeps the game's plays in it.
	 */
	public BaseRiskControl getRiskGame(String gameType) {
		if (toGameType(gameType) == GameType.S) {
			return new BaseRiskControl();
		}
		return null;
	}

	private static GameType toGameType(String gameType) {
		if (gameType == null) {
			return null;
		}
		try {
			return GameType.valueOf(gameType);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
