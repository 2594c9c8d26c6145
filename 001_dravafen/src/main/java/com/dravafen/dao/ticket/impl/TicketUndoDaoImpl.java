/*
 * Undoes one gambler ticket in a transaction opened on the caller's data source. A locking read
 * fetches the ticket with its draw, bet scheme and gambler, and checks reject it with codes 1-3.
 * An optional refund comes next, then the undo mark, the stats and the dealer update. A runtime
 * exception anywhere rolls the work back and becomes -1.
 */
package com.dravafen.dao.ticket.impl;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.support.TransactionTemplate;

import com.dravafen.dao.ticket.ITicketUndoDao;
import com.dravafen.define.Draw.DrawProStatus;
import com.dravafen.define.common.CodeCommon;

@Repository
public class TicketUndoDaoImpl implements ITicketUndoDao {

	private static final Logger logger = Logger.getLogger(TicketUndoDaoImpl.class);

	// the reverse of a gambler bet (IBetSchemeDao.saveTBetScheme), in one transaction
	@Override
	public int gamblerTicketUndo(final String cipher, final Date undoTime, final int isSettled, final JdbcTemplate jdbcTemplate) {
		try {
			// The JdbcTemplate calls in the callback share its connection because the manager
			// wraps the same DataSource.
			TransactionTemplate tx = new TransactionTemplate(new DataSourceTransactionManager(jdbcTemplate.getDataSource()));
			return tx.execute(status -> {
				// The left joins keep a ticket whose draw, scheme or gambler is missing, with
				// nulls in those columns. FOR UPDATE locks the row until commit, so a second undo
				// of the same cipher waits, then finds undo_mark 1 and gets code 1.
				List<Map<String, Object>> tickets = jdbcTemplate.queryForList("select b.game_id, b.draw_id, b.keno_draw_id, b.terminal_id,"
						+ " b.bet_money, b.bet_stakes, d.process_status, s.dealer_id, s.account_type, g.gambler_id"
						+ " from t_ticket_bet b left join t_game_draw_info d on d.game_id = b.game_id and d.draw_id = b.draw_id"
						+ " left join t_bet_scheme s on s.game_id = b.game_id and s.draw_id = b.draw_id and s.terminal_id = b.terminal_id"
						+ " and s.serial_no = b.serial_no left join t_gambler_info g on g.gambler_name = s.gambler_name"
						+ " and g.dealer_id = s.dealer_id where b.cipher = ? and b.undo_mark = 0 for update", cipher);
				if (tickets.isEmpty()) {
					logger.error("no ticket to undo, cipher:" + cipher);
					return 1;
				}
				// When the joins match several rows, only the first is used.
				Map<String, Object> t = tickets.get(0);
				Number processStatus = (Number) t.get("process_status");
				// A null status means no t_game_draw_info row matched the ticket's game and draw.
				if (processStatus == null || (processStatus.intValue() != DrawProStatus.PRESALE && processStatus.intValue() != DrawProStatus.SALING)) {
					logger.error("draw is not on sale, cipher:" + cipher + ",process_status:" + processStatus);
					return 2;
				}
				if (t.get("dealer_id") == null || t.get("gambler_id") == null) {
					logger.error("no bet scheme or gambler for the ticket, cipher:" + cipher);
					return 3;
				}
				// These unboxings assume non-null columns; a null throws NullPointerException,
				// which ends as -1.
				int gameId = ((Number) t.get("game_id")).intValue();
				int drawId = ((Number) t.get("draw_id")).intValue();
				int kenoDrawId = ((Number) t.get("keno_draw_id")).intValue();
				int terminalId = ((Number) t.get("terminal_id")).intValue();
				int stakes = ((Number) t.get("bet_stakes")).intValue();
				int gamblerId = ((Number) t.get("gambler_id")).intValue();
				// A null bet_money counts as zero.
				BigDecimal money = t.get("bet_money") == null ? BigDecimal.ZERO : (BigDecimal) t.get("bet_money");
				// The refund runs before any other write, so an update count other than 1 can roll
				// back just the refund and return 3.
				if (isSettled != CodeCommon.yes) {
					int re = jdbcTemplate.update("update t_gambler_account set acc_balance = coalesce(acc_balance, 0) + ?"
							+ " where gambler_id = ?", money, gamblerId);
					if (re != 1) {
						logger.error("no gambler account to refund, cipher:" + cipher + ",gambler_id:" + gamblerId);
						status.setRollbackOnly();
						return 3;
					}
				}
				// Once undo_mark is 1, the locking read no longer finds this ticket.
				jdbcTemplate.update("update t_ticket_bet set undo_mark = 1, undo_time = ? where cipher = ?", undoTime, cipher);
				// An insert creates the row with the negative sale values. An existing row is
				// shifted instead: a 5-stake, 10.00 ticket turns sale 3/15/30.00 into 2/10/20.00
				// and adds 1/5/10.00 to undo.
				jdbcTemplate.update("insert into t_current_tmn_draw_stat (game_id, draw_id, terminal_id, operator_id, sale_ticket_num,"
						+ " sale_stake_num, sale_money, undo_ticket_num, undo_stake_num, undo_money) values (?, ?, ?, 0, -1, ?, ?, 1, ?, ?)"
						+ " on duplicate key update sale_ticket_num = sale_ticket_num - 1, sale_stake_num = sale_stake_num - values(undo_stake_num),"
						+ " sale_money = sale_money - values(undo_money), undo_ticket_num = undo_ticket_num + 1,"
						+ " undo_stake_num = undo_stake_num + values(undo_stake_num), undo_money = undo_money + values(undo_money)",
						gameId, drawId, terminalId, -stakes, money.negate(), stakes, money);
				// A keno_draw_id of 0 skips the keno stats.
				if (kenoDrawId != 0) {
					jdbcTemplate.update("insert into t_current_k_draw_stat (game_id, draw_id, keno_draw_id, terminal_id, sale_money, undo_money)"
							+ " values (?, ?, ?, ?, ?, ?) on duplicate key update sale_money = sale_money - values(undo_money),"
							+ " undo_money = undo_money + values(undo_money)", gameId, drawId, kenoDrawId, terminalId, money.negate(), money);
				}
				// The dealer account row is found by the scheme's dealer and account type; its
				// update count is not checked.
				jdbcTemplate.update("update t_dealer_account set sum_cancel_money = coalesce(sum_cancel_money, 0) + ?"
						+ " where dealer_id = ? and account_type = ?", money, t.get("dealer_id"), t.get("account_type"));
				return 0;
			});
		} catch (RuntimeException e) {
			logger.error("ticket undo error, cipher:" + cipher, e);
			return -1;
		}
	}
}
