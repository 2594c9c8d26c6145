/*
 * Holds the one row that DealerGameDrawDaoImpl builds for a dealer and a named draw. Tickets with
 * undo_mark 0 count as sold and tickets with undo_mark 1 as undone, each with the sum of their
 * bet_money.
 */
package com.dravafen.bean.dealer;

import java.math.BigDecimal;

/**
 * Sales of a dealer in one draw.
 */
public class DealerGameDrawQuery {

	private Integer game_id;
	private String draw_name;
	/**
	 * Zero, not null, when the dealer has no tickets in the draw, because each sum in the query is
	 * wrapped in coalesce.
	 */
	private int sale_ticket_num;
	private BigDecimal sale_money;
	private int undo_ticket_num;
	private BigDecimal undo_money;

	public DealerGameDrawQuery() {
	}

	public Integer getGame_id() {
		return game_id;
	}

	public void setGame_id(Integer game_id) {
		this.game_id = game_id;
	}

	public String getDraw_name() {
		return draw_name;
	}

	public void setDraw_name(String draw_name) {
		this.draw_name = draw_name;
	}

	public int getSale_ticket_num() {
		return sale_ticket_num;
	}

	public void setSale_ticket_num(int sale_ticket_num) {
		this.sale_ticket_num = sale_ticket_num;
	}

	public BigDecimal getSale_money() {
		return sale_money;
	}

	public void setSale_money(BigDecimal sale_money) {
		this.sale_money = sale_money;
	}

	public int getUndo_ticket_num() {
		return undo_ticket_num;
	}

	public void setUndo_ticket_num(int undo_ticket_num) {
		this.undo_ticket_num = undo_ticket_num;
	}

	public BigDecimal getUndo_money() {
		return undo_money;
	}

	public void setUndo_money(BigDecimal undo_money) {
		this.undo_money = undo_money;
	}
}
