/*
 * Holds one account movement as a plain mutable record: a no-argument constructor plus a getter
 * and setter per field, with no validation, conversion or derived values.
 */
package com.dravafen.bean.account;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One movement of a terminal account.
 */
public class AccountDetail {

	private String account_id;
	private String account_serial_no;
	/**
	 * trade_type and operator_id are primitive ints, so an unset value reads back as 0 rather than
	 * null.
	 */
	private int trade_type;
	private Date trade_time;
	/**
	 * The four money amounts are independent BigDecimal references that stay null until set;
	 * nothing here computes acc_balance from pre_money, income_money and out_money.
	 */
	private BigDecimal pre_money;
	private BigDecimal income_money;
	private BigDecimal out_money;
	private BigDecimal acc_balance;
	private int operator_id;
	private String recharge_source;
	private String scheme_id;
	private String source_type;
	private String trade_note;
	/**
	 * The field is spelled bank_serail_no, and its getter and setter use the same spelling, so any
	 * mapping by property name must use it as written.
	 */
	private String bank_serail_no;

	public AccountDetail() {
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

	public int getTrade_type() {
		return trade_type;
	}

	public void setTrade_type(int trade_type) {
		this.trade_type = trade_type;
	}

	public Date getTrade_time() {
		return trade_time;
	}

	/**
	 * Stores the Date reference as given, and the getter returns that same object, so a caller
	 * changing it afterwards changes this record too.
	 */
	public void setTrade_time(Date trade_time) {
		this.trade_time = trade_time;
	}

	public BigDecimal getPre_money() {
		return pre_money;
	}

	public void setPre_money(BigDecimal pre_money) {
		this.pre_money = pre_money;
	}

	public BigDecimal getIncome_money() {
		return income_money;
	}

	public void setIncome_money(BigDecimal income_money) {
		this.income_money = income_money;
	}

	public BigDecimal getOut_money() {
		return out_money;
	}

	public void setOut_money(BigDecimal out_money) {
		this.out_money = out_money;
	}

	public BigDecimal getAcc_balance() {
		return acc_balance;
	}

	public void setAcc_balance(BigDecimal acc_balance) {
		this.acc_balance = acc_balance;
	}

	public int getOperator_id() {
		return operator_id;
	}

	public void setOperator_id(int operator_id) {
		this.operator_id = operator_id;
	}

	public String getRecharge_source() {
		return recharge_source;
	}

	public void setRecharge_source(String recharge_source) {
		this.recharge_source = recharge_source;
	}

	public String getScheme_id() {
		return scheme_id;
	}

	public void setScheme_id(String scheme_id) {
		this.scheme_id = scheme_id;
	}

	public String getSource_type() {
		return source_type;
	}

	public void setSource_type(String source_type) {
		this.source_type = source_type;
	}

	public String getTrade_note() {
		return trade_note;
	}

	public void setTrade_note(String trade_note) {
		this.trade_note = trade_note;
	}

	public String getBank_serail_no() {
		return bank_serail_no;
	}

	public void setBank_serail_no(String bank_serail_no) {
		this.bank_serail_no = bank_serail_no;
	}
}
