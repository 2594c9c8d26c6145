/*
 * Inserts terminal operators into t_dealer_user as one batch and lists the users of one role. Both
 * methods name the same twelve columns, and the arrays built in addTmnOperator follow the insert's
 * column list exactly.
 */
package com.dravafen.dao.business.impl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.business.DealerUser;
import com.dravafen.dao.BatchUpdate;
import com.dravafen.dao.business.IDealerUserDao;

@Repository
public class DealerUserDaoImpl implements IDealerUserDao {

	@Override
	public int addTmnOperator(JdbcTemplate jdbcTemplate, List<DealerUser> list) {
		List<Object[]> args = new ArrayList<Object[]>();
		for (DealerUser u : list) {
			// The array order must match the column list below field for field; if two fields of
			// the same type were swapped, the values would land in the wrong columns without any
			// error.
			args.add(new Object[] { u.getUser_id(), u.getUser_name(), u.getUser_pwd(), u.getReal_name(), u.getForce_change_pwd(),
					u.getRegist_date(), u.getRole_id(), u.getWork_status(), u.getDealer_id(), u.getTerminal_id(),
					u.getOperator_id(), u.getCity_id() });
		}
		return BatchUpdate.rows(jdbcTemplate, "insert into t_dealer_user (user_id, user_name, user_pwd, real_name, force_change_pwd, "
				+ "regist_date, role_id, work_status, dealer_id, terminal_id, operator_id, city_id) "
				+ "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", args);
	}

	@Override
	public List<DealerUser> getAllRoleUSer(JdbcTemplate jdbcTemplate, int role_id) {
		// Ordered by terminal and then by operator, so the users of one terminal come out
		// together.
		return jdbcTemplate.query("select user_id, user_name, user_pwd, real_name, force_change_pwd, regist_date, role_id, work_status, "
				+ "dealer_id, terminal_id, operator_id, city_id from t_dealer_user where role_id = ? order by terminal_id, operator_id",
				new BeanPropertyRowMapper<DealerUser>(DealerUser.class), role_id);
	}
}
