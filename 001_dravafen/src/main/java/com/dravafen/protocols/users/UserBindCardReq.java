/*
 * Request body for binding a bank card: the player's name and password, the identity type and
 * number, and the card type, bank and card number.
 */
package com.dravafen.protocols.users;

import com.dravafen.protocols.message.AppContent;

/**
 * 彩民绑定银行卡请求
 */
public class UserBindCardReq implements AppContent {

	/**
	 * PUserBindCardServer fills a fresh instance of this bean for each message.
	 */
	private String gamblerName;
	private String gamblerPwd;
	/**
	 * idType and cardType are ints and read 0 when the body leaves them out; the string fields
	 * read null.
	 */
	private int idType;
	private String idNo;
	private int cardType;
	private String bankId;
	/**
	 * Called bankCard here and in UserBindCardReqRes, but accountCard in GamblerRegistReq.
	 */
	private String bankCard;

	public UserBindCardReq() {
	}

	public String getGamblerName() {
		return gamblerName;
	}

	public void setGamblerName(String gamblerName) {
		this.gamblerName = gamblerName;
	}

	public String getGamblerPwd() {
		return gamblerPwd;
	}

	public void setGamblerPwd(String gamblerPwd) {
		this.gamblerPwd = gamblerPwd;
	}

	public int getIdType() {
		return idType;
	}

	public void setIdType(int idType) {
		this.idType = idType;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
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
