/*
 * Mutable bean for the prize of one class on one stake: stake number, open id, class id, prize
 * count and total.
 */
package com.dravafen.bean.ticket;

/**
 * Prize of one class on one stake of a winning ticket.
 */
public class TicketPrizeClass {

	private int stake_no;
	private int open_id;
	private int class_id;
	private int prize_num;
	/**
	 * total_prize is an int here, while TicketPrize keeps its total_prize as BigDecimal, so moving
	 * values between the two needs an explicit conversion.
	 */
	private int total_prize;

	public TicketPrizeClass() {
	}

	public int getStake_no() {
		return stake_no;
	}

	public void setStake_no(int stake_no) {
		this.stake_no = stake_no;
	}

	public int getOpen_id() {
		return open_id;
	}

	public void setOpen_id(int open_id) {
		this.open_id = open_id;
	}

	public int getClass_id() {
		return class_id;
	}

	public void setClass_id(int class_id) {
		this.class_id = class_id;
	}

	public int getPrize_num() {
		return prize_num;
	}

	public void setPrize_num(int prize_num) {
		this.prize_num = prize_num;
	}

	public int getTotal_prize() {
		return total_prize;
	}

	public void setTotal_prize(int total_prize) {
		this.total_prize = total_prize;
	}
}
