/*
 * Runs the C515 and P61 prize calculations on seeded rows and checks the winner count and stake of
 * each class, along with the draw 2 pool row they write. seed wipes both games from eight tables
 * and gives each a 50% return, a 1% reserve and a draw 1 pool row. It then adds the classes, sales
 * and winners. stakes and pool read the results back as strings so a single assert covers a whole
 * row. The last test shows that missing winners give -4 and a missing previous pool gives -5 with
 * no stake written.
 */
package com.dravafen.drawLucky;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.service.drawLucky.IDrawLuckyCalcService;

/**
 * Prize money of draw 2 of game 1202 (C515: floating classes 1, 2, fixed class 3) and game 1203
 * (P61: floating classes 1, 2, fixed classes 3 to 6), from the sales and winners of all systems
 * and the pool left by draw 1.
 */
public class DrawLuckyCalcServiceTest extends ServiceTestBase {

	@Resource
	private IDrawLuckyCalcService calc;

	@Before
	public void seed() {
		for (String t : new String[] { "t_game_class_info", "t_game_funds_proportion", "t_stat_game_draw", "t_stat_prize_ann",
				"t_jackpot_pool_info", "t_stat_jackpot_attach", "t_union_pronvice_statistics", "t_union_stat_prize" }) {
			// Deletes by game only, so rows of these games from any draw are gone before seeding.
			metaJdbcTemplate.update("delete from " + t + " where game_id in (1202, 1203)");
		}
		for (int g = 1202; g <= 1203; g++) {
			metaJdbcTemplate.update("insert into t_game_funds_proportion (game_id, return_proportion, reserve_proportion) values (?, 0.5, 0.01)", g);
			// end_jackpot is the pool carried into draw 2 and added to class 1; end_pool is the
			// reserve carried over, 1000 and 300 for 1202.
			metaJdbcTemplate.update("insert into t_jackpot_pool_info (game_id, draw_id, end_jackpot, end_pool) values (?, 1, ?, ?)",
					g, g == 1202 ? 1000 : 1000000, g == 1202 ? 300 : 100000);
		}
		// C515: 10000 sold here and 2000 by system 3107; 20 of the 120 class 3 winners are 3107's
		metaJdbcTemplate.update("insert into t_game_class_info (game_id, play_id, class_id, fix_mark, prize_proportion, top_money) values"
				+ " (1202, 1, 1, 0, 60, 5000000), (1202, 1, 2, 0, 30, 400), (1202, 1, 3, 1, 10, 0)");
		metaJdbcTemplate.update("insert into t_stat_game_draw (game_id, draw_id, sale_money) values (1202, 2, 10000), (1203, 2, 2000000)");
		metaJdbcTemplate.update("insert into t_union_pronvice_statistics (province_id, system_id, game_id, draw_id, sale_money)"
				+ " values (31, 3107, 1202, 2, 2000)");
		metaJdbcTemplate.update("insert into t_union_stat_prize (province_id, system_id, game_id, draw_id, play_id, open_id, class_id,"
				+ " prize_num) values (31, 3107, 1202, 2, 1, 1, 3, 20)");
		metaJdbcTemplate.update("insert into t_stat_prize_ann (game_id, draw_id, open_id, play_id, class_id, prize_num) values"
				+ " (1202, 2, 1, 1, 1, 3), (1202, 2, 1, 1, 2, 3), (1202, 2, 1, 1, 3, 100)");
		// P61
		metaJdbcTemplate.update("insert into t_game_class_info (game_id, play_id, class_id, fix_mark, prize_proportion, top_money) values"
				+ " (1203, 1, 1, 0, 70, 0), (1203, 1, 2, 0, 20, 0), (1203, 1, 3, 1, 3000, 0), (1203, 1, 4, 1, 200, 0),"
				+ " (1203, 1, 5, 1, 10, 0), (1203, 1, 6, 1, 5, 0)");
		metaJdbcTemplate.update("insert into t_stat_prize_ann (game_id, draw_id, open_id, play_id, class_id, prize_num) values"
				+ " (1203, 2, 1, 1, 1, 7), (1203, 2, 1, 1, 2, 20), (1203, 2, 1, 1, 3, 5), (1203, 2, 1, 1, 4, 50), (1203, 2, 1, 1, 5, 500),"
				+ " (1203, 2, 1, 1, 6, 1000)");
	}

