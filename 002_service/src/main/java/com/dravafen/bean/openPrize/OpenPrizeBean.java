/*
 * Holds the game, draw, money and configuration values of one record, plus a list of LuckyOpen
 * entries, behind getter and setter pairs with no logic between them. A caller creates it with the
 * no-argument constructor, fills it through the setters and reads it back. Nothing is validated or
 * derived, so any field left unset reads null, except openConfigureId, which is a primitive and
 * reads 0.
 */
package com.dravafen.bean.openPrize;

import java.math.BigDecimal;
import java.util.List;

/**
 * Content of an open prize file.
 */
public class OpenPrizeBean {

	/**
	 * Declared as Integer, not int, so it can be null when never set. Unboxing that null into an
	 * int throws NullPointerException, so callers that test it must check for null first.
	 */
	private Integer isKeno;
	private Integer gameId;
	private String gameName;
	private String gameCode;
	private Integer drawId;
	private String drawName;
	private Integer kdrawId;
	private String kdrawName;
	private BigDecimal betTotalMoney;
	private BigDecimal betLotteryMoney;
	private BigDecimal endPool;
	private BigDecimal plusEndPool;
	private Integer cashPeriodDay;
	/**
	 * The only primitive field here, so an unset value reads 0 and looks the same as an explicit
	 * 0.
	 */
	private int openConfigureId;
	private String note;
	/**
	 * The setter stores the list passed in and the getter returns that same list without copying
	 * it. Later changes made through either reference therefore show up in this bean.
	 */
	private List<LuckyOpen> listLuckOpen;

	public OpenPrizeBean() {
	}

	public Integer getIsKeno() {
		return isKeno;
	}

	public void setIsKeno(Integer isKeno) {
		this.isKeno = isKeno;
	}

	public Integer getGameId() {
		return gameId;
	}

	public void setGameId(Integer gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public Integer getDrawId() {
		return drawId;
	}

	public void setDrawId(Integer drawId) {
		this.drawId = drawId;
	}

	public String getDrawName() {
		return drawName;
	}

	public void setDrawName(String drawName) {
		this.drawName = drawName;
	}

	public Integer getKdrawId() {
		return kdrawId;
	}

	public void setKdrawId(Integer kdrawId) {
		this.kdrawId = kdrawId;
	}

	public String getKdrawName() {
		return kdrawName;
	}

	public void setKdrawName(String kdrawName) {
		this.kdrawName = kdrawName;
	}

	public BigDecimal getBetTotalMoney() {
		return betTotalMoney;
	}

	public void setBetTotalMoney(BigDecimal betTotalMoney) {
		this.betTotalMoney = betTotalMoney;
	}

	public BigDecimal getBetLotteryMoney() {
		return betLotteryMoney;
	}

	public void setBetLotteryMoney(BigDecimal betLotteryMoney) {
		this.betLotteryMoney = betLotteryMoney;
	}

	public BigDecimal getEndPool() {
		return endPool;
	}

	public void setEndPool(BigDecimal endPool) {
		this.endPool = endPool;
	}

	public BigDecimal getPlusEndPool() {
		return plusEndPool;
	}

	public void setPlusEndPool(BigDecimal plusEndPool) {
		this.plusEndPool = plusEndPool;
	}

	public Integer getCashPeriodDay() {
		return cashPeriodDay;
	}

	public void setCashPeriodDay(Integer cashPeriodDay) {
		this.cashPeriodDay = cashPeriodDay;
	}

	public int getOpenConfigureId() {
		return openConfigureId;
	}

	public void setOpenConfigureId(int openConfigureId) {
		this.openConfigureId = openConfigureId;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public List<LuckyOpen> getListLuckOpen() {
		return listLuckOpen;
	}

	public void setListLuckOpen(List<LuckyOpen> listLuckOpen) {
		this.listLuckOpen = listLuckOpen;
	}
}
