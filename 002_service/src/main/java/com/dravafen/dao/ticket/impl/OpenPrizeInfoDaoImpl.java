/*
 * Stores and reads open prize documents in t_openprize_info, each keyed by game_id, draw_id and
 * keno_draw_id and kept beside its md5. The three writes share INSERT and args(), whose order
 * suits both the insert columns and the update's set-then-where order. insertOpenPrizeInfo adds a
 * row, mergeOpenprize overwrites the document of an existing key, and updateOpenprizeInfo changes
 * only a row that is already there. All writes log and return -1 on database errors; reads leave
 * errors to the caller.
 */
package com.dravafen.dao.ticket.impl;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.game.OpenprizeInfo;
import com.dravafen.dao.ticket.IOpenPrizeInfoDao;

@Repository
public class OpenPrizeInfoDaoImpl implements IOpenPrizeInfoDao {

	private static final Logger logger = Logger.getLogger(OpenPrizeInfoDaoImpl.class);

	/**
	 * Column order here is the order args() supplies: document, md5, then the three key columns.
	 */
	private static final String INSERT = "insert into t_openprize_info (openprize_info, openprize_md5, game_id, draw_id, keno_draw_id)"
			+ " values (?, ?, ?, ?, ?)";

	private final BeanPropertyRowMapper<OpenprizeInfo> mapper = new BeanPropertyRowMapper<OpenprizeInfo>(OpenprizeInfo.class);

	// the row with the key of openprizeInfo; null when absent
	@Override
	public OpenprizeInfo getOpenprizeInfo(JdbcTemplate jdbcTemplate, OpenprizeInfo o) {
		// keno_draw_id is always matched, so callers must pass the value stored for it even when a
		// game has no keno draws.
		List<OpenprizeInfo> list = jdbcTemplate.query("select * from t_openprize_info where game_id = ? and draw_id = ? and keno_draw_id = ?",
				mapper, o.getGame_id(), o.getDraw_id(), o.getKeno_draw_id());
		return list.isEmpty() ? null : list.get(0);
	}

	// documents of the draws named beginDrawName..endDrawName
	@Override
	public List<OpenprizeInfo> getOpenprizeInfoList(JdbcTemplate jdbcTemplate, int gameId, String beginDrawName, String endDrawName) {
		// Draw names are compared as text, so "9" sorts after "10"; the inner join also drops
		// documents whose draw has no t_game_draw_info row.
		return jdbcTemplate.query("select o.* from t_openprize_info o join t_game_draw_info d on d.game_id = o.game_id"
				+ " and d.draw_id = o.draw_id where o.game_id = ? and d.draw_name between ? and ? order by o.draw_id, o.keno_draw_id",
				mapper, gameId, beginDrawName, endDrawName);
	}

	// plain insert
	@Override
	public int insertOpenPrizeInfo(JdbcTemplate jdbcTemplate, OpenprizeInfo o) {
		try {
			return jdbcTemplate.update(INSERT, args(o));
		} catch (DataAccessException e) {
			logger.error("insert t_openprize_info error,game_id:" + o.getGame_id() + ",draw_id:" + o.getDraw_id(), e);
			return -1;
		}
	}

	// insert, or replace the document of the same key
	@Override
	public int mergeOpenprize(JdbcTemplate jdbcTemplate, OpenprizeInfo o) {
		try {
			// values(...) means the value this statement tried to insert, so on a key clash only
			// the document and its md5 change; MySQL then reports 2 for a replaced row, 1 for a
			// new one, and 0 when nothing changed.
			return jdbcTemplate.update(INSERT + " on duplicate key update openprize_info = values(openprize_info),"
					+ " openprize_md5 = values(openprize_md5)", args(o));
		} catch (DataAccessException e) {
			logger.error("merge t_openprize_info error,game_id:" + o.getGame_id() + ",draw_id:" + o.getDraw_id(), e);
			return -1;
		}
	}

	// update the document and its md5
	@Override
	public int updateOpenprizeInfo(JdbcTemplate jdbcTemplate, OpenprizeInfo o) {
		try {
			// The first two values of args() fill the set clause and the last three the where
			// clause; a missing row gives 0.
			return jdbcTemplate.update("update t_openprize_info set openprize_info = ?, openprize_md5 = ?"
					+ " where game_id = ? and draw_id = ? and keno_draw_id = ?", args(o));
		} catch (DataAccessException e) {
			logger.error("update t_openprize_info error,game_id:" + o.getGame_id() + ",draw_id:" + o.getDraw_id(), e);
			return -1;
		}
	}

	/**
	 * This one array serves all three writes, so its order must stay matched to INSERT and to the
	 * update statement.
	 */
	private Object[] args(OpenprizeInfo o) {
		return new Object[] { o.getOpenprize_info(), o.getOpenprize_md5(), o.getGame_id(), o.getDraw_id(), o.getKeno_draw_id() };
	}
}
