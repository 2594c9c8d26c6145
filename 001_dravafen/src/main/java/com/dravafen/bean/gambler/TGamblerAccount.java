/*
 * Holds only the acc_balance column of t_gambler_account, as GamblerInfoAccountDaoImpl selects it;
 * the balance is null until set.
 */
package com.dravafen.bean.gambler;

import java.math.BigDecimal;

/**
 * Gambler account.
 */
public class TGamblerAccount {

	private BigDecimal acc_balance;

	public TGamblerAccount() {
	}

	public BigDecimal getAcc_balance() {
		return acc_balance;
	}

	public void setAcc_balance(BigDecimal acc_balance) {
		this.acc_balance = acc_balance;
	}
}
