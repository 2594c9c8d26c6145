/*
 * Lists every dealer in t_dealer_info, ordered by dealer_id, mapping each column by name onto a
 * DealerInfo bean; a database error is not caught here and reaches the caller.
 */
package com.dravafen.dao.business.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.dao.business.IDealerInfoDao;

@Repository
public class DealerInfoDaoImpl implements IDealerInfoDao {

	@Override
	public List<DealerInfo> getAllDealerInfo(JdbcTemplate jdbcTemplate) {
		return jdbcTemplate.query("select dealer_id, owner_name, id_no, province_id, terminal_condition from t_dealer_info order by dealer_id",
				new BeanPropertyRowMapper<DealerInfo>(DealerInfo.class));
	}
}
