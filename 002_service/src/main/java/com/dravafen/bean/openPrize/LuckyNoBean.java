/*
 * Top of a three-level tree: this bean holds game and draw identity and a list of LuckyOpen, and
 * each LuckyOpen holds a list of LuckyDetail. Fields use camelCase names, unlike the underscore
 * names of the game package beans.
 */
package com.dravafen.bean.openPrize;

import java.util.List;

/**
 * Content of a lucky number file.
 */
public class LuckyNoBean {

	/**
	 * isKeno is an Integer, so a check such as isKeno == 1 unboxes it and throws
	 * NullPointerException when it is null.
	 */
	private Integer isKeno;
	private Integer gameId;
	private String gameName;
	private String gameCode;
	private Integer drawId;
	private String drawName;
	private Integer kdrawId;
	private String kdrawName;
	/**
	 * listLuckOpen is null until setListLuckOpen runs, and the getter returns the stored list
	 * itself, so callers should check for null before iterating.
	 */
	private List<LuckyOpen> listLuckOpen;

	public LuckyNoBean() {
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

	public List<LuckyOpen> getListLuckOpen() {
		return listLuckOpen;
	}

	public void setListLuckOpen(List<LuckyOpen> listLuckOpen) {
		this.listLuckOpen = listLuckOpen;
	}
}
