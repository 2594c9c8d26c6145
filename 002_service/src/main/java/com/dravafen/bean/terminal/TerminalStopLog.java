/*
 * Mutable bean for one stop of a terminal: who stopped it and who unlocked it, when it stopped and
 * may continue, the reason, and codes for automatic continue and stop status. The continue time is
 * held twice, as a caller-supplied string and as a Date, and the bean does not keep the two in
 * step; setting one leaves the other unchanged.
 */
package com.dravafen.bean.terminal;

import java.util.Date;

/**
 * Stop (lock) of a terminal. continue_time_str is the continue time given by the
 * caller, "yyyy-MM-dd HH:mm:ss"; stopTmn parses it into continue_time.
 */
public class TerminalStopLog {

	private int terminal_id;
	/**
	 * user_id and unlock_user_id are separate ints, so a stop and its unlock can be recorded
	 * against different users; each reads 0 until set.
	 */
	private int user_id;
	private int unlock_user_id;
	private Date stop_time;
	private Date continue_time;
	private String continue_time_str;
	private int reason_type;
	private String stop_reason;
	/**
	 * auto_continue and stop_status are int codes with no allowed values defined here.
	 */
	private int auto_continue;
	private int stop_status;

	public TerminalStopLog() {
	}

	public int getTerminal_id() {
		return terminal_id;
	}

	public void setTerminal_id(int terminal_id) {
		this.terminal_id = terminal_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getUnlock_user_id() {
		return unlock_user_id;
	}

	public void setUnlock_user_id(int unlock_user_id) {
		this.unlock_user_id = unlock_user_id;
	}

	public Date getStop_time() {
		return stop_time;
	}

	public void setStop_time(Date stop_time) {
		this.stop_time = stop_time;
	}

	public Date getContinue_time() {
		return continue_time;
	}

	public void setContinue_time(Date continue_time) {
		this.continue_time = continue_time;
	}

	public String getContinue_time_str() {
		return continue_time_str;
	}

	public void setContinue_time_str(String continue_time_str) {
		this.continue_time_str = continue_time_str;
	}

	public int getReason_type() {
		return reason_type;
	}

	public void setReason_type(int reason_type) {
		this.reason_type = reason_type;
	}

	public String getStop_reason() {
		return stop_reason;
	}

	public void setStop_reason(String stop_reason) {
		this.stop_reason = stop_reason;
	}

	public int getAuto_continue() {
		return auto_continue;
	}

	public void setAuto_continue(int auto_continue) {
		this.auto_continue = auto_continue;
	}

	public int getStop_status() {
		return stop_status;
	}

	public void setStop_status(int stop_status) {
		this.stop_status = stop_status;
	}
}
