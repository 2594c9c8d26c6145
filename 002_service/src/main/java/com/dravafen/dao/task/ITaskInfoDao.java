package com.dravafen.dao.task;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.task.TaskInfo;

/**
 * 定时任务 (t_task_info, meta)
 */
public interface ITaskInfoDao {

	/** the tasks in work status, by task_id (empty list when none) */
	public List<TaskInfo> getTaskInfoByStatus(JdbcTemplate jdbcTemplate);
}
