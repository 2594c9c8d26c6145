package com.dravafen.dao.center;

import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.cash.CashRequest;

/**
 * Head-office cashing of a winning ticket
 */
public interface ICenterCashDao {

	/**
	 * Marks the prize of cashRequest's cipher cashed by the operator and records the cash under the
	 * request's ticket_id (t_center_cash). Returns "code" and "msg" (Strings): "0" cashed, "-3" no prize,
	 * "-15" already cashed, "-20" database error.
	 */
	public Map<String, Object> cash(JdbcTemplate jdbcTemplate, CashRequest cashRequest);
}
