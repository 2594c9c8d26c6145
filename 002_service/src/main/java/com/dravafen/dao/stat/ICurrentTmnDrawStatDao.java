package com.dravafen.dao.stat;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.business.DealerUser;
import com.dravafen.bean.realTimeStatistics.CurrentTmnDrawStat;

/**
 * Current sales of terminals in a draw (t_current_tmn_draw_stat) and the draw's terminal serial numbers
 * (t_tmn_serial_no), in term and gamb
 */
public interface ICurrentTmnDrawStatDao {

	/** sales of a draw summed over all terminals; null when the draw has no row */
	public CurrentTmnDrawStat getSumStatByGameAndDraw(JdbcTemplate jdbcTemplate, int gameId, int drawId);

	/** one zeroed stat row per operator; existing rows are reset to zero. Rows written, <0 on error */
	public int initCurrentTmnDarwStat(JdbcTemplate jdbcTemplate, int gameId, int drawId, List<DealerUser> dealerUserList);

	/** one zeroed stat row per operator; existing rows keep their figures. Rows written, <0 on error */
	public int mergeCurrentTmnDarwStat(JdbcTemplate jdbcTemplate, int gameId, int drawId, List<DealerUser> dealerUserList);

	/** serial number 0 for every terminal, existing ones reset to 0. Terminals covered, <0 on error */
	public int initTmnSerialNo(JdbcTemplate jdbcTemplate, int gameId, int drawId);

	/** serial number 0 for every terminal that has none yet. Terminals covered, <0 on error */
	public int mergeTmnSerialNo(JdbcTemplate jdbcTemplate, int gameId, int drawId);
}
