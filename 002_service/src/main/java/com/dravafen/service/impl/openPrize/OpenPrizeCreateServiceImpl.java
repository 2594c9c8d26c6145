/*
 * Assembles the prize announcement for one draw straight from the database and stores published
 * announcement records. getOpenPrize loads the game, draw sales, draw and drawn-number rows, then
 * for ordinary games adds jackpot pool figures and per-row prize class details, and for keno games
 * adds the keno draw plus one merged entry with prize class details and a payout total. Missing
 * sales or jackpot data is only logged and leaves those amounts at zero, whereas a missing game,
 * draw, number rows or keno draw makes the result null. insertOpenPrizeInfo and
 * modifyOpenprizeInfo are separate write paths; only the second also writes the Redis copy.
 */
package com.dravafen.service.impl.openPrize;

import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.bean.game.OpenprizeInfo;
import com.dravafen.bean.openPrize.LuckyDetail;
import com.dravafen.bean.openPrize.LuckyOpen;
import com.dravafen.bean.openPrize.OpenPrizeBean;
import com.dravafen.bean.stat.JackpotPoolInfo;
import com.dravafen.bean.stat.LuckyNo;
import com.dravafen.bean.stat.StatGameDraw;
import com.dravafen.bean.stat.StatKenoPrizeAnn;
import com.dravafen.bean.stat.StatPrizeAnn;
import com.dravafen.dao.game.IGameDrawInfoDao;
import com.dravafen.dao.game.IGameInfoDao;
import com.dravafen.dao.game.IGameKDrawInfoDao;
import com.dravafen.dao.stat.IJackpotPoolInfoDao;
import com.dravafen.dao.stat.ILuckyNoDao;
import com.dravafen.dao.stat.IStatGameDrawDao;
import com.dravafen.dao.stat.IStatKenoPrizeAnnDao;
import com.dravafen.dao.stat.IStatPrizeAnnDao;
import com.dravafen.dao.ticket.IOpenPrizeInfoDao;
import com.dravafen.define.game.KenoGameMark;
import com.dravafen.redis.stat.OpenPrizeRedis;
import com.dravafen.service.openPrize.IOpenPrizeServiceImpl;
import com.dravafen.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class OpenPrizeCreateServiceImpl implements IOpenPrizeServiceImpl {

	private final Logger logger = Logger.getLogger(OpenPrizeCreateServiceImpl.class);	
	
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	@Resource
	private IStatGameDrawDao statGameDrawDao;
	@Resource
	private IJackpotPoolInfoDao jackpotPoolInfoDao;
	@Resource
	private ILuckyNoDao luckyNoDao;
	@Resource
	private IStatPrizeAnnDao statPrizeAnnDao;
	@Resource
	private IGameInfoDao gameInfoDao;
	@Resource
	private IStatKenoPrizeAnnDao statKenoPrizeAnnDao;
	@Resource
	private IGameDrawInfoDao gameDrawInfoDao;
	@Resource
	private IGameKDrawInfoDao gameKDrawInfoDao;
	@Resource
	private IOpenPrizeInfoDao openPrizeInfoDao;
	@Resource
	private OpenPrizeRedis openPrizeRedis;

	/**
	 * Any caught exception is logged and yields null. A keno flag matching neither KenoGameMark
	 * value still returns a bean, with a null entry list and zero pool amounts.
	 */
	public OpenPrizeBean getOpenPrize(int game_id, int draw_id, int kdraw_id){
		try{
			int isKeno = 0;
			int drawId = 0;
			String drawName = "";
			int kdrawId = 0;
			String kdrawName = "";
			BigDecimal betTotalMoney = BigDecimal.ZERO;//当期投注总额
			BigDecimal endPool = BigDecimal.ZERO;//当期滚存金额
			BigDecimal plusEndPool = BigDecimal.ZERO;//追加奖金
			String note = "";
			BigDecimal betLotteryMoney = BigDecimal.ZERO;
			// step 1:获取游戏信息	
			GameInfo gameInfo = gameInfoDao.getGameInfoByGameId(metaJdbcTemplate, game_id);
			if(gameInfo == null){
				logger.error("GameInfo is null,game_id:"+game_id);
				return null;
			}
			int gameId = gameInfo.getGame_id();
			String gameName = gameInfo.getGame_name();
			String gameCode = gameInfo.getGame_code();
			// Unlike the game and draw lookups, a missing sales row does not stop the build;
			// betLotteryMoney then stays zero.
			StatGameDraw statGameDraw = statGameDrawDao.getStatGameDrawById(metaJdbcTemplate, game_id, draw_id);
			if(statGameDraw == null){
				logger.error("T_STAT_GAME_DRAW is null,game_id:"+game_id+",draw_id:"+draw_id);
			}else{
				betLotteryMoney = statGameDraw.getSale_money();
			}
			
			// step 2:获取期次信息
			GameDrawInfo gameDrawInfo = gameDrawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, game_id, draw_id);
			if(gameDrawInfo == null){
				logger.error("GameDrawInfo is null,game_id:"+game_id+",draw_id:"+draw_id);
				return null;
			}
			List<LuckyOpen> listLuckyOpen = null;
			List<LuckyNo> listLuckyNo = luckyNoDao.getLuckNoList(metaJdbcTemplate, game_id, draw_id, kdraw_id);
			if(listLuckyNo == null || listLuckyNo.isEmpty()){
				logger.error("LuckyNo is null,game_id:"+game_id+",draw_id:"+draw_id+",keno_draw_id:"+kdraw_id);
				return null;
			}
			drawId = gameDrawInfo.getDraw_id();
			drawName = gameDrawInfo.getDraw_name();
			if (gameInfo.getKeno_game() == KenoGameMark.isNotKeno) {
				isKeno = KenoGameMark.isNotKeno;
				kdrawId = 0;
				kdrawName = "0";
				// Pool data is read only for ordinary games, so keno results keep betTotalMoney,
				// endPool and plusEndPool at zero.
				JackpotPoolInfo jackpotPoolInfo = jackpotPoolInfoDao.
						getJackpotPoolInfoById(metaJdbcTemplate, game_id, draw_id, kdraw_id);
				if(jackpotPoolInfo == null){
					logger.error("JackpotPoolInfo is null,game_id:"+game_id+",draw_id:"+draw_id+",keno_draw_id:"+kdraw_id);
				}else{
					betTotalMoney = jackpotPoolInfo.getSales_money();
					endPool = jackpotPoolInfo.getEnd_jackpot();
					// Both note branches apply only when the open configuration id is 13. For
					// C730, a non-empty note that the numeric check accepts is parsed by
					// BigDecimal into plusEndPool; otherwise plusEndPool stays zero while the note
					// text is still passed on.
					if(gameCode.equalsIgnoreCase("C730") && (gameInfo.getOpen_configure_id() == 13 )){
						// a numeric note is taken as the plus pool amount
						note = jackpotPoolInfo.getNote();
						logger.info("note:"+note+",game_id:"+game_id+",draw_id:"+draw_id);
						if(note != null && !"".equals(note) && StringUtil.isNumericIncludeZero(note)){
							plusEndPool = new BigDecimal(note);
						}
					}
					// For B001 the note is only carried through as text; no amount is derived from
					// it.
					if(gameCode.equalsIgnoreCase("B001") && (gameInfo.getOpen_configure_id() == 13 )){
						note = jackpotPoolInfo.getNote();
						logger.info("note:"+note+",game_id:"+game_id+",draw_id:"+draw_id);
					}
				}
				listLuckyOpen = getLuckyOpenList(game_id, draw_id, listLuckyNo);
			}else if(gameInfo.getKeno_game() == KenoGameMark.isKeno){
				isKeno = KenoGameMark.isKeno;
				GameKDrawInfo gameKdrawInfo = gameKDrawInfoDao.
						getKDrawByPrimary(metaJdbcTemplate, game_id, draw_id, kdraw_id);
				if(gameKdrawInfo == null){
					logger.error("GameKDrawInfo is null,game_id:"+game_id+",draw_id:"+draw_id+",keno_draw_id:"+kdraw_id);
					return null;
				}
				kdrawId = gameKdrawInfo.getKeno_draw_id();
				kdrawName = gameKdrawInfo.getKeno_draw_name();
				listLuckyOpen = getKdLuckyOpenList(game_id, draw_id, 
						kdraw_id, listLuckyNo);
			}
			OpenPrizeBean openPrizeBean = new OpenPrizeBean();
			openPrizeBean.setIsKeno(isKeno);
			openPrizeBean.setGameId(gameId);
			openPrizeBean.setGameName(gameName);
			openPrizeBean.setGameCode(gameCode);
			openPrizeBean.setDrawId(drawId);
			openPrizeBean.setDrawName(drawName);
			openPrizeBean.setKdrawId(kdrawId);
			openPrizeBean.setKdrawName(kdrawName);
			// Cash period and open configuration id come straight from the game metadata, not from
			// the draw.
			openPrizeBean.setCashPeriodDay(gameInfo.getCash_period_day());
			openPrizeBean.setListLuckOpen(listLuckyOpen);
			openPrizeBean.setBetTotalMoney(betTotalMoney);
			openPrizeBean.setEndPool(endPool);
			openPrizeBean.setOpenConfigureId(gameInfo.getOpen_configure_id());
			openPrizeBean.setPlusEndPool(plusEndPool);
			openPrizeBean.setNote(note);
			openPrizeBean.setBetLotteryMoney(betLotteryMoney);
			return openPrizeBean;
		} catch (Exception ex) {
			this.logger.error(ex);
		}
		return null;
	}
	
	/**
	 * Builds one entry per number row, each starting with a zero payout total, and attaches prize
	 * class details from statPrizeAnnDao keyed by the row's open id. A row with no prize class
	 * rows is logged and skipped before it is added, so the result can be shorter than the input,
	 * down to an empty list.
	 */
	public List<LuckyOpen> getLuckyOpenList(int game_id,int draw_id,List<LuckyNo> listLuckyNo){
		List<LuckyOpen> listLuckyOpen = new ArrayList<LuckyOpen>();
		for(LuckyNo luckyNo : listLuckyNo){
			LuckyOpen luckyOpen = new LuckyOpen();
			luckyOpen.setLuckyTotalMoney(BigDecimal.ZERO);
			luckyOpen.setOpenId(luckyNo.getOpen_id());	
			luckyOpen.setBaseNum(luckyNo.getPrize_no());
			luckyOpen.setSpecialNum(luckyNo.getSpecial_no());
			List<StatPrizeAnn> listStatPrizeAnn = statPrizeAnnDao.
					selectStatPrize(metaJdbcTemplate, game_id, draw_id, luckyNo.getOpen_id());
			if(listStatPrizeAnn == null || listStatPrizeAnn.isEmpty()){
				logger.error("StatPrizeAnn is null,game_id:"+game_id+",draw_id:"+draw_id+",open_id:"+luckyNo.getOpen_id());
				continue;
			}
			List<LuckyDetail> listLuckyDetail = new ArrayList<LuckyDetail>();
			for(StatPrizeAnn statPrizeAnn : listStatPrizeAnn){
				LuckyDetail luckyDetail = new LuckyDetail();
				luckyDetail.setClassId(statPrizeAnn.getClass_id());
				luckyDetail.setClassName(statPrizeAnn.getClass_name());
				luckyDetail.setLotteryNum(statPrizeAnn.getPrize_num());
				luckyDetail.setTotalNum(statPrizeAnn.getTotal_num());
				luckyDetail.setStakePrize(statPrizeAnn.getStake_prize());
				listLuckyDetail.add(luckyDetail);
			}
			luckyOpen.setListLuckyDetail(listLuckyDetail);
			listLuckyOpen.add(luckyOpen);	
		}
		return listLuckyOpen;
	}
	
	/**
	 * Merges all number rows into one entry with open id 0 by plain concatenation, then attaches
	 * prize class details and a payout total keyed by the draw and keno draw rather than by row.
	 */
	public List<LuckyOpen> getKdLuckyOpenList(int game_id,int draw_id,int kdraw_id,List<LuckyNo> listLuckyNo){
		String prize_no = "";
		String special_no = "";
		for(LuckyNo luckyNo : listLuckyNo){
			prize_no += luckyNo.getPrize_no();	
			special_no += luckyNo.getSpecial_no();
		}
		List<LuckyDetail> listLuckyDetail = new ArrayList<LuckyDetail>();	
		List<LuckyOpen> listLuckyOpen = new ArrayList<LuckyOpen>();
		LuckyOpen luckyOpen = new LuckyOpen();
		luckyOpen.setOpenId(0);	
		luckyOpen.setBaseNum(prize_no);
		luckyOpen.setSpecialNum(special_no);
		// The payout total arrives as an Integer; null becomes zero, otherwise a value such as
		// 1500 becomes BigDecimal 1500.
		Integer money = statKenoPrizeAnnDao.getKenoTotalMoney(metaJdbcTemplate, game_id, draw_id, kdraw_id);
		BigDecimal luckyTotalMoney = money == null ? BigDecimal.ZERO : BigDecimal.valueOf(money);	
		luckyOpen.setLuckyTotalMoney(luckyTotalMoney);
		List<StatKenoPrizeAnn> listStatKenoPrizeAnn = statKenoPrizeAnnDao.
				selectStatPrize(metaJdbcTemplate, game_id, draw_id, kdraw_id);
		// An empty class list is only logged; the entry is still returned, with an empty detail
		// list.
		if(listStatKenoPrizeAnn == null || listStatKenoPrizeAnn.isEmpty()){
			logger.error("StatKenoPrizeAnn is null,game_id:"+game_id+",draw_id:"+draw_id+",keno_draw_id:"+kdraw_id);
		}
		for(StatKenoPrizeAnn statKenoPrizeAnn : listStatKenoPrizeAnn){
			LuckyDetail luckyDetail = new LuckyDetail();
			luckyDetail.setClassId(statKenoPrizeAnn.getClass_id());
			luckyDetail.setClassName(statKenoPrizeAnn.getClass_name());
			luckyDetail.setLotteryNum(statKenoPrizeAnn.getPrize_num());
			luckyDetail.setTotalNum(statKenoPrizeAnn.getTotal_num());
			luckyDetail.setStakePrize(statKenoPrizeAnn.getStake_prize());
			listLuckyDetail.add(luckyDetail);
		}	
		luckyOpen.setListLuckyDetail(listLuckyDetail);
		listLuckyOpen.add(luckyOpen);
		return listLuckyOpen;
	}

	/**
	 * Maps the DAO result to 0 or -1, treating any negative value as failure; exceptions are not
	 * caught here and reach the caller.
	 */
	public int insertOpenPrizeInfo(OpenprizeInfo openPrizeInfo) {
		int re = openPrizeInfoDao.insertOpenPrizeInfo(metaJdbcTemplate, openPrizeInfo);
		if( re < 0){
			logger.error("insert t_openprize_info into db error");
			return -1;
		}
		return 0;
	}

	/**
	 * Writes Redis first and returns -2 without touching the database if that write fails. It then
	 * upserts: it looks for an existing record matching the given info, inserts when none is found
	 * and updates otherwise, returning the DAO result unchanged. Because Redis is written first, a
	 * later database error leaves the Redis entry changed; any caught exception returns -1.
	 */
	public int modifyOpenprizeInfo(OpenprizeInfo openPrizeInfo) {
		try{
			int resu = openPrizeRedis.addOpenPrizeByKey(openPrizeInfo);
			if(resu < 0){
				logger.error("modify redis open_prize_info fail");
				return -2;
			}
			OpenprizeInfo op = openPrizeInfoDao.getOpenprizeInfo(metaJdbcTemplate, openPrizeInfo);
			if(op == null){
				return openPrizeInfoDao.insertOpenPrizeInfo(metaJdbcTemplate, openPrizeInfo);
			}
			return openPrizeInfoDao.updateOpenprizeInfo(metaJdbcTemplate, openPrizeInfo);
			
		}catch(Exception ex){
			this.logger.error(ex);
			return -1;
		}
	}
	
	
	
}
