/*
 * Supports a periodic deduction task. It reads a task's trade type and name, a plan row and a
 * month window. It also inserts plans, marks plans done, moves a task's cur_plan_id and lists the
 * terminal accounts to charge. Most methods take Object[] arguments bound by position, so callers
 * must pass values in the order the SQL lists its placeholders. Writes log a DataAccessException
 * and return -1, while reads let exceptions propagate.
 */
package com.dravafen.dao.task.impl;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.task.TaskPlan;
import com.dravafen.dao.task.ITaskPlanDao;
import com.dravafen.define.common.CodeCommon;
import com.dravafen.define.system.WorkStatusDefine;

@Repository
public class TaskPlanDaoImpl implements ITaskPlanDao {

	private final Logger logger = Logger.getLogger(TaskPlanDaoImpl.class);

	@Override
	public TaskPlan getTaskPlanByTaskIdAndPlanId(JdbcTemplate jdbcTemplate, int task_id, int plan_id) {
		List<TaskPlan> list = jdbcTemplate.query("select task_id, plan_id, plan_status, stat_date from t_task_plan "
				+ "where task_id = ? and plan_id = ?", new BeanPropertyRowMapper<TaskPlan>(TaskPlan.class), task_id, plan_id);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public int selectTradeType(JdbcTemplate jdbcTemplate, Object[] args) {
		List<Integer> list = jdbcTemplate.queryForList("select trade_type from t_task_info where task_id = ?", Integer.class, args);
		// A missing task and a null trade_type both give -1.
		return list.isEmpty() || list.get(0) == null ? -1 : list.get(0);
	}

	@Override
	public String selectTaskName(JdbcTemplate jdbcTemplate, Object[] args) {
		List<String> list = jdbcTemplate.queryForList("select task_name from t_task_info where task_id = ?", String.class, args);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public Object[] getFirstAndLastDay(JdbcTemplate jdbcTemplate, boolean nextMonth) {
		// The month comes from the database's curdate(), not the JVM clock, and nextMonth adds one
		// month. last_day gives that month's final date, so a 30-day month ends on day 30 at
		// 23:59:59.
		return jdbcTemplate.queryForObject("select date_format(m, '%Y%m'), date_format(m, '%Y-%m-01 00:00:00'), "
				+ "date_format(last_day(m), '%Y-%m-%d 23:59:59') from (select curdate() + interval ? month as m) x",
				(rs, i) -> new Object[] { rs.getString(1), rs.getString(2), rs.getString(3) }, nextMonth ? 1 : 0);
	}

	@Override
	public int insertIntoTaskPlan(JdbcTemplate jdbcTemplate, Object[] args) {
		try {
			return jdbcTemplate.update("insert into t_task_plan (task_id, plan_id, plan_name, begin_date, end_date, stat_date, "
					+ "plan_status, deduct_num, deduct_money, operator_id) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", args);
		} catch (DataAccessException e) {
			logger.error("insert t_task_plan error", e);
			return -1;
		}
	}

	@Override
	public int updateTaskInfoCurPlanID(JdbcTemplate jdbcTemplate, Object[] args) {
		try {
			return jdbcTemplate.update("update t_task_info set cur_plan_id = ? where task_id = ?", args);
		} catch (DataAccessException e) {
			logger.error("update t_task_info cur_plan_id error", e);
			return -1;
		}
	}

	@Override
	public int updateTaskPlanStauts(JdbcTemplate jdbcTemplate, Object[] args) {
		// plan_status is set first to CodeCommon.yes, so callers pass only the five remaining
		// values, in order; args must not be null.
		Object[] all = new Object[args.length + 1];
		all[0] = CodeCommon.yes;
		System.arraycopy(args, 0, all, 1, args.length);
		try {
			return jdbcTemplate.update("update t_task_plan set plan_status = ?, deduct_num = ?, deduct_money = ?, exec_time = ? "
					+ "where task_id = ? and plan_id = ?", all);
		} catch (DataAccessException e) {
			logger.error("update t_task_plan status error", e);
			return -1;
		}
	}

	@Override
	public List<Object[]> selectTmnAccInfoWork1(JdbcTemplate jdbcTemplate, Object[] args) {
		// Only args[0] is used, as trade_type. Deduction rows whose work_status equals
		// WorkStatusDefine.work are inner-joined to their terminal and its account, so a terminal
		// missing either one is left out. Each row holds account_id as a String, deduct_money as a
		// BigDecimal with null read as 0, then trade_type and terminal_id as ints.
		return jdbcTemplate.query("select t.account_id, coalesce(d.deduct_money, 0), d.trade_type, t.terminal_id "
				+ "from t_tmn_auto_deduction d join t_tmn_info t on t.terminal_id = d.terminal_id "
				+ "join t_account_info a on a.account_id = t.account_id where d.trade_type = ? and d.work_status = ? "
				+ "order by t.terminal_id", (rs, i) -> new Object[] { rs.getString(1), rs.getBigDecimal(2), rs.getInt(3),
						rs.getInt(4) }, args[0], WorkStatusDefine.work);
	}
}
