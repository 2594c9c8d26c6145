/*
 * Creates and maintains sales terminals and their per-game data, keeping a relational store and a
 * Redis cache in step. Terminal creation (addTmn, newAddTmn) fills defaults into the caller's
 * TmnInfo and writes the terminal row and its cache entry. It then inserts five operator accounts
 * and seeds, in that order, one privilege row per game, one serial-number row per presale or
 * on-sale draw, and one auto-deduction row per batch trade type. Game, draw, fund-proportion and
 * trade-type data are read through metaJdbcTemplate, while terminal data is written through
 * termJdbcTemplate. Update methods write the database first and then refresh Redis, most of them
 * by rereading the stored row. Mutating methods return 0 on success or a negative code naming the
 * failed step, and contain no undo of earlier steps.
 */
package com.dravafen.service.impl.terminal;

import com.dravafen.bean.business.DealerUser;
import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.business.TmnPrivilege;
import com.dravafen.bean.encoding.TradeType;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameFundsProportion;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.TmnSerialNo;
import com.dravafen.bean.terminal.AgentRateRank;
import com.dravafen.bean.terminal.TmnAutoDeduction;
import com.dravafen.dao.business.IDealerUserDao;
import com.dravafen.dao.business.ITmnInfoDao;
import com.dravafen.dao.business.ITmnPrivilegeDao;
import com.dravafen.dao.business.ITmnSerialNoDao;
import com.dravafen.dao.encoding.ITradeType;
import com.dravafen.dao.game.IGameDrawInfoDao;
import com.dravafen.dao.game.IGameFundsProportionDao;
import com.dravafen.dao.game.IGameInfoDao;
import com.dravafen.dao.page.Pagination;
import com.dravafen.dao.terminal.ITerminalRegisterDao;
import com.dravafen.dao.terminal.ITmnAutoDeductionDao;
import com.dravafen.define.Account.TradeTypeDefine;
import com.dravafen.define.Draw.DrawProStatus;
import com.dravafen.define.common.CodeCommon;
import com.dravafen.define.sysUser.UserRole;
import com.dravafen.define.system.WorkStatusDefine;
import com.dravafen.define.terminal.AutoDeduct;
import com.dravafen.define.terminal.DeductSwitch;
import com.dravafen.define.terminal.StationRank;
import com.dravafen.define.terminal.TmnAgentFeeType;
import com.dravafen.define.terminal.TmnGameStop;
import com.dravafen.define.terminal.TmnInitTime;
import com.dravafen.define.terminal.TmnPrivelegeInfo;
import com.dravafen.define.terminal.TmnStatus;
import com.dravafen.define.terminal.TmnType;
import com.dravafen.redis.business.AgentRateRankCache;
import com.dravafen.redis.business.TmnInfoRedisCache;
import com.dravafen.redis.business.TmnPrivilegeRedisCache;
import com.dravafen.redis.dao.IRedisDao;
import com.dravafen.service.terminal.ITmnInfoSer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class TmnInfoSerImpl implements ITmnInfoSer{
	
	private static final Logger logger = Logger.getLogger(TmnInfoSerImpl.class);
	
	/**
	 * Terminal-row DAO. Every call here passes termJdbcTemplate to it.
	 */
	@Resource
	private ITmnInfoDao itmn;	
	/**
	 * Privilege-row DAO, used both for the initial insert and for batch updates of existing rows.
	 */
	@Resource
	private ITmnPrivilegeDao itmnPDao;
	/**
	 * Template for terminal-side tables: terminal rows, privileges, serial numbers, operators and
	 * auto-deductions are read and written through it.
	 */
	@Resource
	private JdbcTemplate termJdbcTemplate;
	/**
	 * Template for reference data. Game info, fund proportions, draws and trade types are only
	 * read through it in this class.
	 */
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	/**
	 * Cache of TmnInfo by terminal id; also serves as the duplicate check before creating a
	 * terminal.
	 */
	@Resource
	private TmnInfoRedisCache tmnInfoRedisCache;
	/**
	 * Receives each privilege list after the database write succeeds.
	 */
	@Resource
	private TmnPrivilegeRedisCache tmnPrivilegeRedisCache;
	@Resource
	private IDealerUserDao idealerdao;
	@Resource
	private IGameFundsProportionDao gameFundsProportionDao;
	@Resource
	private ITerminalRegisterDao terminalRegisterDao;
	@Resource
	private ITmnSerialNoDao tmnSerialNoDao;
	@Resource
	private IGameDrawInfoDao gameDrawInfoDao;
	@Resource
	private ITradeType tradeTypeDao;
	@Resource
	private ITmnAutoDeductionDao tmnAutoDeductionDao;
	@Resource
	private IGameInfoDao gameInfoDao;
	/**
	 * Station-rank rows looked up by rank id. They supply the agent fee rate and a work status
	 * that must not be notwork for newAddTmn and modifyDetai.
	 */
	@Resource
	private AgentRateRankCache agentRateRankCache;
	
	/**
	 * Used only by delRedisLock to delete keys of the form "lock:" followed by a terminal id.
	 */
	@Resource
	private IRedisDao redisDao;
	
	
	/**
	 * The text "0", written into every field of a new terminal or operator that gets no real
	 * value, including each operator's initial password.
	 */
	private static final String defaultValue = String.valueOf(0);
	/**
	 * Separator placed between the terminal id and the operator number when building operator ids.
	 */
	private static final String dealerUserIdSpace = String.valueOf(0);
	/**
	 * Software version "00.00" given to every new terminal.
	 */
	private static final String softVersionDefaultValue = String.valueOf("00.00");
	/**
	 * Number of operator accounts created for each new terminal; they are numbered 1 to 5.
	 */
	private static final int initOperaterNum = 5;
	
	
	/**
	 * 初始化终端各游戏的tmnprivilege，代理费率取未定级站点的费率
	 * 
	 * @param terminal_id
	 * @param terminal_type
	 */
	private int initTmnPrivileges(int terminal_id,int terminal_type){
		// Builds one privilege row per game, inserts the list in the database and then in Redis,
		// and returns 0 or a step code. The codes are -1 for no games, -3 for no fund proportions,
		// -4 for no unranked-station rate, -5 for the database insert, -6 for Redis and -7 for any
		// exception. On -6 the rows are already in the database.
		try {
			List<TmnPrivilege> tmnPl=new ArrayList<TmnPrivilege>();
			List<GameInfo> lg=gameInfoDao.selectGameInfo(metaJdbcTemplate);
			if(lg==null||lg.isEmpty()){
				logger.error("select game info from DB error.");
				return -1;
			}
			List<Integer> gameIdList=new ArrayList<Integer>();
			for (GameInfo gi : lg) {
				gameIdList.add(gi.getGame_id());
			}
			// Fund proportions for all games come from one call keyed by game id. An empty map
			// aborts the whole init, but a single game missing from it only gets zero rates below.
			Map<Integer, GameFundsProportion> GameFundsProportionMap = gameFundsProportionDao.selectGameFundsMapByGameIdList(metaJdbcTemplate, gameIdList);
			if(GameFundsProportionMap==null||GameFundsProportionMap.isEmpty()){
				logger.warn("select GameFundsProportion map from DB error.");
				return -3;
			}
			
			// Terminals created through this overload start unranked, so the StationRank.noRank
			// entry's agent fee rate goes to every game that has a fund proportion.
			AgentRateRank arr = agentRateRankCache.getAgentRateRankByid(StationRank.noRank);//获取未定义类别的费率信息
			if(arr==null){
				logger.error("there is no AgentRateRank in Ehcache where key is "+StationRank.noRank);
				return -4;
			}
			BigDecimal afr = arr.getAgent_fee_rate();
			
			for (GameInfo gi : lg) {
				TmnPrivilege tmnP=new TmnPrivilege();
				tmnP.setTerminal_id(terminal_id);
				tmnP.setGame_id(gi.getGame_id());
				tmnP.setCur_draw_id(0);
				// For sale, undo and presell, a special center cash terminal always gets notwork
				// and any other type follows the game's used_mark. Cash and game permits follow
				// used_mark for every type. For example, a special cash terminal with a game whose
				// used_mark is work gets sale, undo and presell notwork but cash and game work.
				if(terminal_type==TmnType.specialCenterCashTerminal){
					tmnP.setSale_permit(WorkStatusDefine.notwork);
				}else{
					if(gi.getUsed_mark()==WorkStatusDefine.notwork){
						tmnP.setSale_permit(WorkStatusDefine.notwork);
					}else{
						tmnP.setSale_permit(WorkStatusDefine.work);
					}
				}
				
				if(gi.getUsed_mark()==WorkStatusDefine.notwork){
					tmnP.setCash_permit(WorkStatusDefine.notwork);
				}else{
					tmnP.setCash_permit(WorkStatusDefine.work);
				}
				
				if(terminal_type==TmnType.specialCenterCashTerminal){
					tmnP.setUndo_permit(WorkStatusDefine.notwork);
				}else{
					if(gi.getUsed_mark()==WorkStatusDefine.notwork){
						tmnP.setUndo_permit(WorkStatusDefine.notwork);
					}else{
						tmnP.setUndo_permit(WorkStatusDefine.work);
					}
				}//end 撤销权限
				
				if(gi.getUsed_mark()==WorkStatusDefine.notwork){
					tmnP.setGame_permit(WorkStatusDefine.notwork);
				}else{
					tmnP.setGame_permit(WorkStatusDefine.work);
				}
				
				if(terminal_type==TmnType.specialCenterCashTerminal){
					tmnP.setPresell_permit(WorkStatusDefine.notwork);
				}else{
					if(gi.getUsed_mark()==WorkStatusDefine.notwork){
						tmnP.setPresell_permit(WorkStatusDefine.notwork);
					}else{
						tmnP.setPresell_permit(WorkStatusDefine.work);
					}
				}
				
				// Every new row starts with the game not stopped, and with cur_draw_id 0 as set
				// above.
				tmnP.setGame_stop(TmnGameStop.gamestopno);
				
				// Special center cash terminals get zero for both fee rates and all three money
				// limits. Other types take min bet and max sales from TmnPrivelegeInfo and max bet
				// from the game's terminal_bet_money.
				if(terminal_type==TmnType.specialCenterCashTerminal){
					tmnP.setAgent_fee_rate(BigDecimal.ZERO);
					tmnP.setCash_fee_rate(BigDecimal.ZERO);
					tmnP.setMin_bet_money(BigDecimal.ZERO);
					tmnP.setMax_bet_money(BigDecimal.ZERO);
					tmnP.setMax_sales_money(BigDecimal.ZERO);
				}else{
					GameFundsProportion gfp = GameFundsProportionMap.get(gi.getGame_id());
					// A game absent from the fund map still gets a row, with both fee rates zero,
					// rather than failing the whole init.
					if(gfp==null){
						logger.error("there is no game funds proportion info in DB where game id = "+ gi.getGame_id());
						tmnP.setAgent_fee_rate(BigDecimal.ZERO);
						tmnP.setCash_fee_rate(BigDecimal.ZERO);
					}else{
						tmnP.setAgent_fee_rate(afr);//未定级站点的代理费率
						tmnP.setCash_fee_rate(gfp.getCash_fee_rate());
					}
					tmnP.setMin_bet_money(TmnPrivelegeInfo.min_bet_money);
					tmnP.setMax_bet_money(gi.getTerminal_bet_money());
					tmnP.setMax_sales_money(TmnPrivelegeInfo.max_sales_money);
				}
				
				tmnPl.add(tmnP);
			}
			// The database is written first, so Redis only receives a list the insert accepted;
			// only a negative result counts as failure.
			int re = itmnPDao.insertTmnPrivilege(termJdbcTemplate, tmnPl);
			if(re<0){
				logger.error("insert tmn privilege list into DB error where terminal_id = "+terminal_id);
				return -5;
			}
			
			int rereds = tmnPrivilegeRedisCache.addTmnPrivilegeListIntoRedis(tmnPl);
			if(rereds<0){
				logger.error("insert tmn privilege list into redis error where terminal_id = "+terminal_id);
				return -6;
			}
		} catch (Exception e) {
			logger.error("init tmn privileges occur exception.", e);
			return -7;
		}
		
		return 0;
	}
	
	/**
	 * Builds the same rows as the two-argument overload with one difference: games that have a
	 * fund proportion get the caller's agent_fee_rate. newAddTmn passes the chosen station rank's
	 * rate. No rank lookup is made here, so -4 cannot come back. Any change to the permit or limit
	 * rules has to be made in both overloads.
	 */
	private int initTmnPrivileges(int terminal_id,int terminal_type,BigDecimal agent_fee_rate){
		try {
			List<TmnPrivilege> tmnPl=new ArrayList<TmnPrivilege>();
			List<GameInfo> lg=gameInfoDao.selectGameInfo(metaJdbcTemplate);
			if(lg==null||lg.isEmpty()){
				logger.error("select game info from DB error.");
				return -1;
			}
			List<Integer> gameIdList=new ArrayList<Integer>();
			for (GameInfo gi : lg) {
				gameIdList.add(gi.getGame_id());
			}
			Map<Integer, GameFundsProportion> GameFundsProportionMap = gameFundsProportionDao.selectGameFundsMapByGameIdList(metaJdbcTemplate, gameIdList);
			if(GameFundsProportionMap==null||GameFundsProportionMap.isEmpty()){
				logger.warn("select GameFundsProportion map from DB error.");
				return -3;
			}
			
			for (GameInfo gi : lg) {
				TmnPrivilege tmnP=new TmnPrivilege();
				tmnP.setTerminal_id(terminal_id);
				tmnP.setGame_id(gi.getGame_id());
				tmnP.setCur_draw_id(0);
				if(terminal_type==TmnType.specialCenterCashTerminal){
					tmnP.setSale_permit(WorkStatusDefine.notwork);
				}else{
					if(gi.getUsed_mark()==WorkStatusDefine.notwork){
						tmnP.setSale_permit(WorkStatusDefine.notwork);
					}else{
						tmnP.setSale_permit(WorkStatusDefine.work);
					}
				}
				
				if(gi.getUsed_mark()==WorkStatusDefine.notwork){
					tmnP.setCash_permit(WorkStatusDefine.notwork);
				}else{
					tmnP.setCash_permit(WorkStatusDefine.work);
				}
				
				if(terminal_type==TmnType.specialCenterCashTerminal){
					tmnP.setUndo_permit(WorkStatusDefine.notwork);
				}else{
					if(gi.getUsed_mark()==WorkStatusDefine.notwork){
						tmnP.setUndo_permit(WorkStatusDefine.notwork);
					}else{
						tmnP.setUndo_permit(WorkStatusDefine.work);
					}
				}//end 撤销权限
				
				if(gi.getUsed_mark()==WorkStatusDefine.notwork){
					tmnP.setGame_permit(WorkStatusDefine.notwork);
				}else{
					tmnP.setGame_permit(WorkStatusDefine.work);
				}
				
				if(terminal_type==TmnType.specialCenterCashTerminal){
					tmnP.setPresell_permit(WorkStatusDefine.notwork);
				}else{
					if(gi.getUsed_mark()==WorkStatusDefine.notwork){
						tmnP.setPresell_permit(WorkStatusDefine.notwork);
					}else{
						tmnP.setPresell_permit(WorkStatusDefine.work);
					}
				}
				
				tmnP.setGame_stop(TmnGameStop.gamestopno);
				
				if(terminal_type==TmnType.specialCenterCashTerminal){
					tmnP.setAgent_fee_rate(BigDecimal.ZERO);
					tmnP.setCash_fee_rate(BigDecimal.ZERO);
					tmnP.setMin_bet_money(BigDecimal.ZERO);
					tmnP.setMax_bet_money(BigDecimal.ZERO);
					tmnP.setMax_sales_money(BigDecimal.ZERO);
				}else{
					GameFundsProportion gfp = GameFundsProportionMap.get(gi.getGame_id());
					if(gfp==null){
						logger.error("there is no game funds proportion info in DB where game id = "+ gi.getGame_id());
						tmnP.setAgent_fee_rate(BigDecimal.ZERO);
						tmnP.setCash_fee_rate(BigDecimal.ZERO);
					}else{
						tmnP.setAgent_fee_rate(agent_fee_rate);//传入的站点级别费率
						tmnP.setCash_fee_rate(gfp.getCash_fee_rate());
					}
					tmnP.setMin_bet_money(TmnPrivelegeInfo.min_bet_money);
					tmnP.setMax_bet_money(gi.getTerminal_bet_money());
					tmnP.setMax_sales_money(TmnPrivelegeInfo.max_sales_money);
				}
				
				tmnPl.add(tmnP);
			}
			int re = itmnPDao.insertTmnPrivilege(termJdbcTemplate, tmnPl);
			if(re<0){
				logger.error("insert tmn privilege list into DB error where terminal_id = "+terminal_id);
				return -5;
			}
			
			int rereds = tmnPrivilegeRedisCache.addTmnPrivilegeListIntoRedis(tmnPl);
			if(rereds<0){
				logger.error("insert tmn privilege list into redis error where terminal_id = "+terminal_id);
				return -6;
			}
		} catch (Exception e) {
			logger.error("init tmn privileges occur exception.", e);
			return -7;
		}
		
		return 0;
	}
	
	/**
	 * 给预售及在售期的游戏初始化tmnserialno数据
	 * 
	 * 并未设置初始化当前期信息
	 * 
	 * @param terminal_id
	 * @return
	 */
	private int initTmnSerialNos(int terminal_id){
		// Seeds one row per draw that is in presale or on sale for any game, with serial_no and
		// partition both 0. Returns -1 when there are no games, -3 when the batch insert fails and
		// -4 on an exception. It returns 0 on success and also when no such draw exists.
		try {
			List<GameInfo> lg=gameInfoDao.selectGameInfo(metaJdbcTemplate);
			if(lg==null||lg.isEmpty()){
				logger.error("select game info from DB error.");
				return -1;
			}
			if(lg.isEmpty()){
				logger.error("there is no game info in DB.");
				return -2;
			}
			List<Integer> gameIdList=new ArrayList<Integer>();
			for (GameInfo gi : lg) {
				gameIdList.add(gi.getGame_id());
			}
			// A single query covers all game ids for both statuses. A game with one presale and
			// one on-sale draw therefore yields two rows for this terminal.
			List<GameDrawInfo> gdList = gameDrawInfoDao.selectGameDrawInfoListByGameIds(metaJdbcTemplate, gameIdList, DrawProStatus.PRESALE, DrawProStatus.SALING);
			// Having no open draw in any game counts as a normal case here. It returns 0, so
			// terminal creation goes on without serial-number rows.
			if(gdList==null||gdList.isEmpty()){
				logger.warn("there is no game draw info in DB where processStatus in ("
						+DrawProStatus.PRESALE+","+DrawProStatus.SALING+") in all games");
				return 0;
			}
			List<TmnSerialNo> tsnList=new ArrayList<TmnSerialNo>();
			for (GameDrawInfo gdi : gdList) {
				int drawId = gdi.getDraw_id();
				TmnSerialNo tsn=new TmnSerialNo();
				tsn.setTerminal_id(terminal_id);
				tsn.setGame_id(gdi.getGame_id());
				tsn.setDraw_id(drawId);
				tsn.setSerial_no(0);//流水号初始为0
				tsn.setPartion_id(0);
				
				tsnList.add(tsn);
			}
			
			if(tsnList.isEmpty()){
				logger.warn("all the game has no saled draw.");
				return 0;
			}
			int re = tmnSerialNoDao.batchAddTmnSerialNos(termJdbcTemplate, tsnList);
			if(re<0){
				logger.error("batch init tmn serial nos error.");
				return -3;
			}
		} catch (Exception e) {
			logger.error("init tmn serial nos occur exception.", e);
			return -4;
		}
		
		return 0;
		
	}
	
	/**
	 *	1、查找所有带批扣的交易类型
	 *	2、按交易类型设置默认扣费金额
	 *
	 */
	public int initTmnAutoDeductions(int terminalId){
		
		//获取自动扣费类交易类型列表
		List<TradeType> ttList = tradeTypeDao.selectTradeTypeListByBatchItem(metaJdbcTemplate, CodeCommon.yes);
		
		// A null list is treated as a query failure (-1). Only after that is an empty list
		// checked.
		if(ttList==null){
			logger.error("select trade type list from DB error where batch_item = "+CodeCommon.yes);
			return -1;
		}
		
		// No batch trade types means nothing to insert; 0 is returned so terminal creation still
		// succeeds.
		if(ttList==null||ttList.isEmpty()){
			logger.warn("there is no trade type info in DB where batch_item = "+CodeCommon.yes);
			return 0;
		}
		
		List<TmnAutoDeduction> tadList = new ArrayList<TmnAutoDeduction>();
		// Creates one active deduction row per batch trade type. Only ELECTRIC_MAINTAIN_FEE and
		// DEVICE_DEPRECIATION get a default amount (AutoDeduct.netmoney and usemoney). Any other
		// batch type is stored with deduct_money as the new bean holds it.
		for (TradeType tt : ttList) {
			TmnAutoDeduction tad = new TmnAutoDeduction();
			tad.setTerminal_id((long)terminalId);
			tad.setTrade_type(tt.getTrade_type());
			if(tt.getTrade_type().intValue()==TradeTypeDefine.ELECTRIC_MAINTAIN_FEE){
				tad.setDeduct_money(BigDecimal.valueOf(AutoDeduct.netmoney));
			}else if(tt.getTrade_type().intValue()==TradeTypeDefine.DEVICE_DEPRECIATION){
				tad.setDeduct_money(BigDecimal.valueOf(AutoDeduct.usemoney));
			}
			tad.setWork_status(WorkStatusDefine.work);
			tadList.add(tad);
		}
		if(tadList.isEmpty()){
			logger.error("the tadList is null ");
			return -3;
		}
		// Deductions go to the database only; Redis is not touched. A negative DAO result gives
		// -2.
		int re = tmnAutoDeductionDao.batchAddTmnAutoDeduction(termJdbcTemplate, tadList);
		if(re<0){
			logger.error("batch add tmnAutoDeduction failed when add terminal, terminal_id :"+terminalId);
			return -2;
		}
		
		return 0;
		
	}
	

	@Override
	public Pagination<TmnInfo> getTmnInfoPageList(Map<String, Object> params) {
		
		// Paging and filter keys in params go straight to the DAO, unchecked here.
		return itmn.getTmnInfoPageList(this.termJdbcTemplate, params);
		
	}
	@Override
	public List<TmnInfo> getTmnListByCondition(int cityid, int tmnid,
			String dealerid) {
		// The dealer filter applies only to a non-null, non-empty dealerid. Null fails the second
		// test and "" fails the first; both fall through to the city-and-terminal query.
		if(!"".equals(dealerid)&&dealerid!=null){
			return itmn.getTmnListByCityIdAndTmnIdAndDealerId(this.termJdbcTemplate, cityid, tmnid, dealerid);
		}
		return itmn.getTmnListByCityIdAndTmnId(this.termJdbcTemplate, cityid, tmnid);
	}
	@Override
	public int updateTmnInfo(TmnInfo ti) {
		
		// Writes ti to the database and then caches that same object rather than a reread row, so
		// the cache entry holds exactly the fields ti carries. Returns -1 or -2 for the failed
		// step.
		int re=itmn.updateTmnInfo(this.termJdbcTemplate, ti);
		if(re<0){
			logger.error("update kdrawProStatus db error");
			return -1;
		}
		int re1 = tmnInfoRedisCache.addTmnInfoIntoCache(ti);
		if(re1<0){
			logger.info("modify tmn info from redis failed.");
			return -2;
		}
		return 0;
	}
	/**
	 * 得到终端编号：省份id + 两位地市id + 四位终端序号
	 * @param provinceId
	 * @param cityId
	 * @param terminalId
	 * @return 终端编号
	 */
	private int getTerminalId(int provinceId ,int cityId ,int terminalId ){
		 // Example: provinceId 3, cityId 7 and terminalId 12 join as "3", "07", "0012" into
		 // 3070012. The widths are minimums, so cityId 123 adds a digit. A result above
		 // Integer.MAX_VALUE, such as province 3000 giving 3000070012, makes parseInt throw
		 // NumberFormatException.
		 StringBuffer sb=new StringBuffer();
		 sb.append(provinceId);
		 sb.append(String.format("%02d", cityId));
		 sb.append(String.format("%04d", terminalId));
		 return Integer.parseInt(sb.toString());
	}
	@Override
	public int addTmnPrivilege(List<TmnPrivilege> tmnPList) {
		// Applies the list through the batch update call rather than an insert, then passes the
		// same list to the Redis cache. Returns -1 on database failure and -3 on Redis failure.
		int re = itmnPDao.updateBatchTmnPrivilege(this.termJdbcTemplate, tmnPList);
		if(re<0){
			logger.error("insert tmn privilege list into DB error"+re);
			return -1;
		}
		
		int re2 = tmnPrivilegeRedisCache.addTmnPrivilegeListIntoRedis(tmnPList);
		if(re2<0){
			logger.error("insert tmn privilege list into redis cache error："+re2);
			return -3;
		}
		
		return 0;
	}
	@Override
	public int modifyTmnPrivilege(List<TmnPrivilege> tmnPList,int terminalId) {
		
		try {
			// Same two steps as addTmnPrivilege, but any exception is caught and returned as -4.
			// terminalId appears only in the log messages.
			int re = itmnPDao.updateBatchTmnPrivilege(termJdbcTemplate, tmnPList);
			if(re<0){
				logger.error("batch modify tmn privilege failed where terminalId = "+ terminalId);
				return -2;
			}
			int re2 = tmnPrivilegeRedisCache.addTmnPrivilegeListIntoRedis(tmnPList);
			if(re2<0){
				logger.error("update tmn privilege list from redis cache error where terminalId = "+ terminalId);
				return -3;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("modify tmn privilege list failed where terminalId = "+terminalId, e);
			return -4;
		}
		
	
		
		return 0;
	}
	@Override
	public List<GameInfo> resetGameInfoList() {
		// Sets cash_fee_rate on each game from the first fund-proportion row returned for it, or
		// zero when there is none, so every returned game carries a rate. This makes one query per
		// game.
		List<GameInfo> giList = gameInfoDao.selectGameInfo(metaJdbcTemplate);
		for (GameInfo gameInfo : giList) {
			int gameId = gameInfo.getGame_id();
			List<GameFundsProportion> gfpList = gameFundsProportionDao.selectFundsByGameid(metaJdbcTemplate, gameId);
			if(gfpList==null||gfpList.isEmpty()){
				logger.error("there is no game funds proportion data in DB where gameId = "+gameId);
				gameInfo.setCash_fee_rate(BigDecimal.ZERO);
			}else{
				GameFundsProportion gfp = gfpList.get(0);
				gameInfo.setCash_fee_rate(gfp.getCash_fee_rate());
			}
		}
		
		return giList;
	}
	
	
	

	@Override
	public List<TmnInfo> selectTmnInfoList() {
		
		return itmn.selectTmnInfo(this.termJdbcTemplate);
	}
	/**
	 * 该方法用于创建新终端，并对终端进行初始化
	 * 
	 * 将创建的终端信息存入Redis与数据库
	 * 
			1、分配逻辑编号
			2、设置默认参数，站点级别默认为未定级
			3、生成默认操作员，初始化游戏权限、流水号及自动扣费信息
	 * 
	 */
	
	@Override
	public int addTmn(TmnInfo tmnInfo){
		
	   //设置默认值。
		String local_terminal_id=tmnInfo.getLocal_terminal_id();
		// A null, blank or literal "null" local id becomes "0". trim() is used only in the test,
		// so a padded id is stored with its spaces.
		if(local_terminal_id==null||"null".equals(local_terminal_id.trim())||"".equals(local_terminal_id.trim())){
			local_terminal_id=defaultValue;
		}
		tmnInfo.setLocal_terminal_id(local_terminal_id);
		

		//获取最大的seral_no
		int maxserNo=itmn.getMaxTerminalSerialNo(this.termJdbcTemplate);
		// Only -2 is treated as failure of the max lookup. Any other value is incremented, so a
		// current maximum of 41 gives the new terminal serial 42.
		if(maxserNo==-2){
			logger.error("can't get max TerminalSerialNo !");
			return -1;
		}
		tmnInfo.setTerminal_serial_no(maxserNo+1);
		//phy_id默认等于终端id
		tmnInfo.setTerminal_phy_id(tmnInfo.getTerminal_id());
		tmnInfo.setTerminal_initial_time(TmnInitTime.NOTREGISTERED);
		// Contact, dial, account, key and dealer fields are all reset to "0", whatever the caller
		// sent. Both sync numbers start at 1 and the terminal value at zero.
		tmnInfo.setSafe_card_id(defaultValue);
		tmnInfo.setDistrict_id(0);
		tmnInfo.setOwner_name(defaultValue);
		tmnInfo.setOwner_phone(defaultValue);
		tmnInfo.setLinkman(defaultValue);
		tmnInfo.setLinkman_phone(defaultValue);
		tmnInfo.setRegist_date(new Date());
		
		tmnInfo.setUpgrade_mark(WorkStatusDefine.work);
		tmnInfo.setSoftware_version(softVersionDefaultValue);
		tmnInfo.setTerminal_status(TmnStatus.inuse);

		tmnInfo.setAgentfee_type(TmnAgentFeeType.agentfee);
		tmnInfo.setTmn_sale_deduct(DeductSwitch.deductSwitch);
		tmnInfo.setTmn_cash_deduct(DeductSwitch.deductSwitch);
		tmnInfo.setComm_type(0);
		tmnInfo.setDial_name(defaultValue);
		tmnInfo.setDial_pwd(defaultValue);
		tmnInfo.setAccount_id(defaultValue);
		tmnInfo.setDealer_id(defaultValue);
		tmnInfo.setTerminal_syn_no(1);
		tmnInfo.setTerminal_value(new BigDecimal(0));
		tmnInfo.setPublic_key(defaultValue);
		tmnInfo.setNotice_syn_no(1);
		// This path always creates the terminal unranked. A rank-specific agent rate comes only
		// through newAddTmn or a later modifyDetai.
		tmnInfo.setStation_rank(StationRank.noRank);//默认不绑定到特定站点级别
		
		//插入操作员信息入参
		List<DealerUser> ldu =new ArrayList<DealerUser>();
		
		// An operator id is the terminal id, then "0", then the operator number, so terminal 12345
		// gets ids 1234501 to 1234505. Each operator has the "0" password and must change it at
		// first login. The dealer id copied here is the "0" set above.
		for(int i=0;i<initOperaterNum;i++){//生成默认的操作员信息。
			DealerUser du=new DealerUser();
			String userid=tmnInfo.getTerminal_id()+dealerUserIdSpace+(i+1);
			du.setUser_id(Long.parseLong(userid));
			du.setUser_name(userid);
			du.setUser_pwd(defaultValue);//用户默认密码
			du.setForce_change_pwd(CodeCommon.yes);//默认密码首次登录须修改
			du.setReal_name(userid);//默认真实名为用户名
			du.setRegist_date(new Date());
			du.setRole_id(UserRole.tmnoperator);
			du.setWork_status(WorkStatusDefine.work);
			du.setDealer_id(tmnInfo.getDealer_id());
			du.setTerminal_id(tmnInfo.getTerminal_id());
			du.setOperator_id(i+1);
			du.setCity_id(tmnInfo.getCity_id());
			ldu.add(du);
		}
		
		// The duplicate check looks only at Redis, so a terminal that is in the database but not
		// cached goes on to the insert.
		TmnInfo ti=tmnInfoRedisCache.getTmnInfoById(tmnInfo.getTerminal_id());
		if(ti!=null){
			logger.warn("this tmn has already existed in Redis where terminal id = "+tmnInfo.getTerminal_id());
			return -2;
		}
		
		// Steps run in a fixed order and stop at the first failure: terminal row, cache entry,
		// operators, privileges, serial numbers, deductions. Codes -3 to -9 name the failed step,
		// and this method does not remove what earlier steps wrote.
		int re = itmn.insertTmnInfo(termJdbcTemplate, tmnInfo);
		if(re<0){
			logger.error("insert tmn info into DB error.");
			return -3;
		}
		//将新创建的终端信息添加至redis中
		int re1 = tmnInfoRedisCache.addTmnInfoIntoCache(tmnInfo);
		if(re1<0){
			logger.error("insert tmn info into Redis error.");
			return -4;
		}
		if(ldu.isEmpty()){
			logger.error("the ldu is null");
			return -5;
		}
		//将新创建的终端操作员添加至数据库，不需要添加至redis
		int operre = idealerdao.addTmnOperator(this.termJdbcTemplate,ldu);
		if(operre<0){
			logger.error("insert tmn operator into DB error");
			return -6;
		}
		//添加tmnprivlege信息
		int tmnre=initTmnPrivileges(tmnInfo.getTerminal_id(), tmnInfo.getTerminal_type());
		if(tmnre<0){
			logger.error("tmn init error:"+tmnre);
			return -7;
		}
		//添加tmnSerialno信息
		int tmnre1=initTmnSerialNos(tmnInfo.getTerminal_id());
		if(tmnre1<0){
			logger.error("tmn serial nos init error:"+tmnre1);
			return -8;
		}
		//添加tmnAutoDeduction信息
		int tmnre2=initTmnAutoDeductions(tmnInfo.getTerminal_id());
		if(tmnre2<0){
			logger.error("tmn auto deduction init error:"+tmnre2);
			return -9;
		}
		return 0;
	}
	
	@Override
	public int newAddTmn(TmnInfo tmnInfo) {
		
		// Unlike addTmn, duplicates and the station rank are checked before tmnInfo is touched, so
		// codes -1 to -3 leave the input unchanged. The rank must exist in the rate cache and must
		// not be notwork.
		TmnInfo ti=tmnInfoRedisCache.getTmnInfoById(tmnInfo.getTerminal_id());
		if(ti!=null){
			logger.warn("this tmn has already existed in Redis where terminal id = "+tmnInfo.getTerminal_id());
			return -1;
		}
		
		int starank = tmnInfo.getStation_rank();
		AgentRateRank arr = agentRateRankCache.getAgentRateRankByid(starank);
		if(arr==null){
			logger.error("there is no AgentRateRank in Ehcache where key is "+starank);
			return -2;
		}
		if(arr.getWork_status()==WorkStatusDefine.notwork){
			logger.error("this station rank is notwork where station_rank is: "+starank);
			return -3;
		}
		
	   //设置默认值。
		String local_terminal_id=tmnInfo.getLocal_terminal_id();
		if(local_terminal_id==null||"null".equals(local_terminal_id.trim())||"".equals(local_terminal_id.trim())){
			local_terminal_id=defaultValue;
		}
		tmnInfo.setLocal_terminal_id(local_terminal_id);
		

		//获取最大的seral_no
		int maxserNo=itmn.getMaxTerminalSerialNo(this.termJdbcTemplate);
		if(maxserNo==-2){
			logger.error("can't get max TerminalSerialNo !");
			return -4;
		}
		tmnInfo.setTerminal_serial_no(maxserNo+1);
		//phy_id默认等于终端id
		tmnInfo.setTerminal_phy_id(tmnInfo.getTerminal_id());
		tmnInfo.setTerminal_initial_time(TmnInitTime.NOTREGISTERED);
		tmnInfo.setSafe_card_id(defaultValue);
		tmnInfo.setDistrict_id(0);
		// Unlike addTmn, owner, linkman and both phone fields keep the caller's values.
		// station_rank is not reset either, so the validated rank is the one stored.
		tmnInfo.setRegist_date(new Date());
		tmnInfo.setUpgrade_mark(WorkStatusDefine.work);
		tmnInfo.setSoftware_version(softVersionDefaultValue);
		tmnInfo.setTerminal_status(TmnStatus.inuse);

		tmnInfo.setAgentfee_type(TmnAgentFeeType.agentfee);
		tmnInfo.setTmn_sale_deduct(DeductSwitch.deductSwitch);
		tmnInfo.setTmn_cash_deduct(DeductSwitch.deductSwitch);
		tmnInfo.setComm_type(0);
		tmnInfo.setDial_name(defaultValue);
		tmnInfo.setDial_pwd(defaultValue);
		tmnInfo.setAccount_id(defaultValue);
		// dealer_id is still reset to "0", and the operators built below take that value.
		tmnInfo.setDealer_id(defaultValue);
		tmnInfo.setTerminal_syn_no(1);
		tmnInfo.setTerminal_value(new BigDecimal(0));
		tmnInfo.setPublic_key(defaultValue);
		tmnInfo.setNotice_syn_no(1);
		
		//插入操作员信息入参
		List<DealerUser> ldu =new ArrayList<DealerUser>();
		
		for(int i=0;i<initOperaterNum;i++){//生成默认的操作员信息。
			DealerUser du=new DealerUser();
			String userid=tmnInfo.getTerminal_id()+dealerUserIdSpace+(i+1);
			du.setUser_id(Long.parseLong(userid));
			du.setUser_name(userid);
			du.setUser_pwd(defaultValue);//用户默认密码
			du.setForce_change_pwd(CodeCommon.yes);//默认密码首次登录须修改
			du.setReal_name(userid);//默认真实名为用户名
			du.setRegist_date(new Date());
			du.setRole_id(UserRole.tmnoperator);
			du.setWork_status(WorkStatusDefine.work);
			du.setDealer_id(tmnInfo.getDealer_id());
			du.setTerminal_id(tmnInfo.getTerminal_id());
			du.setOperator_id(i+1);
			du.setCity_id(tmnInfo.getCity_id());
			ldu.add(du);
		}
		
		// Same ordered steps as addTmn, reported as -5 to -11. Nothing written before a failing
		// step is removed here.
		int re = itmn.insertTmnInfo(termJdbcTemplate, tmnInfo);
		if(re<0){
			logger.error("insert tmn info into DB error.");
			return -5;
		}
		//将新创建的终端信息添加至redis中
		int re1 = tmnInfoRedisCache.addTmnInfoIntoCache(tmnInfo);
		if(re1<0){
			logger.error("insert tmn info into Redis error.");
			return -6;
		}
		if(ldu.isEmpty()){
			logger.error("the ldu is null");
			return -7;
		}
		//将新创建的终端操作员添加至数据库，不需要添加至redis
		int operre = idealerdao.addTmnOperator(this.termJdbcTemplate,ldu);
		if(operre<0){
			logger.error("insert tmn operator into DB error");
			return -8;
		}
		
		// The validated rank's rate goes into every privilege row whose game has a fund
		// proportion.
		BigDecimal agent_fee_rate=arr.getAgent_fee_rate();
		//添加tmnprivlege信息
		int tmnre=initTmnPrivileges(tmnInfo.getTerminal_id(), tmnInfo.getTerminal_type(),agent_fee_rate);//根据站点级别绑定相应费率
		if(tmnre<0){
			logger.error("tmn init error:"+tmnre);
			return -9;
		}
		//添加tmnSerialno信息
		int tmnre1=initTmnSerialNos(tmnInfo.getTerminal_id());
		if(tmnre1<0){
			logger.error("tmn serial nos init error:"+tmnre1);
			return -10;
		}
		//添加tmnAutoDeduction信息
		int tmnre2=initTmnAutoDeductions(tmnInfo.getTerminal_id());
		if(tmnre2<0){
			logger.error("tmn auto deduction init error:"+tmnre2);
			return -11;
		}
		
		return 0;
	}
	
	@Override
	public int modifyDetai(TmnInfo tmnInfo){
		
		// Validates the rank (-1 missing, -2 notwork), updates the row, caches the reread row,
		// then rewrites the agent fee rate on every privilege row of the terminal.
		int starank = tmnInfo.getStation_rank();
		AgentRateRank arr = agentRateRankCache.getAgentRateRankByid(starank);
		if(arr==null){
			logger.error("there is no AgentRateRank in Ehcache where key is "+starank);
			return -1;
		}
		if(arr.getWork_status()==WorkStatusDefine.notwork){
			logger.error("this station rank is notwork where station_rank is: "+starank);
			return -2;
		}
		
		int re=itmn.modifyDetai(this.termJdbcTemplate, tmnInfo);
		if(re<0){
			logger.error("modify detail info error from DB.");
			return -3;
		}
		int terminal_id = tmnInfo.getTerminal_id();
		// The stored row is reread and cached instead of tmnInfo, so Redis gets every column as
		// the database now holds it.
		TmnInfo ti = itmn.getTmnInfoByTerminalId(termJdbcTemplate, terminal_id);
		if(ti==null){
			logger.error("there is no tmn info in DB where terminalId = "+terminal_id);
			return -4;
		}
		re = tmnInfoRedisCache.addTmnInfoIntoCache(ti);
		if(re<0){
			logger.error("modify detail info error from Redis.");
			return -5;
		}
		
		List<TmnPrivilege> tpList = itmnPDao.selectPrivilegeByTerminal(termJdbcTemplate, terminal_id);
		// A terminal without privilege rows fails with -6 after its row and cache entry have
		// already been updated.
		if(tpList==null||tpList.isEmpty()){
			logger.error("there is no tmn privilege list in term DB where terminal_id= "+terminal_id);
			return -6;
		}
		
		BigDecimal agent_fee_rate=arr.getAgent_fee_rate();
		// Every row gets the rank's rate, including those of special center cash terminals that
		// started at zero. With a rank rate of 0.08, all rows are written back with 0.08, and
		// every other field goes back as read.
		for (TmnPrivilege tp : tpList) {
			tp.setAgent_fee_rate(agent_fee_rate);
		}
		re=itmnPDao.updateBatchTmnPrivilege(termJdbcTemplate, tpList);
		if(re<0){
			logger.error("update tmn privilege list error in term DB where terminal_id= "+terminal_id);
			return -7;
		}
		re = tmnPrivilegeRedisCache.addTmnPrivilegeListIntoRedis(tpList);
		if(re<0){
			logger.error("update tmn privilege list error from Redis where terminal_id= "+terminal_id);
			return -8;
		}
		
		return 0;
	}

	@Override
	public int newModifyDetai(TmnInfo tmnInfo) {
		
		// Same flow and return codes as modifyDetai; only the DAO update call differs, so any
		// difference in columns lies in itmn.newModifyDetai.
		int starank = tmnInfo.getStation_rank();
		AgentRateRank arr = agentRateRankCache.getAgentRateRankByid(starank);
		if(arr==null){
			logger.error("there is no AgentRateRank in Ehcache where key is "+starank);
			return -1;
		}
		if(arr.getWork_status()==WorkStatusDefine.notwork){
			logger.error("this station rank is notwork where station_rank is: "+starank);
			return -2;
		}
		
		int re=itmn.newModifyDetai(this.termJdbcTemplate, tmnInfo);
		if(re<0){
			logger.error("modify detail info error from DB.");
			return -3;
		}
		int terminal_id = tmnInfo.getTerminal_id();
		TmnInfo ti = itmn.getTmnInfoByTerminalId(termJdbcTemplate, terminal_id);
		if(ti==null){
			logger.error("there is no tmn info in DB where terminalId = "+terminal_id);
			return -4;
		}
		re = tmnInfoRedisCache.addTmnInfoIntoCache(ti);
		if(re<0){
			logger.error("modify detail info error from Redis.");
			return -5;
		}
		
		List<TmnPrivilege> tpList = itmnPDao.selectPrivilegeByTerminal(termJdbcTemplate, terminal_id);
		if(tpList==null||tpList.isEmpty()){
			logger.error("there is no tmn privilege list in term DB where terminal_id= "+terminal_id);
			return -6;
		}
		
		BigDecimal agent_fee_rate=arr.getAgent_fee_rate();
		for (TmnPrivilege tp : tpList) {
			tp.setAgent_fee_rate(agent_fee_rate);
		}
		re=itmnPDao.updateBatchTmnPrivilege(termJdbcTemplate, tpList);
		if(re<0){
			logger.error("update tmn privilege list error in term DB where terminal_id= "+terminal_id);
			return -7;
		}
		re = tmnPrivilegeRedisCache.addTmnPrivilegeListIntoRedis(tpList);
		if(re<0){
			logger.error("update tmn privilege list error from Redis where terminal_id= "+terminal_id);
			return -8;
		}
		
		return 0;
	}

	@Override
	public int commParaModify(TmnInfo tmnInfo) {
		
		// Update, reread, cache: -1 when the update fails, -2 when the row cannot be reread, -3
		// when the cache write fails.
		int re = itmn.commParaModify(termJdbcTemplate, tmnInfo);
		if(re<0){
			logger.error("modify comm para info error from DB.");
			return -1;
		}
		
		TmnInfo ti = itmn.getTmnInfoByTerminalId(termJdbcTemplate, tmnInfo.getTerminal_id());
		if(ti==null){
			logger.error("there is no tmn info in DB where terminalId = "+tmnInfo.getTerminal_id());
			return -2;
		}
		
		int re1=tmnInfoRedisCache.addTmnInfoIntoCache(ti);
		if(re1<0){
			logger.error("modify comm para info error from Redis.");
			return -3;
		}
		
		return 0;
	}

	@Override
	public int bindAccount(TmnInfo tmnInfo) {
		
		// Same update-reread-cache sequence and codes as commParaModify, using the DAO's
		// bindAccount.
		int re = itmn.bindAccount(termJdbcTemplate, tmnInfo);
		if(re<0){
			logger.error("bind account error from DB.");
			return -1;
		}
		
		TmnInfo ti = itmn.getTmnInfoByTerminalId(termJdbcTemplate, tmnInfo.getTerminal_id());
		if(ti==null){
			logger.error("there is no tmn info in DB where terminalId = "+tmnInfo.getTerminal_id());
			return -2;
		}
		
		int re1=tmnInfoRedisCache.addTmnInfoIntoCache(ti);
		if(re1<0){
			logger.error("bind account error from Redis.");
			return -3;
		}
		
		return 0;
	}

	@Override
	public int newTmnInit(TmnInfo tmnInfo) {
		
		logger.info("init tmn info,terminal_id:"+tmnInfo.getTerminal_id());
		
		// Puts the terminal back to NOTREGISTERED with the other values shown, through the
		// register DAO rather than itmn.
		int res=terminalRegisterDao.updateTerminalInfo(termJdbcTemplate, TmnInitTime.NOTREGISTERED, "0", "0", WorkStatusDefine.work ,tmnInfo.getTerminal_id());
		if(res<0){
			logger.error("newTmnInit error where terminal_id = "+tmnInfo.getTerminal_id());
			return -1;
		}
		
		// The row is reread through the same register DAO and that copy is cached.
		TmnInfo ti=terminalRegisterDao.getTmnInfoByTmnId(termJdbcTemplate, tmnInfo.getTerminal_id());
		if(ti==null){
			logger.error("there is no tmn info in DB where terminalId = "+tmnInfo.getTerminal_id());
			return -2;
		}

		int re = tmnInfoRedisCache.addTmnInfoIntoCache(ti);
		if(re<0){
			logger.error("update tmn info from Redis error where terminalId = "+tmnInfo.getTerminal_id());
			return -3;
		}
		
		return 0;
	}

	@Override
	public int delRedisLock(String begin_terminal_id,String end_terminal_id) {
		
		// Bounds that are equal after trimming mean a single terminal. Only its lock key is
		// deleted, and the terminal's existence is not checked.
		if(begin_terminal_id.trim().equals(end_terminal_id.trim())){
			String key="lock:"+begin_terminal_id.trim();
			Long num = redisDao.redisDel(key);
			if(num<0L){
				logger.error("delRedisLock fail where key = "+key);
				return -1;
			}
			logger.info("delRedisLock success where key = "+key);
			return 0;
		}
		
		// Otherwise both bounds are parsed untrimmed, so surrounding spaces or non-digits make
		// parseInt throw NumberFormatException. Keys are built only from terminal ids the DAO
		// returns for the range.
		List<TmnInfo> tmnList = itmn.getTmnListByAreaTmnId(termJdbcTemplate,Integer.parseInt(begin_terminal_id),Integer.parseInt(end_terminal_id));
		if(tmnList==null){
			logger.error("the tmn info list is null in term db where begin_terminal_id = "+begin_terminal_id+", end_terminal_id="+end_terminal_id);
			return -2;
		}
		if(tmnList.isEmpty()||tmnList.size()==0){
			logger.error("there is no tmn info in term db where begin_terminal_id = "+begin_terminal_id+", end_terminal_id="+end_terminal_id);
			return -3;
		}
		int successNum = 0,failNum=0,terminal_id;
		String key=null;
		Long re=null;
		// Every key is tried even after a failure, and any failure makes the result -4. For three
		// terminals with one failed delete, successNum is 2 and failNum 1, and -4 is returned. A
		// result of 0 is not below 0, so it counts as success.
		for (TmnInfo ti : tmnList) {
			terminal_id = ti.getTerminal_id();
			key="lock:"+terminal_id;
			re = redisDao.redisDel(key);
			if(re<0L){
				logger.error("delRedisLock fail where key = "+key);
				failNum++;
			}else{
				successNum++;
			}
		}
		
		if(failNum>0){
			logger.error("delRedisLock fail, failNum: "+failNum);
			return -4;
		}
		
		logger.info("successNum: "+successNum+"  tmnList.size(): "+tmnList.size());
		
		return 0;
		
	}

}
