/*
 * Response body for card binding: a result status plus the card type, bank and card number it
 * reports back.
 */
package com.dravafen.protocols.users;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 彩民绑定银行卡应答
 */
public class UserBindCardReqRes implements AppContent {

	private AppResResult appResResult;
	/**
	 * Reads 0 until set, so a response built without it reports card type 0.
	 */
	private int cardType;
	private String bankId;
	private String bankCard;

	public UserBindCardReqRes() {
	}

	public AppResResult getAppResResult() {
		return appResResult;
	}

	public void setAppResResult(AppResResult appResResult) {
		this.appResResult = appResResult;
	}

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
}
