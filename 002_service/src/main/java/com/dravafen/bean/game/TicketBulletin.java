/*
 * All four fields are reference types, so each one reads null until it is set.
 */
package com.dravafen.bean.game;

/**
 * One line of a ticket bulletin.
 */
public class TicketBulletin {

	private Integer game_id;
	private Integer line_no;
	/**
	 * bulletin_len is stored apart from bulletin and never recomputed, so nothing ensures it
	 * equals bulletin.length(); a 10-character bulletin with a bulletin_len of 12 is stored as
	 * given.
	 */
	private Integer bulletin_len;
	private String bulletin;

	public TicketBulletin() {
	}

	public Integer getGame_id() {
		return game_id;
	}

	public void setGame_id(Integer game_id) {
		this.game_id = game_id;
	}

	public Integer getLine_no() {
		return line_no;
	}

	public void setLine_no(Integer line_no) {
		this.line_no = line_no;
	}

	public Integer getBulletin_len() {
		return bulletin_len;
	}

	public void setBulletin_len(Integer bulletin_len) {
		this.bulletin_len = bulletin_len;
	}

	public String getBulletin() {
		return bulletin;
	}

	public void setBulletin(String bulletin) {
		this.bulletin = bulletin;
	}
}
