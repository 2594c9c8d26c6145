/*
 * Looks up the row of t_open_configure_step for one open configuration and process status, through
 * the JdbcTemplate the caller passes.
 */
package com.dravafen.dao.game.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.game.OpenConfigureStep;
import com.dravafen.dao.game.IOpenConfigureStepDao;

@Repository
public class OpenConfigureStepDaoImpl implements IOpenConfigureStepDao {

	// one step; null when absent
	@Override
	public OpenConfigureStep getStep(JdbcTemplate jdbcTemplate, int openConfigureId, int processStatus) {
		List<OpenConfigureStep> list = jdbcTemplate.query("select * from t_open_configure_step where open_configure_id = ?"
				+ " and process_status = ?", new BeanPropertyRowMapper<OpenConfigureStep>(OpenConfigureStep.class),
				openConfigureId, processStatus);
		// If several rows match, the database's first is returned; an empty result gives null.
		return list.isEmpty() ? null : list.get(0);
	}
}
