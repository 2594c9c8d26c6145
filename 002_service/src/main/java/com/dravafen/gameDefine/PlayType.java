package com.dravafen.gameDefine;

/**
 * Play types: how a play's stake is laid out and how many single stakes it expands to.
 * The constant names are the values of t_game_play_info.play_type (play 0 has "" and no
 * PlayType). The bet-line grammar and the bet modes are described on
 * {@link com.dravafen.game.GameImpl}.
 */
public enum PlayType {
	/**
	 * 直选: ordered, one section per position (bet_no_num positions, no_order = 0), plus an
	 * optional blue area. Compound = product of the position sizes; mode 6 (定位胆) = sum of
	 * the position sizes.
	 */
	DIRECT,
	/**
	 * 组合选号: an unordered choice of bet_no_num numbers (no_order = 1), plus an optional blue
	 * area. Lotto red/blue, 组六, keno 任选N, K3 和值/不同号. Compound = C(k,n)·C(kb,m);
	 * dan-tuo = C(tuo,n-dan)·C(kb,m).
	 */
	COMBINE,
	/**
	 * 组三: three digits with exactly one pair (no_order = 1, bet_no_num = 3). A single stake is
	 * written sorted with the pair, e.g. "01,01,03"; a compound lists k &gt;= 2 distinct digits
	 * and expands to k·(k-1) stakes.
	 */
	GROUP3
}
