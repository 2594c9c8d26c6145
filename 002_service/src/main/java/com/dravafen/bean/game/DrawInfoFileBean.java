/*
 * Holds one game's identity together with its list of draws as the content of a draw info file,
 * with GameDrawInfo objects in drawList.
 */
package com.dravafen.bean.game;

import java.util.List;

/**
 * Content of a draw info file.
 */
public class DrawInfoFileBean {

	/**
	 * isKeno and gameId are Integers, so they can be null; isKeno is a number, not a boolean, and
	 * its values are not checked here.
	 */
	private Integer isKeno;
	private Integer gameId;
	private String gameName;
	private String gameCode;
	/**
	 * The list is stored and returned by reference, so adding to the returned list changes this
	 * bean; it is null until set.
	 */
	private List<GameDrawInfo> drawList;

	public DrawInfoFileBean() {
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

	public List<GameDrawInfo> getDrawList() {
		return drawList;
	}

	public void setDrawList(List<GameDrawInfo> drawList) {
		this.drawList = drawList;
	}
}
