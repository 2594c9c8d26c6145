/*
 * Carries one cash request, made of a ticket id, an operator and a cipher string, with no
 * validation.
 */
package com.dravafen.bean.cash;

/**
 * A cash (prize payment) request.
 */
public class CashRequest {

	private String cipher;
	/**
	 * operator_id is an Integer, so it stays null until set, and unboxing it while null throws
	 * NullPointerException.
	 */
	private Integer operator_id;
	private String ticket_id;

	public CashRequest() {
	}

	public String getCipher() {
		return cipher;
	}

	public void setCipher(String cipher) {
		this.cipher = cipher;
	}

	public Integer getOperator_id() {
		return operator_id;
	}

	public void setOperator_id(Integer operator_id) {
		this.operator_id = operator_id;
	}

	public String getTicket_id() {
		return ticket_id;
	}

	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}
}
