/*
 * Reads a gambler's balance from t_gambler_account with the JdbcTemplate the caller passes in, so
 * the caller chooses the database.
 */
package com.dravafen.dao.account.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.gambler.TGamblerAccount;
import com.dravafen.dao.account.IGamblerInfoAccountDao;

@Repository
public class GamblerInfoAccountDaoImpl implements IGamblerInfoAccountDao {

	@Override
	public TGamblerAccount findGamblerAccountById(JdbcTemplate jdbcTemplate, int gambler_id) {
		List<TGamblerAccount> list = jdbcTemplate.query("select acc_balance from t_gambler_account where gambler_id = ?",
				new BeanPropertyRowMapper<TGamblerAccount>(TGamblerAccount.class), gambler_id);
		// Returns null when the gambler has no account row; when several rows match, the first one
		// returned wins.
		return list.isEmpty() ? null : list.get(0);
	}
}
