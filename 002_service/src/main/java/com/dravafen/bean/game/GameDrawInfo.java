/*
 * Describes one draw of a game: its id, name, type, status, sales and cash windows, keno sub-draw
 * range, overdue detail text and list of keno draws.
 */
package com.dravafen.bean.game;

import java.util.Date;
import java.util.List;

/**
 * Draw of a game. kdrawList is filled by the draw info file maker.
 */
public class GameDrawInfo {

	private int game_id;
	/**
	 * draw_id and process_status are Integers and may be null, while game_id and draw_type are
	 * ints that read 0 when unset.
	 */
	private Integer draw_id;
	private String draw_name;
	private int draw_type;
	private Integer process_status;
	/**
	 * The four Date fields are held and returned by reference; nothing here checks that
	 * sales_begin precedes sales_end or that cash_begin precedes cash_end.
	 */
	private Date sales_begin;
	private Date sales_end;
	private Date cash_begin;
	private Date cash_end;
	/**
	 * keno_draw_num, begin_keno_draw_id and end_keno_draw_id are set independently; no check ties
	 * the count to the range, as it would for a range of 1 to 10 and a count of 10.
	 */
	private int keno_draw_num;
	private int begin_keno_draw_id;
	private int end_keno_draw_id;
	/**
	 * overdue_no_detail is a plain string that is not parsed here.
	 */
	private String overdue_no_detail;
	/**
	 * kdrawList is null until set and is returned as the same list, so changes made through either
	 * side are shared.
	 */
	private List<GameKDrawInfo> kdrawList;

	public GameDrawInfo() {
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public Integer getDraw_id() {
		return draw_id;
	}

	public void setDraw_id(Integer draw_id) {
		this.draw_id = draw_id;
	}

	public String getDraw_name() {
		return draw_name;
	}

	public void setDraw_name(String draw_name) {
		this.draw_name = draw_name;
	}

	public int getDraw_type() {
		return draw_type;
	}

	public void setDraw_type(int draw_type) {
		this.draw_type = draw_type;
	}

	public Integer getProcess_status() {
		return process_status;
	}

	public void setProcess_status(Integer process_status) {
		this.process_status = process_status;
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

	public int getKeno_draw_num() {
		return keno_draw_num;
	}

	public void setKeno_draw_num(int keno_draw_num) {
		this.keno_draw_num = keno_draw_num;
	}

	public int getBegin_keno_draw_id() {
		return begin_keno_draw_id;
	}

	public void setBegin_keno_draw_id(int begin_keno_draw_id) {
		this.begin_keno_draw_id = begin_keno_draw_id;
	}

	public int getEnd_keno_draw_id() {
		return end_keno_draw_id;
	}

	public void setEnd_keno_draw_id(int end_keno_draw_id) {
		this.end_keno_draw_id = end_keno_draw_id;
	}

	public String getOverdue_no_detail() {
		return overdue_no_detail;
	}

	public void setOverdue_no_detail(String overdue_no_detail) {
		this.overdue_no_detail = overdue_no_detail;
	}

	public List<GameKDrawInfo> getKdrawList() {
		return kdrawList;
	}

	public void setKdrawList(List<GameKDrawInfo> kdrawList) {
		this.kdrawList = kdrawList;
	}
}
