package com.dravafen.dao.stat;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.stat.StatPrizeAnn;

/**
 * Prize classes of a draw (t_stat_prize_ann, meta)
 */
public interface IStatPrizeAnnDao {

	/** insert or replace the rows; rows, <0 on error */
	public int addStatPrizeAnnMerge(JdbcTemplate jdbcTemplate, List<StatPrizeAnn> list);

	/** classes of opening 1 with prize_num = terminal winners plus the winners of every union system, by class_id DESC */
	public List<StatPrizeAnn> getAllSystemPrize(JdbcTemplate jdbcTemplate, int gameId, int drawId);

	/** all classes of all openings of a draw, by open_id then class_id */
	public List<StatPrizeAnn> getStatPrizeAnnListByIds(JdbcTemplate jdbcTemplate, int gameId, int drawId);

	/** classes of one opening, by class_id */
	public List<StatPrizeAnn> selectStatPrize(JdbcTemplate jdbcTemplate, int gameId, int drawId, int openId);

	/** classes of the openings listed in openIds ("1,2"), by open_id then class_id */
	public List<StatPrizeAnn> selectStatPrizeByOpenIds(JdbcTemplate jdbcTemplate, int gameId, int drawId, String openIds);

	/** set total_num and stake_prize of each row (key game, draw, open, class); rows, <0 on error */
	public int updateStatPrizeAnn(JdbcTemplate jdbcTemplate, List<StatPrizeAnn> list);
}
