/*
 * Delegates account-info inserts and lookups by account id straight to the account DAO, passing
 * the terminal JdbcTemplate on every call, so no validation or caching happens here and results
 * and failures come back from the DAO unchanged.
 */
package com.dravafen.service.impl.account;

import com.dravafen.bean.account.AccountInfo;
import com.dravafen.dao.account.IAccountInfoDao;
import com.dravafen.service.account.IAccountInfoSer;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class AccountInfoSerImpl implements IAccountInfoSer{
	
	private final Logger logger = Logger.getLogger(AccountInfoSerImpl.class);

	@Resource
	private IAccountInfoDao accountInfoDao;
	
	@Resource
	private JdbcTemplate termJdbcTemplate;
	
	@Override
	public int addAccountInfo(AccountInfo ai) {
		
		return accountInfoDao.insertAccountInfo(termJdbcTemplate, ai);
	}

	@Override
	public AccountInfo getAccountInfoByAccountId(String account_id) {

		return accountInfoDao.getAccountInfoByAccountId(termJdbcTemplate, account_id);
	}

}
