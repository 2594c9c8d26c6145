package com.dravafen.dao.account;

import java.math.BigDecimal;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.account.AccountInfo;

/**
 * 终端账户 (t_account_info, term)
 */
public interface IAccountInfoDao {

	/** rows inserted, -1 on error */
	public int insertAccountInfo(JdbcTemplate jdbcTemplate, AccountInfo accountInfo);

	/** the account, null when absent */
	public AccountInfo getAccountInfoByAccountId(JdbcTemplate jdbcTemplate, String account_id);

	/** the account, null when absent (same lookup as getAccountInfoByAccountId) */
	public AccountInfo getAccountInfoById(JdbcTemplate jdbcTemplate, String account_id);

	/** sets the balance after a deduction of deduct_money; rows updated, -1 on error */
	public int updateAccountInfobyAccId(JdbcTemplate jdbcTemplate, BigDecimal acc_balance, BigDecimal deduct_money, String account_id);
}
