/*
 * Moves money between a dealer's account and one of its gamblers' accounts for proxy recharge and
 * withdrawal, and looks up the dealer's administrator and accounts. Both proxy entry points
 * delegate to move, which runs in its own transaction. It finds the gambler in use, locks the
 * gambler's account row and then the dealer's account row of the gambler's account type, and
 * rejects a dealer serial already recorded. After checking funds, it writes the detail record and
 * both balances. Failures come back as result codes, and the caller's array reports the gambler's
 * balance before and after.
 */
package com.dravafen.dao.gambler.impl;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.support.TransactionTemplate;

import com.dravafen.bean.account.TDealerAccount;
import com.dravafen.bean.gambler.TGamblerInfo;
import com.dravafen.dao.gambler.IDealerProxyFundsDao;
import com.dravafen.define.Account.AccountStatus;
import com.dravafen.define.Account.TradeTypeDefine;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.define.system.CodeCommon;
import com.dravafen.protocols.agents.AgentAbstractUserInfo;
import com.dravafen.protocols.agents.AgentRechargeUserInfo;

@Repository
public class DealerProxyFundsDaoImpl implements IDealerProxyFundsDao {

	private final Logger logger = Logger.getLogger(DealerProxyFundsDaoImpl.class);

	/** role of the gamblers that register through the terminals */
	private static final int GAMBLER_ROLE = 11;

