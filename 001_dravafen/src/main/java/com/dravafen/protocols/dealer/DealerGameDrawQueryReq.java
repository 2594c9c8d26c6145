/*
 * Request body for a dealer's per-draw sales query, naming one game and one draw.
 */
package com.dravafen.protocols.dealer;

import com.dravafen.protocols.message.AppContent;

/**
 * 代理商游戏期销售查询请求
 */
public class DealerGameDrawQueryReq implements AppContent {

	/**
	 * Boxed, so it can be null; passing a null value to the response's int setter would throw
	 * NullPointerException on unboxing.
	 */
	private Integer game_id;
	private String draw_name;

	public DealerGameDrawQueryReq() {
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
}
