package com.dravafen.dao.business.impl;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.business.DealerPrivilege;
import com.dravafen.dao.business.IDealerPrivilegeDao;

@Repository
public class DealerPrivilegeDaoImpl implements IDealerPrivilegeDao {

	private final Logger logger = Logger.getLogger(DealerPrivilegeDaoImpl.class);

	@Override
	public List<DealerPrivilege> selectDealerPrivilege(JdbcTemplate jdbcTemplate) {
		return jdbcTemplate.query("select dealer_id, game_id, game_permit from t_dealer_privilege order by dealer_id, game_id",
				new BeanPropertyRowMapper<DealerPrivilege>(DealerPrivilege.class));
	}

	@Override
	public int mergeDealerPrivilege(JdbcTemplate jdbcTemplate, List<DealerPrivilege> list) {
		List<Object[]> args = new ArrayList<Object[]>();
		for (DealerPrivilege p : list) {
			args.add(new Object[] { p.getDealer_id(), p.getGame_id(), p.getGame_permit() });
		}
		try {
			int sum = 0;
			for (int n : jdbcTemplate.batchUpdate("insert into t_dealer_privilege (dealer_id, game_id, game_permit) values (?, ?, ?) "
					+ "on duplicate key update game_permit = values(game_permit)", args)) {
				sum += n < 0 ? 1 : n;
			}
			return sum;
		} catch (DataAccessException e) {
			logger.error("merge t_dealer_privilege error", e);
			return -1;
		}
	}
}
