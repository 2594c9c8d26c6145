/*
 * Pairs an int playId with a String riskNo and two Integer stake counts, using getters and setters
 * only. An unset playId reads 0, while the other three fields read null.
 */
package com.dravafen.bean.riskControl;

/**
 * Risk state of one stake index of a play.
 */
public class AllRiskNoWithPlayId {

	private int playId;
	private String riskNo;
	/**
	 * Both stake counts are Integer, so code that subtracts or compares them must handle null
	 * before unboxing.
	 */
	private Integer soldStake;
	private Integer controlStake;

	public AllRiskNoWithPlayId() {
	}

	public int getPlayId() {
		return playId;
	}

	public void setPlayId(int playId) {
		this.playId = playId;
	}

	public String getRiskNo() {
		return riskNo;
	}

	public void setRiskNo(String riskNo) {
		this.riskNo = riskNo;
	}

	public Integer getSoldStake() {
		return soldStake;
	}

	public void setSoldStake(Integer soldStake) {
		this.soldStake = soldStake;
	}

	public Integer getControlStake() {
		return controlStake;
	}

	public void setControlStake(Integer controlStake) {
		this.controlStake = controlStake;
	}
}
