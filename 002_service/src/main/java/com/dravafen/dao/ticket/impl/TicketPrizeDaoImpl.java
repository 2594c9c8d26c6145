package com.dravafen.dao.ticket.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.ticket.TicketPrize;
import com.dravafen.dao.ticket.ITicketPrizeDao;
import com.dravafen.define.Ticket.TicketCenterCashStatus;

@Repository
public class TicketPrizeDaoImpl implements ITicketPrizeDao {

	// a prize with the name of its sale draw
	private static final String SELECT = "select p.*, d.draw_name from t_ticket_prize p"
			+ " left join t_game_draw_info d on d.game_id = p.game_id and d.draw_id = p.draw_id";

	// a prize joined with its bet scheme and gambler (gamb only)
	private static final String JOIN_SCHEME = " join t_bet_scheme s on s.game_id = p.game_id and s.draw_id = p.draw_id"
			+ " and s.terminal_id = p.terminal_id and s.serial_no = p.serial_no";

	private final BeanPropertyRowMapper<TicketPrize> mapper = new BeanPropertyRowMapper<TicketPrize>(TicketPrize.class);

	// the game's tickets cashed in cash draw cashDrawId
	@Override
	public List<TicketPrize> getCashedTicketByGameCashDraw(JdbcTemplate jdbcTemplate, int gameId, int cashDrawId) {
		return jdbcTemplate.query(SELECT + " where p.game_id = ? and p.cash_draw_id = ? and p.cashed_mark = ?"
				+ " order by p.cash_time, p.sequence_id", mapper, gameId, cashDrawId, TicketCenterCashStatus.CASHYES);
	}

	// the prize of the ticket with the plain cipher; null when absent
	@Override
	public TicketPrize getTicketPrize(JdbcTemplate jdbcTemplate, String cipher) {
		List<TicketPrize> list = jdbcTemplate.query(SELECT + " where p.cipher = ?", mapper, cipher);
		return list.isEmpty() ? null : list.get(0);
	}

	// a dealer's prizes of a (keno) draw with the gambler serial numbers of their schemes
	@Override
	public List<TicketPrize> getTicketPrizeInfoList(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId, String dealerId) {
		return jdbcTemplate.query("select p.*, d.draw_name, s.gambler_serial_no from t_ticket_prize p"
				+ " left join t_game_draw_info d on d.game_id = p.game_id and d.draw_id = p.draw_id" + JOIN_SCHEME
				+ " where p.game_id = ? and p.draw_id = ? and p.keno_draw_id = ? and s.dealer_id = ? order by p.sequence_id",
				mapper, gameId, drawId, kenoDrawId, dealerId);
	}

	// the gambler's prizes not cashed whose cash period is still open
	@Override
	public List<TicketPrize> getTicketPrizeListInfo(JdbcTemplate jdbcTemplate, int gamblerId) {
		return jdbcTemplate.query("select p.*, d.draw_name from t_ticket_prize p"
				+ " join t_game_draw_info d on d.game_id = p.game_id and d.draw_id = p.draw_id" + JOIN_SCHEME
				+ " join t_gambler_info g on g.gambler_name = s.gambler_name and g.dealer_id = s.dealer_id"
				+ " where g.gambler_id = ? and p.cashed_mark <> ? and d.cash_end >= now() order by p.sequence_id",
				mapper, gamblerId, TicketCenterCashStatus.CASHYES);
	}
}
