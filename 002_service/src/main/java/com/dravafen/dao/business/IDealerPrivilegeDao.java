package com.dravafen.dao.business;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.business.DealerPrivilege;

/**
 * 代理商游戏权限 (t_dealer_privilege, gamb)
 */
public interface IDealerPrivilegeDao {

	/** every dealer privilege, by dealer_id and game_id */
	public List<DealerPrivilege> selectDealerPrivilege(JdbcTemplate jdbcTemplate);

	/** inserts or replaces each (dealer_id, game_id); rows written, -1 on error */
	public int mergeDealerPrivilege(JdbcTemplate jdbcTemplate, List<DealerPrivilege> list);
}
