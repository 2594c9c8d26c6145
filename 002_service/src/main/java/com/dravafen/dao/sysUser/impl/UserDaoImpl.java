/*
 * Loads one central-system user from t_sys_user by user_id through the caller's JdbcTemplate.
 * Columns map by name onto SysUser, and the method returns the first row or null when none
 * matches.
 */
package com.dravafen.dao.sysUser.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.sysUser.SysUser;
import com.dravafen.dao.sysUser.IUserDao;

@Repository
public class UserDaoImpl implements IUserDao {

	// one user; null when absent
	@Override
	public SysUser getUserByUserId(JdbcTemplate jdbcTemplate, Integer userId) {
		List<SysUser> list = jdbcTemplate.query("select * from t_sys_user where user_id = ?",
				new BeanPropertyRowMapper<SysUser>(SysUser.class), userId);
		return list.isEmpty() ? null : list.get(0);
	}
}
