package com.dravafen.dao.game;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.game.GameAutoCash;

/**
 * 自动兑奖: the draws waiting for the auto cash of the gambler channel (t_game_autocash_process, meta), the auto
 * cash itself and the dealers' draw statistics (T_STAT_DEALER_DRAW) in gamb
 */
public interface IGameAutoCashDao {

	/** record a (keno) draw for auto cash, once; >=0, <0 on error */
	public int mergeGameAutoCash(JdbcTemplate jdbcTemplate, GameAutoCash gameAutoCash);

	/**
	 * the "autoCash" procedure (gamb): every winning gambler ticket of the (keno) draw not cashed yet with a prize of
	 * at most 10000 (larger ones are cashed at the center) is cashed into its gambler's account, in one transaction:
	 * the account is credited, an account detail written, the dealer's sum_prize_money raised and the prize marked
	 * cashed. 0, -1 on error (nothing is then cashed).
	 */
	public int autoCash(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId);

	/** the auto cash of a keno draw, as autoCash; 0, -1 on error */
	public int kenoAutoCash(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId);

	/** the "statDealerDarw" procedure (gamb): rebuild the dealers' rows of the (keno) draw in t_stat_dealer_draw; 0, -1 on error */
	public int statDealerDarw(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId);
}
