/*
 * Describes a terminal operator's login, role and placement as a plain mutable bean whose fields
 * are stored exactly as given.
 */
package com.dravafen.bean.business;

import java.util.Date;

/**
 * Operator (user) of a terminal.
 */
public class DealerUser {

	/**
	 * user_id is a long while the other ids are ints, so putting it into int arithmetic needs an
	 * explicit cast.
	 */
	private long user_id;
	private String user_name;
	/**
	 * user_pwd is held as the string given, with no conversion here; by the MD5 class's own
	 * comment, passwords are kept as digest(password, "MD5"), a 24-character Base64 text, so a
	 * value meant to match it must go through the same digest.
	 */
	private String user_pwd;
	private String real_name;
	/**
	 * force_change_pwd, role_id and work_status are ints whose allowed values are not checked
	 * here; a new object has them all at 0.
	 */
	private int force_change_pwd;
	private Date regist_date;
	private int role_id;
	private int work_status;
	private String dealer_id;
	private int terminal_id;
	private int operator_id;
	private int city_id;

	public DealerUser() {
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_pwd() {
		return user_pwd;
	}

	public void setUser_pwd(String user_pwd) {
		this.user_pwd = user_pwd;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public int getForce_change_pwd() {
		return force_change_pwd;
	}

	public void setForce_change_pwd(int force_change_pwd) {
		this.force_change_pwd = force_change_pwd;
	}

	public Date getRegist_date() {
		return regist_date;
	}

	/**
	 * The Date is stored by reference and returned as the same object, so later changes by a
	 * caller show through.
	 */
	public void setRegist_date(Date regist_date) {
		this.regist_date = regist_date;
	}

	public int getRole_id() {
		return role_id;
	}

	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}

	public String getDealer_id() {
		return dealer_id;
	}

	public void setDealer_id(String dealer_id) {
		this.dealer_id = dealer_id;
	}

	public int getTerminal_id() {
		return terminal_id;
	}

	public void setTerminal_id(int terminal_id) {
		this.terminal_id = terminal_id;
	}

	public int getOperator_id() {
		return operator_id;
	}

	public void setOperator_id(int operator_id) {
		this.operator_id = operator_id;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}
}
