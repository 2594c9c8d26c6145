/*
 * Reply body of packet 3803, giving two ticket counts of the prize-file load.
 */
package com.dravafen.fsclient.protocols.struct;

/**
 * Reply body of 3803 QueryETLPrizeFProc: progress of loading the prize file.
 */
public class QueryETLPrizeFProcResponseBody {

	private int total_ticket_num;
	/**
	 * Progress is cur_ticket_num divided by total_ticket_num; for example, 250 of 1000 is 25%.
	 * Guard against total 0 before dividing.
	 */
	private int cur_ticket_num;

	public int getTotal_ticket_num() {
		return total_ticket_num;
	}

	public void setTotal_ticket_num(int total_ticket_num) {
		this.total_ticket_num = total_ticket_num;
	}

	public int getCur_ticket_num() {
		return cur_ticket_num;
	}

	public void setCur_ticket_num(int cur_ticket_num) {
		this.cur_ticket_num = cur_ticket_num;
	}

}
