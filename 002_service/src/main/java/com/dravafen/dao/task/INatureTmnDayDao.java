package com.dravafen.dao.task;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.task.NatureTmnDay;

/**
 * 自然日终端销售 (t_nature_tmn_day, vani): sales, cash and undo money of each terminal and game per natural day
 */
public interface INatureTmnDayDao {

	/** the rows of yesterday */
	public List<NatureTmnDay> getNatureTmnDayList(JdbcTemplate jdbcTemplate);

	/** the rows of a day "yyyyMMdd", by city, terminal and game */
	public List<NatureTmnDay> getNatureTmnDayListDay(JdbcTemplate jdbcTemplate, String natural_day);
}
