/*
 * Holds four int keys and five BigDecimal amounts, two numbered round_money fields and three
 * fill_prize fields, through getters and setters only. The keys read 0 when unset and the amounts
 * read null. Each suffixed name is its own property, such as round_money_1, and nothing here sums
 * the pairs. JackpotPoolInfo has single round_money and fill_prize fields, and no code here links
 * the two classes.
 */
package com.dravafen.bean.stat;

import java.math.BigDecimal;

/**
 * Rounding and fill amounts of a draw's prize calculation.
 */
public class StatJackpotAttach {

	private int game_id;
	private int play_id;
	private int draw_id;
	private int keno_draw_id;
	private BigDecimal round_money_1;
	private BigDecimal round_money_2;
	private BigDecimal fill_prize_1;
	private BigDecimal fill_prize_2;
	/**
	 * Has no number suffix, unlike the other two fill_prize fields; it is a separate property,
	 * fill_prize_fix.
	 */
	private BigDecimal fill_prize_fix;

	public StatJackpotAttach() {
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public int getPlay_id() {
		return play_id;
	}

	public void setPlay_id(int play_id) {
		this.play_id = play_id;
	}

	public int getDraw_id() {
		return draw_id;
	}

	public void setDraw_id(int draw_id) {
		this.draw_id = draw_id;
	}

	public int getKeno_draw_id() {
		return keno_draw_id;
	}

	public void setKeno_draw_id(int keno_draw_id) {
		this.keno_draw_id = keno_draw_id;
	}

	public BigDecimal getRound_money_1() {
		return round_money_1;
	}

	public void setRound_money_1(BigDecimal round_money_1) {
		this.round_money_1 = round_money_1;
	}

	public BigDecimal getRound_money_2() {
		return round_money_2;
	}

	public void setRound_money_2(BigDecimal round_money_2) {
		this.round_money_2 = round_money_2;
	}

	public BigDecimal getFill_prize_1() {
		return fill_prize_1;
	}

	public void setFill_prize_1(BigDecimal fill_prize_1) {
		this.fill_prize_1 = fill_prize_1;
	}

	public BigDecimal getFill_prize_2() {
		return fill_prize_2;
	}

	public void setFill_prize_2(BigDecimal fill_prize_2) {
		this.fill_prize_2 = fill_prize_2;
	}

	public BigDecimal getFill_prize_fix() {
		return fill_prize_fix;
	}

	public void setFill_prize_fix(BigDecimal fill_prize_fix) {
		this.fill_prize_fix = fill_prize_fix;
	}
}
