/*
 * Holds a dealer's id, owner, id number, province and terminal condition as a plain mutable bean
 * with no validation.
 */
package com.dravafen.bean.business;

/**
 * Dealer.
 */
public class DealerInfo {

	private String dealer_id;
	private String owner_name;
	private String id_no;
	private int province_id;
	/**
	 * terminal_condition is an Integer, unlike the int province_id, so it can be null and tell
	 * "not set" apart from 0; unboxing it into an int while it is null throws
	 * NullPointerException.
	 */
	private Integer terminal_condition;

	public DealerInfo() {
	}

	public String getDealer_id() {
		return dealer_id;
	}

	public void setDealer_id(String dealer_id) {
		this.dealer_id = dealer_id;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public String getId_no() {
		return id_no;
	}

	public void setId_no(String id_no) {
		this.id_no = id_no;
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public Integer getTerminal_condition() {
		return terminal_condition;
	}

	public void setTerminal_condition(Integer terminal_condition) {
		this.terminal_condition = terminal_condition;
	}
}
