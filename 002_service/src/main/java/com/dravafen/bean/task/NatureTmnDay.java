/*
 * Mutable row bean for one terminal's daily figures per game: city, terminal and equipment
 * identity, plus three money amounts. It has only a no-argument constructor and plain setters, so
 * whoever builds it fills it field by field; nothing is computed or checked here.
 */
package com.dravafen.bean.task;

import java.math.BigDecimal;

/**
 * Daily sales of a terminal and game.
 */
public class NatureTmnDay {

	private String city_name;
	/**
	 * Primitive int, so an unset terminal id reads 0 rather than null.
	 */
	private int terminal_id;
	private String equipment_id;
	private String equipment_type;
	private String game_name;
	/**
	 * The three amounts are BigDecimal, which keeps money as exact decimals; each stays null until
	 * set, so code that sums them must handle null.
	 */
	private BigDecimal sale_money;
	private BigDecimal cash_money;
	private BigDecimal undo_money;

	public NatureTmnDay() {
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public int getTerminal_id() {
		return terminal_id;
	}

	public void setTerminal_id(int terminal_id) {
		this.terminal_id = terminal_id;
	}

	public String getEquipment_id() {
		return equipment_id;
	}

	public void setEquipment_id(String equipment_id) {
		this.equipment_id = equipment_id;
	}

	public String getEquipment_type() {
		return equipment_type;
	}

	public void setEquipment_type(String equipment_type) {
		this.equipment_type = equipment_type;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public BigDecimal getSale_money() {
		return sale_money;
	}

	public void setSale_money(BigDecimal sale_money) {
		this.sale_money = sale_money;
	}

	public BigDecimal getCash_money() {
		return cash_money;
	}

	public void setCash_money(BigDecimal cash_money) {
		this.cash_money = cash_money;
	}

	public BigDecimal getUndo_money() {
		return undo_money;
	}

	public void setUndo_money(BigDecimal undo_money) {
		this.undo_money = undo_money;
	}
}
