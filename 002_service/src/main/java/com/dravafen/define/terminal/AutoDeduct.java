package com.dravafen.define.terminal;

/**
 * Amounts (yuan) of the automatic deductions of a new terminal.
 */
public class AutoDeduct {

	/** power and network upkeep fee of each deduction */
	public static final int netmoney = 10;
	/** device depreciation fee of each deduction */
	public static final int usemoney = 20;
}
