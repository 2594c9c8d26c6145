package com.dravafen.game.struct;

/**
 * The play data the game engine checks a stake against (copied from GamePlayInfo by the bet
 * service). noOrder 1 = the numbers of an area are an unordered set, 0 = one section per
 * position; noRepeat 1 = a number may not appear twice in a stake. playType is a
 * {@link com.dravafen.gameDefine.PlayType} name, or "" for play 0.
 */
public class GamePlay_Info {

	private int betMaxNo;
	private int betMinNo;
	private int betNoNum;
	private int blueMaxNo;
	private int blueMinNo;
	private int blueNoNum;
	private int gameId;
	private int maxMultiple;
	private int noOrder;
	private int noRepeat;
	private int playId;
	private String playType;
	private int signNum;
	private float stakesPrice;

	public GamePlay_Info() {
	}

	public int getBetMaxNo() {
		return betMaxNo;
	}

	public void setBetMaxNo(int betMaxNo) {
		this.betMaxNo = betMaxNo;
	}

	public int getBetMinNo() {
		return betMinNo;
	}

	public void setBetMinNo(int betMinNo) {
		this.betMinNo = betMinNo;
	}

	public int getBetNoNum() {
		return betNoNum;
	}

	public void setBetNoNum(int betNoNum) {
		this.betNoNum = betNoNum;
	}

	public int getBlueMaxNo() {
		return blueMaxNo;
	}

	public void setBlueMaxNo(int blueMaxNo) {
		this.blueMaxNo = blueMaxNo;
	}

	public int getBlueMinNo() {
		return blueMinNo;
	}

	public void setBlueMinNo(int blueMinNo) {
		this.blueMinNo = blueMinNo;
	}

	public int getBlueNoNum() {
		return blueNoNum;
	}

	public void setBlueNoNum(int blueNoNum) {
		this.blueNoNum = blueNoNum;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getMaxMultiple() {
		return maxMultiple;
	}

	public void setMaxMultiple(int maxMultiple) {
		this.maxMultiple = maxMultiple;
	}

	public int getNoOrder() {
		return noOrder;
	}

	public void setNoOrder(int noOrder) {
		this.noOrder = noOrder;
	}

	public int getNoRepeat() {
		return noRepeat;
	}

	public void setNoRepeat(int noRepeat) {
		this.noRepeat = noRepeat;
	}

	public int getPlayId() {
		return playId;
	}

	public void setPlayId(int playId) {
		this.playId = playId;
	}

	public String getPlayType() {
		return playType;
	}

	public void setPlayType(String playType) {
		this.playType = playType;
	}

	public int getSignNum() {
		return signNum;
	}

	public void setSignNum(int signNum) {
		this.signNum = signNum;
	}

	public float getStakesPrice() {
		return stakesPrice;
	}

	public void setStakesPrice(float stakesPrice) {
		this.stakesPrice = stakesPrice;
	}
}
