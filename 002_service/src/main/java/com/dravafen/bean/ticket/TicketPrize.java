/*
 * Mutable bean for one winning ticket: its draw, terminal, serial and cipher, bet details, total
 * prize and cash-out state. Besides the field accessors, two derived getters feed the win-file
 * output. getBetMode passes bet_mode through, and getBetLine strips the play id from the first
 * stake of bet_line using GameImpl.PLAY_ID_LENGTH. Both are computed on each call, so they follow
 * any later change to bet_mode or bet_line.
 */
package com.dravafen.bean.ticket;

import java.math.BigDecimal;
import java.util.Date;

import com.dravafen.game.GameImpl;

/**
 * Winning ticket. getBetMode() and getBetLine() are derived from bet_mode and bet_line.
 */
public class TicketPrize {

	/**
	 * sequence_id is the only long field, wider than the int ids around it.
	 */
	private long sequence_id;
	private int game_id;
	private int draw_id;
	private String draw_name;
	private int keno_draw_id;
	private int terminal_id;
	private int serial_no;
	private String cipher;
	private String gambler_serial_no;
	private Date bet_time;
	private int bet_mode;
	private String bet_line;
	private int bet_multiple;
	private BigDecimal total_prize;
	/**
	 * multi_prize_mark and cashed_mark are int marks with no constants defined here; both read 0
	 * until set.
	 */
	private int multi_prize_mark;
	private int cashed_mark;
	private int cash_terminal_id;
	private Date cash_time;
	private int operator_id;

	public TicketPrize() {
	}

	public long getSequence_id() {
		return sequence_id;
	}

	public void setSequence_id(long sequence_id) {
		this.sequence_id = sequence_id;
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public int getDraw_id() {
		return draw_id;
	}

	public void setDraw_id(int draw_id) {
		this.draw_id = draw_id;
	}

	public String getDraw_name() {
		return draw_name;
	}

	public void setDraw_name(String draw_name) {
		this.draw_name = draw_name;
	}

	public int getKeno_draw_id() {
		return keno_draw_id;
	}

	public void setKeno_draw_id(int keno_draw_id) {
		this.keno_draw_id = keno_draw_id;
	}

	public int getTerminal_id() {
		return terminal_id;
	}

	public void setTerminal_id(int terminal_id) {
		this.terminal_id = terminal_id;
	}

	public int getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(int serial_no) {
		this.serial_no = serial_no;
	}

	public String getCipher() {
		return cipher;
	}

	public void setCipher(String cipher) {
		this.cipher = cipher;
	}

	public String getGambler_serial_no() {
		return gambler_serial_no;
	}

	public void setGambler_serial_no(String gambler_serial_no) {
		this.gambler_serial_no = gambler_serial_no;
	}

	public Date getBet_time() {
		return bet_time;
	}

	public void setBet_time(Date bet_time) {
		this.bet_time = bet_time;
	}

	public int getBet_mode() {
		return bet_mode;
	}

	public void setBet_mode(int bet_mode) {
		this.bet_mode = bet_mode;
	}

	public String getBet_line() {
		return bet_line;
	}

	public void setBet_line(String bet_line) {
		this.bet_line = bet_line;
	}

	public int getBet_multiple() {
		return bet_multiple;
	}

	public void setBet_multiple(int bet_multiple) {
		this.bet_multiple = bet_multiple;
	}

	public BigDecimal getTotal_prize() {
		return total_prize;
	}

	public void setTotal_prize(BigDecimal total_prize) {
		this.total_prize = total_prize;
	}

	public int getMulti_prize_mark() {
		return multi_prize_mark;
	}

	public void setMulti_prize_mark(int multi_prize_mark) {
		this.multi_prize_mark = multi_prize_mark;
	}

	public int getCashed_mark() {
		return cashed_mark;
	}

	public void setCashed_mark(int cashed_mark) {
		this.cashed_mark = cashed_mark;
	}

	public int getCash_terminal_id() {
		return cash_terminal_id;
	}

	public void setCash_terminal_id(int cash_terminal_id) {
		this.cash_terminal_id = cash_terminal_id;
	}

	public Date getCash_time() {
		return cash_time;
	}

	public void setCash_time(Date cash_time) {
		this.cash_time = cash_time;
	}

	public int getOperator_id() {
		return operator_id;
	}

	public void setOperator_id(int operator_id) {
		this.operator_id = operator_id;
	}

	/**
	 * Bet mode written in the win file for bet modes 2 and 3: the stored bet_mode.
	 */
	public int getBetMode() {
		// Returns the field unchanged, so getBetMode() and getBet_mode() always agree.
		return bet_mode;
	}

	/**
	 * Bet line written in the win file for the modes other than single: the ticket's one stake
	 * without its 2-digit play id, e.g. "0101020304" gives "01020304". Null when bet_line is null.
	 */
	public String getBetLine() {
		// Checked first because calling split on a null bet_line would throw NullPointerException.
		if (bet_line == null) {
			return null;
		}
		// Only the text before the first "##" is kept, so any later stakes are dropped:
		// "0101020304##0105060708" gives the stake "0101020304". An empty bet_line, or one that
		// starts with "##", gives an empty stake.
		String stake = bet_line.split("##")[0];
		// A stake no longer than the play id gives "": "01" has nothing after its play id, and a
		// shorter stake would make substring throw, so the length test guards both cases.
		return stake.length() > GameImpl.PLAY_ID_LENGTH ? stake.substring(GameImpl.PLAY_ID_LENGTH) : "";
	}
}
