package com.dravafen.dao.gambler;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.protocols.bet.PBetSchemeRequst;
import com.dravafen.protocols.bet.PBetSchemeResponse;
import com.dravafen.protocols.bet.TBetScheme;

/**
 * 投注方案 (t_bet_scheme, gamb): one per ticket of the gambler channel, joined to its t_ticket_bet row by
 * (game_id, draw_id, terminal_id, serial_no)
 */
public interface IBetSchemeDao {

	/**
	 * stores a bet: the scheme (with the encrypted cipher of the response), the ticket (plain cipher, converted bet line),
	 * the terminal's serial number (serial_no + 1), the draw stats and, unless settled later, the bet money taken from the
	 * gambler's account. 0 ok; 6022 serial_no >= 60000; 7454 no such gambler in use; 7452 no account; 7903 balance too
	 * low; 7010 dealer serial already used; 7006 database error
	 */
	public int saveTBetScheme(PBetSchemeRequst request, Integer city_id, Integer terminal_condition, int province_id,
			PBetSchemeResponse response, JdbcTemplate jdbcTemplate);

	/** the scheme with that dealer serial of the dealer's gambler (in that status), null when absent */
	public TBetScheme findTBetScheme(String gambler_serial_no, String dealer_id, String gambler_name, int gambler_status_id,
			JdbcTemplate jdbcTemplate);

	/** the dealer's schemes of the draw whose tickets are not undone (keno_draw_id 0: every keno draw), by buy_time */
	public List<TBetScheme> getBetSchemeInfo(JdbcTemplate jdbcTemplate, int game_id, int draw_id, int keno_draw_id, String dealer_id);
}
