/*
 * Writes the 2D code formats and each game's code assignment from a begin draw, through the
 * JdbcTemplate passed on each call, so the caller picks the database and any transaction. Each
 * method runs one insert or update and returns the row count from JdbcTemplate.update. Any
 * DataAccessException, a key already taken on insert included, is logged with the row's key and
 * returned as -1.
 */
package com.dravafen.dao.d2code.impl;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.ticket.d2code.D2codeInfo;
import com.dravafen.bean.ticket.d2code.GameAddInfo;
import com.dravafen.dao.d2code.IGameD2codeInfoDao;

@Repository
public class GameD2codeInfoDaoImpl implements IGameD2codeInfoDao {

	private static final Logger logger = Logger.getLogger(GameD2codeInfoDaoImpl.class);

	// plain insert
	@Override
	public int insertD2codeInfo(JdbcTemplate jdbcTemplate, D2codeInfo d) {
		try {
			// Columns, placeholders and getters follow the same order, ten of each, so a new
			// column needs all three added at the same place.
			return jdbcTemplate.update("insert into t_d2code_info (d2code_id, d2code_name, code_method, buf_len, module_size,"
					+ " err_correct_level, begin_date, end_date, work_status, code_version) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					d.getD2code_id(), d.getD2code_name(), d.getCode_method(), d.getBuf_len(), d.getModule_size(),
					d.getErr_correct_level(), d.getBegin_date(), d.getEnd_date(), d.getWork_status(), d.getCode_version());
		} catch (DataAccessException e) {
			logger.error("insert t_d2code_info error,d2code_id:" + d.getD2code_id(), e);
			return -1;
		}
	}

	// every column of the format
	@Override
	public int ebmodifyD2codeInfo(JdbcTemplate jdbcTemplate, D2codeInfo d) {
		try {
			// d2code_id is the last argument because it fills the where clause. Every other column
			// is overwritten with the bean's value. No matching row returns 0, not -1.
			return jdbcTemplate.update("update t_d2code_info set d2code_name = ?, code_method = ?, buf_len = ?, module_size = ?,"
					+ " err_correct_level = ?, begin_date = ?, end_date = ?, work_status = ?, code_version = ? where d2code_id = ?",
					d.getD2code_name(), d.getCode_method(), d.getBuf_len(), d.getModule_size(), d.getErr_correct_level(),
					d.getBegin_date(), d.getEnd_date(), d.getWork_status(), d.getCode_version(), d.getD2code_id());
		} catch (DataAccessException e) {
			logger.error("update t_d2code_info error,d2code_id:" + d.getD2code_id(), e);
			return -1;
		}
	}

	// plain insert
	@Override
	public int insertGameAddInfo(JdbcTemplate jdbcTemplate, GameAddInfo a) {
		try {
			// Six columns and six arguments in the same order; a key already taken throws and ends
			// as -1 below.
			return jdbcTemplate.update("insert into t_game_add_info (game_id, d2code_id, begin_draw_id, end_draw_id, if_enc, key_id)"
					+ " values (?, ?, ?, ?, ?, ?)", a.getGame_id(), a.getD2code_id(), a.getBegin_draw_id(), a.getEnd_draw_id(),
					a.getIf_enc(), a.getKey_id());
		} catch (DataAccessException e) {
			logger.error("insert t_game_add_info error,game_id:" + a.getGame_id() + ",begin_draw_id:" + a.getBegin_draw_id(), e);
			return -1;
		}
	}

	// the game's code from that begin draw
	@Override
	public int ebmodifyGameAddInfo(JdbcTemplate jdbcTemplate, GameAddInfo a) {
		try {
			// game_id and begin_draw_id only select the row and come last. d2code_id, end_draw_id,
			// if_enc and key_id are replaced. No match returns 0.
			return jdbcTemplate.update("update t_game_add_info set d2code_id = ?, end_draw_id = ?, if_enc = ?, key_id = ?"
					+ " where game_id = ? and begin_draw_id = ?", a.getD2code_id(), a.getEnd_draw_id(), a.getIf_enc(),
					a.getKey_id(), a.getGame_id(), a.getBegin_draw_id());
		} catch (DataAccessException e) {
			logger.error("update t_game_add_info error,game_id:" + a.getGame_id() + ",begin_draw_id:" + a.getBegin_draw_id(), e);
			return -1;
		}
	}
}
