/*
 * Carries a terminal account's id, serial number and balance as a mutable bean with plain getters
 * and setters.
 */
package com.dravafen.bean.account;

import java.math.BigDecimal;

/**
 * Terminal account.
 */
public class AccountInfo {

	private String account_id;
	private String account_serial_no;
	/**
	 * The balance is a BigDecimal that stays null until set, and no check keeps it non-negative.
	 */
	private BigDecimal acc_balance;

	public AccountInfo() {
	}

	public String getAccount_id() {
		return account_id;
	}

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	public String getAccount_serial_no() {
		return account_serial_no;
	}

	public void setAccount_serial_no(String account_serial_no) {
		this.account_serial_no = account_serial_no;
	}

	public BigDecimal getAcc_balance() {
		return acc_balance;
	}

	public void setAcc_balance(BigDecimal acc_balance) {
		this.acc_balance = acc_balance;
	}
}
