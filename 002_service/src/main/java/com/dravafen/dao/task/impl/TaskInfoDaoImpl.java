/*
 * Lists the scheduled tasks whose work_status equals WorkStatusDefine.work, ordered by task_id.
 * Five columns are mapped by name onto TaskInfo, and the result is an empty list when no task
 * matches.
 */
package com.dravafen.dao.task.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.task.TaskInfo;
import com.dravafen.dao.task.ITaskInfoDao;
import com.dravafen.define.system.WorkStatusDefine;

@Repository
public class TaskInfoDaoImpl implements ITaskInfoDao {

	@Override
	public List<TaskInfo> getTaskInfoByStatus(JdbcTemplate jdbcTemplate) {
		return jdbcTemplate.query("select task_id, task_name, period_type, period_date, cur_plan_id from t_task_info "
				+ "where work_status = ? order by task_id", new BeanPropertyRowMapper<TaskInfo>(TaskInfo.class), WorkStatusDefine.work);
	}
}
