/*
 * Holds one prize class's id, name, two counts and a BigDecimal prize. All of these are reference
 * types that read null until set.
 */
package com.dravafen.bean.openPrize;

import java.math.BigDecimal;

/**
 * Prize class detail of an opening.
 */
public class LuckyDetail {

	private Integer classId;
	private String className;
	/**
	 * totalNum and lotteryNum are separate Integers, and nothing here checks one against the
	 * other.
	 */
	private Integer totalNum;
	private Integer lotteryNum;
	/**
	 * BigDecimal keeps the scale it was given, so 5 and 5.00 differ under equals.
	 */
	private BigDecimal stakePrize;

	public LuckyDetail() {
	}

	public Integer getClassId() {
		return classId;
	}

	public void setClassId(Integer classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Integer getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(Integer totalNum) {
		this.totalNum = totalNum;
	}

	public Integer getLotteryNum() {
		return lotteryNum;
	}

	public void setLotteryNum(Integer lotteryNum) {
		this.lotteryNum = lotteryNum;
	}

	public BigDecimal getStakePrize() {
		return stakePrize;
	}

	public void setStakePrize(BigDecimal stakePrize) {
		this.stakePrize = stakePrize;
	}
}
