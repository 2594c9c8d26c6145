package com.dravafen.dao.business;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.business.DealerInfo;

/**
 * 代理商信息
 */
public interface IDealerInfoDao {

	/**
	 * 所有代理商
	 */
	public List<DealerInfo> getAllDealerInfo(JdbcTemplate jdbcTemplate);
}
