/*
 * Mutable bean describing a periodic task: its id, name, period type and period date, and the id
 * of its current plan. TaskPlan carries the same task_id.
 */
package com.dravafen.bean.task;

/**
 * Periodic task.
 */
public class TaskInfo {

	private int task_id;
	private String task_name;
	private int period_type;
	/**
	 * Kept as a String, not a Date, so its format is whatever the source supplies; nothing here
	 * parses or checks it.
	 */
	private String period_date;
	private int cur_plan_id;

	public TaskInfo() {
	}

	public int getTask_id() {
		return task_id;
	}

	public void setTask_id(int task_id) {
		this.task_id = task_id;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public int getPeriod_type() {
		return period_type;
	}

	public void setPeriod_type(int period_type) {
		this.period_type = period_type;
	}

	public String getPeriod_date() {
		return period_date;
	}

	public void setPeriod_date(String period_date) {
		this.period_date = period_date;
	}

	public int getCur_plan_id() {
		return cur_plan_id;
	}

	public void setCur_plan_id(int cur_plan_id) {
		this.cur_plan_id = cur_plan_id;
	}
}
