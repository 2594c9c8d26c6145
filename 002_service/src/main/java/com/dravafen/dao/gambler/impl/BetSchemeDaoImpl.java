/*
 * Stores and reads the bet schemes of the gambler channel. saveTBetScheme first checks the
 * terminal's serial number. In one transaction it then finds the gambler in use and takes the bet
 * money from the account, unless the bet is settled later. It then writes the scheme, its ticket,
 * the terminal's serial counter, the draw statistics and the dealer's bet total. A step that
 * throws rolls every write back and is mapped to a result code. The two readers share one row
 * mapper and join the scheme to its gambler or to its ticket.
 */
package com.dravafen.dao.gambler.impl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.support.TransactionTemplate;

import com.dravafen.dao.gambler.IBetSchemeDao;
import com.dravafen.define.common.CodeCommon;
import com.dravafen.protocols.bet.PBetSchemeRequst;
import com.dravafen.protocols.bet.PBetSchemeResponse;
import com.dravafen.protocols.bet.TBetScheme;

@Repository
public class BetSchemeDaoImpl implements IBetSchemeDao {

	private final Logger logger = Logger.getLogger(BetSchemeDaoImpl.class);

	/** a terminal sells at most this many tickets in a draw */
	private static final int MAX_SERIAL_NO = 60000;

	// result codes of the terminal protocol (GameblerResultCode of the terminal service)
	private static final int SERIAL_FULL = 6022;
	private static final int NO_GAMBLER = 7454;
	private static final int NO_ACCOUNT = 7452;
	private static final int MONEY_ERROR = 7903;
	private static final int SERIAL_USED = 7010;
	/**
	 * 7010 and 7006 are returned only by the catch blocks; the other codes come from the checks
	 * before or inside the transaction.
	 */
	private static final int DB_ERROR = 7006;

	/** status of a gambler in use (AccountStatus.USE of the terminal service) */
	private static final int GAMBLER_IN_USE = 1;

	/**
	 * Holds the 29 columns of t_bet_scheme in the order of the 29 placeholders and arguments of
	 * the insert in saveTBetScheme, so a new column needs a placeholder and an argument at the
	 * same place.
	 */
	private static final String COLUMNS = "scheme_id, dealer_id, gambler_name, gambler_serial_no, out_trade_no, buyer_message, game_id, "
			+ "draw_id, keno_draw_id, terminal_id, serial_no, province_id, city_id, terminal_condition, play_id, bet_mode, bet_section, "
			+ "bet_num, bet_line, bet_line_md5, bet_money, bet_multiple, bet_stakes, scheme_type, secrecy_level, account_type, "
			+ "is_settled, buy_time, cipher";

	/**
	 * One mapper serves both readers. It fills TBetScheme properties from columns by name, so the
	 * s.* columns must keep names that match the bean.
	 */
	private final BeanPropertyRowMapper<TBetScheme> mapper = new BeanPropertyRowMapper<TBetScheme>(TBetScheme.class);

