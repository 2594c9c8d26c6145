/*
 * Reads trade types by their batch_item mark from t_trade_type through the caller's template,
 * mapping each row to TradeType by column name.
 */
package com.dravafen.dao.encoding.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.encoding.TradeType;
import com.dravafen.dao.encoding.ITradeType;

@Repository
public class TradeTypeImpl implements ITradeType {

	// trade types by batch mark
	@Override
	public List<TradeType> selectTradeTypeListByBatchItem(JdbcTemplate jdbcTemplate, int batchItem) {
		// Returns an empty list when no type has that mark; a new mapper is built on each call.
		return jdbcTemplate.query("select * from t_trade_type where batch_item = ? order by trade_type",
				new BeanPropertyRowMapper<TradeType>(TradeType.class), batchItem);
	}
}
