package com.dravafen.dao.business;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.business.TmnPrivilege;

/**
 * 终端游戏权限 (t_tmn_privilege, term and gamb)
 */
public interface ITmnPrivilegeDao {

	/** rows inserted, -1 on error */
	public int insertTmnPrivilege(JdbcTemplate jdbcTemplate, List<TmnPrivilege> list);

	/** writes every column of each (terminal_id, game_id); rows updated, -1 on error */
	public int updateBatchTmnPrivilege(JdbcTemplate jdbcTemplate, List<TmnPrivilege> list);

	/** the privileges of a terminal, by game_id */
	public List<TmnPrivilege> selectPrivilegeByTerminal(JdbcTemplate jdbcTemplate, int terminal_id);

	/** the privileges of a game, by terminal_id */
	public List<TmnPrivilege> selectPrivilegeByGame(JdbcTemplate jdbcTemplate, int game_id);

	/** sets game_stop of the game on every terminal; rows updated, -1 on error */
	public int updateGameStop(JdbcTemplate jdbcTemplate, int game_id, int game_stop);
}
