package com.dravafen.define.terminal;

/**
 * Deduction switch of a terminal (tmn_sale_deduct, tmn_cash_deduct).
 */
public class DeductSwitch {

	/** fees are deducted from the terminal's sales and cashing (0 is off) */
	public static final int deductSwitch = 1;
}
