package com.dravafen.define.terminal;

import java.math.BigDecimal;

/**
 * Default money limits of a new terminal privilege (yuan).
 */
public class TmnPrivelegeInfo {

	/** smallest bet money of a ticket */
	public static final BigDecimal min_bet_money = new BigDecimal("2");
	/** largest sales money of the terminal in one draw */
	public static final BigDecimal max_sales_money = new BigDecimal("1000000");
}
