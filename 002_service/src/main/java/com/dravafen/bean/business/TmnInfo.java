/*
 * Gathers a terminal's identity, ownership, location, status, fee settings, dial-up credentials,
 * account link, sync counters and key into one flat mutable bean; each field has a plain getter
 * and setter, with no checks and no derived values.
 */
package com.dravafen.bean.business;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Terminal.
 */
public class TmnInfo {

	/**
	 * Several ids describe one terminal: terminal_id, terminal_phy_id and terminal_serial_no are
	 * ints and local_terminal_id is a string; nothing here ties them together or checks that any
	 * of them is unique.
	 */
	private int terminal_id;
	private int terminal_phy_id;
	private int terminal_serial_no;
	private String local_terminal_id;
	private int terminal_type;
	/**
	 * dealer_id and account_id are strings, the same types as DealerInfo.dealer_id and
	 * AccountInfo.account_id, so records can be matched on them without conversion.
	 */
	private String dealer_id;
	private int city_id;
	private int district_id;
	private int station_rank;
	/**
	 * terminal_initial_time is a String while regist_date is a Date, so its format is not parsed
	 * or checked here.
	 */
	private String terminal_initial_time;
	private String safe_card_id;
	private String owner_name;
	private String owner_phone;
	private String linkman;
	private String linkman_phone;
	/**
	 * The Date is held and returned by reference, so a change made through either side is shared.
	 */
	private Date regist_date;
	private int upgrade_mark;
	private String software_version;
	private int terminal_status;
	private int agentfee_type;
	/**
	 * tmn_sale_deduct and tmn_cash_deduct are ints, while the rate fields in TmnPrivilege are
	 * BigDecimal; no scaling between the two happens here.
	 */
	private int tmn_sale_deduct;
	private int tmn_cash_deduct;
	private int comm_type;
	private String dial_name;
	/**
	 * dial_pwd is kept as the string given, with no digest applied in this class.
	 */
	private String dial_pwd;
	private String account_id;
	/**
	 * terminal_syn_no and notice_syn_no are ints that start at 0 in a new object; nothing here
	 * increments them.
	 */
	private int terminal_syn_no;
	private int notice_syn_no;
	/**
	 * terminal_value is a BigDecimal that stays null until set.
	 */
	private BigDecimal terminal_value;
	/**
	 * public_key is an opaque string; no key parsing or format check happens here.
	 */
	private String public_key;

	public TmnInfo() {
	}

	public int getTerminal_id() {
		return terminal_id;
	}

	public void setTerminal_id(int terminal_id) {
		this.terminal_id = terminal_id;
	}

	public int getTerminal_phy_id() {
		return terminal_phy_id;
	}

	public void setTerminal_phy_id(int terminal_phy_id) {
		this.terminal_phy_id = terminal_phy_id;
	}

	public int getTerminal_serial_no() {
		return terminal_serial_no;
	}

	public void setTerminal_serial_no(int terminal_serial_no) {
		this.terminal_serial_no = terminal_serial_no;
	}

	public String getLocal_terminal_id() {
		return local_terminal_id;
	}

	public void setLocal_terminal_id(String local_terminal_id) {
		this.local_terminal_id = local_terminal_id;
	}

	public int getTerminal_type() {
		return terminal_type;
	}

	public void setTerminal_type(int terminal_type) {
		this.terminal_type = terminal_type;
	}

	public String getDealer_id() {
		return dealer_id;
	}

	public void setDealer_id(String dealer_id) {
		this.dealer_id = dealer_id;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public int getDistrict_id() {
		return district_id;
	}

	public void setDistrict_id(int district_id) {
		this.district_id = district_id;
	}

	public int getStation_rank() {
		return station_rank;
	}

	public void setStation_rank(int station_rank) {
		this.station_rank = station_rank;
	}

	public String getTerminal_initial_time() {
		return terminal_initial_time;
	}

	public void setTerminal_initial_time(String terminal_initial_time) {
		this.terminal_initial_time = terminal_initial_time;
	}

	public String getSafe_card_id() {
		return safe_card_id;
	}

	public void setSafe_card_id(String safe_card_id) {
		this.safe_card_id = safe_card_id;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public String getOwner_phone() {
		return owner_phone;
	}

	public void setOwner_phone(String owner_phone) {
		this.owner_phone = owner_phone;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getLinkman_phone() {
		return linkman_phone;
	}

	public void setLinkman_phone(String linkman_phone) {
		this.linkman_phone = linkman_phone;
	}

	public Date getRegist_date() {
		return regist_date;
	}

	public void setRegist_date(Date regist_date) {
		this.regist_date = regist_date;
	}

	public int getUpgrade_mark() {
		return upgrade_mark;
	}

	public void setUpgrade_mark(int upgrade_mark) {
		this.upgrade_mark = upgrade_mark;
	}

	public String getSoftware_version() {
		return software_version;
	}

	public void setSoftware_version(String software_version) {
		this.software_version = software_version;
	}

	public int getTerminal_status() {
		return terminal_status;
	}

	public void setTerminal_status(int terminal_status) {
		this.terminal_status = terminal_status;
	}

	public int getAgentfee_type() {
		return agentfee_type;
	}

	public void setAgentfee_type(int agentfee_type) {
		this.agentfee_type = agentfee_type;
	}

	public int getTmn_sale_deduct() {
		return tmn_sale_deduct;
	}

	public void setTmn_sale_deduct(int tmn_sale_deduct) {
		this.tmn_sale_deduct = tmn_sale_deduct;
	}

	public int getTmn_cash_deduct() {
		return tmn_cash_deduct;
	}

	public void setTmn_cash_deduct(int tmn_cash_deduct) {
		this.tmn_cash_deduct = tmn_cash_deduct;
	}

	public int getComm_type() {
		return comm_type;
	}

	public void setComm_type(int comm_type) {
		this.comm_type = comm_type;
	}

	public String getDial_name() {
		return dial_name;
	}

	public void setDial_name(String dial_name) {
		this.dial_name = dial_name;
	}

	public String getDial_pwd() {
		return dial_pwd;
	}

	public void setDial_pwd(String dial_pwd) {
		this.dial_pwd = dial_pwd;
	}

	public String getAccount_id() {
		return account_id;
	}

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	public int getTerminal_syn_no() {
		return terminal_syn_no;
	}

	public void setTerminal_syn_no(int terminal_syn_no) {
		this.terminal_syn_no = terminal_syn_no;
	}

	public int getNotice_syn_no() {
		return notice_syn_no;
	}

	public void setNotice_syn_no(int notice_syn_no) {
		this.notice_syn_no = notice_syn_no;
	}

	public BigDecimal getTerminal_value() {
		return terminal_value;
	}

	public void setTerminal_value(BigDecimal terminal_value) {
		this.terminal_value = terminal_value;
	}

	public String getPublic_key() {
		return public_key;
	}

	public void setPublic_key(String public_key) {
		this.public_key = public_key;
	}
}
