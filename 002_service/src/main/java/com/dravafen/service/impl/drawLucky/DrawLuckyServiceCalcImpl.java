/*
 * Works out the per-stake prize amounts for one draw of two game types and carries the prize
 * jackpot and the risk reserve forward to that draw. Each public method loads the game's fund
 * proportions, the draw's sales total, its prize rows and the previous draw's jackpot record. It
 * then walks the prize rows, setting stake_prize and total_num and adding up the total payout, the
 * whole-yuan truncation kept back (round money) and any top-ups (fill prize). getJackpot turns
 * those totals into the draw's end jackpot and end reserve. The results are then written in a
 * fixed order: prize rows to the database, then Redis, then the jackpot record, then an attachment
 * record. Each method returns 0 on success or a negative code naming the step that stopped it.
 */
package com.dravafen.service.impl.drawLucky;

import com.dravafen.bean.game.GameClassInfo;
import com.dravafen.bean.game.GameFundsProportion;
import com.dravafen.bean.stat.JackpotPoolInfo;
import com.dravafen.bean.stat.StatGameDraw;
import com.dravafen.bean.stat.StatJackpotAttach;
import com.dravafen.bean.stat.StatPrizeAnn;
import com.dravafen.dao.game.IGameClassInfoDao;
import com.dravafen.dao.game.IGameFundsProportionDao;
import com.dravafen.dao.stat.IJackpotPoolInfoDao;
import com.dravafen.dao.stat.IStatGameDrawDao;
import com.dravafen.dao.stat.IStatJackpotAttachDao;
import com.dravafen.dao.stat.IStatPrizeAnnDao;
import com.dravafen.redis.ticket.StatPrizeAnnRedis;
import com.dravafen.service.drawLucky.IDrawLuckyCalcService;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Spring singleton; its only instance fields are injected collaborators, so every calculation runs
 * on locals and calls share no per-draw state.
 */
@Service
public class DrawLuckyServiceCalcImpl implements IDrawLuckyCalcService {

	private static final Logger logger = Logger
			.getLogger(DrawLuckyServiceCalcImpl.class);

	@Resource
	private IGameClassInfoDao gameClassInfoDao;
	@Resource
	private IStatPrizeAnnDao statPrizeAnnDao;
	/**
	 * Receives the same prize row objects after the database update, so the cache gets the
	 * stake_prize values computed here.
	 */
	@Resource
	private StatPrizeAnnRedis statPrizeAnnRedis;
	/**
	 * Every DAO call in this class receives this template explicitly, including the reads and all
	 * of the writes.
	 */
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	@Resource
	private IGameFundsProportionDao gameFundsProportionDao;
	@Resource
	private IStatGameDrawDao statGameDrawDao;
	@Resource
	private IJackpotPoolInfoDao jackpotPoolInfoDao;
	@Resource
	private IStatJackpotAttachDao jackpotAttachDao;

