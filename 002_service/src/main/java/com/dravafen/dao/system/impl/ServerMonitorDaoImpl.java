/*
 * Supplies the monitor with its watched servers, the server types, and the draws and keno draws
 * whose process status lies in a given range. It also counts tickets per draw or keno draw. Each
 * read uses a fresh BeanPropertyRowMapper on the caller's JdbcTemplate. The ticket counts return
 * null rather than 0 when a draw has no tickets.
 */
package com.dravafen.dao.system.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.fs.MonServerInfo;
import com.dravafen.bean.fs.MonServerType;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.dao.system.IServerMonitorDao;
import com.dravafen.define.game.KenoGameMark;

@Repository
public class ServerMonitorDaoImpl implements IServerMonitorDao {

	// watched servers
	@Override
	public List<MonServerInfo> getMonServerInfo(JdbcTemplate jdbcTemplate) {
		// Ordering by process name, then IP, then port keeps each process's servers together.
		return jdbcTemplate.query("select * from t_mon_server_info order by process_name, server_ip, svr_port",
				new BeanPropertyRowMapper<MonServerInfo>(MonServerInfo.class));
	}

	// server types
	@Override
	public List<MonServerType> selectMonServerType(JdbcTemplate jdbcTemplate) {
		return jdbcTemplate.query("select * from t_mon_server_type order by server_type",
				new BeanPropertyRowMapper<MonServerType>(MonServerType.class));
	}

	// draws of non-keno games with a status in [beginStatus, endStatus]
	@Override
	public List<GameDrawInfo> getGameDrawListBetween2Status(JdbcTemplate jdbcTemplate, int beginStatus, int endStatus) {
		// The join drops draws whose game's keno_game flag differs from KenoGameMark.isNotKeno.
		// BETWEEN includes both ends, and a begin value above the end value matches nothing.
		return jdbcTemplate.query("select d.* from t_game_draw_info d join t_game_info g on g.game_id = d.game_id"
				+ " where g.keno_game = ? and d.process_status between ? and ? order by d.game_id, d.draw_id",
				new BeanPropertyRowMapper<GameDrawInfo>(GameDrawInfo.class), KenoGameMark.isNotKeno, beginStatus, endStatus);
	}

	// keno draws with a status in [beginStatus, endStatus]
	@Override
	public List<GameKDrawInfo> getGameKdrawListBetween2Status(JdbcTemplate jdbcTemplate, int beginStatus, int endStatus) {
		// No game filter is applied here; rows are picked by keno_process_status alone.
		return jdbcTemplate.query("select * from t_game_k_draw_info where keno_process_status between ? and ?"
				+ " order by game_id, draw_id, keno_draw_id", new BeanPropertyRowMapper<GameKDrawInfo>(GameKDrawInfo.class),
				beginStatus, endStatus);
	}

	// keno draws of one draw with a status in [beginStatus, endStatus]
	@Override
	public List<GameKDrawInfo> getKdrawByGameAndDrawBetween2Status(JdbcTemplate jdbcTemplate, int gameId, int drawId,
			int beginStatus, int endStatus) {
		return jdbcTemplate.query("select * from t_game_k_draw_info where game_id = ? and draw_id = ?"
				+ " and keno_process_status between ? and ? order by keno_draw_id",
				new BeanPropertyRowMapper<GameKDrawInfo>(GameKDrawInfo.class), gameId, drawId, beginStatus, endStatus);
	}

	// tickets of a draw; null when none
	@Override
	public Integer getTotalTicket(JdbcTemplate jdbcTemplate, int gameId, int drawId) {
		// With the group by, a draw without tickets returns no row, so the empty list becomes null
		// rather than a count of 0. Callers must treat null as no tickets.
		List<Integer> list = jdbcTemplate.queryForList("select count(*) from t_ticket_bet where game_id = ? and draw_id = ?"
				+ " group by game_id, draw_id", Integer.class, gameId, drawId);
		return list.isEmpty() ? null : list.get(0);
	}

	// tickets of a keno draw; null when none
	@Override
	public Integer getKenoTotalTicket(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId) {
		// Works like the draw count, with keno_draw_id added to both the filter and the grouping.
		List<Integer> list = jdbcTemplate.queryForList("select count(*) from t_ticket_bet where game_id = ? and draw_id = ?"
				+ " and keno_draw_id = ? group by game_id, draw_id, keno_draw_id", Integer.class, gameId, drawId, kenoDrawId);
		return list.isEmpty() ? null : list.get(0);
	}
}
