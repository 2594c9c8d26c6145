package com.dravafen.dao.business.impl;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.business.DealerUser;
import com.dravafen.dao.business.IDealerUserDao;

@Repository
public class DealerUserDaoImpl implements IDealerUserDao {

	private final Logger logger = Logger.getLogger(DealerUserDaoImpl.class);

	@Override
	public int addTmnOperator(JdbcTemplate jdbcTemplate, List<DealerUser> list) {
		List<Object[]> args = new ArrayList<Object[]>();
		for (DealerUser u : list) {
			args.add(new Object[] { u.getUser_id(), u.getUser_name(), u.getUser_pwd(), u.getReal_name(), u.getForce_change_pwd(),
					u.getRegist_date(), u.getRole_id(), u.getWork_status(), u.getDealer_id(), u.getTerminal_id(),
					u.getOperator_id(), u.getCity_id() });
		}
		try {
			int sum = 0;
			for (int n : jdbcTemplate.batchUpdate("insert into t_dealer_user (user_id, user_name, user_pwd, real_name, force_change_pwd, "
					+ "regist_date, role_id, work_status, dealer_id, terminal_id, operator_id, city_id) "
					+ "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", args)) {
				sum += n < 0 ? 1 : n;
			}
			return sum;
		} catch (DataAccessException e) {
			logger.error("batch insert t_dealer_user error", e);
			return -1;
		}
	}

	@Override
	public List<DealerUser> getAllRoleUSer(JdbcTemplate jdbcTemplate, int role_id) {
		return jdbcTemplate.query("select user_id, user_name, user_pwd, real_name, force_change_pwd, regist_date, role_id, work_status, "
				+ "dealer_id, terminal_id, operator_id, city_id from t_dealer_user where role_id = ? order by terminal_id, operator_id",
				new BeanPropertyRowMapper<DealerUser>(DealerUser.class), role_id);
	}
}
