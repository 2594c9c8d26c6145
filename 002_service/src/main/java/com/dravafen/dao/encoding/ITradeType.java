package com.dravafen.dao.encoding;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.encoding.TradeType;

/**
 * 交易类型 of the account details (t_trade_type, meta)
 */
public interface ITradeType {

	/** the trade types with that batch_item mark (yes: deducted in batch from the terminals), by trade_type */
	public List<TradeType> selectTradeTypeListByBatchItem(JdbcTemplate jdbcTemplate, int batchItem);
}
