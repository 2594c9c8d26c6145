package com.dravafen.dao.account;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.account.AccountDetail;

/**
 * 终端账户明细 (t_account_detail, term)
 */
public interface IAccountDetailDao {

	/** rows inserted, -1 on error */
	public int insertAccountDetail(JdbcTemplate jdbcTemplate, AccountDetail accountDetail);
}
