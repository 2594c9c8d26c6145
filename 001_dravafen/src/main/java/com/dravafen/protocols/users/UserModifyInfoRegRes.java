/*
 * Response body for a gambler data modification, carrying the result and the gambler's data after
 * the change. When AppMessageUtil.write serialises it, each readable property becomes a pkgC child
 * named exactly as the property, so elements keep the underscore names such as gambler_name and
 * id_type_id. The getter and setter pairs are what that reflective walk and the property copy use
 * to match fields by name.
 */
package com.dravafen.protocols.users;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 彩民资料修改应答：修改后的资料。下划线命名的字段与 TGamblerInfo 同名，由 BeanUtils.copyProperties 填入
 */
public class UserModifyInfoRegRes implements AppContent {

	/**
	 * Not written as an appResResult element: write turns it into one return element with
	 * resultCode and resultDes attributes, and a null result writes no element at all.
	 */
	private AppResResult appResResult;
	/**
	 * A null string is skipped by write, so the element is absent rather than empty.
	 */
	private String gambler_name;
	/**
	 * Primitive, so write always emits it, as 0 when nothing set it; the same holds for every int
	 * field here.
	 */
	private int id_type_id;
	private String id_no;
	private int province_id;
	private int account_type_id;
	private int charge_type_id;
	private int prize_type_id;
	private int card_type;
	private String bank_id;
	private String account_card;
	private int isBindCard;
	/**
	 * Emitted under the name isBindDealer, taken from its getter.
	 */
	private int isBindDealer;

	public UserModifyInfoRegRes() {
	}

	public AppResResult getAppResResult() {
		return appResResult;
	}

	public void setAppResResult(AppResResult appResResult) {
		this.appResResult = appResResult;
	}

	public String getGambler_name() {
		return gambler_name;
	}

	public void setGambler_name(String gambler_name) {
		this.gambler_name = gambler_name;
	}

	public int getId_type_id() {
		return id_type_id;
	}

	public void setId_type_id(int id_type_id) {
		this.id_type_id = id_type_id;
	}

	public String getId_no() {
		return id_no;
	}

	public void setId_no(String id_no) {
		this.id_no = id_no;
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public int getAccount_type_id() {
		return account_type_id;
	}

	public void setAccount_type_id(int account_type_id) {
		this.account_type_id = account_type_id;
	}

	public int getCharge_type_id() {
		return charge_type_id;
	}

	public void setCharge_type_id(int charge_type_id) {
		this.charge_type_id = charge_type_id;
	}

	public int getPrize_type_id() {
		return prize_type_id;
	}

	public void setPrize_type_id(int prize_type_id) {
		this.prize_type_id = prize_type_id;
	}

	public int getCard_type() {
		return card_type;
	}

	public void setCard_type(int card_type) {
		this.card_type = card_type;
	}

	public String getBank_id() {
		return bank_id;
	}

	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}

	public String getAccount_card() {
		return account_card;
	}

	public void setAccount_card(String account_card) {
		this.account_card = account_card;
	}

	public int getIsBindCard() {
		return isBindCard;
	}

	public void setIsBindCard(int isBindCard) {
		this.isBindCard = isBindCard;
	}

	public int getIsBindDealer() {
		return isBindDealer;
	}

	public void setIsBindDealer(int isBindDealer) {
		this.isBindDealer = isBindDealer;
	}
}
