/*
 * Finds the account movement that a dealer recorded under one of its serials for a named gambler,
 * using the caller's JdbcTemplate.
 */
package com.dravafen.dao.business.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.account.TGamblerAccountDetail;
import com.dravafen.dao.business.IDealerProxyFundsQueryDao;

@Repository
public class DealerProxyFundsQueryDaoImpl implements IDealerProxyFundsQueryDao {

	@Override
	public TGamblerAccountDetail findProxyDetail(JdbcTemplate jdbcTemplate, String gambler_name, String dealer_serial,
			String dealer_id, int gambler_status_id) {
		// The join also requires the gambler to belong to the same dealer as the record. A serial
		// of dealer A used with a gambler of dealer B therefore finds nothing. Only the first
		// matching row is returned.
		List<TGamblerAccountDetail> list = jdbcTemplate.query("select d.trade_type, d.income_money, d.out_money "
				+ "from t_gambler_account_detail d join t_gambler_info g on g.gambler_id = d.gambler_id "
				+ "where g.gambler_name = ? and d.dealer_serial = ? and d.dealer_id = ? and g.dealer_id = d.dealer_id "
				+ "and g.gambler_status_id = ?", new BeanPropertyRowMapper<TGamblerAccountDetail>(TGamblerAccountDetail.class),
				gambler_name, dealer_serial, dealer_id, gambler_status_id);
		return list.isEmpty() ? null : list.get(0);
	}
}
