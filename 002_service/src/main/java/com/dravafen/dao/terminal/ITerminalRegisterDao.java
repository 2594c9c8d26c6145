package com.dravafen.dao.terminal;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.business.TmnInfo;

/**
 * 终端注册信息 (t_tmn_info)
 */
public interface ITerminalRegisterDao {

	/** sets the registration of a terminal (initial time, safe card, public key, upgrade mark); rows updated, -1 on error */
	public int updateTerminalInfo(JdbcTemplate jdbcTemplate, String terminal_initial_time, String safe_card_id, String public_key,
			int upgrade_mark, int terminal_id);

	/** one terminal, null when absent */
	public TmnInfo getTmnInfoByTmnId(JdbcTemplate jdbcTemplate, int terminal_id);
}
