package com.dravafen.dao.stat;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.stat.JackpotPoolInfo;

/**
 * Jackpot and risk pool of a draw (t_jackpot_pool_info, meta)
 */
public interface IJackpotPoolInfoDao {

	/** pool rows (play 0, keno draw 0) of the draws before drawId, newest first */
	public List<JackpotPoolInfo> getFrontJackpotList(JdbcTemplate jdbcTemplate, int gameId, int drawId);

	/** the pool row of the key; null when absent */
	public JackpotPoolInfo getJackpotPoolInfo(JdbcTemplate jdbcTemplate, int gameId, int playId, int drawId, int kenoDrawId);

	/** the pool row of a draw (lowest play id); null when absent */
	public JackpotPoolInfo getJackpotPoolInfoById(JdbcTemplate jdbcTemplate, int gameId, int drawId, int kenoDrawId);

	/** insert; 1, <0 on error */
	public int insertJackpotPoolInfo(JdbcTemplate jdbcTemplate, JackpotPoolInfo jackpot);

	/** insert or replace; >=0, <0 on error */
	public int insertJackpotPoolInfoMerge(JdbcTemplate jdbcTemplate, JackpotPoolInfo jackpot);

	/** update every amount and the note of the key; rows updated, <0 on error */
	public int updateJackpotPoolInfo(JdbcTemplate jdbcTemplate, JackpotPoolInfo jackpot);
}