	@Override
	public int saveTBetScheme(final PBetSchemeRequst r, final Integer city_id, final Integer terminal_condition, final int province_id,
			final PBetSchemeResponse response, final JdbcTemplate jdbcTemplate) {
		// Checked before any database work: serial numbers up to 59999 pass, while 60000 and above
		// return 6022 without opening a transaction.
		if (r.getSerial_no() >= MAX_SERIAL_NO) {
			logger.error("serial no is full, terminal_id: " + r.getTerminal_id() + ", serial_no: " + r.getSerial_no());
			return SERIAL_FULL;
		}
		try {
			// The callback's statements run through the same jdbcTemplate and DataSource, so they
			// join this transaction and commit together when the callback returns normally.
			TransactionTemplate tx = new TransactionTemplate(new DataSourceTransactionManager(jdbcTemplate.getDataSource()));
			// Returning a code from the callback commits. The early returns below all come before
			// the first write, so they leave nothing half done.
			return tx.execute(status -> {
				List<Integer> gamblers = jdbcTemplate.queryForList("select gambler_id from t_gambler_info where gambler_name = ? "
						+ "and dealer_id = ? and gambler_status_id = ?", Integer.class, r.getGamblerName(), r.getDealer_id(),
						GAMBLER_IN_USE);
				// Only this dealer's gamblers in status 1 count; if several match, the first
				// gambler_id returned is used.
				if (gamblers.isEmpty()) {
					return NO_GAMBLER;
				}
				// A null bet money counts as 0. That same value is charged, stored on the scheme
				// and the ticket, and added to the statistics and the dealer total.
				BigDecimal money = r.getBet_money() == null ? BigDecimal.ZERO : r.getBet_money();
				// a bet settled later by the dealer takes no money now
				if (r.getIsSettled() != CodeCommon.yes) {
					// The for update locks the account row, so two bets of one gambler cannot both
					// pass the balance check. A null balance counts as 0. Example: balance 10 and
					// bet 12 return 7903, and nothing is written.
					List<BigDecimal> balances = jdbcTemplate.queryForList("select coalesce(acc_balance, 0) from t_gambler_account "
							+ "where gambler_id = ? for update", BigDecimal.class, gamblers.get(0));
					if (balances.isEmpty()) {
						return NO_ACCOUNT;
					}
					if (balances.get(0).compareTo(money) < 0) {
						return MONEY_ERROR;
					}
					jdbcTemplate.update("update t_gambler_account set acc_balance = acc_balance - ? where gambler_id = ?", money,
							gamblers.get(0));
				}
				// Example: game 5, draw 101, terminal 3301 and serial 7 give B-5-101-3301-7, one
				// scheme id per ticket.
				String schemeId = "B-" + r.getGame_id() + "-" + r.getDraw_id() + "-" + r.getTerminal_id() + "-" + r.getSerial_no();
				// The scheme stores the request's own play, mode, section and line with the
				// response's cipher, while the ticket insert after it uses the request's new play,
				// mode, section and line fields with the request's cipher. A missing city or
				// terminal condition is stored as 0.
				jdbcTemplate.update("insert into t_bet_scheme (" + COLUMNS + ") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
						+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", schemeId, r.getDealer_id(), r.getGamblerName(),
						r.getGambler_serial_no(), r.getOut_trade_no(), r.getGamblerIdNo(), r.getGame_id(), r.getDraw_id(),
						r.getKeno_draw_id(), r.getTerminal_id(), r.getSerial_no(), province_id, city_id == null ? 0 : city_id,
						terminal_condition == null ? 0 : terminal_condition, r.getPlay_id(), r.getBet_mode(), r.getBet_section(),
						r.getBet_num(), r.getBet_line(), r.getBet_line_md5(), money, r.getBet_multiple(), r.getStake(),
						r.getScheme_type(), r.getSecrecy_level(), r.getAccountType(), r.getIsSettled(), r.getBuy_time(),
						response.getCipher());
				// the ticket keeps the converted bet (the form the check code and the prize engine use)
				jdbcTemplate.update("insert into t_ticket_bet (game_id, draw_id, keno_draw_id, terminal_id, serial_no, cipher, play_id, "
						+ "bet_mode, bet_section, bet_num, bet_line, bet_line_md5, bet_money, bet_multiple, bet_stakes, undo_mark) "
						+ "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0)", r.getGame_id(), r.getDraw_id(), r.getKeno_draw_id(),
						r.getTerminal_id(), r.getSerial_no(), r.getCipher(), r.getNewplayid(), r.getNewbetmode(),
						r.getNewbetsection(), r.getBet_num(), r.getNewbetline(), r.getNewbetlinemd5(), money, r.getBet_multiple(),
						r.getStake());
				// the serial number is the count of tickets the terminal sold in the draw
				jdbcTemplate.update("insert into t_tmn_serial_no (terminal_id, game_id, draw_id, serial_no, partion_id) "
						+ "values (?, ?, ?, ?, 0) on duplicate key update serial_no = greatest(serial_no, values(serial_no))",
						r.getTerminal_id(), r.getGame_id(), r.getDraw_id(), r.getSerial_no() + 1);
				// gambler channel bets are counted under operator 0 of the terminal
				jdbcTemplate.update("insert into t_current_tmn_draw_stat (game_id, draw_id, terminal_id, operator_id, city_id, "
						+ "sale_ticket_num, sale_stake_num, sale_money) values (?, ?, ?, 0, ?, 1, ?, ?) on duplicate key update "
						+ "sale_ticket_num = sale_ticket_num + 1, sale_stake_num = sale_stake_num + values(sale_stake_num), "
						+ "sale_money = sale_money + values(sale_money)", r.getGame_id(), r.getDraw_id(), r.getTerminal_id(),
						city_id == null ? 0 : city_id, r.getStake(), money);
				// Keno sales are also summed per keno draw; keno_draw_id 0 skips this row. Before
				// this, the serial counter stores serial_no + 1 and greatest() keeps the larger
				// value, so serial 7 writes 8 and a later serial 5 leaves 8.
				if (r.getKeno_draw_id() != 0) {
					jdbcTemplate.update("insert into t_current_k_draw_stat (game_id, draw_id, keno_draw_id, terminal_id, sale_money) "
							+ "values (?, ?, ?, ?, ?) on duplicate key update sale_money = sale_money + values(sale_money)",
							r.getGame_id(), r.getDraw_id(), r.getKeno_draw_id(), r.getTerminal_id(), money);
				}
				// The dealer's bet total rises even for a bet settled later, since only the
				// balance step is skipped then; a missing dealer account row updates nothing and
				// raises no error.
				jdbcTemplate.update("update t_dealer_account set sum_bet_money = coalesce(sum_bet_money, 0) + ? "
						+ "where dealer_id = ? and account_type = ?", money, r.getDealer_id(), r.getAccountType());
				return 0;
			});
		} catch (DuplicateKeyException e) {
			logger.error("bet already stored, dealer serial: " + r.getGambler_serial_no() + ", terminal_id: " + r.getTerminal_id()
					+ ", serial_no: " + r.getSerial_no(), e);
			// A duplicate key from any write has already rolled the whole transaction back, so no
			// money is taken and no row stays.
			return SERIAL_USED;
		} catch (RuntimeException e) {
			logger.error("save bet scheme error, dealer serial: " + r.getGambler_serial_no(), e);
			// Any other runtime failure, one from the commit included, also ends rolled back and
			// returns 7006.
			return DB_ERROR;
		}
	}

