/*
 * Runs the gambler channel's automatic cashing and the dealers' draw statistics, and records draws
 * waiting for them, each through the template the caller passes. autoCash and kenoAutoCash both go
 * to one private cash method. In a single transaction it locks the draw's uncashed prizes of at
 * most 10000, credits each gambler's account, writes a detail row, adds to the dealer's prize
 * total and marks the prize cashed. statDealerDarw deletes and rebuilds the dealers' rows of the
 * draw in one transaction. Failures caught here are logged and returned as -1.
 */
package com.dravafen.dao.game.impl;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.TransactionException;
import org.springframework.transaction.support.TransactionTemplate;

import com.dravafen.bean.game.GameAutoCash;
import com.dravafen.dao.game.IGameAutoCashDao;
import com.dravafen.define.Account.TradeTypeDefine;
import com.dravafen.define.Ticket.TicketCenterCashStatus;

@Repository
public class GameAutoCashDaoImpl implements IGameAutoCashDao {

	private static final Logger logger = Logger.getLogger(GameAutoCashDaoImpl.class);

	/** prizes above this are cashed at the center, not automatically */
	private static final BigDecimal MAX_AUTO_PRIZE = new BigDecimal(10000);

	// once per (keno) draw
	@Override
	public int mergeGameAutoCash(JdbcTemplate jdbcTemplate, GameAutoCash a) {
		try {
			// The no-op update on a duplicate key makes a repeat call change nothing and return
			// normally instead of failing.
			return jdbcTemplate.update("insert into t_game_autocash_process (game_id, draw_id, keno_draw_id) values (?, ?, ?)"
					+ " on duplicate key update game_id = game_id", a.getGame_id(), a.getDraw_id(), a.getKeno_draw_id());
		} catch (DataAccessException e) {
			logger.error("merge t_game_autocash_process error,game_id:" + a.getGame_id() + ",draw_id:" + a.getDraw_id()
					+ ",keno_draw_id:" + a.getKeno_draw_id(), e);
			return -1;
		}
	}

	// cash the gamblers' prizes of the draw
	@Override
	public int autoCash(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId) {
		// Same as kenoAutoCash: prizes are picked by the exact keno_draw_id passed in.
		return cash(jdbcTemplate, gameId, drawId, kenoDrawId);
	}

	// cash the gamblers' prizes of the keno draw
	@Override
	public int kenoAutoCash(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId) {
		// Shares the cash path with autoCash.
		return cash(jdbcTemplate, gameId, drawId, kenoDrawId);
	}

	// one transaction over every prize to cash
	private int cash(final JdbcTemplate jdbcTemplate, final int gameId, final int drawId, final int kenoDrawId) {
		// The statements in the callback use the same jdbcTemplate, so every credit commits
		// together or not at all.
		TransactionTemplate tx = new TransactionTemplate(new DataSourceTransactionManager(jdbcTemplate.getDataSource()));
		try {
			int cashed = tx.execute(status -> {
				// Picks prizes not yet cashed and at most 10000, so a prize of exactly 10000 is
				// included. The ticket must have a scheme, and the gambler must match by dealer
				// and name. The for update locks the prizes, in sequence_id order, until commit.
				List<Map<String, Object>> prizes = jdbcTemplate.queryForList("select p.sequence_id, p.terminal_id, p.total_prize,"
						+ " s.dealer_id, g.gambler_id, g.account_type_id from t_ticket_prize p"
						+ " join t_bet_scheme s on s.game_id = p.game_id and s.draw_id = p.draw_id and s.terminal_id = p.terminal_id"
						+ " and s.serial_no = p.serial_no"
						+ " join t_gambler_info g on g.dealer_id = s.dealer_id and g.gambler_name = s.gambler_name"
						+ " where p.game_id = ? and p.draw_id = ? and p.keno_draw_id = ? and p.cashed_mark <> ? and p.total_prize <= ?"
						+ " order by p.sequence_id for update", gameId, drawId, kenoDrawId, TicketCenterCashStatus.CASHYES,
						MAX_AUTO_PRIZE);
				Date now = new Date();
				int count = 0;
				for (Map<String, Object> p : prizes) {
					// The columns are read through Number, so any numeric column type the driver
					// returns converts.
					long sequenceId = ((Number) p.get("sequence_id")).longValue();
					int gamblerId = ((Number) p.get("gambler_id")).intValue();
					String dealerId = (String) p.get("dealer_id");
					BigDecimal prize = (BigDecimal) p.get("total_prize");
					List<BigDecimal> balances = jdbcTemplate.queryForList("select acc_balance from t_gambler_account where gambler_id = ?"
							+ " for update", BigDecimal.class, gamblerId);
					// A gambler without an account is logged and skipped. The prize keeps its
					// cashed mark, so a later run selects it again.
					if (balances.isEmpty()) {
						logger.error("auto cash: gambler has no account, left to cash,gambler_id:" + gamblerId + ",sequence_id:"
								+ sequenceId);
						continue;
					}
					// A null balance counts as 0. Example: balance 50.00 and prize 20.00 give
					// pre_money 50.00, income 20.00, out 0 and acc_balance 70.00, and 70.00 is
					// written to the account.
					BigDecimal before = balances.get(0) == null ? BigDecimal.ZERO : balances.get(0);
					BigDecimal after = before.add(prize);
					// The dealer_serial joins autocash, the prize trade type, game-draw-keno and
					// the prize's sequence id with @; for example, game 5, draw 101, keno 0 and
					// sequence 88 end in @5-101-0@88.
					jdbcTemplate.update("insert into t_gambler_account_detail (dealer_id, dealer_serial, gambler_id, trade_type,"
							+ " trade_time, pre_money, income_money, out_money, acc_balance, operator_id) values (?, ?, ?, ?, ?, ?, ?, ?, ?, 0)",
							dealerId, "autocash@" + TradeTypeDefine.PRIZE + "@" + gameId + "-" + drawId + "-" + kenoDrawId + "@" + sequenceId,
							gamblerId, TradeTypeDefine.PRIZE, now, before, prize, BigDecimal.ZERO, after);
					jdbcTemplate.update("update t_gambler_account set acc_balance = ? where gambler_id = ?", after, gamblerId);
					// The dealer account chosen by the gambler's account_type_id gets the prize
					// added; a missing row updates nothing.
					jdbcTemplate.update("update t_dealer_account set sum_prize_money = coalesce(sum_prize_money, 0) + ?"
							+ " where dealer_id = ? and account_type = ?", prize, dealerId, p.get("account_type_id"));
					// cash_draw_id is the game's current draw at cashing time, or 0 when the game
					// has no row. The cashing terminal is the selling terminal, with operator 0.
					jdbcTemplate.update("update t_ticket_prize set cashed_mark = ?, cash_terminal_id = terminal_id, cash_time = ?,"
							+ " operator_id = 0, cash_draw_id = coalesce((select cur_draw_id from t_game_info where game_id = ?), 0)"
							+ " where sequence_id = ?", TicketCenterCashStatus.CASHYES, now, gameId, sequenceId);
					// Counts only prizes actually credited, not skipped ones.
					count++;
				}
				return count;
			});
			logger.info("auto cash done,game_id:" + gameId + ",draw_id:" + drawId + ",keno_draw_id:" + kenoDrawId + ",cashed:" + cashed);
			// Returns 0 whatever the count, 0 cashed prizes included.
			return 0;
		} catch (DataAccessException | TransactionException e) {
			// A failure in any statement or in the commit rolls every credit back, so a rerun
			// starts from the same uncashed prizes.
			logger.error("auto cash error,game_id:" + gameId + ",draw_id:" + drawId + ",keno_draw_id:" + kenoDrawId, e);
			return -1;
		}
	}

