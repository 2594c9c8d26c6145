package com.dravafen.dao.dealer;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.dealer.DealerGameDrawQuery;

/**
 * 代理商期销售查询 (gamb): the dealer's tickets (t_ticket_bet joined to t_bet_scheme) of a draw named in t_game_draw_info
 */
public interface IDealerGameDrawDao {

	/** sold (not undone) and undone tickets and money of the dealer in the draw; null when the game has no draw of that name */
	public DealerGameDrawQuery dealerGameDrawQuery(String dealer_id, Integer game_id, String draw_name, JdbcTemplate jdbcTemplate);
}
