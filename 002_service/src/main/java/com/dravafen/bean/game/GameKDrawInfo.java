/*
 * Carries one keno sub-draw row. game_id and draw_id are primitive ints that default to 0, the
 * keno ids, number, status and count are Integer and may be null, and four Date fields are named
 * for the sales and cash begin and end.
 */
package com.dravafen.bean.game;

import java.util.Date;

/**
 * Keno sub-draw of a draw.
 */
public class GameKDrawInfo {

	private int game_id;
	private int draw_id;
	/**
	 * Integer rather than int, so null marks a missing value; assigning a null getter result to an
	 * int throws NullPointerException.
	 */
	private Integer keno_draw_id;
	private String keno_draw_name;
	private Integer kdraw_no;
	private Integer keno_process_status;
	private Integer multi_kdraw_num;
	/**
	 * The setter stores the caller's Date object and the getter hands back that same object, so
	 * calling setTime on either side also changes this bean. Nothing here checks that sales_begin
	 * comes before sales_end.
	 */
	private Date sales_begin;
	private Date sales_end;
	private Date cash_begin;
	private Date cash_end;

	public GameKDrawInfo() {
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

	public Integer getKeno_draw_id() {
		return keno_draw_id;
	}

	public void setKeno_draw_id(Integer keno_draw_id) {
		this.keno_draw_id = keno_draw_id;
	}

	public String getKeno_draw_name() {
		return keno_draw_name;
	}

	public void setKeno_draw_name(String keno_draw_name) {
		this.keno_draw_name = keno_draw_name;
	}

	public Integer getKdraw_no() {
		return kdraw_no;
	}

	public void setKdraw_no(Integer kdraw_no) {
		this.kdraw_no = kdraw_no;
	}

	public Integer getKeno_process_status() {
		return keno_process_status;
	}

	public void setKeno_process_status(Integer keno_process_status) {
		this.keno_process_status = keno_process_status;
	}

	public Integer getMulti_kdraw_num() {
		return multi_kdraw_num;
	}

	public void setMulti_kdraw_num(Integer multi_kdraw_num) {
		this.multi_kdraw_num = multi_kdraw_num;
	}

	public Date getSales_begin() {
		return sales_begin;
	}

	public void setSales_begin(Date sales_begin) {
		this.sales_begin = sales_begin;
	}

	public Date getSales_end() {
		return sales_end;
	}

	public void setSales_end(Date sales_end) {
		this.sales_end = sales_end;
	}

	public Date getCash_begin() {
		return cash_begin;
	}

	public void setCash_begin(Date cash_begin) {
		this.cash_begin = cash_begin;
	}

	public Date getCash_end() {
		return cash_end;
	}

	public void setCash_end(Date cash_end) {
		this.cash_end = cash_end;
	}
}
