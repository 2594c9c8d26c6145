package com.dravafen.dao.business;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.account.TGamblerAccountDetail;

/**
 * 代理商代充代扣查询 (t_gambler_account_detail, gamb)
 */
public interface IDealerProxyFundsQueryDao {

	/** the recharge or withdrawal that the dealer made with dealer_serial for the gambler (in that status), null when absent */
	public TGamblerAccountDetail findProxyDetail(JdbcTemplate jdbcTemplate, String gambler_name, String dealer_serial,
			String dealer_id, int gambler_status_id);
}
