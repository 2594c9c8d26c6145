/*
 * Stores and reads drawn numbers per opening in t_lucky_no, keyed by game, draw, keno draw and
 * open id. The only write is an upsert that replaces the number columns of an existing opening.
 * Reads map columns by name through a shared mapper, and the range read joins t_game_draw_info so
 * it can select draws by name.
 */
package com.dravafen.dao.stat.impl;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.stat.LuckyNo;
import com.dravafen.dao.stat.ILuckyNoDao;

@Repository
public class LuckyNoDaoImpl implements ILuckyNoDao {

	private static final Logger logger = Logger.getLogger(LuckyNoDaoImpl.class);

	private final BeanPropertyRowMapper<LuckyNo> mapper = new BeanPropertyRowMapper<LuckyNo>(LuckyNo.class);

	// insert, or replace the numbers of the same opening
	@Override
	public int addLuckyNoMerge(JdbcTemplate jdbcTemplate, LuckyNo l) {
		try {
			// The four key columns are left out of the update list, so a repeated opening changes
			// only lucky_no, prize_no_num, prize_no, special_no_num and special_no.
			return jdbcTemplate.update("insert into t_lucky_no (game_id, draw_id, keno_draw_id, open_id, lucky_no, prize_no_num,"
					+ " prize_no, special_no_num, special_no) values (?, ?, ?, ?, ?, ?, ?, ?, ?) on duplicate key update"
					+ " lucky_no = values(lucky_no), prize_no_num = values(prize_no_num), prize_no = values(prize_no),"
					+ " special_no_num = values(special_no_num), special_no = values(special_no)",
					l.getGame_id(), l.getDraw_id(), l.getKeno_draw_id(), l.getOpen_id(), l.getLucky_no(), l.getPrize_no_num(),
					l.getPrize_no(), l.getSpecial_no_num(), l.getSpecial_no());
		} catch (DataAccessException e) {
			logger.error("merge t_lucky_no error,game_id:" + l.getGame_id() + ",draw_id:" + l.getDraw_id(), e);
			return -1;
		}
	}

	// every opening of a (keno) draw
	@Override
	public List<LuckyNo> getLuckNoList(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId) {
		// Ordered by open_id, so the list gives the openings in sequence.
		return jdbcTemplate.query("select * from t_lucky_no where game_id = ? and draw_id = ? and keno_draw_id = ? order by open_id",
				mapper, gameId, drawId, kenoDrawId);
	}

	// one opening; null when absent
	@Override
	public LuckyNo getLuckyNo(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId, int openId) {
		List<LuckyNo> list = jdbcTemplate.query("select * from t_lucky_no where game_id = ? and draw_id = ? and keno_draw_id = ?"
				+ " and open_id = ?", mapper, gameId, drawId, kenoDrawId, openId);
		return list.isEmpty() ? null : list.get(0);
	}

	// numbers of the draws named beginDrawName..endDrawName
	@Override
	public List<LuckyNo> getLuckyNoList(JdbcTemplate jdbcTemplate, int gameId, String beginDrawName, String endDrawName) {
		// between on draw_name compares strings character by character, not numerically, and is
		// inclusive at both ends. The result is ordered by draw_id, then keno draw, then opening,
		// whatever the name order.
		return jdbcTemplate.query("select l.* from t_lucky_no l join t_game_draw_info d on d.game_id = l.game_id and d.draw_id = l.draw_id"
				+ " where l.game_id = ? and d.draw_name between ? and ? order by l.draw_id, l.keno_draw_id, l.open_id",
				mapper, gameId, beginDrawName, endDrawName);
	}
}
