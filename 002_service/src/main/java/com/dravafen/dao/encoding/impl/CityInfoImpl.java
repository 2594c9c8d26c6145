package com.dravafen.dao.encoding.impl;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.encoding.CityInfo;
import com.dravafen.dao.encoding.ICityInfo;

@Repository
public class CityInfoImpl implements ICityInfo {

	private static final Logger logger = Logger.getLogger(CityInfoImpl.class);

	// work status of the listed cities
	@Override
	public int updateBatchCityInfo(JdbcTemplate jdbcTemplate, List<CityInfo> cityInfoList) {
		if (cityInfoList == null || cityInfoList.isEmpty()) {
			return 0;
		}
		List<Object[]> args = new ArrayList<Object[]>();
		for (CityInfo c : cityInfoList) {
			args.add(new Object[] { c.getWork_status(), c.getProvince_id(), c.getCity_id() });
		}
		try {
			int rows = 0;
			for (int n : jdbcTemplate.batchUpdate("update t_city_info set work_status = ? where province_id = ? and city_id = ?", args)) {
				rows += n < 0 ? 1 : n;
			}
			return rows;
		} catch (DataAccessException e) {
			logger.error("batch update t_city_info error", e);
			return -1;
		}
	}
}
