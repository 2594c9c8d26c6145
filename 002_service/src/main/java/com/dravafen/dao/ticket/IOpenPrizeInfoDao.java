package com.dravafen.dao.ticket;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.game.OpenprizeInfo;

/**
 * Stored open prize documents (t_openprize_info, meta)
 */
public interface IOpenPrizeInfoDao {

	/** the row with the key (game, draw, keno draw) of openprizeInfo; null when absent */
	public OpenprizeInfo getOpenprizeInfo(JdbcTemplate jdbcTemplate, OpenprizeInfo openprizeInfo);

	/** rows of the draws whose name lies between the two names (inclusive) */
	public List<OpenprizeInfo> getOpenprizeInfoList(JdbcTemplate jdbcTemplate, int gameId, String beginDrawName, String endDrawName);

	/** insert; 1, <0 on error */
	public int insertOpenPrizeInfo(JdbcTemplate jdbcTemplate, OpenprizeInfo openprizeInfo);

	/** insert or replace; >=0, <0 on error */
	public int mergeOpenprize(JdbcTemplate jdbcTemplate, OpenprizeInfo openprizeInfo);

	/** update the document and its md5; rows updated, <0 on error */
	public int updateOpenprizeInfo(JdbcTemplate jdbcTemplate, OpenprizeInfo openprizeInfo);
}
