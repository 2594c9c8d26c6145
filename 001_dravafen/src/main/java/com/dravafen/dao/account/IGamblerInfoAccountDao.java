package com.dravafen.dao.account;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.gambler.TGamblerAccount;

/**
 * 彩民资金账户 (t_gambler_account, gamb)
 */
public interface IGamblerInfoAccountDao {

	/** the account of the gambler, null when absent */
	public TGamblerAccount findGamblerAccountById(JdbcTemplate jdbcTemplate, int gambler_id);
}
