/*
 * Plain header bean holding the action id, dealer id and terminal id of one message.
 */
package com.dravafen.protocols.message;

/**
 * 消息头 pkgH：命令字、代理商编号、终端编号
 */
public class AppHeader {

	/**
	 * Reads 0 when never set, as terminal_id does; dealer_id reads null instead.
	 */
	private int action_id;
	private String dealer_id;
	private int terminal_id;

	public AppHeader() {
	}

	public int getAction_id() {
		return action_id;
	}

	public void setAction_id(int action_id) {
		this.action_id = action_id;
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
}
