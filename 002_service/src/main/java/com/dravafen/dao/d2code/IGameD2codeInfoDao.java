package com.dravafen.dao.d2code;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.ticket.d2code.D2codeInfo;
import com.dravafen.bean.ticket.d2code.GameAddInfo;

/**
 * 二维码: the 2D code formats (t_d2code_info) and the code used by each game from a draw on (t_game_add_info), meta
 */
public interface IGameD2codeInfoDao {

	/** insert a 2D code format; 1, <0 on error (d2code_id taken included) */
	public int insertD2codeInfo(JdbcTemplate jdbcTemplate, D2codeInfo d2codeInfo);

	/** update every column of the format (by d2code_id); rows updated, <0 on error */
	public int ebmodifyD2codeInfo(JdbcTemplate jdbcTemplate, D2codeInfo d2codeInfo);

	/** insert a game's code from its begin draw; 1, <0 on error (game_id, begin_draw_id taken included) */
	public int insertGameAddInfo(JdbcTemplate jdbcTemplate, GameAddInfo gameAddInfo);

	/** update the game's code (by game_id, begin_draw_id); rows updated, <0 on error */
	public int ebmodifyGameAddInfo(JdbcTemplate jdbcTemplate, GameAddInfo gameAddInfo);
}
