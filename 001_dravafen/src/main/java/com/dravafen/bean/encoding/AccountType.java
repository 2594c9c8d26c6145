/*
 * Plain bean pairing an account type id with a work status; the no-argument constructor and
 * setters let a row mapper fill it.
 */
package com.dravafen.bean.encoding;

/**
 * Account type code.
 */
public class AccountType {

	private int account_type_id;
	private int work_status;

	public AccountType() {
	}

	public int getAccount_type_id() {
		return account_type_id;
	}

	public void setAccount_type_id(int account_type_id) {
		this.account_type_id = account_type_id;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}
}
