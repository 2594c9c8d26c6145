package com.dravafen.dao.sysUser;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.sysUser.SysUser;

/**
 * 中心系统用户 (t_sys_user, meta)
 */
public interface IUserDao {

	/** one user; null when absent */
	public SysUser getUserByUserId(JdbcTemplate jdbcTemplate, Integer userId);
}
