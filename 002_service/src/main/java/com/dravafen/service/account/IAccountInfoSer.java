/*
 * Declares account info operations: adding an AccountInfo and looking one up by account id.
 */
package com.dravafen.service.account;

import com.dravafen.bean.account.AccountInfo;

public interface IAccountInfoSer {
	
	public int addAccountInfo(AccountInfo accountInfo);
	
	/**
	 * 根据accountId获取账户信息
	 * 
	 * @param accountId
	 * @return
	 */
	public AccountInfo getAccountInfoByAccountId(String accountId);
}
