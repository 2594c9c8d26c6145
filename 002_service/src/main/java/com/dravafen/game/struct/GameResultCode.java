package com.dravafen.game.struct;

/**
 * Result of a check of the game engine: gcode 0 means passed, otherwise one of the codes
 * listed on {@link com.dravafen.game.GameImpl}, with a text in gdescription.
 */
public class GameResultCode {

	private int gcode;
	private String gdescription;

	public GameResultCode() {
	}

	public int getGcode() {
		return gcode;
	}

	public void setGcode(int gcode) {
		this.gcode = gcode;
	}

	public String getGdescription() {
		return gdescription;
	}

	public void setGdescription(String gdescription) {
		this.gdescription = gdescription;
	}
}
