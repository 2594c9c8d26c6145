/*
 * Checks the account service against the terminal database. An added account reads back with its
 * serial number and balance. A second add under a taken id is refused, and the first row stays
 * unchanged. An unknown id reads as null.
 */
package com.dravafen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.bean.account.AccountInfo;
import com.dravafen.service.account.IAccountInfoSer;

public class AccountInfoSerTest extends ServiceTestBase {

	@Resource
	private IAccountInfoSer accountInfoSer;

	@Before
	public void clean() {
		// Only ids starting with T98 are removed, so each test starts without its own rows and
		// other accounts are left alone.
		termJdbcTemplate.update("delete from t_account_info where account_id like 'T98%'");
	}

	private AccountInfo account(String id, String serialNo, String balance) {
		AccountInfo ai = new AccountInfo();
		ai.setAccount_id(id);
		ai.setAccount_serial_no(serialNo);
		ai.setAcc_balance(new BigDecimal(balance));
		return ai;
	}

	@Test
	public void anAddedAccountReadsBack() {
		// addAccountInfo answers 1 for a new row.
		assertEquals(1, accountInfoSer.addAccountInfo(account("T9801", "S9801", "123.45")));
		AccountInfo read = accountInfoSer.getAccountInfoByAccountId("T9801");
		assertEquals("S9801", read.getAccount_serial_no());
		assertEquals(new BigDecimal("123.45"), read.getAcc_balance());
	}

	@Test
	public void aTakenIdIsRefusedAndAnUnknownOneReadsNull() {
		accountInfoSer.addAccountInfo(account("T9801", "S9801", "1.00"));
		// A duplicate id answers -1, and the row keeps serial S9801, not S9802.
		assertEquals(-1, accountInfoSer.addAccountInfo(account("T9801", "S9802", "2.00")));
		assertEquals("S9801", accountInfoSer.getAccountInfoByAccountId("T9801").getAccount_serial_no());
		assertNull(accountInfoSer.getAccountInfoByAccountId("T9899"));
	}
}
