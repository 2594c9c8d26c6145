package com.dravafen.bean.terminal;

/**
 * CLP key of a terminal.
 */
public class TmnClpKey {

	public TmnClpKey() {
	}
}
