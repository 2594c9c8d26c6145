package com.dravafen.dao.stat;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.stat.StatForgetPrize;

/**
 * Forgotten (expired, uncashed) prizes (t_stat_forget_prize, meta)
 */
public interface IStatForgetPrizeDao {

	/** per class (by class_id): forgotten stakes and money summed over the draws beginDrawId..endDrawId */
	public List<StatForgetPrize> getClassDetailBetweenDraws(JdbcTemplate jdbcTemplate, int gameId, int beginDrawId, int endDrawId);

	/** per class (by class_id): forgotten stakes, stake prize and money of one draw */
	public List<StatForgetPrize> getClassDetailByDraw(JdbcTemplate jdbcTemplate, int gameId, int drawId);

	/** the draws whose forgotten prizes are reported in draw statDrawId, ascending by draw_id */
	public List<GameDrawInfo> getDrawListByStatDraw(JdbcTemplate jdbcTemplate, int gameId, int statDrawId);

	/** forgotten stakes and money summed over the draws beginDrawId..endDrawId; null when none */
	public StatForgetPrize sumForgetBetweenDraws(JdbcTemplate jdbcTemplate, int gameId, int beginDrawId, int endDrawId);

	/** forgotten stakes and money of one draw; null when none */
	public StatForgetPrize sumForgetByDraw(JdbcTemplate jdbcTemplate, int gameId, int drawId);
}
