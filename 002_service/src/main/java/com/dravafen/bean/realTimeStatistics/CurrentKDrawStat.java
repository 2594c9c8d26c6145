/*
 * Keeps two money totals that begin as BigDecimal.ZERO, so a caller can add to them at once
 * without a null check; a setter can still replace either one with null.
 */
package com.dravafen.bean.realTimeStatistics;

import java.math.BigDecimal;

/**
 * Sales of a keno draw. The amounts start at zero.
 */
public class CurrentKDrawStat {

	private BigDecimal sale_money = BigDecimal.ZERO;
	private BigDecimal undo_money = BigDecimal.ZERO;

	public CurrentKDrawStat() {
	}

	public BigDecimal getSale_money() {
		return sale_money;
	}

	public void setSale_money(BigDecimal sale_money) {
		this.sale_money = sale_money;
	}

	public BigDecimal getUndo_money() {
		return undo_money;
	}

	public void setUndo_money(BigDecimal undo_money) {
		this.undo_money = undo_money;
	}
}