	/**
	 * Prize rows are fixed or floating according to their GameClassInfo fix_mark. Fixed rows pay
	 * prize_proportion per stake; floating rows share a percentage of the money left for returns,
	 * capped per stake by top_money. Returns -2 to -8 for the failing step, or 0.
	 */
	@Override
	public int calculateMoneyC515(int game_id, int draw_id) {

		logger.error("calculate money C515,game_id:" + game_id + ",draw_id:"
				+ draw_id);

		// 获取当期期次金额设置
		GameFundsProportion fundsProportion = gameFundsProportionDao
				.getGameFundsProportionById(metaJdbcTemplate, game_id);
		// Nothing has been read or written yet, so -2 leaves no side effects.
		if (fundsProportion == null) {
			logger.error("GameFundsProportion is null,game_id" + ":" + game_id);
			return -2;
		}
		// 获取期次汇总信息
		StatGameDraw statGameDraw = statGameDrawDao.getAllSystemSaleMoney(
				metaJdbcTemplate, game_id, draw_id);
		// sale_money comes from this summary record; without it there is nothing to base the
		// return money on.
		if (statGameDraw == null) {
			logger.error("StatGameDraw is null,game_id:" + game_id
					+ ",draw_id:" + draw_id);
			return -3;
		}
		// 获取该期所有开奖信息
		List<StatPrizeAnn> prizeAnnList = statPrizeAnnDao.getAllSystemPrize(
				metaJdbcTemplate, game_id, draw_id);
		// A null list and an empty list both give -4, the same code the size check below uses.
		if (prizeAnnList == null || prizeAnnList.isEmpty()) {
			logger.error("StatPrizeAnn is null,game_id:" + game_id
					+ ",draw_id:" + draw_id);
			return -4;
		}

		// 检验list大小，是否有所有的InfoPrizeList
		if (prizeAnnList.size() < 3) {
			// Needs at least 3 prize rows, otherwise returns -4.
			try {

				logger.error("StatPrizeAnn list size error,game_id:" + game_id
						+ ",draw_id:" + draw_id + ",size:"
						+ prizeAnnList.size() + ",jsonObject:"
						+ new ObjectMapper().writeValueAsString(prizeAnnList));

			} catch (Exception e) {
				logger.error("", e);
			}
			return -4;
		}

		// 获取上一奖期奖池
		JackpotPoolInfo lastJackpot = jackpotPoolInfoDao.getJackpotPoolInfo(
				metaJdbcTemplate, game_id, 0, draw_id - 1, 0);
		if (lastJackpot == null) { // 未找到上一奖期，提醒
			logger.warn("last JackpotPoolInfo is null,game_id:" + game_id
					+ ",play_id:0,draw_id:" + (draw_id - 1));
			return -5;
		}
		// A record already stored for this draw is reused; getJackpot overwrites its amount
		// fields, so running the same draw again recomputes it instead of building on the earlier
		// values.
		JackpotPoolInfo currentJackpot = jackpotPoolInfoDao.getJackpotPoolInfo(
				metaJdbcTemplate, game_id, 0, draw_id, 0);
		if (currentJackpot == null) {
			logger.warn("current JackpotPoolInfo is null,game_id:" + game_id
					+ ",play_id:0,draw_id:" + draw_id);
			// The keys are set to the same game, play 0, draw and keno 0 used in the lookup, so
			// the later merge addresses the same row.
			currentJackpot = new JackpotPoolInfo();
			currentJackpot.setGame_id(game_id);
			currentJackpot.setPlay_id(0);
			currentJackpot.setDraw_id(draw_id);
			currentJackpot.setKeno_draw_id(0);
		}

		// Serialising to JSON is for the log only; an exception is logged and the calculation goes
		// on.
		try {
			logger.info("last jackpot,jsonObject:"
					+ new ObjectMapper().writeValueAsString(lastJackpot));
			logger.info("current jackpot,jsonObject:"
					+ new ObjectMapper().writeValueAsString(currentJackpot));
		} catch (Exception e) {
			logger.error("", e);
		}

		// 销售额
		BigDecimal sale_money = statGameDraw.getSale_money();
		logger.error("sale_money:" + sale_money.doubleValue()); // 单位：元
		// 返奖金额
		BigDecimal return_jackpot = sale_money.multiply(fundsProportion
				.getReturn_proportion());
		logger.error("return_jackpot:" + return_jackpot.doubleValue()); // 单位：元

		BigDecimal total_prize = BigDecimal.ZERO; // 总中奖额
		logger.error("total_prize:" + total_prize.doubleValue()); // 单位：元
		// round_money_1 collects class 1 truncation and round_money_2 collects truncation from the
		// other floating classes. Both are kept apart for the attachment record and summed for
		// getJackpot.
		BigDecimal round_money_1 = BigDecimal.ZERO; // 一等奖舍弃金额
		BigDecimal round_money_2 = BigDecimal.ZERO; // 其它浮动奖等级剩余金额
		BigDecimal round_money = BigDecimal.ZERO; // 总收益金额
		logger.error("round_money:" + round_money.doubleValue()); // 单位：元
		// This method never adds to fill_prize_1 or fill_prize_2; they stay zero but are still
		// stored in the attachment record.
		BigDecimal fill_prize_1 = BigDecimal.ZERO; // 一等奖补奖
		BigDecimal fill_prize_2 = BigDecimal.ZERO; // 二等奖补奖
		BigDecimal fill_prize_fix = BigDecimal.ZERO; // 固定奖补奖
		BigDecimal fill_prize = BigDecimal.ZERO; // 总补奖
		logger.error("fill_prize:" + fill_prize.doubleValue()); // 单位：元

		logger.error("calculate begin.............");

		// Row order matters because fixed rows reduce return_jackpot as they are met. A floating
		// row's share is a percentage of whatever remains after the fixed rows listed before it.
		for (StatPrizeAnn curPrizeAnn : prizeAnnList) {

			logger.info("---------------------------------------------");

			// total_num is copied from prize_num so that the batch update stores both.
			curPrizeAnn.setTotal_num(curPrizeAnn.getPrize_num()); // 此处可直接设置中奖注数total_num=prize_num
																	// 单位：注

			// 获取单个奖项类型
			GameClassInfo classInfo = gameClassInfoDao
					.getGameClassInfoByGamePlayClassId(metaJdbcTemplate,
							game_id, curPrizeAnn.getPlay_id(),
							curPrizeAnn.getClass_id());
			// Stopping here with -6 writes nothing; stake_prize values already set on earlier rows
			// exist only in memory.
			if (classInfo == null) {
				logger.error("GameClassInfo is null,game_id:" + game_id
						+ ",play_id:" + curPrizeAnn.getPlay_id() + ",class_id:"
						+ curPrizeAnn.getClass_id());
				return -6;
			}

			// 中奖注数
			BigDecimal prizeNum = new BigDecimal(curPrizeAnn.getPrize_num()
					.intValue()); // 单位：注

			// A fix_mark of 1 means a fixed prize; any other value goes to the floating branch.
			if (classInfo.getFix_mark() == 1) { // 固定奖 ***************

				// 每注中奖金额=按比例设置
				logger.info("fix prize,class_id:" + classInfo.getClass_id());
				logger.info("prize_num:" + prizeNum); // 单位：注
				// For fixed classes prize_proportion is itself the amount per stake, not a
				// percentage. For example, 3 per stake × 1,000 stakes = 3,000 added to
				// total_prize.
				BigDecimal stakePrize = classInfo.getPrize_proportion();
				logger.info("stake_prize:" + stakePrize.doubleValue()); // 每注奖金
				curPrizeAnn.setStake_prize(stakePrize);
				BigDecimal curClassTotalPrize = stakePrize.multiply(prizeNum);
				total_prize = total_prize.add(curClassTotalPrize); // 累计总中奖金额
				logger.info("total_prize:" + total_prize.longValue());
				return_jackpot = return_jackpot.subtract(curClassTotalPrize); // 可中奖金额减去本等奖应中奖金额
				logger.info("return_jackpot:" + return_jackpot.doubleValue());
				// When fixed prizes use up more than the return money, the shortfall becomes
				// fill_prize_fix and return_jackpot is clamped to 0. For example, 1,000 - 3,000 =
				// -2,000, giving a fill of 2,000 and a return of 0. Later floating rows then get
				// nothing from return money, and getJackpot takes the fill out of the reserve.
				if (return_jackpot.compareTo(BigDecimal.ZERO) < 0) { // 固定奖补奖到0
					logger.info("return_jackpot is less than 0");
					fill_prize_fix = fill_prize_fix.add(return_jackpot
							.multiply(new BigDecimal(-1)));
					return_jackpot = BigDecimal.ZERO;
					logger.info("fill_prize_fix:" + fill_prize_fix.doubleValue());
					logger.info("return_jackpot:" + return_jackpot.doubleValue());
				}

			} else { // 浮动奖 ***************

				logger.info("float prize,class_id:" + classInfo.getClass_id());
				logger.info("prize_num:" + prizeNum); // 单位：注

				// top_money caps each stake's payout for this floating class.
				BigDecimal topClassPrize = classInfo.getTop_money(); // 封顶金额
				// 奖项分配金额=可分配金额*权重
				BigDecimal curClassAssignPrize = return_jackpot.multiply(
						classInfo.getPrize_proportion()).divide(
						new BigDecimal(100));
				logger.info("curClassAssignPrize:"
						+ curClassAssignPrize.doubleValue()); // 用于分配的金额
				// Only class 1 also receives the previous draw's end jackpot. A negative carried
				// jackpot that would push the share below zero is clamped to 0.
				if (classInfo.getClass_id() == 1) { // 一等奖
					logger.info("add begin_jackpot");
					curClassAssignPrize = curClassAssignPrize.add(lastJackpot
							.getEnd_jackpot()); // 一等奖加上期末奖池，注意可能有负值
					if (curClassAssignPrize.compareTo(BigDecimal.ZERO) < 0) {
						curClassAssignPrize = BigDecimal.ZERO;
					}
					logger.info("curClassAssignPrize:"
							+ curClassAssignPrize.doubleValue());
				}
				// 每注浮动奖金=奖项分配金额/中奖总注数
				if (prizeNum.compareTo(BigDecimal.ZERO) == 0) { // 中奖注数为0
					BigDecimal stakePrize = BigDecimal.ZERO;
					curPrizeAnn.setStake_prize(stakePrize);
					total_prize = total_prize.add(stakePrize.multiply(prizeNum));
					logger.info("stake_prize:" + stakePrize.doubleValue());
					logger.info("total_prize:" + total_prize.longValue());
					continue;
				} else {
					// Cut to 2 decimals with ROUND_DOWN. prizeNum is nonzero on this branch, so
					// the division cannot fail.
					BigDecimal stakePrize = curClassAssignPrize.divide(
							prizeNum, 2, BigDecimal.ROUND_DOWN);
					logger.info("stake_prize with round:"
							+ stakePrize.doubleValue());
					// When the stake reaches top_money or more, it is set to top_money. The excess
					// is neither paid nor counted as round money, so it stays in end_jackpot.
					if (stakePrize.compareTo(topClassPrize) >= 0) { // 超封顶取封顶值
						stakePrize = topClassPrize; // 封顶奖（多余部分进入下期奖池）
						logger.info("top stake_prize:" + stakePrize.doubleValue());
					} else {
						// 去掉不足1元部分
						stakePrize = new BigDecimal(stakePrize.longValue()); // 舍弃小数丢进下期奖池
						logger.info("stake_prize without round:"
								+ stakePrize.doubleValue());
						if (classInfo.getClass_id() == 1) { // 一等奖
							round_money_1 = round_money_1.add(curClassAssignPrize.subtract(stakePrize.multiply(prizeNum)));
							logger.info("round_money_1:" + round_money_1.doubleValue());
						} else {
							round_money_2 = round_money_2.add(curClassAssignPrize.subtract(stakePrize.multiply(prizeNum)));
							logger.info("round_money_2:" + round_money_2.doubleValue());
						}
					}
					curPrizeAnn.setStake_prize(stakePrize);
					total_prize = total_prize.add(stakePrize.multiply(prizeNum));
					logger.info("stake_prize:" + stakePrize.doubleValue());
					logger.info("total_prize:" + total_prize.longValue());
					continue;
				}
			}
		}

		logger.info("---------------------------------------------");
		logger.error("calculate end.............");

		// Only truncation counts as round money; capped excess and unwon shares are left for
		// end_jackpot.
		round_money = round_money.add(round_money_1).add(round_money_2); // 总收益金额 = 一等奖舍弃 + 其它浮动奖舍弃
		logger.info("round_money:" + round_money.doubleValue());
		// In this method only fixed prizes can cause a fill.
		fill_prize = fill_prize.add(fill_prize_fix); // 总补奖=固定奖补奖
		logger.error("fill_prize:" + fill_prize.doubleValue());

		// 计算奖池
		getJackpot(sale_money, total_prize, fill_prize, round_money,
				lastJackpot, fundsProportion, currentJackpot);

		try {
			logger.info("currentJackpot,jsonObject:"
					+ new ObjectMapper().writeValueAsString(currentJackpot));
		} catch (Exception e) {
			logger.error("", e);
		}

		// 批量更新中奖描述
		int re = statPrizeAnnDao.updateStatPrizeAnn(metaJdbcTemplate,
				prizeAnnList);
		if (re < 0) {
			try {
				logger.error("batch update t_stat_prize_ann error,jsonObject:"
						+ new ObjectMapper().writeValueAsString(prizeAnnList));

			} catch (Exception e) {
				logger.error("", e);
			}
			// -5 is also returned when the previous jackpot is missing.
			return -5;
		}

		// 更新Redis
		re = statPrizeAnnRedis.synStatPrizeAnn2Redis(prizeAnnList);
		if (re < 0) {
			try {
				logger.error("insert statPrizeAnn into redis error,jsonObject:"
						+ new ObjectMapper().writeValueAsString(prizeAnnList));

			} catch (Exception e) {
				logger.error("", e);
			}
			return -6;
		}

		// 保存奖池
		re = jackpotPoolInfoDao.insertJackpotPoolInfoMerge(metaJdbcTemplate,
				currentJackpot);
		if (re < 0) {
			try {

				logger.error("merge JackpotPoolInfo into db error,jsonObject:"
						+ new ObjectMapper()
								.writeValueAsString(currentJackpot));

			} catch (Exception e) {
				logger.error("", e);
			}
			return -7;
		}

		// 保存期次奖池附加项
		StatJackpotAttach jackpotAttach = new StatJackpotAttach();
		jackpotAttach.setGame_id(game_id);
		jackpotAttach.setDraw_id(draw_id);
		jackpotAttach.setKeno_draw_id(0);
		jackpotAttach.setPlay_id(0);

		jackpotAttach.setRound_money_1(round_money_1);
		jackpotAttach.setRound_money_2(round_money_2);
		jackpotAttach.setFill_prize_1(fill_prize_1);
		jackpotAttach.setFill_prize_2(fill_prize_2);
		jackpotAttach.setFill_prize_fix(fill_prize_fix);

		re = jackpotAttachDao.mergeStatJackpotAttach(metaJdbcTemplate,
				jackpotAttach);
		if (re < 0) {
			try {

				logger.error("merge StatJackpotAttach into db error,jsonObject:"
						+ new ObjectMapper().writeValueAsString(jackpotAttach));

			} catch (Exception e) {
				logger.error("", e);
			}
			return -8;
		}

		return 0;

	}

