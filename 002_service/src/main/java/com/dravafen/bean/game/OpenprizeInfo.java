/*
 * Row-style bean that pairs game, draw and keno draw ids, all primitive ints that default to 0,
 * with two text fields.
 */
package com.dravafen.bean.game;

/**
 * Stored open prize document of a draw.
 */
public class OpenprizeInfo {

	private int game_id;
	private int draw_id;
	/**
	 * keno_draw_id is an int here but an Integer in GameKDrawInfo, so copying a null value across
	 * throws NullPointerException on unboxing.
	 */
	private int keno_draw_id;
	private String openprize_info;
	/**
	 * openprize_md5 is stored independently of openprize_info. The setters neither compute nor
	 * compare it, so changing one does not update the other.
	 */
	private String openprize_md5;

	public OpenprizeInfo() {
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

	public String getOpenprize_info() {
		return openprize_info;
	}

	public void setOpenprize_info(String openprize_info) {
		this.openprize_info = openprize_info;
	}

	public String getOpenprize_md5() {
		return openprize_md5;
	}

	public void setOpenprize_md5(String openprize_md5) {
		this.openprize_md5 = openprize_md5;
	}
}
