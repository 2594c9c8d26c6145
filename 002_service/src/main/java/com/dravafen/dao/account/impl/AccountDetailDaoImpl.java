/*
 * Inserts one account detail row into t_account_detail through the JdbcTemplate the caller passes
 * in. It returns the row count, or -1 after logging any DataAccessException.
 */
package com.dravafen.dao.account.impl;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.account.AccountDetail;
import com.dravafen.dao.account.IAccountDetailDao;

@Repository
public class AccountDetailDaoImpl implements IAccountDetailDao {

	private final Logger logger = Logger.getLogger(AccountDetailDaoImpl.class);

	@Override
	public int insertAccountDetail(JdbcTemplate jdbcTemplate, AccountDetail d) {
		try {
			// Fourteen columns and fourteen getter values in matching order; adding a column means
			// changing both lists together, or values land in the wrong columns.
			return jdbcTemplate.update("insert into t_account_detail (account_id, account_serial_no, trade_type, trade_time, pre_money, "
					+ "income_money, out_money, acc_balance, operator_id, recharge_source, scheme_id, source_type, trade_note, "
					+ "bank_serail_no) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", d.getAccount_id(), d.getAccount_serial_no(),
					d.getTrade_type(), d.getTrade_time(), d.getPre_money(), d.getIncome_money(), d.getOut_money(), d.getAcc_balance(),
					d.getOperator_id(), d.getRecharge_source(), d.getScheme_id(), d.getSource_type(), d.getTrade_note(),
					d.getBank_serail_no());
		} catch (DataAccessException e) {
			logger.error("insert t_account_detail error, account_id: " + d.getAccount_id(), e);
			// -1 can never be a real update count, so callers can tell a failure apart from 0
			// rows.
			return -1;
		}
	}
}