	/**
	 * Fixed prizes are paid first. The last two prize rows are then handled as the first and
	 * second floating prizes. The first gets an add-on once the carried jackpot reaches
	 * 50,000,000. Each per-stake part is capped at 5,000,000, and any stake below 10,000 is raised
	 * to 20,000 with a fill. Returns the same codes as calculateMoneyC515.
	 */
	@Override
	public int calculateMoneyP61(int game_id, int draw_id) {

		logger.error("calculate money P61,game_id:" + game_id + ",draw_id:"
				+ draw_id);

		// 获取当期期次金额设置
		GameFundsProportion fundsProportion = gameFundsProportionDao
				.getGameFundsProportionById(metaJdbcTemplate, game_id);
		if (fundsProportion == null) {
			logger.error("GameFundsProportion is null,game_id" + ":" + game_id);
			return -2;
		}
		// 获取期次汇总信息
		StatGameDraw statGameDraw = statGameDrawDao.getAllSystemSaleMoney(
				metaJdbcTemplate, game_id, draw_id);
		if (statGameDraw == null) {
			logger.error("StatGameDraw is null,game_id:" + game_id
					+ ",draw_id:" + draw_id);
			return -3;
		}
		// 获取该期所有开奖信息
		List<StatPrizeAnn> prizeAnnList = statPrizeAnnDao.getAllSystemPrize(
				metaJdbcTemplate, game_id, draw_id);
		if (prizeAnnList == null || prizeAnnList.isEmpty()) {
			logger.error("StatPrizeAnn is null,game_id:" + game_id
					+ ",draw_id:" + draw_id);
			return -4;
		}

		// 检验list大小，是否有所有的InfoPrizeList
		if (prizeAnnList.size() < 6) {
			try {

				logger.error("StatPrizeAnn list size error,game_id:" + game_id
						+ ",draw_id:" + draw_id + ",size:"
						+ prizeAnnList.size() + ",jsonObject:"
						+ new ObjectMapper().writeValueAsString(prizeAnnList));

			} catch (Exception e) {
				logger.error("", e);
			}
			return -4;
		}

		// 获取上一奖期奖池
		JackpotPoolInfo lastJackpot = jackpotPoolInfoDao.getJackpotPoolInfo(
				metaJdbcTemplate, game_id, 0, draw_id - 1, 0);
		if (lastJackpot == null) { // 未找到上一奖期，提醒
			logger.warn("last JackpotPoolInfo is null,game_id:" + game_id
					+ ",play_id:0,draw_id:" + (draw_id - 1));
			return -5;
		}
		JackpotPoolInfo currentJackpot = jackpotPoolInfoDao.getJackpotPoolInfo(
				metaJdbcTemplate, game_id, 0, draw_id, 0);
		if (currentJackpot == null) {
			logger.warn("current JackpotPoolInfo is null,game_id:" + game_id
					+ ",play_id:0,draw_id:" + draw_id);
			currentJackpot = new JackpotPoolInfo();
			currentJackpot.setGame_id(game_id);
			currentJackpot.setPlay_id(0);
			currentJackpot.setDraw_id(draw_id);
			currentJackpot.setKeno_draw_id(0);
		}

		try {
			logger.info("last jackpot,jsonObject:"
					+ new ObjectMapper().writeValueAsString(lastJackpot));
			logger.info("current jackpot,jsonObject:"
					+ new ObjectMapper().writeValueAsString(currentJackpot));
		} catch (Exception e) {
			logger.error("", e);
		}

		// 控制精度
		DecimalFormat df = new DecimalFormat("#.000000");

		// 销售额
		BigDecimal sale_money = statGameDraw.getSale_money();
		logger.error("sale_money:" + df.format(sale_money.doubleValue())); // 单位：元
		// 返奖金额
		BigDecimal return_jackpot = sale_money.multiply(fundsProportion
				.getReturn_proportion());
		logger.error("return_jackpot:" + df.format(return_jackpot.doubleValue())); // 单位：元

		BigDecimal total_prize = BigDecimal.ZERO; // 总中奖额 单位：元
		BigDecimal round_money_1 = BigDecimal.ZERO; // 一浮舍弃金额
		BigDecimal round_money_2 = BigDecimal.ZERO; // 其它浮动奖等级剩余金额
		BigDecimal round_money = BigDecimal.ZERO; // 总收益金额
		BigDecimal fill_prize_1 = BigDecimal.ZERO; // 一等奖补奖
		BigDecimal fill_prize_2 = BigDecimal.ZERO; // 二等奖补奖
		BigDecimal fill_prize_fix = BigDecimal.ZERO; // 固定奖补奖
		BigDecimal fill_prize = BigDecimal.ZERO; // 总补奖

		// Captured during the first pass by class_id 1 and 2. Their prize_proportion is read after
		// the loop, so rows with those class ids must be present.
		GameClassInfo firstClass = null; // 第一浮动奖
		GameClassInfo secondClass = null; // 第二浮动奖

		// 先计算固定奖，补奖
		logger.info("calc fix calss begin..........");
		// This pass pays only fixed rows. Floating rows get only total_num here; their stake_prize
		// is set after the loop.
		for (StatPrizeAnn curPrizeAnn : prizeAnnList) {

			curPrizeAnn.setTotal_num(curPrizeAnn.getPrize_num()); // 此处可直接设置中奖注数total_num=prize_num
																	// 单位：注

			// 获取单个奖项类型
			GameClassInfo classInfo = gameClassInfoDao
					.getGameClassInfoByGamePlayClassId(metaJdbcTemplate,
							game_id, curPrizeAnn.getPlay_id(),
							curPrizeAnn.getClass_id());
			if (classInfo == null) {
				logger.error("GameClassInfo is null,game_id:" + game_id
						+ ",play_id:" + curPrizeAnn.getPlay_id() + ",class_id:"
						+ curPrizeAnn.getClass_id());
				return -6;
			}

			if (classInfo.getClass_id() == 1) {
				firstClass = classInfo;
			}
			if (classInfo.getClass_id() == 2) {
				secondClass = classInfo;
			}

			BigDecimal prizeNum = new BigDecimal(curPrizeAnn.getPrize_num()
					.intValue()); // 单位：注

			if (classInfo.getFix_mark() == 1) { // 固定奖 ***************

				// 每注中奖金额=按比例设置
				logger.info("---------------------------------------------");
				logger.info("fix prize,class_id:" + classInfo.getClass_id());
				logger.error("prize_num:" + prizeNum); // 单位：注
				// As in calculateMoneyC515, a fixed class's prize_proportion is the amount per
				// stake.
				BigDecimal stakePrize = classInfo.getPrize_proportion();
				logger.info("stake_prize:" + stakePrize.doubleValue()); // 每注奖金
				curPrizeAnn.setStake_prize(stakePrize);
				BigDecimal curClassTotalPrize = stakePrize.multiply(prizeNum); // 单位：元
				logger.info("total_prize_cur:" + curClassTotalPrize.doubleValue());
				total_prize = total_prize.add(curClassTotalPrize); // 累计总中奖金额 单位：元
				logger.info("total_prize:" + total_prize.doubleValue());
				return_jackpot = return_jackpot.subtract(curClassTotalPrize); // 可中奖金额减去本等奖应中奖金额
				logger.info("return_jackpot:" + df.format(return_jackpot.doubleValue()));
				// The same clamp and fill as in calculateMoneyC515: the shortfall moves to
				// fill_prize_fix and return_jackpot stays at 0.
				if (return_jackpot.compareTo(BigDecimal.ZERO) < 0) { // 固定奖补奖到0
					logger.info("return_jackpot is less than 0");
					fill_prize_fix = fill_prize_fix.add(return_jackpot
							.multiply(new BigDecimal(-1)));
					return_jackpot = BigDecimal.ZERO;
					logger.info("fill_prize_fix:" + fill_prize_fix.doubleValue());
					logger.info("return_jackpot:" + return_jackpot.doubleValue());
				}
			}
		}
		logger.info("---------------------------------------------");
		logger.info("calc fix calss end..........");

		// The return money left after fixed prizes is the common base for both floating classes.
		BigDecimal totalTopPrize = return_jackpot; // 扣除固定奖后的返奖金额
		// The floating rows are chosen by position: the last row is the first floating prize and
		// the second-to-last is the second. Their prize_num gives the winner counts and they
		// receive the final stake prizes, while the percentages come from firstClass and
		// secondClass.
		StatPrizeAnn firstPrizeAnn = prizeAnnList.get(prizeAnnList.size() - 1); // 一浮奖对象
		StatPrizeAnn secondPrizeAnn = prizeAnnList.get(prizeAnnList.size() - 2); // 二浮奖对象

		logger.info("#################################################################");

		// 计算浮动奖
		logger.info("calc float calss begin..........");
		logger.info("---------------------------------------------");

		// The previous draw's end jackpot decides which rule applies to the first floating prize,
		// and it is added into that prize's base amount.
		BigDecimal beginJackpot = lastJackpot.getEnd_jackpot(); // 期初奖池
		BigDecimal base_prize_1 = BigDecimal.ZERO; // 一浮基本奖
		BigDecimal add_prize_1 = BigDecimal.ZERO; // 一浮追加奖
		BigDecimal prize_2 = BigDecimal.ZERO; // 二浮奖

		logger.info("begin_jackpot:" + df.format(beginJackpot.doubleValue()));
		logger.info("return_jackpot_top:" + df.format(totalTopPrize.doubleValue()));

		// A fixed 40 percent, used in place of the class percentage once the carried jackpot
		// reaches 50,000,000.
		BigDecimal firstAddProportion = new BigDecimal(40); // 一浮追加奖比例
		
		// These are the jackpot threshold (50,000,000), the per-stake cap (5,000,000), the floor
		// below which a stake is topped up (10,000) and the amount it is raised to (20,000).
		BigDecimal digit_5000w = new BigDecimal(50000000); // 5000w
		BigDecimal digit_500w = new BigDecimal(5000000); // 500w
		BigDecimal digit_1w = new BigDecimal(10000); // 1w
		BigDecimal digit_2w = new BigDecimal(20000); // 2w

		boolean has_add_stake_prize_1 = false; // 是否有一浮追加金额
		// Below the threshold there is no add-on. For example, 10,000,000 × 50% + 20,000,000 =
		// 25,000,000 base, and add_prize_1 stays 0.
		if (beginJackpot.compareTo(digit_5000w) < 0) { // 期初奖池小于5000w
			logger.info("begin_jackpot < 5000w");
			base_prize_1 = totalTopPrize.multiply(
					firstClass.getPrize_proportion().divide(new BigDecimal(100)))
					.add(beginJackpot); // 基本奖=返奖基数*浮动奖比例+期初奖池
			logger.info("base_prize_1:" + df.format(base_prize_1.doubleValue()));
			// 追加奖=0
			logger.info("add_prize_1:" + add_prize_1.doubleValue());
			
		} else { // 期初奖池大于等于5000w
			// From the threshold on, for example with a return base of 10,000,000 and a carried
			// jackpot of 60,000,000, base = 4,000,000 + 60,000,000 = 64,000,000 and add =
			// 4,000,000. Each part is divided and capped separately later.
			logger.info("begin_jackpot >= 5000w");
			has_add_stake_prize_1 = true;
			base_prize_1 = totalTopPrize.multiply(
					firstAddProportion.divide(new BigDecimal(100)))
					.add(beginJackpot); // 基本奖=返奖基数*固定比例40+期初奖池
			logger.info("base_prize_1:" + df.format(base_prize_1.doubleValue()));
			
			add_prize_1 = totalTopPrize.multiply(
					firstAddProportion.divide(new BigDecimal(100))); // 追加奖=返奖基数*固定比例40
			logger.info("add_prize_1:" + df.format(add_prize_1.doubleValue()));
			
		}
		// The second floating prize never takes the carried jackpot, only its percentage of the
		// return base.
		prize_2 = totalTopPrize.multiply(secondClass.getPrize_proportion()
				.divide(new BigDecimal(100))); // 二浮奖=返奖基数*二等奖比例
		logger.info("prize_2:" + df.format(prize_2.doubleValue()));
		logger.info("******************************");

		BigDecimal stake_prize_1 = BigDecimal.ZERO; // 一浮单注奖
		BigDecimal base_stake_prize_1 = BigDecimal.ZERO; // 一浮基本单注奖
		BigDecimal add_stake_prize_1 = BigDecimal.ZERO; // 一浮追加单注奖
		BigDecimal stake_prize_2 = BigDecimal.ZERO; // 二浮单注奖

		// Only these two counts choose among the four cases below.
		BigDecimal prize_num_1 = new BigDecimal(firstPrizeAnn.getPrize_num()
				.intValue()); // 一浮中奖注数
		BigDecimal prize_num_2 = new BigDecimal(secondPrizeAnn.getPrize_num()
				.intValue()); // 二浮中奖注数

		/**
		 * 四种情况
		 * 两种都为0
		 * 一浮为0，二浮不为0
		 * 一浮不为0，二浮为0
		 * 两种都不为0
		 */
		if (prize_num_1.intValue() == 0 && prize_num_2.intValue() == 0) { // 两种都为0
			// No floating winners: nothing is paid and nothing is counted as round money, so all
			// floating money stays in end_jackpot.
			logger.info("prize_num_1:0,prize_num_2:0,do nothing...");
			logger.info("total_prize_cur:" + BigDecimal.ZERO);
			logger.info("stake_prize_1:" + stake_prize_1.doubleValue());
			logger.info("stake_prize_2:" + stake_prize_2.doubleValue());
			logger.info("total_prize:" + total_prize.doubleValue());

		} else if (prize_num_1.intValue() == 0 && prize_num_2.intValue() > 0) { // 一浮为0，二浮不为0
			// Only second-prize winners. The first prize's base and add-on are neither paid nor
			// counted as round money, so they stay in end_jackpot.
			logger.info("prize_num_1:0,prize_num_2:" + prize_num_2 + ",only calc stake_prize_2");

			// Kept to 6 decimals with ROUND_DOWN, then cut to whole yuan just below.
			stake_prize_2 = prize_2.divide(prize_num_2, 6, BigDecimal.ROUND_DOWN); // 保留6位小数
			logger.info("stake_prize_2 with round:" + df.format(stake_prize_2.doubleValue()));

			// 去掉不足1元部分
			stake_prize_2 = new BigDecimal(stake_prize_2.longValue()); // 舍弃小数丢进下期奖池
			logger.info("stake_prize_2 without round:" + df.format(stake_prize_2.doubleValue()));

			// A stake under 10,000 is raised to 20,000, not to 10,000. For example, 50,000 across
			// 10 stakes gives 5,000, then 20,000, so fill_prize_2 = 200,000 - 50,000 = 150,000. A
			// stake of exactly 10,000 is kept.
			if (stake_prize_2.compareTo(digit_1w) < 0) { // 二浮单注奖<1w 补奖
				logger.info("stake_prize_2 is less than 1w");
				stake_prize_2 = digit_2w; // 二浮单注奖更正为2w
				logger.info("stake_prize_2:" + stake_prize_2.doubleValue());

				fill_prize_2 = fill_prize_2.add((stake_prize_2.multiply(prize_num_2)).subtract(prize_2)); // 二浮补奖=更正后金额-原应分配金额 单位：元
				logger.info("fill_prize_2:" + fill_prize_2.doubleValue());
			} else {
				// Only a stake strictly above 5,000,000 is capped; its excess is not counted as
				// round money and stays in end_jackpot. A stake of exactly 5,000,000 goes to the
				// else branch.
				if (stake_prize_2.compareTo(digit_500w) > 0) { // 二浮单注奖>500w 取500w
					logger.info("stake_prize_2 >= 500w");
					stake_prize_2 = digit_500w; // 二浮单注奖更正为500w
					logger.info("stake_prize_2:" + stake_prize_2.doubleValue());
				} else { // 未超封顶计算剩余金额
					// Only the whole-yuan truncation is counted. For example, 100,000 across 3
					// stakes pays 33,333 each, leaving 1.
					round_money_2 = prize_2.subtract(stake_prize_2.multiply(prize_num_2)); // 舍弃部分进入下期奖池
					logger.info("round_money_2:" + round_money_2.doubleValue());
				}
			}
			logger.info("total_prize_cur:" + stake_prize_2.multiply(prize_num_2)); // 单位：元
			// total_prize already holds the fixed payouts, and this adds the second floating
			// payout.
			total_prize = total_prize.add(stake_prize_2.multiply(prize_num_2)); // 累计总中奖金额
																			// 单位：元
			logger.info("total_prize:" + df.format(total_prize.doubleValue()));
			logger.info("******************************");
			logger.info("stake_prize_1:" + df.format(stake_prize_1.doubleValue()));
			logger.info("stake_prize_2:" + df.format(stake_prize_2.doubleValue()));
			logger.info("total_prize:" + df.format(total_prize.doubleValue()));

		} else if (prize_num_1.intValue() > 0 && prize_num_2.intValue() == 0) { // 一浮不为0，二浮为0
			// Only first-prize winners; prize_2 is neither paid nor counted, so it stays in
			// end_jackpot.
			logger.info("prize_num_1:" + prize_num_1 + ",prize_num_2:0,only calc stake_prize_1");

			// The base and the add-on are divided separately so that each can be capped at
			// 5,000,000 on its own.
			base_stake_prize_1 = base_prize_1.divide(prize_num_1, 6, BigDecimal.ROUND_DOWN); // 保留6位小数
			add_stake_prize_1 = add_prize_1.divide(prize_num_1, 6, BigDecimal.ROUND_DOWN); // 保留6位小数

			logger.info("base_stake_prize_1 with round:" + df.format(base_stake_prize_1.doubleValue()));
			logger.info("add_stake_prize_1 with round:" + df.format(add_stake_prize_1.doubleValue()));

			// These flags decide below which part's truncation, if any, becomes round money.
			boolean baseGreaterThan500w = false;
			boolean addGreaterThan500w = false;

			if (base_stake_prize_1.compareTo(digit_500w) > 0) { // 一浮基本单注奖超过500w
				logger.info("base_stake_prize_1 >= 500w");
				baseGreaterThan500w = true;
				base_stake_prize_1 = digit_500w; // 一浮基本单注奖更正为500w
				logger.info("base_stake_prize_1:" + df.format(base_stake_prize_1.doubleValue()));
			}
			if (add_stake_prize_1.compareTo(digit_500w) > 0) { // 一浮追加单注奖>500w 取500w
				logger.info("add_stake_prize_1 >= 500w");
				addGreaterThan500w = true;
				add_stake_prize_1 = digit_500w; // 一浮追加单注奖更正为500w
				logger.info("add_stake_prize_1:" + df.format(add_stake_prize_1.doubleValue()));
			}
			// The paid stake is the sum of the two parts, each already capped.
			stake_prize_1 = base_stake_prize_1.add(add_stake_prize_1);
			logger.info("stake_prize_1 with round:" + df.format(stake_prize_1.doubleValue()));

			// 去掉不足1元部分
			stake_prize_1 = new BigDecimal(stake_prize_1.longValue()); // 舍弃小数丢进下期奖池
			logger.info("stake_prize_1 without round:" + df.format(stake_prize_1.doubleValue()));

			// The fill is measured against base plus add-on. For example, a base of 50,000 across
			// 10 stakes gives 5,000, then 20,000 per stake, so fill_prize_1 = 200,000 - 50,000 =
			// 150,000.
			if (stake_prize_1.compareTo(digit_1w) < 0) { // 一浮单注奖<1w 补奖
				logger.info("stake_prize_1 is less than 1w");
				stake_prize_1 = digit_2w; // 一浮单注奖更正为2w
				logger.info("stake_prize_1:" + df.format(stake_prize_1.doubleValue()));

				fill_prize_1 = fill_prize_1.add(stake_prize_1.multiply(prize_num_1).subtract(base_prize_1.add(add_prize_1))); // 一浮补奖=更正后金额-原应分配金额
															// 单位：元
				logger.info("fill_prize_1:" + fill_prize_1.doubleValue());
				
			} else {
				// With both parts capped, round_money_1 stays 0; all the excess stays in
				// end_jackpot.
				if (baseGreaterThan500w && addGreaterThan500w) { // 计算舍弃部分
					logger.info("base_stake_prize_1 >= 500w,add_stake_prize_1 >= 500w");
					
				} else if (baseGreaterThan500w && !addGreaterThan500w) { // 追加奖未超限
					// Base capped, add-on not: only the add-on's truncation counts as round money,
					// and the base excess stays in end_jackpot.
					logger.info("base_stake_prize_1 < 500w,add_stake_prize_1 >= 500w");
					add_stake_prize_1 = new BigDecimal(add_stake_prize_1.longValue()); // 舍弃小数丢进下期奖池
					logger.info("add_stake_prize_1 without round:" + df.format(add_stake_prize_1.doubleValue()));
					
					round_money_1 = add_prize_1.subtract(add_stake_prize_1.multiply(prize_num_1));
				}else if (!baseGreaterThan500w && addGreaterThan500w) { // 基本奖未超限
					// Add-on capped, base not: only the base's truncation counts as round money.
					logger.info("base_stake_prize_1 < 500w,add_stake_prize_1 >= 500w");
					base_stake_prize_1 = new BigDecimal(base_stake_prize_1.longValue()); // 舍弃小数丢进下期奖池
					logger.info("base_stake_prize_1 without round:" + df.format(base_stake_prize_1.doubleValue()));
					
					round_money_1 = base_prize_1.subtract(base_stake_prize_1.multiply(prize_num_1));
				}else { // 两种均未超限
					// Neither part capped, so the full truncation counts. For example, 1,000,000
					// across 3 stakes gives 333,333.333333, then 333,333, so round_money_1 = 1.
					logger.info("base_stake_prize_1 < 500w,add_stake_prize_1 < 500w");
					round_money_1 = base_prize_1.add(add_prize_1).subtract(stake_prize_1.multiply(prize_num_1)); // 基本奖+追加奖-总奖金=奖池舍弃
				}
				logger.info("round_money_1:" + round_money_1.doubleValue());
				
			}
			logger.info("total_prize_cur:" + stake_prize_1.multiply(prize_num_1));
			total_prize = total_prize.add(stake_prize_1.multiply(prize_num_1)); // 累计总中奖金额
			logger.info("total_prize:" + df.format(total_prize.doubleValue()));
			logger.info("******************************");
			logger.info("stake_prize_1:" + df.format(stake_prize_1.doubleValue()));
			logger.info("stake_prize_2:" + df.format(stake_prize_2.doubleValue()));
			logger.info("total_prize:" + df.format(total_prize.doubleValue()));
			
		} else { // 两种都不为0
			// Winners in both classes: stakes are first worked out provisionally, then possibly
			// pooled.
			logger.info("prize_num_1:" + prize_num_1 + ",prize_num_2:" + prize_num_2 + ",calc both");
			
			BigDecimal temp_base_stake_prize_1 = BigDecimal.ZERO; // 模拟一浮基本单注奖
			BigDecimal temp_add_stake_prize_1 = BigDecimal.ZERO; // 模拟一浮追加单注奖
			BigDecimal temp_stake_prize_2 = BigDecimal.ZERO; // 模拟二浮单注奖
			
			// Each provisional stake is kept to 6 decimals with ROUND_DOWN; both counts are
			// positive here.
			temp_base_stake_prize_1 = base_prize_1.divide(prize_num_1, 6, BigDecimal.ROUND_DOWN); // 保留6位小数
			temp_add_stake_prize_1 = add_prize_1.divide(prize_num_1, 6, BigDecimal.ROUND_DOWN); // 保留6位小数
			temp_stake_prize_2 = prize_2.divide(prize_num_2, 6, BigDecimal.ROUND_DOWN); // 保留6位小数
			
			logger.info("temp_base_stake_prize_1 with round:" + df.format(temp_base_stake_prize_1.doubleValue()));
			logger.info("temp_add_stake_prize_1 with round:" + df.format(temp_add_stake_prize_1.doubleValue()));
			logger.info("temp_stake_prize_2 with round:" + df.format(temp_stake_prize_2.doubleValue()));
			logger.info("******************************");
			
			boolean baseGreaterThan500w = false;
			boolean addGreaterThan500w = false;
			boolean average = false; // 是否平均
			
			// Each provisional part is capped at 5,000,000. Only the first prize's two parts set
			// flags, and those flags choose the round-money rule later.
			if (temp_base_stake_prize_1.compareTo(digit_500w) > 0) { // 一浮基本单注>500w
				logger.info("temp_base_stake_prize_1 > 500w");
				baseGreaterThan500w = true;
				temp_base_stake_prize_1 = digit_500w; // 一浮基本单注奖更正为500w
				logger.info("temp_base_stake_prize_1:" + df.format(temp_base_stake_prize_1.doubleValue()));
			}
			if (temp_add_stake_prize_1.compareTo(digit_500w) > 0) { // 一浮追加单注奖>500w
				logger.info("temp_add_stake_prize_1 > 500w");
				addGreaterThan500w = true;
				temp_add_stake_prize_1 = digit_500w; // 一浮追加单注奖更正为500w
				logger.info("temp_add_stake_prize_1:" + df.format(temp_add_stake_prize_1.doubleValue()));
			}
			if (temp_stake_prize_2.compareTo(digit_500w) > 0) { // 二浮>500w
				logger.info("temp_stake_prize_2 > 500w");
				temp_stake_prize_2 = digit_500w; // 二浮单注奖更正为500w
				logger.info("temp_stake_prize_2:" + df.format(temp_stake_prize_2.doubleValue()));
			}
			logger.info("******************************");
			
			// This capped sum is compared with the capped second stake to decide on pooling.
			BigDecimal temp_stake_prize_1 = temp_base_stake_prize_1.add(temp_add_stake_prize_1);
			BigDecimal stake_prize_average_with_round = BigDecimal.ZERO; // 平均后单注奖（保留6位小数）
			BigDecimal average_round = BigDecimal.ZERO; // 完成平均后剩余金额（保留6位小数）
			// Pooling keeps the first prize from paying less than the second. Example: 300,000 for
			// 10 winners gives 30,000, and 400,000 for 8 winners gives 50,000. Pooled, 700,000 /
			// 18 = 38,888.888888 goes to both. The first prize is under the cap here; the second
			// brings at most 5,000,000 a stake, and its excess stays in end_jackpot.
			if (temp_stake_prize_1.compareTo(temp_stake_prize_2) < 0) { // 一浮金额小于二浮
				// The pooled 6-decimal average is kept in stake_prize_average_with_round, and
				// stake_prize_2 takes the same value, so both classes are cut to the same
				// whole-yuan stake.
				logger.info("temp_stake_prize_1 + temp_add_stake_prize_1 < temp_stake_prize_2");
				logger.info("stake_prize_1 = (base_prize_1 + add_prize_1 + min(prize_2, 500w * prize_num_2))/(prize_num_1 + prize_num_2)");
				stake_prize_1 = (base_prize_1.add(add_prize_1).add(prize_2.min(digit_500w.multiply(prize_num_2)))).divide(prize_num_1.add(prize_num_2), 6, BigDecimal.ROUND_DOWN); // 保留6位小数
				stake_prize_2 = stake_prize_1; // 一浮二浮绑定
				stake_prize_average_with_round = stake_prize_1;
				average = true;
			}else { // 一浮金额大于等于二浮
				// Without pooling, each class keeps its own capped provisional stake.
				logger.info("temp_stake_prize_1 + temp_add_stake_prize_1 >= temp_stake_prize_2");
				stake_prize_1 = temp_stake_prize_1; // 保留6位小数
				stake_prize_2 = temp_stake_prize_2; // 保留6位小数
			}
			
			logger.info("stake_prize_1 with round:" + df.format(stake_prize_1.doubleValue()));
			
			// 去掉不足1元部分
			stake_prize_1 = new BigDecimal(stake_prize_1.longValue()); // 舍弃小数丢进下期奖池
			logger.info("stake_prize_1 without round:" + df.format(stake_prize_1.doubleValue()));
			
			// The fill is measured against base plus add-on, even when the stake came from
			// pooling.
			if (stake_prize_1.compareTo(digit_1w) < 0) { // 一浮单注奖<1w 补奖
				logger.info("stake_prize_1 < 1w");
				stake_prize_1 = digit_2w; // 一浮单注奖更正为2w
				logger.info("stake_prize_1:" + df.format(stake_prize_1.doubleValue()));
				
				fill_prize_1 = fill_prize_1.add(stake_prize_1.multiply(prize_num_1).subtract(base_prize_1.add(add_prize_1))); // 一浮补奖=更正后金额-原应分配金额（单位：元）
				logger.info("fill_prize_1:" + fill_prize_1.doubleValue());
			}else { 
				// Both first-prize parts capped: round_money_1 stays 0 and the excess stays in
				// end_jackpot.
				if (baseGreaterThan500w && addGreaterThan500w) { // 计算舍弃部分
					logger.info("temp_base_stake_prize_1 >= 500w,temp_add_stake_prize_1 >= 500w");
					
				} else if (baseGreaterThan500w && !addGreaterThan500w) { 
					// Base capped, add-on not: round money is the add-on's truncation measured
					// against add_prize_1.
					logger.info("temp_base_stake_prize_1 < 500w,temp_add_stake_prize_1 >= 500w");
					temp_add_stake_prize_1 = new BigDecimal(temp_add_stake_prize_1.longValue()); // 舍弃小数丢进下期奖池
					logger.info("temp_add_stake_prize_1 without round:" + df.format(temp_add_stake_prize_1.doubleValue()));
					
					round_money_1 = add_prize_1.subtract(temp_add_stake_prize_1.multiply(prize_num_1));
				}else if (!baseGreaterThan500w && addGreaterThan500w) { 
					// Add-on capped, base not: round money is the base's truncation measured
					// against base_prize_1.
					logger.info("temp_base_stake_prize_1 < 500w,temp_add_stake_prize_1 >= 500w");
					temp_base_stake_prize_1 = new BigDecimal(temp_base_stake_prize_1.longValue()); // 舍弃小数丢进下期奖池
					logger.info("temp_base_stake_prize_1 without round:" + df.format(temp_base_stake_prize_1.doubleValue()));
					
					round_money_1 = base_prize_1.subtract(temp_base_stake_prize_1.multiply(prize_num_1));
				}else { 
					logger.info("temp_base_stake_prize_1 < 500w,temp_add_stake_prize_1 < 500w");
					
					// With pooling, the truncation is taken per stake from the average. Using the
					// 38,888.888888 average, 0.888888 × 10 stakes = 8.88888.
					if (average) { // 一浮二浮绑定
						average_round = stake_prize_average_with_round.subtract(stake_prize_1); // 单注不足1元部分
						logger.info("average_round:" + average_round.doubleValue());
						round_money_1 = average_round.multiply(prize_num_1); // 舍弃部分进入下期奖池
					}else {
						// Without pooling, round money is base plus add-on minus what is paid.
						round_money_1 = (base_prize_1.add(add_prize_1)).subtract(stake_prize_1.multiply(prize_num_1));
					}
				}
				logger.info("round_money_1:" + round_money_1.doubleValue());
			}
			logger.info("stake_prize_1:" + df.format(stake_prize_1.doubleValue()));
			logger.info("total_prize_cur:" + stake_prize_1.multiply(prize_num_1));
			// total_prize now holds the fixed payouts plus the first floating payout.
			total_prize = total_prize.add(stake_prize_1.multiply(prize_num_1)); // 累计总中奖金额
			logger.info("total_prize:" + df.format(total_prize.doubleValue()));
			logger.info("******************************");
			
			logger.info("stake_prize_2 with round:" + df.format(stake_prize_2.doubleValue()));
			// 去掉不足1元部分
			stake_prize_2 = new BigDecimal(stake_prize_2.longValue()); // 舍弃小数丢进下期奖池
			// The second stake is cut to whole yuan on its own, even when it was pooled.
			logger.info("stake_prize_2 without round:" + df.format(stake_prize_2.doubleValue()));
			
			// Same floor as the first prize, measured against prize_2, so a raised stake adds to
			// fill_prize_2.
			if (stake_prize_2.compareTo(digit_1w) < 0) { // 二浮单注奖<1w 补奖
				logger.info("stake_prize_2 < 1w");
				stake_prize_2 = digit_2w; // 二浮单注奖更正为2w
				logger.info("stake_prize_2:" + stake_prize_2.doubleValue());

				fill_prize_2 = fill_prize_2.add((stake_prize_2.multiply(prize_num_2)).subtract(prize_2)); // 二浮补奖=更正后金额-原应分配金额 单位：元
				logger.info("fill_prize_2:" + fill_prize_2.doubleValue());
			}else {
				// average_round is set only on the uncapped pooled path above; everywhere else it
				// is still 0, so round_money_2 is 0. In the pooled example, 0.888888 × 8 =
				// 7.111104.
				if (average) { // 一浮二浮绑定
					logger.info("average_round:" + average_round.doubleValue());
					round_money_2 = average_round.multiply(prize_num_2); // 舍弃部分进入下期奖池
				}else { // 一浮二浮未绑定
					// Without pooling, the gap between prize_2 and what is paid counts, capped
					// excess included.
					round_money_2 = prize_2.subtract(stake_prize_2.multiply(prize_num_2));
				}
				logger.info("round_money_2:" + round_money_2.doubleValue());
			}
			logger.info("stake_prize_2:" + df.format(stake_prize_2.doubleValue()));
			logger.info("total_prize_cur:" + stake_prize_2.multiply(prize_num_2));
			// total_prize now holds every payout for the draw.
			total_prize = total_prize.add(stake_prize_2.multiply(prize_num_2)); // 累计总中奖金额 单位：元
			logger.info("total_prize:" + df.format(total_prize.doubleValue()));
			logger.info("******************************");
			logger.info("stake_prize_1:" + df.format(stake_prize_1.doubleValue()));
			logger.info("stake_prize_2:" + df.format(stake_prize_2.doubleValue()));
			logger.info("total_prize:" + df.format(total_prize.doubleValue()));
		}
		
		logger.info("---------------------------------------------");
		logger.info("calc fix calss end..........");

		// The first and second floating truncations combine; capped excess and unwon amounts are
		// left out, so they stay in end_jackpot.
		round_money = round_money.add(round_money_1).add(round_money_2); // 总收益金额 = 一浮舍弃 + 二浮舍弃
		logger.info("round_money:" + round_money.doubleValue());
		
		// All three fills are passed to getJackpot, which adds them to the jackpot and takes them
		// out of the reserve.
		fill_prize = fill_prize_1.add(fill_prize_2).add(fill_prize_fix); // 总补奖=一浮补奖+二浮补奖+固定奖补奖
		logger.error("fill_prize:" + fill_prize.doubleValue());
		
		// The stake prizes go onto the two positional rows, which are among those written by the
		// batch update and the Redis sync below.
		firstPrizeAnn.setStake_prize(stake_prize_1); // 设置一等奖单注奖
		secondPrizeAnn.setStake_prize(stake_prize_2); // 设置二等奖单注奖

		// 计算奖池
		getJackpot(sale_money, total_prize, fill_prize, round_money,
				lastJackpot, fundsProportion, currentJackpot);

		// Logging only; a failure to serialise does not stop the writes below.
		try {
			logger.info("currentJackpot,jsonObject:"
					+ new ObjectMapper().writeValueAsString(currentJackpot));
		} catch (Exception e) {
			logger.error("", e);
		}

		// 批量更新中奖描述
		int re = statPrizeAnnDao.updateStatPrizeAnn(metaJdbcTemplate,
				prizeAnnList);
		// The write order and return codes are the same as in calculateMoneyC515.
		if (re < 0) {
			try {
				logger.error("batch update t_stat_prize_ann error,jsonObject:"
						+ new ObjectMapper().writeValueAsString(prizeAnnList));

			} catch (Exception e) {
				logger.error("", e);
			}
			return -5;
		}

		// 更新Redis
		re = statPrizeAnnRedis.synStatPrizeAnn2Redis(prizeAnnList);
		if (re < 0) {
			try {
				logger.error("insert statPrizeAnn into redis error,jsonObject:"
						+ new ObjectMapper().writeValueAsString(prizeAnnList));

			} catch (Exception e) {
				logger.error("", e);
			}
			return -6;
		}

		// 保存奖池
		re = jackpotPoolInfoDao.insertJackpotPoolInfoMerge(metaJdbcTemplate,
				currentJackpot);
		if (re < 0) {
			try {
				logger.error("merge JackpotPoolInfo into db error,jsonObject:"
						+ new ObjectMapper().writeValueAsString(currentJackpot));

			} catch (Exception e) {
				logger.error("", e);
			}
			return -7;
		}

		// 保存期次奖池附加项
		StatJackpotAttach jackpotAttach = new StatJackpotAttach();
		// Keyed like the jackpot record, with all five parts stored even when they are zero.
		jackpotAttach.setGame_id(game_id);
		jackpotAttach.setDraw_id(draw_id);
		jackpotAttach.setKeno_draw_id(0);
		jackpotAttach.setPlay_id(0);

		jackpotAttach.setRound_money_1(round_money_1);
		jackpotAttach.setRound_money_2(round_money_2);
		jackpotAttach.setFill_prize_1(fill_prize_1);
		jackpotAttach.setFill_prize_2(fill_prize_2);
		jackpotAttach.setFill_prize_fix(fill_prize_fix);

		re = jackpotAttachDao.mergeStatJackpotAttach(metaJdbcTemplate,
				jackpotAttach);
		if (re < 0) {
			try {
				logger.error("merge StatJackpotAttach into db error,jsonObject:"
						+ new ObjectMapper().writeValueAsString(jackpotAttach));

			} catch (Exception e) {
				logger.error("", e);
			}
			return -8;
		}

		return 0;
	}

