package com.dravafen.dao.business;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.business.DealerUser;

/**
 * 终端操作员 (t_dealer_user, term and gamb)
 */
public interface IDealerUserDao {

	/** rows inserted, -1 on error */
	public int addTmnOperator(JdbcTemplate jdbcTemplate, List<DealerUser> list);

	/** every user of the role, by terminal_id and operator_id */
	public List<DealerUser> getAllRoleUSer(JdbcTemplate jdbcTemplate, int role_id);
}
