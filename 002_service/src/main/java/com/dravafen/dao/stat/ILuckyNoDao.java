package com.dravafen.dao.stat;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.stat.LuckyNo;

/**
 * Lucky numbers (t_lucky_no, meta)
 */
public interface ILuckyNoDao {

	/** insert or replace the numbers of one opening; >=0, <0 on error */
	public int addLuckyNoMerge(JdbcTemplate jdbcTemplate, LuckyNo luckyNo);

	/** all openings of a (keno) draw, by open_id */
	public List<LuckyNo> getLuckNoList(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId);

	/** one opening; null when absent */
	public LuckyNo getLuckyNo(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId, int openId);

	/** lucky numbers of the draws whose name lies between the two names (inclusive) */
	public List<LuckyNo> getLuckyNoList(JdbcTemplate jdbcTemplate, int gameId, String beginDrawName, String endDrawName);
}
