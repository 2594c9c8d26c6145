/*
 * Reads per-terminal, per-game daily sales, cash and undo money from t_nature_tmn_day for one
 * natural day, sorted by city, terminal and game.
 */
package com.dravafen.dao.task.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.task.NatureTmnDay;
import com.dravafen.dao.task.INatureTmnDayDao;
import com.dravafen.util.TimeUtil;

@Repository
public class NatureTmnDayDaoImpl implements INatureTmnDayDao {

	@Override
	public List<NatureTmnDay> getNatureTmnDayList(JdbcTemplate jdbcTemplate) {
		// Delegates so both forms share one query. The day comes from TimeUtil.yesterdayYMD, and
		// natural_day is compared to it exactly.
		return getNatureTmnDayListDay(jdbcTemplate, TimeUtil.yesterdayYMD());
	}

	@Override
	public List<NatureTmnDay> getNatureTmnDayListDay(JdbcTemplate jdbcTemplate, String natural_day) {
		// Only eight columns are selected, so the mapper leaves any other NatureTmnDay properties
		// unset.
		return jdbcTemplate.query("select city_name, terminal_id, equipment_id, equipment_type, game_name, sale_money, cash_money, "
				+ "undo_money from t_nature_tmn_day where natural_day = ? order by city_name, terminal_id, game_name",
				new BeanPropertyRowMapper<NatureTmnDay>(NatureTmnDay.class), natural_day);
	}
}
