package com.dravafen.dao.task;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.task.TaskPlan;

/**
 * 任务计划 (t_task_plan, meta) and the terminal accounts a task deducts from (term)
 */
public interface ITaskPlanDao {

	/** the plan, null when absent */
	public TaskPlan getTaskPlanByTaskIdAndPlanId(JdbcTemplate jdbcTemplate, int task_id, int plan_id);

	/** trade_type of the task {task_id}, -1 when absent */
	public int selectTradeType(JdbcTemplate jdbcTemplate, Object[] args);

	/** task_name of the task {task_id}, null when absent */
	public String selectTaskName(JdbcTemplate jdbcTemplate, Object[] args);

	/** {"yyyyMM", first second "yyyy-MM-dd HH:mm:ss", last second "yyyy-MM-dd HH:mm:ss"} of this month, or of the next one */
	public Object[] getFirstAndLastDay(JdbcTemplate jdbcTemplate, boolean nextMonth);

	/** inserts {task_id, plan_id, plan_name, begin_date, end_date, stat_date, plan_status, deduct_num, deduct_money, operator_id}; rows inserted, -1 on error */
	public int insertIntoTaskPlan(JdbcTemplate jdbcTemplate, Object[] args);

	/** sets cur_plan_id {cur_plan_id, task_id}; rows updated, -1 on error */
	public int updateTaskInfoCurPlanID(JdbcTemplate jdbcTemplate, Object[] args);

	/** marks the plan done {deduct_num, deduct_money, exec_time, task_id, plan_id}; rows updated, -1 on error */
	public int updateTaskPlanStauts(JdbcTemplate jdbcTemplate, Object[] args);

	/** the terminal accounts to charge for {trade_type} (term): rows {account_id, deduct_money, trade_type, terminal_id} */
	public List<Object[]> selectTmnAccInfoWork1(JdbcTemplate jdbcTemplate, Object[] args);
}
