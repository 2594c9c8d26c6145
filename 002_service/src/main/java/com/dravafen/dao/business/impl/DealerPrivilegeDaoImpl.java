/*
 * Reads and writes dealers' game permits in t_dealer_privilege. The read returns every row sorted
 * by dealer and then by game. The write is an upsert, so one batch both adds new dealer and game
 * pairs and changes the permit of pairs already stored.
 */
package com.dravafen.dao.business.impl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.business.DealerPrivilege;
import com.dravafen.dao.BatchUpdate;
import com.dravafen.dao.business.IDealerPrivilegeDao;

@Repository
public class DealerPrivilegeDaoImpl implements IDealerPrivilegeDao {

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
		// When a row collides with an existing unique key, only game_permit takes the new value
		// and the other columns keep what is stored.
		return BatchUpdate.rows(jdbcTemplate, "insert into t_dealer_privilege (dealer_id, game_id, game_permit) values (?, ?, ?) "
				+ "on duplicate key update game_permit = values(game_permit)", args);
	}
}
