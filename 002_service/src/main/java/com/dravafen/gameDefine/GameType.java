package com.dravafen.gameDefine;

/**
 * Game types. The constant names are the values of t_game_info.game_type, and
 * GameFactory dispatches on them.
 */
public enum GameType {
	/** 数字型: digit games such as S3. The only type under risk control (GameFactory.getRiskGame). */
	S,
	/** 乐透型: lotto games such as B001 (双色球) and C730 (七乐彩). */
	L,
	/** 快开 keno games such as K3 and S10 (t_game_info.keno_game marks them). */
	K
}