	/**
	 * Fills currentJackpot from the period totals. It works out return and reserve money from
	 * sale_money itself instead of taking the caller's reduced return amount. Every amount field
	 * is overwritten and the keys are left alone.
	 */
	private void getJackpot(BigDecimal sale_money, BigDecimal total_prize,
			BigDecimal fill_prize, BigDecimal round_money,
			JackpotPoolInfo lastJackpot, GameFundsProportion fundsProportion,
			JackpotPoolInfo currentJackpot) {

		// 控制精度
		DecimalFormat df = new DecimalFormat("#.000000");

		// 返奖金额
		BigDecimal return_jackpot = sale_money.multiply(fundsProportion
				.getReturn_proportion()); // 单位：元

		// 风险备用金
		BigDecimal return_pool = sale_money.multiply(fundsProportion
				.getReserve_proportion()); // 单位：元

		// 期初奖池
		BigDecimal begin_jackpot = lastJackpot.getEnd_jackpot(); // 单位：元
		// The previous draw's end values become this draw's opening jackpot and opening reserve.
		BigDecimal begin_pool = lastJackpot.getEnd_pool(); // 单位：元

		// 期末奖池 = 期初奖池+返奖金额+补奖-总中奖额-剩余金额
		logger.info("end_jackpot = begin_jackpot + return_jackpot + fill_prize - total_prize - round_money");
		
		// return_pool is sale_money × reserve_proportion, for example 2,000,000 × 0.01 = 20,000.
		logger.info("begin_jackpot:"+df.format(begin_jackpot.doubleValue()));
		logger.info("return_jackpot:"+df.format(return_jackpot.doubleValue()));
		logger.info("fill_prize:"+df.format(fill_prize.doubleValue()));
		logger.info("total_prize:"+ df.format(total_prize.doubleValue()));
		logger.info("round_money:"+round_money.doubleValue());
		
		// For example, 300,000 + 1,000,000 + 0 - 900,000 - 1 = 399,999. Money neither paid nor
		// counted as round money, such as capped excess or unwon shares, stays here.
		BigDecimal end_jackpot = begin_jackpot.add(return_jackpot)
				.add(fill_prize).subtract(total_prize)
				.subtract(round_money); 
		logger.info("end_jackpot:"+df.format(end_jackpot.doubleValue())); 
		// Only end_jackpot is set to 2 decimals, with HALF_UP; end_pool is stored at whatever
		// scale its own arithmetic gives.
		end_jackpot = end_jackpot.divide(BigDecimal.ONE, 2,
				BigDecimal.ROUND_HALF_UP); 
		
		logger.info("end_jackpot:"+end_jackpot.doubleValue()); 

		// 期末风险备用金=期初备用金+本期返风险备用金-风险备用金补充数
		BigDecimal end_pool = begin_pool.add(return_pool).subtract(
				fill_prize);

		// 封装JackpotPoolInfo
		currentJackpot.setSales_money(sale_money); // 销售额
		// end_pool was worked out above as opening reserve + return_pool - fill, for example
		// 500,000 + 20,000 - 150,000 = 370,000. The append, get, not-given and forget amounts are
		// always set to 0 here.
		currentJackpot.setBegin_jackpot(begin_jackpot); // 期初奖池
		currentJackpot.setReturn_jackpot(return_jackpot); // 返奖金额
		currentJackpot.setAppend_jackpot(BigDecimal.ZERO); // 追入奖池=0
		currentJackpot.setGet_jackpot(BigDecimal.ZERO); // 提取金额=0
		currentJackpot.setPrize_ticket_money(total_prize); // 中奖金额
		currentJackpot.setNot_give_money(BigDecimal.ZERO); // 未派奖金额
		currentJackpot.setForget_money_jackpot(BigDecimal.ZERO); // 收回金额=0
		currentJackpot.setEnd_jackpot(end_jackpot); // 期末奖池

		// The reserve side mirrors the jackpot side: opening amount, this draw's contribution and
		// closing amount, with fill as the only outflow.
		currentJackpot.setBegin_pool(begin_pool); // 期初备用金
		currentJackpot.setReturn_pool(return_pool); // 返本期风险备用金
		currentJackpot.setAppend_pool(BigDecimal.ZERO); // 风险备用金追入=0
		currentJackpot.setGet_pool(BigDecimal.ZERO); // 风险备用金提取=0
		currentJackpot.setForget_money_pool(BigDecimal.ZERO); // 风险备用金收回=0
		currentJackpot.setRound_money(round_money); // 期末收益
		// Storing fill_prize as the reserve's outflow matches its subtraction in end_pool and its
		// addition to end_jackpot.
		currentJackpot.setFill_prize(fill_prize); // 风险备用金补充
		currentJackpot.setEnd_pool(end_pool); // 期末备用金

	}

}
