/*
 * Carries four int identifiers and a run of BigDecimal amounts in two parallel groups, one
 * suffixed jackpot and one suffixed pool. Each group has begin, return, append, get, forget and
 * end members. Around them sit sales, prize-ticket, not-give, rounding and fill amounts and a
 * note. No arithmetic here ties the begin, middle and end values together, so any relation among
 * them is kept by whoever fills the bean. The fields use underscore names with matching getters
 * such as getBegin_jackpot, so bean introspection sees property names like begin_jackpot.
 */
package com.dravafen.bean.stat;

import java.math.BigDecimal;

/**
 * Jackpot and risk pool of a draw.
 */
public class JackpotPoolInfo {

	/**
	 * The ids are primitives, so an unset one reads 0. A keno_draw_id of 0 cannot be told apart
	 * from one that was never set.
	 */
	private int game_id;
	private int play_id;
	private int draw_id;
	private int keno_draw_id;
	/**
	 * None of the amounts has an initial value, so each reads null until set. Calling
	 * getSales_money().add(x) on a fresh instance throws NullPointerException.
	 */
	private BigDecimal sales_money;
	private BigDecimal begin_jackpot;
	private BigDecimal return_jackpot;
	private BigDecimal append_jackpot;
	private BigDecimal get_jackpot;
	private BigDecimal prize_ticket_money;
	private BigDecimal not_give_money;
	private BigDecimal forget_money_jackpot;
	/**
	 * Not computed from the fields above; it holds whatever the setter received.
	 */
	private BigDecimal end_jackpot;
	private BigDecimal begin_pool;
	private BigDecimal return_pool;
	private BigDecimal append_pool;
	private BigDecimal get_pool;
	private BigDecimal forget_money_pool;
	private BigDecimal round_money;
	private BigDecimal fill_prize;
	/**
	 * Like end_jackpot, stored as given. Nothing checks that it matches begin_pool plus or minus
	 * the other pool amounts.
	 */
	private BigDecimal end_pool;
	private String note;

	public JackpotPoolInfo() {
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

	public BigDecimal getSales_money() {
		return sales_money;
	}

	public void setSales_money(BigDecimal sales_money) {
		this.sales_money = sales_money;
	}

	public BigDecimal getBegin_jackpot() {
		return begin_jackpot;
	}

	public void setBegin_jackpot(BigDecimal begin_jackpot) {
		this.begin_jackpot = begin_jackpot;
	}

	public BigDecimal getReturn_jackpot() {
		return return_jackpot;
	}

	public void setReturn_jackpot(BigDecimal return_jackpot) {
		this.return_jackpot = return_jackpot;
	}

	public BigDecimal getAppend_jackpot() {
		return append_jackpot;
	}

	public void setAppend_jackpot(BigDecimal append_jackpot) {
		this.append_jackpot = append_jackpot;
	}

	public BigDecimal getGet_jackpot() {
		return get_jackpot;
	}

	public void setGet_jackpot(BigDecimal get_jackpot) {
		this.get_jackpot = get_jackpot;
	}

	public BigDecimal getPrize_ticket_money() {
		return prize_ticket_money;
	}

	public void setPrize_ticket_money(BigDecimal prize_ticket_money) {
		this.prize_ticket_money = prize_ticket_money;
	}

	public BigDecimal getNot_give_money() {
		return not_give_money;
	}

	public void setNot_give_money(BigDecimal not_give_money) {
		this.not_give_money = not_give_money;
	}

	public BigDecimal getForget_money_jackpot() {
		return forget_money_jackpot;
	}

	public void setForget_money_jackpot(BigDecimal forget_money_jackpot) {
		this.forget_money_jackpot = forget_money_jackpot;
	}

	public BigDecimal getEnd_jackpot() {
		return end_jackpot;
	}

	public void setEnd_jackpot(BigDecimal end_jackpot) {
		this.end_jackpot = end_jackpot;
	}

	public BigDecimal getBegin_pool() {
		return begin_pool;
	}

	public void setBegin_pool(BigDecimal begin_pool) {
		this.begin_pool = begin_pool;
	}

	public BigDecimal getReturn_pool() {
		return return_pool;
	}

	public void setReturn_pool(BigDecimal return_pool) {
		this.return_pool = return_pool;
	}

	public BigDecimal getAppend_pool() {
		return append_pool;
	}

	public void setAppend_pool(BigDecimal append_pool) {
		this.append_pool = append_pool;
	}

	public BigDecimal getGet_pool() {
		return get_pool;
	}

	public void setGet_pool(BigDecimal get_pool) {
		this.get_pool = get_pool;
	}

	public BigDecimal getForget_money_pool() {
		return forget_money_pool;
	}

	public void setForget_money_pool(BigDecimal forget_money_pool) {
		this.forget_money_pool = forget_money_pool;
	}

	public BigDecimal getRound_money() {
		return round_money;
	}

	public void setRound_money(BigDecimal round_money) {
		this.round_money = round_money;
	}

	public BigDecimal getFill_prize() {
		return fill_prize;
	}

	public void setFill_prize(BigDecimal fill_prize) {
		this.fill_prize = fill_prize;
	}

	public BigDecimal getEnd_pool() {
		return end_pool;
	}

	public void setEnd_pool(BigDecimal end_pool) {
		this.end_pool = end_pool;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
