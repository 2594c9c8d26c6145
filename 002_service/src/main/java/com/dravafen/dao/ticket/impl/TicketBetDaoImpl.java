package com.dravafen.dao.ticket.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.ticket.TicketBet;
import com.dravafen.dao.ticket.ITicketBetDao;
import com.dravafen.define.Draw.DrawProStatus;

@Repository
public class TicketBetDaoImpl implements ITicketBetDao {

	// a ticket bet joined with its bet scheme (gamb only)
	private static final String JOIN_SCHEME = " from t_ticket_bet b join t_bet_scheme s on s.game_id = b.game_id"
			+ " and s.draw_id = b.draw_id and s.terminal_id = b.terminal_id and s.serial_no = b.serial_no";

	private final BeanPropertyRowMapper<TicketBet> mapper = new BeanPropertyRowMapper<TicketBet>(TicketBet.class);

	// the ticket with the plain cipher; null when absent
	@Override
	public TicketBet getTicketBet(JdbcTemplate jdbcTemplate, String cipher) {
		List<TicketBet> list = jdbcTemplate.query("select * from t_ticket_bet where cipher = ?", mapper, cipher);
		return list.isEmpty() ? null : list.get(0);
	}

	// the gambler's live tickets whose draw has no final prizes yet
	@Override
	public List<TicketBet> getTicketBetByGamblerId(JdbcTemplate jdbcTemplate, int gamblerId) {
		return jdbcTemplate.query("select b.*" + JOIN_SCHEME
				+ " join t_gambler_info g on g.gambler_name = s.gambler_name and g.dealer_id = s.dealer_id"
				+ " join t_game_draw_info d on d.game_id = b.game_id and d.draw_id = b.draw_id"
				+ " where g.gambler_id = ? and b.undo_mark = 0 and d.process_status < ? order by b.game_id, b.draw_id, b.serial_no",
				mapper, gamblerId, DrawProStatus.TROPHYOVER);
	}

	// count and money of every ticket of the draw (or of one keno draw), undone ones included
	@Override
	public TicketBet getSumTicketBet(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId) {
		String sql = "select count(*) as ticket_count, coalesce(sum(bet_money), 0) as bet_money from t_ticket_bet"
				+ " where game_id = ? and draw_id = ?";
		if (kenoDrawId == 0) {
			return jdbcTemplate.queryForObject(sql, mapper, gameId, drawId);
		}
		return jdbcTemplate.queryForObject(sql + " and keno_draw_id = ?", mapper, gameId, drawId, kenoDrawId);
	}

	// count and money of a dealer's tickets of the draw that are not undone
	@Override
	public TicketBet getSumTicketAndMoneyBet(JdbcTemplate jdbcTemplate, int gameId, int drawId, String dealerId) {
		return jdbcTemplate.queryForObject("select count(*) as ticket_count, coalesce(sum(b.bet_money), 0) as bet_money" + JOIN_SCHEME
				+ " where b.game_id = ? and b.draw_id = ? and s.dealer_id = ? and b.undo_mark = 0", mapper, gameId, drawId, dealerId);
	}

	// count and money of a dealer's tickets of the keno draw that are not undone
	@Override
	public TicketBet getKSumTicketAndMoneyBet(JdbcTemplate jdbcTemplate, int gameId, int drawId, String dealerId, int kenoDrawId) {
		return jdbcTemplate.queryForObject("select count(*) as ticket_count, coalesce(sum(b.bet_money), 0) as bet_money" + JOIN_SCHEME
				+ " where b.game_id = ? and b.draw_id = ? and b.keno_draw_id = ? and s.dealer_id = ? and b.undo_mark = 0",
				mapper, gameId, drawId, kenoDrawId, dealerId);
	}
}
