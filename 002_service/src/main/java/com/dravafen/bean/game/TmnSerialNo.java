/*
 * Five primitive int fields hold a terminal, game and draw together with serial_no and partion_id,
 * and each reads 0 until it is set.
 */
package com.dravafen.bean.game;

/**
 * Serial number of a terminal in a draw.
 */
public class TmnSerialNo {

	private int terminal_id;
	private int game_id;
	private int draw_id;
	/**
	 * serial_no is a plain int with no increment logic here, and incrementing it past
	 * Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
	 */
	private int serial_no;
	private int partion_id;

	public TmnSerialNo() {
	}

	public int getTerminal_id() {
		return terminal_id;
	}

	public void setTerminal_id(int terminal_id) {
		this.terminal_id = terminal_id;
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

	public int getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(int serial_no) {
		this.serial_no = serial_no;
	}

	public int getPartion_id() {
		return partion_id;
	}

	public void setPartion_id(int partion_id) {
		this.partion_id = partion_id;
	}
}
