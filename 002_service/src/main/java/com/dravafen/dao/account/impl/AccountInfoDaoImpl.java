/*
 * Reads and writes t_account_info rows through a JdbcTemplate supplied on each call. Inserts and
 * balance updates return the row count, or -1 after logging a DataAccessException. Both lookups go
 * through one select and return null when no row matches; their database errors are not caught
 * here.
 */
package com.dravafen.dao.account.impl;

import java.math.BigDecimal;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.account.AccountInfo;
import com.dravafen.dao.account.IAccountInfoDao;

@Repository
public class AccountInfoDaoImpl implements IAccountInfoDao {

	private final Logger logger = Logger.getLogger(AccountInfoDaoImpl.class);

	@Override
	public int insertAccountInfo(JdbcTemplate jdbcTemplate, AccountInfo a) {
		try {
			return jdbcTemplate.update("insert into t_account_info (account_id, account_serial_no, acc_balance) values (?, ?, ?)",
					a.getAccount_id(), a.getAccount_serial_no(), a.getAcc_balance());
		} catch (DataAccessException e) {
			logger.error("insert t_account_info error, account_id: " + a.getAccount_id(), e);
			return -1;
		}
	}

	@Override
	public AccountInfo getAccountInfoByAccountId(JdbcTemplate jdbcTemplate, String account_id) {
		// query returns an empty list rather than throwing when nothing matches, so the empty case
		// becomes null; if several rows share the account_id, the first is returned.
		List<AccountInfo> list = jdbcTemplate.query("select account_id, account_serial_no, acc_balance from t_account_info "
				+ "where account_id = ?", new BeanPropertyRowMapper<AccountInfo>(AccountInfo.class), account_id);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public AccountInfo getAccountInfoById(JdbcTemplate jdbcTemplate, String account_id) {
		return getAccountInfoByAccountId(jdbcTemplate, account_id);
	}

	@Override
	public int updateAccountInfobyAccId(JdbcTemplate jdbcTemplate, BigDecimal acc_balance, BigDecimal deduct_money, String account_id) {
		try {
			// Only acc_balance and account_id are bound, and deduct_money only reaches the log
			// message. The caller must therefore pass the already reduced balance: a balance of
			// 100.00 with a deduction of 30.00 means passing 70.00.
			return jdbcTemplate.update("update t_account_info set acc_balance = ? where account_id = ?", acc_balance, account_id);
		} catch (DataAccessException e) {
			logger.error("update t_account_info error, account_id: " + account_id + ", deduct_money: " + deduct_money, e);
			return -1;
		}
	}
}
