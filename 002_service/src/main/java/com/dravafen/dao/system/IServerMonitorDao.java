package com.dravafen.dao.system;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.fs.MonServerInfo;
import com.dravafen.bean.fs.MonServerType;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameKDrawInfo;

/**
 * FS monitor: watched servers and the draws whose ETL runs
 */
public interface IServerMonitorDao {

	/** watched servers (t_mon_server_info), by process name */
	public List<MonServerInfo> getMonServerInfo(JdbcTemplate jdbcTemplate);

	/** server types (t_mon_server_type), by type */
	public List<MonServerType> selectMonServerType(JdbcTemplate jdbcTemplate);

	/** draws of the non-keno games whose status lies between the two statuses (inclusive), by game and draw */
	public List<GameDrawInfo> getGameDrawListBetween2Status(JdbcTemplate jdbcTemplate, int beginStatus, int endStatus);

	/** keno draws whose status lies between the two statuses (inclusive), by game, draw and keno draw */
	public List<GameKDrawInfo> getGameKdrawListBetween2Status(JdbcTemplate jdbcTemplate, int beginStatus, int endStatus);

	/** keno draws of one draw whose status lies between the two statuses (inclusive), by keno draw */
	public List<GameKDrawInfo> getKdrawByGameAndDrawBetween2Status(JdbcTemplate jdbcTemplate, int gameId, int drawId, int beginStatus, int endStatus);

	/** tickets of a draw (t_ticket_bet); null when it has none */
	public Integer getTotalTicket(JdbcTemplate jdbcTemplate, int gameId, int drawId);

	/** tickets of a keno draw (t_ticket_bet); null when it has none */
	public Integer getKenoTotalTicket(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId);
}
