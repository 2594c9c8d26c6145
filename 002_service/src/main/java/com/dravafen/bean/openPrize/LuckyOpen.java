/*
 * Holds one opening's id, two number strings, a money total and the list of LuckyDetail prize
 * classes beneath it.
 */
package com.dravafen.bean.openPrize;

import java.math.BigDecimal;
import java.util.List;

/**
 * One opening (lucky numbers and its prize classes).
 */
public class LuckyOpen {

	private Integer openId;
	/**
	 * baseNum and specialNum are kept as strings and are not parsed here.
	 */
	private String baseNum;
	private String specialNum;
	/**
	 * luckyTotalMoney is set on its own and is not derived from listLuckyDetail, so nothing here
	 * keeps it equal to any sum of the details' stakePrize values.
	 */
	private BigDecimal luckyTotalMoney;
	private List<LuckyDetail> listLuckyDetail;

	public LuckyOpen() {
	}

	public Integer getOpenId() {
		return openId;
	}

	public void setOpenId(Integer openId) {
		this.openId = openId;
	}

	public String getBaseNum() {
		return baseNum;
	}

	public void setBaseNum(String baseNum) {
		this.baseNum = baseNum;
	}

	public String getSpecialNum() {
		return specialNum;
	}

	public void setSpecialNum(String specialNum) {
		this.specialNum = specialNum;
	}

	public BigDecimal getLuckyTotalMoney() {
		return luckyTotalMoney;
	}

	public void setLuckyTotalMoney(BigDecimal luckyTotalMoney) {
		this.luckyTotalMoney = luckyTotalMoney;
	}

	public List<LuckyDetail> getListLuckyDetail() {
		return listLuckyDetail;
	}

	public void setListLuckyDetail(List<LuckyDetail> listLuckyDetail) {
		this.listLuckyDetail = listLuckyDetail;
	}
}
