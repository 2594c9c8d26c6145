/*
 * Names one draw of one game, and a keno draw within it, as three plain ints.
 */
package com.dravafen.bean.game;

/**
 * Auto cash entry of a draw.
 */
public class GameAutoCash {

	private int game_id;
	private int draw_id;
	/**
	 * keno_draw_id reads 0 in a new object until set, and the class does not check it against
	 * draw_id.
	 */
	private int keno_draw_id;

	public GameAutoCash() {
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
}
