/*
 * Plain bean pairing a bank id, held as text rather than a number, with a work status flag.
 */
package com.dravafen.bean.encoding;

/**
 * Bank code.
 */
public class BankCode {

	private String bank_id;
	private int work_status;

	public BankCode() {
	}

	public String getBank_id() {
		return bank_id;
	}

	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}
}
