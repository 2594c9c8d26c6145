/*
 * Mutable bean for one plan of a task, identified by task_id and plan_id, with a status code and a
 * statistics date.
 */
package com.dravafen.bean.task;

import java.util.Date;

/**
 * Plan (one run) of a periodic task.
 */
public class TaskPlan {

	private int task_id;
	private int plan_id;
	private int plan_status;
	private Date stat_date;

	public TaskPlan() {
	}

	public int getTask_id() {
		return task_id;
	}

	public void setTask_id(int task_id) {
		this.task_id = task_id;
	}

	public int getPlan_id() {
		return plan_id;
	}

	public void setPlan_id(int plan_id) {
		this.plan_id = plan_id;
	}

	public int getPlan_status() {
		return plan_status;
	}

	public void setPlan_status(int plan_status) {
		this.plan_status = plan_status;
	}

	/**
	 * Returns the stored Date object itself, so changing it changes this plan's stat_date too.
	 */
	public Date getStat_date() {
		return stat_date;
	}

	public void setStat_date(Date stat_date) {
		this.stat_date = stat_date;
	}
}