	@Override
	public TBetScheme findTBetScheme(String gambler_serial_no, String dealer_id, String gambler_name, int gambler_status_id,
			JdbcTemplate jdbcTemplate) {
		// The join keeps a scheme only when its gambler, matched by name and dealer, has the given
		// status; with several rows the first returned is taken.
		List<TBetScheme> list = jdbcTemplate.query("select s.* from t_bet_scheme s join t_gambler_info g "
				+ "on g.gambler_name = s.gambler_name and g.dealer_id = s.dealer_id where s.gambler_serial_no = ? and s.dealer_id = ? "
				+ "and s.gambler_name = ? and g.gambler_status_id = ?", mapper, gambler_serial_no, dealer_id, gambler_name,
				gambler_status_id);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<TBetScheme> getBetSchemeInfo(JdbcTemplate jdbcTemplate, int game_id, int draw_id, int keno_draw_id, String dealer_id) {
		// Arguments are added in placeholder order, and the keno argument goes last because its
		// condition is appended last.
		List<Object> args = new ArrayList<Object>();
		args.add(game_id);
		args.add(draw_id);
		args.add(dealer_id);
		String sql = "select s.* from t_bet_scheme s join t_ticket_bet b on b.game_id = s.game_id and b.draw_id = s.draw_id "
				+ "and b.terminal_id = s.terminal_id and b.serial_no = s.serial_no where s.game_id = ? and s.draw_id = ? "
				+ "and s.dealer_id = ? and b.undo_mark = 0";
		// keno_draw_id 0 adds no filter, so the schemes of every keno draw of the draw are
		// returned.
		if (keno_draw_id != 0) {
			sql += " and s.keno_draw_id = ?";
			args.add(keno_draw_id);
		}
		// scheme_id orders schemes bought at the same time.
		return jdbcTemplate.query(sql + " order by s.buy_time, s.scheme_id", mapper, args.toArray());
	}
}
