/*
 * Sums one dealer's sold and undone tickets of a draw chosen by game and draw name, using the
 * caller's JdbcTemplate.
 */
package com.dravafen.dao.dealer.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.dealer.DealerGameDrawQuery;
import com.dravafen.dao.dealer.IDealerGameDrawDao;

@Repository
public class DealerGameDrawDaoImpl implements IDealerGameDrawDao {

	@Override
	public DealerGameDrawQuery dealerGameDrawQuery(String dealer_id, Integer game_id, String draw_name, JdbcTemplate jdbcTemplate) {
		// dealer_id sits in the join condition rather than the where clause, so the draw row is
		// kept when the dealer sold nothing and the result is one row of zeros. When no draw has
		// that name, the list is empty and null is returned. Grouping by draw_id gives one row per
		// draw, so if two draws share a name, the first row returned wins.
		List<DealerGameDrawQuery> list = jdbcTemplate.query("select d.game_id, d.draw_name, "
				+ "coalesce(sum(case when b.undo_mark = 0 then 1 else 0 end), 0) as sale_ticket_num, "
				+ "coalesce(sum(case when b.undo_mark = 0 then b.bet_money else 0 end), 0) as sale_money, "
				+ "coalesce(sum(case when b.undo_mark = 1 then 1 else 0 end), 0) as undo_ticket_num, "
				+ "coalesce(sum(case when b.undo_mark = 1 then b.bet_money else 0 end), 0) as undo_money "
				+ "from t_game_draw_info d left join (t_bet_scheme s join t_ticket_bet b on b.game_id = s.game_id "
				+ "and b.draw_id = s.draw_id and b.terminal_id = s.terminal_id and b.serial_no = s.serial_no) "
				+ "on s.game_id = d.game_id and s.draw_id = d.draw_id and s.dealer_id = ? "
				+ "where d.game_id = ? and d.draw_name = ? group by d.game_id, d.draw_id, d.draw_name",
				new BeanPropertyRowMapper<DealerGameDrawQuery>(DealerGameDrawQuery.class), dealer_id, game_id, draw_name);
		return list.isEmpty() ? null : list.get(0);
	}
}
