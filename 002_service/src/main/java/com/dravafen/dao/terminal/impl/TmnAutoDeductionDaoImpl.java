/*
 * Stores a list of auto-deduction settings in t_tmn_auto_deduction as one batch, turning each
 * TmnAutoDeduction into an argument row and handing the SQL and rows to BatchUpdate.rows.
 */
package com.dravafen.dao.terminal.impl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.terminal.TmnAutoDeduction;
import com.dravafen.dao.BatchUpdate;
import com.dravafen.dao.terminal.ITmnAutoDeductionDao;

@Repository
public class TmnAutoDeductionDaoImpl implements ITmnAutoDeductionDao {

	@Override
	public int batchAddTmnAutoDeduction(JdbcTemplate jdbcTemplate, List<TmnAutoDeduction> list) {
		List<Object[]> args = new ArrayList<Object[]>();
		for (TmnAutoDeduction d : list) {
			// Values follow the placeholder order terminal_id, trade_type, deduct_money,
			// work_status; a null list throws here.
			args.add(new Object[] { d.getTerminal_id(), d.getTrade_type(), d.getDeduct_money(), d.getWork_status() });
		}
		return BatchUpdate.rows(jdbcTemplate, "insert into t_tmn_auto_deduction (terminal_id, trade_type, deduct_money, work_status) "
				+ "values (?, ?, ?, ?)", args);
	}
}
