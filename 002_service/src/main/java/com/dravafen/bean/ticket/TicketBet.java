/*
 * Mutable bean for one sold ticket: game and draw ids, serial number and cipher, play and bet
 * details, money and an undo mark. Every field has a plain getter and setter; nothing is derived,
 * validated or cross-checked, so the code that fills the bean decides whether its fields agree.
 */
package com.dravafen.bean.ticket;

import java.math.BigDecimal;

/**
 * One sold ticket; also the sum row of getSumTicketBet (ticket_count,
 * bet_money).
 */
public class TicketBet {

	private int game_id;
	private int draw_id;
	/**
	 * keno_draw_id is a separate field beside draw_id; as an int it reads 0 on any row that never
	 * sets it.
	 */
	private int keno_draw_id;
	private int serial_no;
	/**
	 * cipher, bet_line and bet_line_md5 are plain Strings; nothing here checks their format or
	 * length.
	 */
	private String cipher;
	private int play_id;
	private int bet_mode;
	private int bet_section;
	private int bet_num;
	private String bet_line;
	private String bet_line_md5;
	/**
	 * The only BigDecimal field, which keeps money exact; it is null until set, while every int
	 * field defaults to 0.
	 */
	private BigDecimal bet_money;
	private int bet_multiple;
	private int bet_stakes;
	/**
	 * An int mark with no values defined here; unset, it reads 0.
	 */
	private int undo_mark;
	/**
	 * Defaults to 0 like the other ints, so an unset count cannot be told apart from a count of
	 * zero.
	 */
	private int ticket_count;

	public TicketBet() {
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

	public int getKeno_draw_id() {
		return keno_draw_id;
	}

	public void setKeno_draw_id(int keno_draw_id) {
		this.keno_draw_id = keno_draw_id;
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

	public int getPlay_id() {
		return play_id;
	}

	public void setPlay_id(int play_id) {
		this.play_id = play_id;
	}

	public int getBet_mode() {
		return bet_mode;
	}

	public void setBet_mode(int bet_mode) {
		this.bet_mode = bet_mode;
	}

	public int getBet_section() {
		return bet_section;
	}

	public void setBet_section(int bet_section) {
		this.bet_section = bet_section;
	}

	public int getBet_num() {
		return bet_num;
	}

	public void setBet_num(int bet_num) {
		this.bet_num = bet_num;
	}

	public String getBet_line() {
		return bet_line;
	}

	public void setBet_line(String bet_line) {
		this.bet_line = bet_line;
	}

	public String getBet_line_md5() {
		return bet_line_md5;
	}

	public void setBet_line_md5(String bet_line_md5) {
		this.bet_line_md5 = bet_line_md5;
	}

	public BigDecimal getBet_money() {
		return bet_money;
	}

	public void setBet_money(BigDecimal bet_money) {
		this.bet_money = bet_money;
	}

	public int getBet_multiple() {
		return bet_multiple;
	}

	public void setBet_multiple(int bet_multiple) {
		this.bet_multiple = bet_multiple;
	}

	public int getBet_stakes() {
		return bet_stakes;
	}

	public void setBet_stakes(int bet_stakes) {
		this.bet_stakes = bet_stakes;
	}

	public int getUndo_mark() {
		return undo_mark;
	}

	public void setUndo_mark(int undo_mark) {
		this.undo_mark = undo_mark;
	}

	public int getTicket_count() {
		return ticket_count;
	}

	public void setTicket_count(int ticket_count) {
		this.ticket_count = ticket_count;
	}
}
