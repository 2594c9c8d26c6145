/*
 * Reads forgotten-prize statistics from t_stat_forget_prize, either per prize class or summed, for
 * one draw or an inclusive range of draw ids. It also lists the draws whose forgotten prizes are
 * reported in a given stat draw. Nothing here catches DataAccessException, so query errors reach
 * the caller.
 */
package com.dravafen.dao.stat.impl;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.stat.StatForgetPrize;
import com.dravafen.dao.stat.IStatForgetPrizeDao;

@Repository
public class StatForgetPrizeDaoImpl implements IStatForgetPrizeDao {

	private final BeanPropertyRowMapper<StatForgetPrize> mapper = new BeanPropertyRowMapper<StatForgetPrize>(StatForgetPrize.class);

	// per class, summed over the draws beginDrawId..endDrawId
	@Override
	public List<StatForgetPrize> getClassDetailBetweenDraws(JdbcTemplate jdbcTemplate, int gameId, int beginDrawId, int endDrawId) {
		// between is inclusive, so 101..103 sums three draws per class; the grouped rows carry
		// only class_id and the two sums, leaving other bean properties unset.
		return jdbcTemplate.query("select class_id, sum(forget_stakes) as forget_stakes, sum(forget_money) as forget_money"
				+ " from t_stat_forget_prize where game_id = ? and draw_id between ? and ? group by class_id order by class_id",
				mapper, gameId, beginDrawId, endDrawId);
	}

	// per class, one draw
	@Override
	public List<StatForgetPrize> getClassDetailByDraw(JdbcTemplate jdbcTemplate, int gameId, int drawId) {
		// Whole rows are returned, including each class's stake prize.
		return jdbcTemplate.query("select * from t_stat_forget_prize where game_id = ? and draw_id = ? order by class_id",
				mapper, gameId, drawId);
	}

	// the draws reported as forgotten in statDrawId, ascending
	@Override
	public List<GameDrawInfo> getDrawListByStatDraw(JdbcTemplate jdbcTemplate, int gameId, int statDrawId) {
		// gameId is bound twice, for the outer query and for the subquery. The in subquery returns
		// a draw once even when it has several class rows.
		return jdbcTemplate.query("select d.* from t_game_draw_info d where d.game_id = ? and d.draw_id in"
				+ " (select f.draw_id from t_stat_forget_prize f where f.game_id = ? and f.stat_draw_id = ?) order by d.draw_id",
				new BeanPropertyRowMapper<GameDrawInfo>(GameDrawInfo.class), gameId, gameId, statDrawId);
	}

	// summed over the draws beginDrawId..endDrawId; null when none
	@Override
	public StatForgetPrize sumForgetBetweenDraws(JdbcTemplate jdbcTemplate, int gameId, int beginDrawId, int endDrawId) {
		// Grouping by game_id means no row, and so null, when nothing matches, including when
		// beginDrawId exceeds endDrawId.
		List<StatForgetPrize> list = jdbcTemplate.query("select sum(forget_stakes) as forget_stakes, sum(forget_money) as forget_money"
				+ " from t_stat_forget_prize where game_id = ? and draw_id between ? and ? group by game_id",
				mapper, gameId, beginDrawId, endDrawId);
		return list.isEmpty() ? null : list.get(0);
	}

	// summed over one draw; null when none
	@Override
	public StatForgetPrize sumForgetByDraw(JdbcTemplate jdbcTemplate, int gameId, int drawId) {
		// Like the range sum: grouping gives no row, and so null, when the draw has no forgotten
		// prizes.
		List<StatForgetPrize> list = jdbcTemplate.query("select sum(forget_stakes) as forget_stakes, sum(forget_money) as forget_money"
				+ " from t_stat_forget_prize where game_id = ? and draw_id = ? group by game_id, draw_id", mapper, gameId, drawId);
		return list.isEmpty() ? null : list.get(0);
	}
}
