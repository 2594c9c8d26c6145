package com.dravafen.dao.terminal;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.terminal.TmnAutoDeduction;

/**
 * 终端自动扣费 (t_tmn_auto_deduction, term): one row per (terminal_id, trade_type)
 */
public interface ITmnAutoDeductionDao {

	/** rows inserted, -1 on error */
	public int batchAddTmnAutoDeduction(JdbcTemplate jdbcTemplate, List<TmnAutoDeduction> list);
}
