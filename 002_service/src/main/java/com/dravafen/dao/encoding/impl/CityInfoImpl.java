/*
 * Sets the work status of a list of cities in one batch, keyed by province and city, through the
 * caller's template and the BatchUpdate helper, whose result is returned as it is.
 */
package com.dravafen.dao.encoding.impl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.encoding.CityInfo;
import com.dravafen.dao.BatchUpdate;
import com.dravafen.dao.encoding.ICityInfo;

@Repository
public class CityInfoImpl implements ICityInfo {

	// work status of the listed cities
	@Override
	public int updateBatchCityInfo(JdbcTemplate jdbcTemplate, List<CityInfo> cityInfoList) {
		// A null or empty list returns 0 without touching the database.
		if (cityInfoList == null || cityInfoList.isEmpty()) {
			return 0;
		}
		List<Object[]> args = new ArrayList<Object[]>();
		for (CityInfo c : cityInfoList) {
			// Each array follows the placeholder order: work_status, then the province_id and
			// city_id of the where clause.
			args.add(new Object[] { c.getWork_status(), c.getProvince_id(), c.getCity_id() });
		}
		return BatchUpdate.rows(jdbcTemplate, "update t_city_info set work_status = ? where province_id = ? and city_id = ?", args);
	}
}
