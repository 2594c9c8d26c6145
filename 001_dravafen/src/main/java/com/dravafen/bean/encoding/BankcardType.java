/*
 * Plain bean pairing a bank card type number with a work status; both stay zero until their
 * setters are called.
 */
package com.dravafen.bean.encoding;

/**
 * Bank card type code.
 */
public class BankcardType {

	private int card_type;
	private int work_status;

	public BankcardType() {
	}

	public int getCard_type() {
		return card_type;
	}

	public void setCard_type(int card_type) {
		this.card_type = card_type;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}
}