	// delete then rebuild the dealers' rows of the draw
	@Override
	public int statDealerDarw(final JdbcTemplate jdbcTemplate, final int gameId, final int drawId, final int kenoDrawId) {
		TransactionTemplate tx = new TransactionTemplate(new DataSourceTransactionManager(jdbcTemplate.getDataSource()));
		try {
			tx.execute(status -> {
				// Deleting first makes a rerun replace the draw's rows instead of adding to them;
				// the delete and the insert commit together.
				jdbcTemplate.update("delete from t_stat_dealer_draw where game_id = ? and draw_id = ? and keno_draw_id = ?", gameId,
						drawId, kenoDrawId);
				// Counts only tickets with a bet scheme, per dealer: undo_mark 0 is sold, 1 is
				// undone, a prize row makes a prize ticket and the cashed mark a cashed one.
				// coalesce turns empty sums into 0. Example: three tickets of 2.00, one of them
				// undone, give sold 2 / 4.00 and undone 1 / 2.00.
				return jdbcTemplate.update("insert into t_stat_dealer_draw (dealer_id, game_id, draw_id, keno_draw_id, sale_ticket_num,"
						+ " sale_money, undo_ticket_num, undo_money, prize_ticket_num, prize_money, cash_ticket_num, cash_money)"
						+ " select s.dealer_id, b.game_id, b.draw_id, b.keno_draw_id,"
						+ " sum(case when b.undo_mark = 0 then 1 else 0 end), coalesce(sum(case when b.undo_mark = 0 then b.bet_money end), 0),"
						+ " sum(case when b.undo_mark = 1 then 1 else 0 end), coalesce(sum(case when b.undo_mark = 1 then b.bet_money end), 0),"
						+ " sum(case when p.sequence_id is null then 0 else 1 end), coalesce(sum(p.total_prize), 0),"
						+ " sum(case when p.cashed_mark = ? then 1 else 0 end), coalesce(sum(case when p.cashed_mark = ? then p.total_prize end), 0)"
						+ " from t_ticket_bet b join t_bet_scheme s on s.game_id = b.game_id and s.draw_id = b.draw_id"
						+ " and s.terminal_id = b.terminal_id and s.serial_no = b.serial_no"
						+ " left join t_ticket_prize p on p.game_id = b.game_id and p.draw_id = b.draw_id and p.terminal_id = b.terminal_id"
						+ " and p.serial_no = b.serial_no"
						+ " where b.game_id = ? and b.draw_id = ? and b.keno_draw_id = ? group by s.dealer_id, b.game_id, b.draw_id, b.keno_draw_id",
						TicketCenterCashStatus.CASHYES, TicketCenterCashStatus.CASHYES, gameId, drawId, kenoDrawId);
			});
			// Returns 0 also when the draw has no gambler tickets and no rows are written.
			return 0;
		} catch (DataAccessException | TransactionException e) {
			logger.error("stat dealer draw error,game_id:" + gameId + ",draw_id:" + drawId + ",keno_draw_id:" + kenoDrawId, e);
			return -1;
		}
	}
}
