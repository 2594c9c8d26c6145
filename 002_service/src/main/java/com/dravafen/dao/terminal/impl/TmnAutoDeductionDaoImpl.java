package com.dravafen.dao.terminal.impl;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.terminal.TmnAutoDeduction;
import com.dravafen.dao.terminal.ITmnAutoDeductionDao;

@Repository
public class TmnAutoDeductionDaoImpl implements ITmnAutoDeductionDao {

	private final Logger logger = Logger.getLogger(TmnAutoDeductionDaoImpl.class);

	@Override
	public int batchAddTmnAutoDeduction(JdbcTemplate jdbcTemplate, List<TmnAutoDeduction> list) {
		List<Object[]> args = new ArrayList<Object[]>();
		for (TmnAutoDeduction d : list) {
			args.add(new Object[] { d.getTerminal_id(), d.getTrade_type(), d.getDeduct_money(), d.getWork_status() });
		}
		try {
			int sum = 0;
			for (int n : jdbcTemplate.batchUpdate("insert into t_tmn_auto_deduction (terminal_id, trade_type, deduct_money, work_status) "
					+ "values (?, ?, ?, ?)", args)) {
				sum += n < 0 ? 1 : n;
			}
			return sum;
		} catch (DataAccessException e) {
			logger.error("batch insert t_tmn_auto_deduction error", e);
			return -1;
		}
	}
}
