/*
 * Mutable bean tying the draws of a game, from begin_draw_id to end_draw_id, to a 2D code
 * definition (d2code_id, as in D2codeInfo), an if_enc flag and a key id.
 */
package com.dravafen.bean.ticket.d2code;

/**
 * 2D code settings of a game over a range of draws.
 */
public class GameAddInfo {

	private int game_id;
	private int d2code_id;
	/**
	 * Whether the range includes its ends is decided by the code that reads it; nothing here
	 * checks that begin_draw_id is at most end_draw_id.
	 */
	private int begin_draw_id;
	private int end_draw_id;
	private int if_enc;
	private int key_id;

	public GameAddInfo() {
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public int getD2code_id() {
		return d2code_id;
	}

	public void setD2code_id(int d2code_id) {
		this.d2code_id = d2code_id;
	}

	public int getBegin_draw_id() {
		return begin_draw_id;
	}

	public void setBegin_draw_id(int begin_draw_id) {
		this.begin_draw_id = begin_draw_id;
	}

	public int getEnd_draw_id() {
		return end_draw_id;
	}

	public void setEnd_draw_id(int end_draw_id) {
		this.end_draw_id = end_draw_id;
	}

	public int getIf_enc() {
		return if_enc;
	}

	public void setIf_enc(int if_enc) {
		this.if_enc = if_enc;
	}

	public int getKey_id() {
		return key_id;
	}

	public void setKey_id(int key_id) {
		this.key_id = key_id;
	}
}
