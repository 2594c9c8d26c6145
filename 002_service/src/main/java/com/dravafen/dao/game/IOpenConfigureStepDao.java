package com.dravafen.dao.game;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.game.OpenConfigureStep;

/**
 * 开奖流程配置: for each draw flow (open_configure_id of the game) the status that follows each status
 * (t_open_configure_step, meta)
 */
public interface IOpenConfigureStepDao {

	/** the step of that flow leaving that status; null when the flow has none */
	public OpenConfigureStep getStep(JdbcTemplate jdbcTemplate, int openConfigureId, int processStatus);
}
