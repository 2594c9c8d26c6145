package com.dravafen.define.Account;

/**
 * Trade types of account details (t_trade_type.trade_type). The second field of a dealer serial
 * "x@trade@y@z" is one of them.
 */
public class TradeTypeDefine {

	/** money put into a gambler's account by a dealer */
	public static final int RECHARGE = 1;
	/** money taken out of a gambler's account by a dealer */
	public static final int DRAW_MONEY = 2;
	/** prize of a winning ticket put into a gambler's account by the auto cash */
	public static final int PRIZE = 3;
	/** fee for the upkeep of a terminal's power and network, deducted from its account */
	public static final int ELECTRIC_MAINTAIN_FEE = 21;
	/** fee for the depreciation of a terminal, deducted from its account */
	public static final int DEVICE_DEPRECIATION = 22;
}
