package com.dravafen.dao.encoding;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.encoding.CityInfo;

/**
 * 地市编码 (t_city_info, meta)
 */
public interface ICityInfo {

	/** set work_status of each listed city (by province_id, city_id); rows updated, <0 on error */
	public int updateBatchCityInfo(JdbcTemplate jdbcTemplate, List<CityInfo> cityInfoList);
}
