/*
 * Registration request bean holding credentials, dealer and bank-card binding, contact and
 * identity data, type and status ids, plus fields set on the server side. It carries values only;
 * nothing in it validates them or fills in defaults.
 */
package com.dravafen.protocols.users;

import java.util.Date;

import com.dravafen.protocols.message.AppContent;

/**
 * 彩民注册请求。provinceId、accountCard、accountName、activeTime、note、gamblerRole、lockStatus
 * 由注册处理填写后交给 DAO
 */
public class GamblerRegistReq implements AppContent {

	/**
	 * Name and password are held as given; this class neither encodes nor checks them.
	 */
	private String gamblerName;
	private String gamblerPwd;
	/**
	 * Named isBandDealer here but isBindDealer in GamblerRegistReqRes, so copying properties by
	 * matching names leaves this flag out; map it by hand.
	 */
	private int isBandDealer;
	/**
	 * Echoed in the response's dealerId; null when not sent.
	 */
	private String dealerId;
	/**
	 * Like every int field here, this reads 0 when never set, so a 0 cannot be told apart from a
	 * value that was not sent.
	 */
	private int isBindCard;
	private String email;
	private String realName;
	/**
	 * The Date fields (birthday, registTime, activeTime) stay null until set.
	 */
	private Date birthday;
	private String phoneNo;
	private String mobilePhone;
	private Date registTime;
	/**
	 * accountTypeId, chargeTypeId, prizeTypeId and gamblerStatusId keep the same names in
	 * GamblerRegistReqRes and UserModifyInfoReg, so they do map by name.
	 */
	private int accountTypeId;
	private int chargeTypeId;
	private int prizeTypeId;
	private int gamblerStatusId;
	private int provinceId;
	private int cityId;
	/**
	 * Named idTypeId here but idType in UserBindCardReq; likewise the card number is accountCard
	 * here but bankCard there, so the two beans do not map by name.
	 */
	private int idTypeId;
	private String idNo;
	private int cardType;
	private String bankId;
	private String accountCard;
	private String accountName;
	private Date activeTime;
	private String note;
	private int gamblerRole;
	private int lockStatus;

	/**
	 * PGamblerRegistServer creates an empty instance with this constructor and has the inherited
	 * read helper fill it.
	 */
	public GamblerRegistReq() {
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

	public int getIsBandDealer() {
		return isBandDealer;
	}

	public void setIsBandDealer(int isBandDealer) {
		this.isBandDealer = isBandDealer;
	}

	public String getDealerId() {
		return dealerId;
	}

	public void setDealerId(String dealerId) {
		this.dealerId = dealerId;
	}

	public int getIsBindCard() {
		return isBindCard;
	}

	public void setIsBindCard(int isBindCard) {
		this.isBindCard = isBindCard;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public Date getRegistTime() {
		return registTime;
	}

	public void setRegistTime(Date registTime) {
		this.registTime = registTime;
	}

	public int getAccountTypeId() {
		return accountTypeId;
	}

	public void setAccountTypeId(int accountTypeId) {
		this.accountTypeId = accountTypeId;
	}

	public int getChargeTypeId() {
		return chargeTypeId;
	}

	public void setChargeTypeId(int chargeTypeId) {
		this.chargeTypeId = chargeTypeId;
	}

	public int getPrizeTypeId() {
		return prizeTypeId;
	}

	public void setPrizeTypeId(int prizeTypeId) {
		this.prizeTypeId = prizeTypeId;
	}

	public int getGamblerStatusId() {
		return gamblerStatusId;
	}

	public void setGamblerStatusId(int gamblerStatusId) {
		this.gamblerStatusId = gamblerStatusId;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getIdTypeId() {
		return idTypeId;
	}

	public void setIdTypeId(int idTypeId) {
		this.idTypeId = idTypeId;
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

	public String getAccountCard() {
		return accountCard;
	}

	public void setAccountCard(String accountCard) {
		this.accountCard = accountCard;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public Date getActiveTime() {
		return activeTime;
	}

	public void setActiveTime(Date activeTime) {
		this.activeTime = activeTime;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getGamblerRole() {
		return gamblerRole;
	}

	public void setGamblerRole(int gamblerRole) {
		this.gamblerRole = gamblerRole;
	}

	public int getLockStatus() {
		return lockStatus;
	}

	public void setLockStatus(int lockStatus) {
		this.lockStatus = lockStatus;
	}
}
