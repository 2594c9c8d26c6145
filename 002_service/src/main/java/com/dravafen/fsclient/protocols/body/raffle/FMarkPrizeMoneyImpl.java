/*
 * Request body of packet 4104, naming one open of a draw and carrying the prize money of each
 * prize class as a list of PrizeMoneyInfo. The count and the list travel together. The caller
 * fills both before sending, since nothing here derives one from the other.
 */
package com.dravafen.fsclient.protocols.body.raffle;

import com.dravafen.fsclient.protocols.BaseProtocol;
import com.dravafen.fsclient.protocols.struct.PrizeMoneyInfo;
import java.util.List;

/**
 * Packet 4104 FMarkPrizeMoney: prize money per prize class of an open.
 */
public class FMarkPrizeMoneyImpl extends BaseProtocol {

	private int open_times;
	private int game_id;
	private int draw_id;
	private int kdraw_id;
	/**
	 * Should equal the size of prize_money_info; the setters set the two separately and never
	 * compare them.
	 */
	private int prize_class_num;
	/**
	 * The setter keeps the caller's list itself, not a copy, so later changes to that list show up
	 * here.
	 */
	private List<PrizeMoneyInfo> prize_money_info;

	public FMarkPrizeMoneyImpl() {
		super(4104);
	}

	public int getOpen_times() {
		return open_times;
	}

	public void setOpen_times(int open_times) {
		this.open_times = open_times;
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

	public int getPrize_class_num() {
		return prize_class_num;
	}

	public void setPrize_class_num(int prize_class_num) {
		this.prize_class_num = prize_class_num;
	}

	public List<PrizeMoneyInfo> getPrize_money_info() {
		return prize_money_info;
	}

	public void setPrize_money_info(List<PrizeMoneyInfo> prize_money_info) {
		this.prize_money_info = prize_money_info;
	}

}