	/**
	 * When a dealer has several users of the role, the one with the lowest gambler_id is taken.
	 */
	@Override
	public TGamblerInfo findDealerAdmin(JdbcTemplate jdbcTemplate, String dealer_id, int gambler_role) {
		List<TGamblerInfo> list = jdbcTemplate.query("select gambler_id, gambler_name, gambler_pwd, id_type_id, id_no, province_id, "
				+ "dealer_id, account_type_id, account_card, card_type, bank_id, charge_type_id, prize_type_id, lock_status "
				+ "from t_gambler_info where dealer_id = ? and gambler_role = ? order by gambler_id",
				new BeanPropertyRowMapper<TGamblerInfo>(TGamblerInfo.class), dealer_id, gambler_role);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<TDealerAccount> findDealerAccountById(JdbcTemplate jdbcTemplate, String dealer_id) {
		return jdbcTemplate.query("select account_type, account_type_name, acc_balance, overdraw, sum_bet_money, sum_cancel_money, "
				+ "sum_agent_recharge, sum_agent_withdraw, sum_prize_money from t_dealer_account where dealer_id = ? "
				+ "order by account_type", new BeanPropertyRowMapper<TDealerAccount>(TDealerAccount.class), dealer_id);
	}

	@Override
	public int proxyRecharge(JdbcTemplate jdbcTemplate, AgentRechargeUserInfo user, TGamblerInfo admin, String dealer_id,
			Integer terminal_condition, BigDecimal[] account) {
		return move(jdbcTemplate, true, user.getGamblerName(), user.getDealerSerial(), user.getRechargeMoney(), admin, dealer_id,
				terminal_condition, account);
	}

	@Override
	public int proxyAbstract(JdbcTemplate jdbcTemplate, AgentAbstractUserInfo user, TGamblerInfo admin, String dealer_id,
			Integer terminal_condition, BigDecimal[] account) {
		return move(jdbcTemplate, false, user.getGamblerName(), user.getDealerSerial(), user.getAbstractMoney(), admin, dealer_id,
				terminal_condition, account);
	}

	/**
	 * one recharge (dealer to gambler) or withdrawal (gambler to dealer) in one transaction. The gambler is the dealer's
	 * gambler in use with that name (of role 11 unless the dealer works with terminals, terminal_condition yes).
	 */
	private int move(final JdbcTemplate jdbcTemplate, final boolean recharge, final String gamblerName, final String dealerSerial,
			final BigDecimal money, final TGamblerInfo admin, final String dealer_id, final Integer terminal_condition,
			final BigDecimal[] account) {
		// Exceptions from the transaction are turned into result codes below.
		// DuplicateKeyException is caught first because it is itself a RuntimeException; in the
		// other order its catch would be unreachable.
		try {
			// A fresh transaction manager on the JdbcTemplate's DataSource binds one connection
			// for the callback, so the row locks below are held until it ends. Returning from the
			// callback commits and throwing rolls back. Every early return comes before any write,
			// so it commits nothing.
			TransactionTemplate tx = new TransactionTemplate(new DataSourceTransactionManager(jdbcTemplate.getDataSource()));
			return tx.execute(status -> {
				// A null terminal_condition counts as not yes, in which case the gambler must have
				// role 11.
				boolean anyRole = terminal_condition != null && terminal_condition.intValue() == CodeCommon.yes;
				List<Integer[]> gamblers = jdbcTemplate.query("select gambler_id, account_type_id from t_gambler_info "
						+ "where gambler_name = ? and dealer_id = ? and gambler_status_id = ?"
						+ (anyRole ? "" : " and gambler_role = " + GAMBLER_ROLE),
						(rs, i) -> new Integer[] { rs.getInt(1), rs.getInt(2) }, gamblerName, dealer_id, AccountStatus.USE);
				if (gamblers.isEmpty()) {
					return GameblerResultCode.GameblerAccount_noRegister.code;
				}
				int gamblerId = gamblers.get(0)[0];
				int accountType = gamblers.get(0)[1];
				// For update holds the gambler's balance row until commit. Two moves for the same
				// gambler therefore run one after the other, and each computes from the other's
				// result.
				List<BigDecimal> balances = jdbcTemplate.queryForList("select acc_balance from t_gambler_account "
						+ "where gambler_id = ? for update", BigDecimal.class, gamblerId);
				if (balances.isEmpty()) {
					return GameblerResultCode.GameblerAccount_noGamblerAccount.code;
				}
				BigDecimal before = balances.get(0) == null ? BigDecimal.ZERO : balances.get(0);
				// Both slots hold the current balance before the funds checks, so a refusal after
				// this point reports an unchanged balance; the returns above leave the array as it
				// was passed in.
				account[0] = before;
				account[1] = before;
				List<BigDecimal[]> dealerAccounts = jdbcTemplate.query("select coalesce(acc_balance, 0), coalesce(overdraw, 0) "
						+ "from t_dealer_account where dealer_id = ? and account_type = ? for update",
						(rs, i) -> new BigDecimal[] { rs.getBigDecimal(1), rs.getBigDecimal(2) }, dealer_id, accountType);
				if (dealerAccounts.isEmpty()) {
					return GameblerResultCode.DealerAccountQuery_QueryError.code;
				}
				// A serial may be recorded only once per dealer, for recharges and withdrawals
				// alike. This count takes no lock; a duplicate key raised later by the insert is
				// mapped to the same code by the catch below.
				Integer used = jdbcTemplate.queryForObject("select count(*) from t_gambler_account_detail where dealer_id = ? "
						+ "and dealer_serial = ?", Integer.class, dealer_id, dealerSerial);
				if (used != null && used > 0) {
					return GameblerResultCode.GameblerResultCode_number.code;
				}
				BigDecimal after;
				// Example: a dealer balance of -200 with overdraw 500 covers a recharge of up to
				// 300, leaving the dealer at -500; a recharge of 301 is refused.
				if (recharge) {
					// the dealer's balance may go down to minus its overdraft
					if (dealerAccounts.get(0)[0].add(dealerAccounts.get(0)[1]).compareTo(money) < 0) {
						return GameblerResultCode.ProxyRecharge_MoneyError.code;
					}
					after = before.add(money);
				} else {
					// A withdrawal may empty the gambler's account but not overdraw it: a balance
					// of 100 allows 100, leaving 0, and refuses 100.01.
					if (before.compareTo(money) < 0) {
						return GameblerResultCode.ProxyRecharge_MoneyError.code;
					}
					after = before.subtract(money);
				}
				// Records the balances before and after, with the amount in income_money for a
				// recharge or in out_money for a withdrawal. operator_id is the administrator's
				// gambler_id, or 0 without one.
				jdbcTemplate.update("insert into t_gambler_account_detail (dealer_id, dealer_serial, gambler_id, trade_type, trade_time, "
						+ "pre_money, income_money, out_money, acc_balance, operator_id) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
						dealer_id, dealerSerial, gamblerId, recharge ? TradeTypeDefine.RECHARGE : TradeTypeDefine.DRAW_MONEY,
						new Date(), before, recharge ? money : BigDecimal.ZERO, recharge ? BigDecimal.ZERO : money, after,
						admin == null ? 0 : admin.getGambler_id());
				jdbcTemplate.update("update t_gambler_account set acc_balance = ? where gambler_id = ?", after, gamblerId);
				if (recharge) {
					// The dealer balance falls by the amount recharged and the running recharge
					// total rises by the same amount; coalesce treats a null column as 0.
					jdbcTemplate.update("update t_dealer_account set acc_balance = coalesce(acc_balance, 0) - ?, "
							+ "sum_agent_recharge = coalesce(sum_agent_recharge, 0) + ? where dealer_id = ? and account_type = ?",
							money, money, dealer_id, accountType);
				} else {
					jdbcTemplate.update("update t_dealer_account set acc_balance = coalesce(acc_balance, 0) + ?, "
							+ "sum_agent_withdraw = coalesce(sum_agent_withdraw, 0) + ? where dealer_id = ? and account_type = ?",
							money, money, dealer_id, accountType);
				}
				account[1] = after;
				return 0;
			});
		} catch (DuplicateKeyException e) {
			logger.error("dealer serial already used, dealer_id: " + dealer_id + ", serial: " + dealerSerial);
			// The transaction was rolled back, so account[1] is reset and a failed move never
			// reports a changed balance.
			account[1] = account[0];
			return GameblerResultCode.GameblerResultCode_number.code;
		} catch (RuntimeException e) {
			// Any other runtime failure, such as a database error, has also been rolled back and
			// is reported as a database error code.
			logger.error("proxy " + (recharge ? "recharge" : "abstract") + " error, dealer_id: " + dealer_id + ", gambler: "
					+ gamblerName, e);
			account[1] = account[0];
			return GameblerResultCode.GameblerResultCode_database.code;
		}
	}
}
