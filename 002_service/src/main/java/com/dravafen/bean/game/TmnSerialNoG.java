/*
 * Holds a serial number in a different shape from TmnSerialNo: it adds dealer_id, city_id and
 * terminal_condition and drops partion_id. Accessors pass values through unchanged.
 */
package com.dravafen.bean.game;

/**
 * Serial number of a gambler terminal in a draw, kept in Redis.
 */
public class TmnSerialNoG {

	private int game_id;
	private int draw_id;
	/**
	 * dealer_id is a String, unlike the numeric ids beside it, so it may be null or empty, and the
	 * setter does not check it.
	 */
	private String dealer_id;
	private int terminal_id;
	/**
	 * city_id and terminal_condition are Integer and may be null.
	 */
	private Integer city_id;
	private Integer terminal_condition;
	private int serial_no;

	public TmnSerialNoG() {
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

	public String getDealer_id() {
		return dealer_id;
	}

	public void setDealer_id(String dealer_id) {
		this.dealer_id = dealer_id;
	}

	public int getTerminal_id() {
		return terminal_id;
	}

	public void setTerminal_id(int terminal_id) {
		this.terminal_id = terminal_id;
	}

	public Integer getCity_id() {
		return city_id;
	}

	public void setCity_id(Integer city_id) {
		this.city_id = city_id;
	}

	public Integer getTerminal_condition() {
		return terminal_condition;
	}

	public void setTerminal_condition(Integer terminal_condition) {
		this.terminal_condition = terminal_condition;
	}

	public int getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(int serial_no) {
		this.serial_no = serial_no;
	}
}