	/**
	 * Each class comes back as class:total_num:stake_prize, ordered by class, so a list compares
	 * all classes at once.
	 */
	private List<String> stakes(int g) {
		return metaJdbcTemplate.queryForList("select concat(class_id, ':', total_num, ':', stake_prize) from t_stat_prize_ann"
				+ " where game_id = ? and draw_id = 2 order by class_id", String.class, g);
	}

	private String pool(int g) {
		// Fields in order: sales, money paid, rounding left over, reserve fill, pool left, reserve
		// left.
		return metaJdbcTemplate.queryForObject("select concat(sales_money, ' ', prize_ticket_money, ' ', round_money, ' ', fill_prize,"
				+ " ' ', end_jackpot, ' ', end_pool) from t_jackpot_pool_info where game_id = ? and draw_id = 2", String.class, g);
	}

	@Test
	public void c515SharesTheRestAfterTheFixedClasses() {
		assertEquals(0, calc.calculateMoneyC515(1202, 2));
		// return 6000; class 3: 120 x 10; class 2: 30% of 4800 is 480 a stake, capped at 400;
		// class 1: 60% of 4800 plus the pool 1000 over 3 is 1293 (1 left over)
		assertEquals(Arrays.asList("1:3:1293.00", "2:3:400.00", "3:120:10.00"), stakes(1202));
		// 12000 sold; paid 3879 + 1200 + 1200 = 6279; 1 is the remainder of 3880 over 3; 720 is
		// the 4800 less class 1's 2880 and class 2's 1200; 420 is the previous 300 plus 1% of
		// 12000.
		assertEquals("12000.00 6279.00 1.00 0.00 720.00 420.00", pool(1202));
		assertEquals("1.00 0.00", metaJdbcTemplate.queryForObject("select concat(round_money_1, ' ', round_money_2)"
				+ " from t_stat_jackpot_attach where game_id = 1202 and draw_id = 2", String.class));
	}

	@Test
	public void p61RaisesASmallSecondPrizeFromTheReserve() {
		assertEquals(0, calc.calculateMoneyP61(1203, 2));
		// fixed 35000, rest 965000; class 1: 70% plus the pool 1000000 over 7; class 2: 20% over 20
		// is 9650, under 10000, so 20000 a stake, 207000 taken from the reserve
		assertEquals(Arrays.asList("1:7:239357.00", "2:20:20000.00", "3:5:3000.00", "4:50:200.00", "5:500:10.00", "6:1000:5.00"),
				stakes(1203));
		// Paid 1675499 + 400000 + 35000 = 2110499; 1 is the remainder of 1675500 over 7; 96500 is
		// the 10% of 965000 given to no class; the reserve 100000 + 20000 less the 207000 fill is
		// -87000.
		assertEquals("2000000.00 2110499.00 1.00 207000.00 96500.00 -87000.00", pool(1203));
	}

	@Test
	public void p61PoolsTheSecondPrizeAtItsCap() {
		// With sales of 200000000, and 15 class 1 and 1 class 2 winners after the next update,
		// class 2's 20% of 99965000 is far above its cap.
		metaJdbcTemplate.update("update t_stat_game_draw set sale_money = 200000000 where game_id = 1203");
		metaJdbcTemplate.update("update t_stat_prize_ann set prize_num = if(class_id = 1, 15, 1) where game_id = 1203 and class_id <= 2");
		assertEquals(0, calc.calculateMoneyP61(1203, 2));
		// rest 99965000; class 1: 70% plus the pool over 15 is 4731700; class 2: 20% over 1, capped at
		// 5000000; pooled: (70975500 + 5000000) / 16
		assertEquals(Arrays.asList("1:15:4748468.00", "2:1:4748468.00"), stakes(1203).subList(0, 2));
	}

	@Test
	public void missingWinnersOrPreviousPoolAreRefused() {
		metaJdbcTemplate.update("delete from t_stat_prize_ann where game_id = 1203 and class_id = 6");
		// Class 6 has no winners row, so P61 returns -4.
		assertEquals(-4, calc.calculateMoneyP61(1203, 2));
		metaJdbcTemplate.update("delete from t_jackpot_pool_info where game_id = 1202");
		// With draw 1's pool row gone, C515 returns -5 and the stake rows keep null counts and
		// stakes, so no partial result is written.
		assertEquals(-5, calc.calculateMoneyC515(1202, 2));
		assertEquals(Arrays.asList("1:null:null", "2:null:null", "3:null:null"), metaJdbcTemplate.queryForList(
				"select concat(class_id, ':', coalesce(total_num, 'null'), ':', coalesce(stake_prize, 'null')) from t_stat_prize_ann"
						+ " where game_id = 1202 order by class_id", String.class));
	}
}
