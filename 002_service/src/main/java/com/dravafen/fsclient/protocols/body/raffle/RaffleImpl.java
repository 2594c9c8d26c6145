/*
 * Request body of packet 4103, carrying the winning and special numbers of one open as
 * space-separated strings with their counts. It also carries the ticket type, the open and the
 * prize-file flag. The reply is decoded into a RaffleResponseBody, listing the winning stakes per
 * prize class for each ticket type.
 */
package com.dravafen.fsclient.protocols.body.raffle;

import com.dravafen.fsclient.protocols.BaseProtocol;
import com.dravafen.fsclient.protocols.struct.RaffleResponseBody;

/**
 * Packet 4103 Raffle: the winning numbers of an open (numbers space-separated).
 */
public class RaffleImpl extends BaseProtocol {

	private int ticket_type;
	private int raffle_times;
	private int prize_file;
	private int game_id;
	private int draw_id;
	private int kdraw_id;
	/**
	 * Count of numbers in prize_no, kept by the caller; nothing here counts the string. For
	 * example, prize_no "03 11 25" goes with prize_no_num 3.
	 */
	private int prize_no_num;
	private String prize_no;
	/**
	 * Same rule as prize_no_num: the count of space-separated numbers in special_no, set
	 * separately.
	 */
	private int special_no_num;
	private String special_no;

	public RaffleImpl() {
		// The reply class makes the 4103 answer decode into RaffleResponseBody, holding one
		// PrizeStakeInfoList per ticket type.
		super(4103, RaffleResponseBody.class);
	}

	public int getTicket_type() {
		return ticket_type;
	}

	public void setTicket_type(int ticket_type) {
		this.ticket_type = ticket_type;
	}

	public int getRaffle_times() {
		return raffle_times;
	}

	public void setRaffle_times(int raffle_times) {
		this.raffle_times = raffle_times;
	}

	public int getPrize_file() {
		return prize_file;
	}

	public void setPrize_file(int prize_file) {
		this.prize_file = prize_file;
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public int getDraw_id() {
		return draw_id;
	}

	public void setDraw_id(int draw_id) {
		this.draw_id = draw_id;
	}

	public int getKdraw_id() {
		return kdraw_id;
	}

	public void setKdraw_id(int kdraw_id) {
		this.kdraw_id = kdraw_id;
	}

	public int getPrize_no_num() {
		return prize_no_num;
	}

	public void setPrize_no_num(int prize_no_num) {
		this.prize_no_num = prize_no_num;
	}

	public String getPrize_no() {
		return prize_no;
	}

	public void setPrize_no(String prize_no) {
		this.prize_no = prize_no;
	}

	public int getSpecial_no_num() {
		return special_no_num;
	}

	public void setSpecial_no_num(int special_no_num) {
		this.special_no_num = special_no_num;
	}

	public String getSpecial_no() {
		return special_no;
	}

	public void setSpecial_no(String special_no) {
		this.special_no = special_no;
	}

}
