/*
 * Response body for the dealer draw sales query. It echoes the game and draw asked for and reports
 * the sold and undone ticket counts and amounts, next to a result status.
 */
package com.dravafen.protocols.dealer;

import java.math.BigDecimal;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 代理商游戏期销售查询应答：售出与注销的票数和金额
 */
public class DealerGameDrawQueryRes implements AppContent {

	/**
	 * Result status of the query; null until a handler sets it.
	 */
	private AppResResult result;
	/**
	 * Primitive here, unlike the boxed game_id in DealerGameDrawQueryReq.
	 */
	private int game_id;
	private String draw_name;
	/**
	 * The counts are ints and read 0 when unset, while the BigDecimal amounts read null, so code
	 * that sums or formats money must handle null.
	 */
	private int sale_ticket_num;
	private BigDecimal sale_money;
	private int undo_ticket_num;
	private BigDecimal undo_money;

	public DealerGameDrawQueryRes() {
	}

	public AppResResult getResult() {
		return result;
	}

	public void setResult(AppResResult result) {
		this.result = result;
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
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
