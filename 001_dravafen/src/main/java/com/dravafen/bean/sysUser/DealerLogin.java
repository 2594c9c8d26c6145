/*
 * Carries a dealer id, terminal id, role, user name and session key as one value. dealerid is an
 * Integer and may be null, while terminalid and gamblerRole default to zero.
 */
package com.dravafen.bean.sysUser;

/**
 * Login of a gambler through a dealer terminal, kept in Redis.
 */
public class DealerLogin {

	private Integer dealerid;
	private int terminalid;
	/**
	 * In the DAOs, role 1 marks a dealer administrator and role 11 a gambler registered through
	 * the terminals.
	 */
	private int gamblerRole;
	private String username;
	private String sessionkey;

	public DealerLogin() {
	}

	public Integer getDealerid() {
		return dealerid;
	}

	public void setDealerid(Integer dealerid) {
		this.dealerid = dealerid;
	}

	public int getTerminalid() {
		return terminalid;
	}

	public void setTerminalid(int terminalid) {
		this.terminalid = terminalid;
	}

	public int getGamblerRole() {
		return gamblerRole;
	}

	public void setGamblerRole(int gamblerRole) {
		this.gamblerRole = gamblerRole;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSessionkey() {
		return sessionkey;
	}

	public void setSessionkey(String sessionkey) {
		this.sessionkey = sessionkey;
	}
}
