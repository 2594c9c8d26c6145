package com.dravafen.service.impl.drawLucky;

import com.dravafen.arithmetic.MD5;
import com.dravafen.bean.fs.QueryEtlPrizeProgress;
import com.dravafen.bean.game.DrawInfoFileBean;
import com.dravafen.bean.game.GameClassInfo;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameFundsProportion;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GameMultiOpen;
import com.dravafen.bean.game.OpenConfigureStep;
import com.dravafen.bean.game.OpenprizeInfo;
import com.dravafen.bean.openPrize.LuckyDetail;
import com.dravafen.bean.openPrize.LuckyNoBean;
import com.dravafen.bean.openPrize.LuckyOpen;
import com.dravafen.bean.openPrize.OpenPrizeBean;
import com.dravafen.bean.realTimeStatistics.CurrentTmnDrawStat;
import com.dravafen.bean.stat.JackpotPoolInfo;
import com.dravafen.bean.stat.LuckyNo;
import com.dravafen.bean.stat.StatCityDistribution;
import com.dravafen.bean.stat.StatCityDraw;
import com.dravafen.bean.stat.StatGameDraw;
import com.dravafen.bean.stat.StatPrizeAnn;
import com.dravafen.bean.stat.StatTmnDraw;
import com.dravafen.bean.ticket.TicketBet;
import com.dravafen.bean.union.UnionPronviceStatistics;
import com.dravafen.bean.union.UnionStatPrize;
import com.dravafen.dao.business.ITmnSerialNoDao;
import com.dravafen.dao.game.IGameClassInfoDao;
import com.dravafen.dao.game.IGameDrawInfoDao;
import com.dravafen.dao.game.IGameFundsProportionDao;
import com.dravafen.dao.game.IGameInfoDao;
import com.dravafen.dao.game.IGameMultiOpenDao;
import com.dravafen.dao.game.IOpenConfigureStepDao;
import com.dravafen.dao.stat.ICurrentTmnDrawStatDao;
import com.dravafen.dao.stat.IJackpotPoolInfoDao;
import com.dravafen.dao.stat.ILuckyNoDao;
import com.dravafen.dao.stat.IStatCityDistributionDao;
import com.dravafen.dao.stat.IStatCityDrawDao;
import com.dravafen.dao.stat.IStatGameDrawDao;
import com.dravafen.dao.stat.IStatPrizeAnnDao;
import com.dravafen.dao.stat.IStatTmnDrawDao;
import com.dravafen.dao.ticket.IOpenPrizeInfoDao;
import com.dravafen.dao.ticket.ITicketBetDao;
import com.dravafen.dao.union.IUnionPronviceStatisticsDao;
import com.dravafen.dao.union.IUnionStatPrizeDao;
import com.dravafen.define.Draw.DrawProStatus;
import com.dravafen.define.Ticket.TicketType;
import com.dravafen.define.common.CodeCommon;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.define.fs.ControlAction;
import com.dravafen.define.fs.DbId;
import com.dravafen.define.fs.PrizeFile;
import com.dravafen.define.fs.ServerName;
import com.dravafen.define.fs.SocketConfig;
import com.dravafen.define.system.WorkStatusDefine;
import com.dravafen.fsclient.protocols.body.CtrlSrvStatImpl;
import com.dravafen.fsclient.protocols.body.ETLPrizeFToDBImpl;
import com.dravafen.fsclient.protocols.body.QueryETLPrizeFProcImpl;
import com.dravafen.fsclient.protocols.body.QueryETLTotalImpl;
import com.dravafen.fsclient.protocols.body.control.UpdateDrawStatImpl;
import com.dravafen.fsclient.protocols.body.raffle.FMarkPrizeMoneyImpl;
import com.dravafen.fsclient.protocols.body.raffle.FPrizeSignImpl;
import com.dravafen.fsclient.protocols.body.raffle.PrizeDistImpl;
import com.dravafen.fsclient.protocols.body.raffle.RaffleImpl;
import com.dravafen.fsclient.protocols.struct.AllMessage;
import com.dravafen.fsclient.protocols.struct.MsgHead;
import com.dravafen.fsclient.protocols.struct.PrizeMoneyInfo;
import com.dravafen.fsclient.protocols.struct.PrizeStakeInfo;
import com.dravafen.fsclient.protocols.struct.PrizeStakeInfoList;
import com.dravafen.fsclient.protocols.struct.QueryETLPrizeFProcResponseBody;
import com.dravafen.fsclient.protocols.struct.QueryETLTotalResponseBody;
import com.dravafen.fsclient.protocols.struct.RaffleResponseBody;
import com.dravafen.fsclient.protocols.struct.SalesInfo;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.stat.LuckyNoRedis;
import com.dravafen.redis.stat.OpenPrizeRedis;
import com.dravafen.redis.ticket.StatPrizeAnnRedis;
import com.dravafen.service.drawLucky.IDrawLuckyClpFileService;
import com.dravafen.service.drawLucky.IDrawLuckyGambService;
import com.dravafen.service.game.IDrawInfoCreateService;
import com.dravafen.service.game.IGameDrawInfoGambService;
import com.dravafen.service.openPrize.ILuckyNumberService;
import com.dravafen.service.openPrize.IOpenPrizeServiceImpl;
import com.dravafen.util.FileUtil;
import com.dravafen.util.StringUtil;
import com.dravafen.util.TimeUtil;
import com.dravafen.util.ZipStrUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.jdom2.input.SAXBuilder;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 开奖流程服务
 *
 */
@Service
public class DrawLuckyGambServiceImpl implements IDrawLuckyGambService {
	private static final Logger logger = Logger.getLogger(DrawLuckyGambServiceImpl.class);
	@Resource
	private IGameInfoDao gameInfoDao;
	@Resource
	private IGameClassInfoDao gameClassInfoDao;
	@Resource
	private IGameDrawInfoDao drawInfoDao;
	/**
	 * Cache of draw rows; updateDrawStatus keeps the cached status in step with the meta database
	 * after each stage.
	 */
	@Resource
	private GameDrawInfoCache drawInfoCache;
	@Resource
	private ILuckyNoDao luckyNoDao;
	/**
	 * Cache copy of lucky numbers, written right after each meta merge of a LuckyNo so that both
	 * stores hold the same numbers.
	 */
	@Resource
	private LuckyNoRedis luckyNoCache;
	@Resource
	private IStatPrizeAnnDao statPrizeAnnDao;
	/**
	 * Cache copy of prize announcement rows; each method that changes t_stat_prize_ann
	 * re-synchronises it, either from the list it wrote or from a fresh read of meta.
	 */
	@Resource
	private StatPrizeAnnRedis statPrizeAnnRedis;	
	/**
	 * Meta database template: every insert, update, merge and delete call in this class goes
	 * through it, and it also supplies the game, class, step and funds-proportion lookups.
	 */
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	/**
	 * Term database template, passed only to the sum and select calls in dataCheck, drawStat and
	 * the two distribution methods; its figures are compared with, or added to, the gambler
	 * database's figures.
	 */
	@Resource
	private JdbcTemplate termJdbcTemplate;
	@Resource
	private ITmnSerialNoDao tmnSerialNoDao;
	@Resource
	private ICurrentTmnDrawStatDao currentTmnDrawStatDao;
	@Resource
	private IGameFundsProportionDao gameFundsProportionDao;
	@Resource
	private IStatGameDrawDao statGameDrawDao;
	@Resource
	private IStatTmnDrawDao statTmnDrawDao;
	@Resource
	private IStatCityDrawDao statCityDrawDao;
	@Resource
	private IJackpotPoolInfoDao jackpotPoolInfoDao;
	@Resource
	private IOpenConfigureStepDao openConfigureStepDao;		
	@Resource
	private ITicketBetDao ticketBetDao;	
	@Resource
	private ILuckyNumberService luckyNumberService;
	@Resource
	private IOpenPrizeServiceImpl openPrizeService;
	@Resource
	private IGameMultiOpenDao multiOpenDao;
	@Resource
	private IGameDrawInfoGambService gameDrawInfoGambService;
	/**
	 * The SVC file loaders insert union statistics through these DAOs, and CreatePlasPrizeStatFile
	 * queries sale money and prize counts back out for each system.
	 */
	@Resource
	private IUnionPronviceStatisticsDao upsDao;
	@Resource
	private IUnionStatPrizeDao uspDao;
	@Resource
	private IDrawInfoCreateService drawInfoCreateService;
	@Resource
	private IOpenPrizeInfoDao openPrizeInfoDao;
	@Resource
	private OpenPrizeRedis openPrizeRedis;
	/**
	 * Gambler database template, used in the same read calls as termJdbcTemplate so that each
	 * check and each sum covers both databases, term first and gambler second.
	 */
	@Resource
	private JdbcTemplate gamblerTemplate;
	/**
	 * Writes the clp sale, forget and winning files; drawStat calls it after its three statistics
	 * inserts, and drawLucky calls it after its prize rows are stored.
	 */
	@Resource
	private IDrawLuckyClpFileService clpFileService;
	@Resource
	private IStatCityDistributionDao cityDistributionDao;

	
	/**
	 * 更新数据库，缓存中的 draw 状态
	 * @param gameid
	 * @param drawid
	 * @param status
	 * @return
	 */
	@Override
	public int updateDrawStatus(int gameid,int drawid,int status){
		// The meta write comes first and is the only step whose failure is reported: a negative
		// count returns -1 before any sync or cache work, while sync and cache failures below are
		// only logged and the method still returns 0.
		int re=drawInfoDao.updateProcessStatus(metaJdbcTemplate, gameid, drawid, status);
		if(re<0){
			logger.error("update db draw status error "+re+",game_id:"+gameid+",draw_id:"+drawid);
			return -1;
		}
		//从meta向term同步游戏场次数据
		if(drawInfoDao.syncMeta2Term(metaJdbcTemplate)<0){
			logger.error("sync GameDrawInfo from meta to term error");
		}
		//先从缓存中获取game->draw信息
		GameDrawInfo cacheDrawInfo=drawInfoCache.getGameDrawInfoFromCache(gameid, drawid);
		if(cacheDrawInfo==null){
			//缓存中没有，先从数据库获取，再加入缓存
			GameDrawInfo dbDrawInfo=drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, gameid, drawid);
			drawInfoCache.addGameDrawInfoIntoCache(dbDrawInfo);
		}else{
			int drawupre=drawInfoCache.updateDrawStatus(gameid, drawid, status);
			if(drawupre<0){
				logger.error("update redis draw status error "+drawupre+",game_id:"+gameid+",draw_id:"+drawid);
			}
		}
		// Callers test for a negative result, so 0 here means only that the meta update succeeded.
		return 0;
	}
	
	/**
	 * 从数据库取游戏流程中下一个状态值
	 * @param game_id
	 * @param process_status
	 * @return
	 */
	private int getNextDrawStatus(int game_id,int process_status){
		//获取 game 信息
		GameInfo gameInfo=gameInfoDao.getGameInfoByGameId(metaJdbcTemplate, game_id);
		// Status transitions are data-driven: the game's open_configure_id selects a step table,
		// and the current status picks the row whose next_process_status is returned. Example: for
		// a game with open_configure_id 5 asked about SALING, the method returns whatever next
		// status that table lists for SALING. -1 means there is no game row and -2 means no
		// matching step.
		if(gameInfo==null){
			logger.error("GameInfo is null,game_id:"+game_id);
			return -1;
		}
		//获取 游戏流程 当前步骤
		OpenConfigureStep step=openConfigureStepDao.getStep(metaJdbcTemplate, gameInfo.getOpen_configure_id(), process_status);
		if(step==null){
			logger.error("OpenConfigureStep is null,open_configure_id:"+gameInfo.getOpen_configure_id()+",current process_status:"+process_status);
			return -2;
		}
		// Callers treat any negative value as an error, so configured next statuses must be zero
		// or greater.
		return step.getNext_process_status();
	}
	
	
	/**
	 * 开始开奖
	 */
	@Override
	public int startLucky(int gameid, int drawid){
		//step1:获取下一个状态值
		int nextDrawStatus=getNextDrawStatus(gameid, DrawProStatus.SALING);
		// The current status is the SALING constant, not a value read from the draw row, so this
		// stage follows the SALING step whatever the stored status is.
		if(nextDrawStatus<0){
			logger.error("get next draw status from db error,game_id:"+gameid+",draw_id:"+drawid);
			return -1;
		}
		//step2:接口调用，更新服务器状态
		int re=fsUpdateDrawStatus(gameid,drawid);
		// fs is told first; if it refuses, the local status stays unchanged and the call can be
		// repeated. The message carries SYNCHBACK as the draw state (see fsUpdateDrawStatus), not
		// nextDrawStatus.
		if(re<0){
			logger.error("fs protocol(3701 UpdateDrawStatus) error,game_id:"+gameid+",draw_id:"+drawid);
			return -2;
		}
		//step3：更新服务器本地draw_stat
		re=updateDrawStatus(gameid,drawid,nextDrawStatus);
		// A -3 here comes after fs has already accepted its update, so a retry of startLucky sends
		// the fs message again.
		if(re<0){
			logger.error("start lucky error,game_id:"+gameid+",draw_id:"+drawid);
			return -3;
		}
		return 0;
	}

	/**
	 * 数据同步
	 * @param gameid
	 * @param drawid
	 * @return
	 */
	@Override
	public int dataSync(int gameid, int drawid) {
		//step1：获取下一个状态
		int nextDrawStatus=getNextDrawStatus(gameid, DrawProStatus.SYNCHBACK);
		// This stage transfers no data itself; it only advances the draw from SYNCHBACK to the
		// configured next status.
		if(nextDrawStatus<0){
			logger.error("get next draw status from db error,game_id:"+gameid+",draw_id:"+drawid);
			return -1;
		}
		//step2：更新服务器状态
		int drawre=updateDrawStatus(gameid,drawid, nextDrawStatus);
		if(drawre<0){
			logger.error("data sync error,game_id:"+gameid+",draw_id:"+drawid);
			return -2;
		}
		return 0;
	}

	/**
	 * 开新场
	 * 1-开新场 2-生成drawInfo文件  3-更新game_draw_status
	 * @param gameid
	 * @param drawid
	 * @return
	 */
	@Override
	public int newDraw(int gameid, int drawid) {
		//step1：获取下一个状态值
		int nextDrawStatus=getNextDrawStatus(gameid, DrawProStatus.NEWDRAW);
		if(nextDrawStatus<0){
			logger.error("get next draw status from db error,game_id:"+gameid+",draw_id:"+drawid);
			return -1;
		}
		//step2：开新场，生成新的drawid
		int re=gameDrawInfoGambService.newDraw(gameid);
		// The new draw is created from the game id alone; the status advanced at the end belongs
		// to the drawid passed in.
		if(re<0){
			logger.error("new draw error,game_id:"+gameid+",draw_id:"+drawid);
			return -2;
		}
		//step3：创建新的drawinfo文件
		re=createDrawInfoFile(gameid, drawid);
		// createDrawInfoFile builds its bean and file path from the game id only and uses drawid
		// just for log text. If this step fails, the new draw already exists, so a rerun of
		// newDraw calls gameDrawInfoGambService.newDraw a second time.
		if(re<0){
			logger.error("create new draw info file error,game_id:"+gameid+",draw_id:"+drawid);
			return -3;
		}
		//step4： 更新数据库，缓存中的 draw 状态
		int re1=updateDrawStatus(gameid,drawid, nextDrawStatus);
		if(re1<0){
			logger.error("stop terminal"+"---update draw status error,game_id:"+gameid+",draw_id:"+drawid);
			return -4;
		}
		return 0;
	}

	/**
	 * data check
	 * @param game_id
	 * @param draw_id
	 * @param etlLoopCount 查询 ETL 状态的最大次数
	 * @param etlIntervelTime 每次查询的间隔（毫秒）
	 * @return map{error:'',sale_ticket_num:'',undo_ticket_num:''}
	 */
	@Override
	public Map<String,Long> dataCheck(int game_id,int draw_id,int etlLoopCount,int etlIntervelTime){
		// On failure only the "error" key is set; the two count keys are added only when every
		// check passes, so callers must read "error" first.
		Map<String,Long> map=new HashMap<String, Long>();
		// Counting starts at 1, so at most etlLoopCount queries are sent. Example: with
		// etlLoopCount 3 and etlIntervelTime 2000, queries go out on passes 1 to 3 with a 2 s
		// sleep after each refusal; the fourth pass finds 4 > 3 and returns error -1 after about 6
		// s.
		int loopCount=1;
		while(true){
			//循环，检测 fs 是否 stop ETL 
			if(loopCount>etlLoopCount){
				logger.error("fs protocol(3801 QueryEtl) error, has connected "+etlLoopCount+" times,"
						+ "game_id:"+game_id+",draw_id:"+draw_id);
				map.put("error", Long.valueOf("-1"));
				return map;
			}
			logger.info("fs protocol(3801 QueryEtl) connect times:"+loopCount+","
					+ "game_id:"+game_id+",draw_id:"+draw_id);
			//接口调用，获取 etlist
			int re=fsControlETL(game_id, draw_id, 0, ControlAction.QUERY);
			if(re!=0){  //非0 时视为 ETL 已停止
				// Both -1 (no reply) and -2 (non-zero response code) from fsControlETL end the
				// wait here, exactly as a real stop does.
				break;
			}else{
				logger.error("fs protocol(3801 QueryEtl) error,fsEtl hasn't stopped,game_id:"+game_id+",draw_id:"+draw_id);
			   loopCount++;
			   // An interrupt is logged and the wait continues with the next query; catching the
			   // exception clears the thread's interrupted flag.
			   try {
				Thread.sleep(etlIntervelTime);
			} catch (InterruptedException e) {
				logger.error("",e);
			}
			}
		}
		logger.info("fs protocol(3801 QueryEtl) success,fsEtl has stopped,game_id:"+game_id+",draw_id:"+draw_id);
		//step1-1: 获取终端下一个 draw_status
		int nextDrawStatus = this.getNextDrawStatus(game_id, DrawProStatus.DATACHECK);
		// The next status is resolved here but written only at the end, after every comparison has
		// passed.
		if (nextDrawStatus < 0) {
			logger.error("get next draw status from db error,game_id:"+game_id+",draw_id:"+draw_id);
			map.put("error", Long.valueOf("-1"));
			return map;
		}
		//step2：从 term 数据库/t_tmn_serial_no 表获取 数量
		long sumSerialNo=tmnSerialNoDao.getSumTicketNo(termJdbcTemplate, game_id, draw_id);
		// Zero is a legal total for a draw with no sales; it is logged, but the checks below still
		// run and pass if the other tables are also empty.
		if(sumSerialNo==0){
			logger.info("sum serial no is 0,game_id:"+game_id+",draw_id:"+draw_id);
		}
		logger.info("term db get serial_no success");
		//step3：从 term 数据库/t_current_tmn_draw_stat 表获取 该场所有销售记录 的 数量
		CurrentTmnDrawStat termSumTmnDrawStat = currentTmnDrawStatDao.getSumStatByGameAndDraw(termJdbcTemplate, game_id, draw_id);
		// A null sum means no rows; zero values are substituted so that the sums and comparisons
		// below treat the database as having no sales instead of failing.
		if(termSumTmnDrawStat==null){
			termSumTmnDrawStat=new CurrentTmnDrawStat();
			termSumTmnDrawStat.setSale_ticket_num(0L);
			termSumTmnDrawStat.setUndo_ticket_num(0L);
			termSumTmnDrawStat.setSale_money(new BigDecimal(0));
			termSumTmnDrawStat.setUndo_money(new BigDecimal(0));
			logger.info("sum CurrentTmnDrawStat from term db is 0,game_id:"+game_id+",draw_id:"+draw_id);
		}
		logger.info("term db get termSumTmnDrawStat success");
		//step3-1：比较数量  t_tmn_serial_no 与 t_current_tmn_draw_stat
		long real_sale_ticket_num = termSumTmnDrawStat.getSale_ticket_num();
		long real_undo_ticket_num = termSumTmnDrawStat.getUndo_ticket_num();
		// Serial numbers cover sold and undone tickets alike, so their count must match sale plus
		// undo. Example: 100 sold and 5 undone need a serial sum of 105, otherwise error -2 is
		// returned.
		long ticket_total = real_sale_ticket_num + real_undo_ticket_num;
		if(sumSerialNo!=ticket_total){
			logger.error("ticket num from term db doesn't equal,"
			           + "T_tmn_serial_no:"+sumSerialNo+","
					   + "T_current_tmn_draw_stat:"+ticket_total+","
					   + "game_id:"+game_id+",draw_id:"+draw_id);
			map.put("error", Long.valueOf("-2"));
			return map;
		}
		//step4：从 term 数据库/t_ticket_bet 表获取 数量
		TicketBet ticketBet = ticketBetDao.getSumTicketBet(termJdbcTemplate,game_id,draw_id,0);
		// Missing bet rows count as zero. The ticket count from t_ticket_bet must then equal the
		// serial sum (error -3 otherwise), and its bet money must equal sale money plus undo money
		// (error -4).
		if(ticketBet==null){
			ticketBet=new TicketBet();
			ticketBet.setTicket_count(0);
			ticketBet.setBet_money(new BigDecimal(0));
			logger.info("sum TicketBet from term db is 0,game_id:"+game_id+",draw_id:"+draw_id);
		}
		logger.info("term db get ticket_bet success");
		//step4-1：比较数量  t_tmn_serial_no 与 t_ticket_bet
		if(sumSerialNo!=ticketBet.getTicket_count()){
			logger.error("ticket num from term db doesn't equal,"
			           + "T_tmn_serial_no:"+sumSerialNo+","
					   + "T_ticket_bet:"+ticketBet.getTicket_count()+","
					   + "game_id:"+game_id+",draw_id:"+draw_id);
			map.put("error", Long.valueOf("-3"));
			return map;
		}else{
			logger.info("term db serial_no equals ticket_num");
		}
		//step4-2：比较金额  t_ticket_bet 与 t_current_tmn_draw_stat
		BigDecimal money_total = termSumTmnDrawStat.getSale_money().add(termSumTmnDrawStat.getUndo_money());
		// compareTo ignores scale, so 10.0 and 10.00 count as equal here, which equals() would not
		// do.
		if(money_total.compareTo(ticketBet.getBet_money())!=0){
			logger.error("sale money from term db doesn't equal,"
					   + "T_current_tmn_draw_stat:"+money_total.intValue()+","
					   + "T_ticket_bet:"+ticketBet.getBet_money().intValue()+","
					   + "game_id:"+game_id+",draw_id:"+draw_id);
			map.put("error", Long.valueOf("-4"));
			return map;
		}else{
			logger.info("term db money equals");
		}
		//step5：接口调用，获取 fs 上的 总销售量
		AllMessage am=fsQueryEtlTotal(game_id,draw_id,0,DbId.TERM);
		// fsQueryEtlTotal returns null both when no reply arrives and when fs answers with a
		// non-zero response code; either case maps to -5.
		if(am==null){
			logger.error("fs protocol(3805 QueryEtlTotal) for term error,AllMessage is null,"
					+ "game_id:"+game_id+",draw_id:"+draw_id);  
			map.put("error", Long.valueOf("-5"));
			return map;
		}
		// The body is cast directly; the fs reply to this query is expected to carry a
		// QueryETLTotalResponseBody.
		QueryETLTotalResponseBody response=(QueryETLTotalResponseBody)am.getBody();
		SalesInfo salesInfo=response.getSalesInfo();   
		//step5-1：比较 T_current_tmn_draw_stat 与 fs 销售信息
		if(!fsDataCheck(game_id, draw_id, termSumTmnDrawStat, salesInfo, "term")){
			// fsDataCheck logs which figure differed; the caller only sees -6.
			map.put("error", Long.valueOf("-6"));
			return map;
		}else{
			logger.info("term db compare with fs success");
		}
		
		
		/*终端数据和网关数据全部进行比较 */
		
		//step6：从 中心 数据库/t_tmn_serial_no 表获取 数量
		sumSerialNo=tmnSerialNoDao.getSumTicketNo(gamblerTemplate, game_id, draw_id);
		if(sumSerialNo==0){
			logger.info("sum T_tmn_serial_no from gamb db is 0,game_id:"+game_id+",draw_id:"+draw_id);
		}
		logger.info("gamb db get serial_no success");
		//step7：从 中心 数据库/t_current_tmn_draw_stat 表获取 该场所有销售记录 的 数量
		CurrentTmnDrawStat gambSumTmnDrawStat=currentTmnDrawStatDao.getSumStatByGameAndDraw(gamblerTemplate, game_id, draw_id);
		// Same zero substitution as on the term side, so an empty gambler database passes when all
		// its sources are empty.
		if(gambSumTmnDrawStat==null){
			gambSumTmnDrawStat=new CurrentTmnDrawStat();
			gambSumTmnDrawStat.setSale_ticket_num(0L);
			gambSumTmnDrawStat.setUndo_ticket_num(0L);
			gambSumTmnDrawStat.setSale_money(new BigDecimal(0));
			gambSumTmnDrawStat.setUndo_money(new BigDecimal(0));
			logger.info("sum CurrentTmnDrawStat from gamb db is 0,game_id:"+game_id+",draw_id:"+draw_id);
		}
		logger.info("gamb db get termSumTmnDrawStat success");
		//step7-2：比较数量  T_tmn_serial_no 与 T_current_tmn_draw_stat
		real_sale_ticket_num = gambSumTmnDrawStat.getSale_ticket_num();
		real_undo_ticket_num = gambSumTmnDrawStat.getUndo_ticket_num();
		ticket_total = real_sale_ticket_num + real_undo_ticket_num;
		// Same rule as before: for example, 40 sold plus 2 undone must equal a serial sum of 42.
		if(sumSerialNo!=ticket_total){
			logger.error("ticket num from gamb db doesn't equal,"
			           + "T_tmn_serial_no:"+sumSerialNo+","
					   + "T_current_tmn_draw_stat:"+ticket_total+","
					   + "game_id:"+game_id+",draw_id:"+draw_id);
			map.put("error", Long.valueOf("-2"));
			return map;
		}
		//step8：从 中心 数据库/t_ticket_bet 表获取 数量
		ticketBet = ticketBetDao.getSumTicketBet(gamblerTemplate,game_id,draw_id,0);
		if(ticketBet==null){
			ticketBet=new TicketBet();
			ticketBet.setTicket_count(0);
			ticketBet.setBet_money(new BigDecimal(0));
			logger.info("sum TicketBet from gamb db is 0,game_id:"+game_id+",draw_id:"+draw_id);
		}
		logger.info("gamb db get ticket_bet success");
		//step8-2：比较数量  T_tmn_serial_no 与 T_ticket_bet
		if(sumSerialNo!=ticketBet.getTicket_count()){
			logger.error("ticket num from gamb db doesn't equal,"
			           + "T_tmn_serial_no:"+sumSerialNo+","
					   + "T_ticket_bet:"+ticketBet.getTicket_count()+","
					   + "game_id:"+game_id+",draw_id:"+draw_id);
			map.put("error", Long.valueOf("-3"));
			return map;
		}else{
			logger.info("gamb db serial_no equals ticket_num");
		}
		//step8-3：比较金额  T_ticket_bet 与 T_current_tmn_draw_stat
		money_total = gambSumTmnDrawStat.getSale_money().add(gambSumTmnDrawStat.getUndo_money());
		if(money_total.compareTo(ticketBet.getBet_money())!=0){
			logger.error("sale money from gamb db doesn't equal,"
					   + "T_current_tmn_draw_stat:"+money_total.longValue()+","
					   + "T_ticket_bet:"+ticketBet.getBet_money().longValue()+","
					   + "game_id:"+game_id+",draw_id:"+draw_id);
			map.put("error", Long.valueOf("-4"));
			return map;
		}else{
			logger.info("gamb db money equals");
		}
		//step9：接口调用，获取 fs 上的 总销售量
		am=fsQueryEtlTotal(game_id,draw_id,0,DbId.GAMB);
		if(am==null){
			logger.error("fs protocol(3805 QueryEtlTotal) error,AllMessage is null,"
					+ "game_id:"+game_id+",draw_id:"+draw_id);  
			map.put("error", Long.valueOf("-5"));
			return map;
		}
		response=(QueryETLTotalResponseBody)am.getBody();
		salesInfo=response.getSalesInfo();   
		//step9-2：比较 T_current_tmn_draw_stat 与 fs 销售信息
		if(!fsDataCheck(game_id, draw_id, gambSumTmnDrawStat, salesInfo, "gamb")){
			map.put("error", Long.valueOf("-6"));
			return map;
		}else{
			logger.info("gamb db compare with fs success");
		}
		
		
		
		//step10： 更新数据库，缓存中的 draw 状态
		int re1=updateDrawStatus(game_id,draw_id, nextDrawStatus);
		// Reached only when both databases agree internally and with fs; a status write failure
		// returns -7 after every check has passed, so a rerun repeats all of them.
		if(re1<0){
			logger.error("data check,update game draw status error,game_id:"+game_id+",draw_id:"+draw_id);
			map.put("error", Long.valueOf("-7"));
			return map;
		}
		// Counts are summed across term and gambler. Example: term 100 sold and gambler 30 sold
		// give sale_ticket_num 130; undo counts are added the same way.
		map.put("error", Long.valueOf("0"));
		map.put("sale_ticket_num", termSumTmnDrawStat.getSale_ticket_num()+gambSumTmnDrawStat.getSale_ticket_num());
		map.put("undo_ticket_num", termSumTmnDrawStat.getUndo_ticket_num()+gambSumTmnDrawStat.getUndo_ticket_num());
		return map;
	}
	
	/**
	 * stat draw
	 * 1-stat T_stat_game_draw T_stat_tmn_draw T_stat_city_draw 
	 * 2-create clp XMLFile 
	 * @param gameid
	 * @param drawid
	 * @return 销售金额
	 */
	@Override
	public long drawStat(int gameid, int drawid) {
		//step1：取下一个 draw_status
		int nextDrawStatus = this.getNextDrawStatus(gameid, DrawProStatus.STATISTICS);
		// The STATISTICS stage: it fills the game, terminal and city statistics tables for the
		// draw, writes the clp sale and forget files, and returns the combined sale money.
		if (nextDrawStatus < 0) {
			logger.error("get next draw status from db error,game_id:"+gameid+",draw_id:"+drawid);
			return -1;
		}
		//step2: 获取游戏资金比例信息
		GameFundsProportion fundsProportion=gameFundsProportionDao.getGameFundsProportionById(metaJdbcTemplate, gameid);
		// The proportions drive every derived amount in the game and city statistics; without them
		// nothing is written.
		if(fundsProportion==null){
			logger.error("GameFundsProportion is null,game_id:"+gameid);
			return -2;
		}

		//step3：获取 t_tmn_draw_stat 列表
		List<StatTmnDraw> statTmnDrawList=statTmnDrawDao.sumFromCurrentTmnDraw(termJdbcTemplate, gameid, drawid);
		// Term rows come first and gambler rows are appended; the combined list is stored in one
		// batch below, so a terminal found in both databases gives two rows in the list.
		statTmnDrawList.addAll(statTmnDrawDao.sumFromCurrentTmnDraw(gamblerTemplate, gameid, drawid));
		logger.info("stat StatTmnDraw success");
		//step4：获取 term 游戏场次销售信息
		CurrentTmnDrawStat termStatGameDraw=currentTmnDrawStatDao.getSumStatByGameAndDraw(termJdbcTemplate, gameid, drawid);
		// A missing sum is replaced by a freshly constructed object, which getStatGameDraw then
		// adds to the other database's figures.
		if(termStatGameDraw==null){
			logger.warn("term StatGameDraw is null,game_id:"+gameid+",drawid:"+drawid);
			termStatGameDraw=new CurrentTmnDrawStat();
		}
		//step4：获取 gamb 游戏场次销售信息
		CurrentTmnDrawStat gambStatGameDraw=currentTmnDrawStatDao.getSumStatByGameAndDraw(gamblerTemplate, gameid, drawid);
		if(gambStatGameDraw==null){
			logger.warn("gamb StatGameDraw is null,game_id:"+gameid+",drawid:"+drawid);
			gambStatGameDraw=new CurrentTmnDrawStat();
		}
		//step5: 游戏场次销售统计( StatGameDraw )
		StatGameDraw statGameDraw=getStatGameDraw(gameid, drawid, termStatGameDraw, gambStatGameDraw, fundsProportion);
		// The returned sale money is term plus gambler sale_money only; undo money is kept in its
		// own field and is not subtracted.
		BigDecimal saleMoney=statGameDraw.getSale_money();
		logger.info("stat StatGameDraw success");
		//step6： 游戏场次销售 统计信息入库
		int re=statGameDrawDao.insertStatGameDrawMerge(metaJdbcTemplate, statGameDraw);
		// Each failed insert logs the object as JSON; a failure to serialize it is only logged,
		// and the method still returns its own error code.
		if(re<0){
			try {
				logger.error("insert StatGameDraw into db error,ObjectJson:"+ new ObjectMapper().writeValueAsString(statGameDraw));
			} catch (IOException e) {
				logger.error("",e);
			}
			return -5;
		}
		logger.info("insert T_stat_game_draw success");
		//step7： 游戏场次终端销售 统计信息入库
		re=statTmnDrawDao.batchInsertStatTmnDrawMerge(metaJdbcTemplate, statTmnDrawList);
		if(re<0){
			try {
				logger.error("insert StatTmnDraw into db error,ObjectJson:"+new ObjectMapper().writeValueAsString(statTmnDrawList));
			} catch (IOException e) {
				logger.error("",e);
			}
			return -7;
		}
		logger.info("insert T_stat_tmn_draw success");
		//step7： 游戏场次城市 销售 统计信息入库
		List<StatTmnDraw> sumCityGameDrawList=statTmnDrawDao.sumByGameAndDrawAndCity(metaJdbcTemplate, gameid, drawid);
		// City totals are summed back from meta, so this read depends on the terminal rows
		// inserted just above; an empty result is allowed and yields an empty city list.
		if (sumCityGameDrawList.isEmpty()) {
			logger.warn("sumCityGameDrawList is empty,game_id:"+gameid+",draw_id:"+drawid);
		}
		List<StatCityDraw> statCityDrawList=getStatCityDrawList(sumCityGameDrawList, fundsProportion);
		re=statCityDrawDao.batchInsertStatCityDrawMerge(metaJdbcTemplate, statCityDrawList);
		if(re<0){
			try {
				logger.error("insert StatCityDraw into db error,ObjectJson:"+new ObjectMapper().writeValueAsString(statCityDrawList));
			} catch (IOException e) {
				logger.error("",e);
			}
			return -11;
		}
		logger.info("insert T_stat_city_draw success");
		//stp8：生成clp 销售文件
		re=clpFileService.clpSaleFile(gameid, drawid);
		// The clp sale and forget files are written after all three statistics tables are filled;
		// a failure returns -12 or -13 and leaves the status unchanged.
		if(re<0){
			logger.error("draw stat---clp sale file error,game_id:"+gameid+",draw_id:"+drawid);
			return -12;
		}else{
			logger.info("clp sale file success");
		}
		//stp9：生成clp 遗忘文件
		re=clpFileService.clpForgetFile(gameid, drawid);
		if(re<0){
			logger.error("draw stat---clp forget file error,game_id:"+gameid+",draw_id:"+drawid);
			return -13;
		}else{
			logger.info("clp forget file success");
		}
		//step10： 更新数据库，缓存中的 draw 状态
		int re3 = updateDrawStatus(gameid, drawid, nextDrawStatus);
		if (re3 < 0) {
			logger.error("draw stat---update game draw status error,game_id:"+gameid+",draw_id:"+drawid);
			return -14;
		}else{
			logger.info("draw stat success.");
		}
		// longValue drops any fraction, so 12345.67 is returned as 12345. A non-negative result is
		// the sale money; negative values are the step error codes above.
		return saleMoney.longValue();
	}
	
	/**
	 * 录入中奖号码
	 * @param luckyNo
	 * @return 错误码 <0  正常 0
	 */
	@Override
	public int inputLuckyNo(LuckyNo luckyNo){
		//step1：获取下一个状态值
		int nextDrawStatus=getNextDrawStatus(luckyNo.getGame_id(),DrawProStatus.INPUTLUCKYNUMBER);
		// INPUTLUCKYNUMBER is the current status whose configured successor is written at the end
		// of this method.
		if(nextDrawStatus<0){
			logger.error("get next draw status from db error,game_id:"+luckyNo.getGame_id()+",draw_id:"+luckyNo.getDraw_id());
			return -1;
		}
		//step2：check lucky number
		int re=checkLuckyNo(luckyNo);
		// checkLuckyNo returns its own code from -1 to -13; here every one becomes -2, and only
		// the log keeps the reason.
		if(re<0){
			logger.error("check LuckyNo error");
			return -2;
		}
		//step3：插入数据库
		re=luckyNoDao.addLuckyNoMerge(metaJdbcTemplate, luckyNo);
		// Meta is written before the cache, so a cache failure (-4) leaves the number stored in
		// meta; a rerun merges it again.
		if(re<0){
			try {
				logger.error("insert luckyno into db error,jsonObject:"+new ObjectMapper().writeValueAsString(luckyNo));
			} catch (IOException e) {
				logger.error("",e);
			}
			return -3;
		}
		//step4：插入缓存
		re=luckyNoCache.addLuckyNoByKey(luckyNo);
		if(re<0){
			logger.error("insert luckyno into redis error:"+re);
			return -4;
		}
		//step5: 生成中奖号码xml文件
		re=createLuckyNumberFile(luckyNo.getGame_id(),luckyNo.getDraw_id(),luckyNo.getOpen_id());
		// The XML file is produced after both stores, from luckyNumberService.getLuckyNumber; open
		// 1 and later opens are written to different paths (see createLuckyNumberFile).
		if(re<0){
			logger.error("input LuckyNo---createLuckyNumberFile error,game_id:"+luckyNo.getGame_id()+",draw_id:"+luckyNo.getDraw_id());
			return -5;
		}
		//step6： 更新数据库，缓存中的 draw 状态
		re = updateDrawStatus(luckyNo.getGame_id(), luckyNo.getDraw_id(), nextDrawStatus);
		if (re < 0) {
			logger.error("input LuckyNo---update draw status error,game_id:"+luckyNo.getGame_id()+",draw_id:"+luckyNo.getDraw_id());
			return -6;
		}
		return 0;
	}
	
	/**
	 * draw lucky
	 * 1-fs 开奖 2-保存中奖统计 3-生成clp 中奖文件
	 * @param gameid
	 * @param drawid
	 * @param openid
	 * @return
	 */
	@Override
	public int  drawLucky(int gameid, int drawid, int openid) {
		//step1：取下一个 draw_status
		int nextDrawStatus = this.getNextDrawStatus(gameid, DrawProStatus.DRAWLUCKY);
		// The DRAWLUCKY stage: it runs the fs raffle on the stored numbers, stores one prize row
		// per winning class, and for two game codes writes the clp winning file.
		if (nextDrawStatus < 0) {
			logger.error("get next draw status from db error,game_id:"+gameid+",draw_id:"+drawid);
			return -1;
		}
		//step2：获取中奖号码
		LuckyNo luckyNo=luckyNoDao.getLuckyNo(metaJdbcTemplate, gameid,drawid,0,openid);
		// The lucky number is looked up with keno draw id 0 and the given open id, so
		// inputLuckyNo, multiInputLuckyNo or repeatLuckyNo must have stored it for that open
		// first.
		if(luckyNo==null){
			logger.error("LuckyNo is null,game_id:"+gameid+",draw_id:"+drawid+",keno_draw_id:0,open_id:"+openid);
			return -2;
		}
		//step3; 接口调用
		AllMessage am= fsRaffle(luckyNo);
		// Null covers both a missing reply and a non-zero fs response code.
		if(am==null){
			logger.error("fs protocol(4103 Raffle) error,game_id:"+gameid+",draw_id:"+drawid+",keno_draw_id:0");
			return -3;
		}
		//step4:保存中奖记录  T_stat_prize_ann
		List<StatPrizeAnn> lsp=new ArrayList<StatPrizeAnn>();
		RaffleResponseBody raffleres=(RaffleResponseBody)am.getBody();
		// The raffle reply holds one list per ticket type, each with the winning stake count of
		// each prize class.
		List<PrizeStakeInfoList> lps=raffleres.getLrr();
		// Class configuration is loaded once per call and keyed by class_id for the lookups in the
		// loop.
		Map<Integer, GameClassInfo> gameClassMap = getGameClassInfoByGameId(gameid);
		for (PrizeStakeInfoList psl : lps) {
			// Only normal-ticket results become prize rows; other ticket types are skipped.
			if (psl.getTicketType() == TicketType.NORMALTICKET) {
				List<PrizeStakeInfo> lpstake = psl.getLps();
				for (PrizeStakeInfo ps : lpstake) {
					GameClassInfo classInfo = gameClassMap.get(ps.getPrize_class());
					// An unknown class aborts the method before anything is written, with -4, the
					// same code a failed insert returns below.
					if (classInfo == null) {
						logger.error("GameClassInfo is null,game_id:" + gameid + ",class_id:" + ps.getPrize_class());
						return -4;
					}
					//过滤废弃状态的奖级信息
					if (classInfo.getWork_status() == WorkStatusDefine.notwork) {
						// Classes marked notwork are skipped with a warning, so they get no prize
						// row and no cache entry.
						logger.warn("class status is unuse,game_id:"+gameid+",class_id:"+ps.getPrize_class());
						continue;
					}
					// The amount fields start at zero; inputMoney, calculateMoney or
					// multiInputMoney later fill stake_prize (and total_num on the input paths)
					// through updateStatPrizeAnn.
					StatPrizeAnn statp = new StatPrizeAnn();
					statp.setGame_id(gameid);
					statp.setDraw_id(drawid);
					statp.setOpen_id(openid);
					statp.setClass_id(ps.getPrize_class());
					statp.setPlay_id(classInfo.getPlay_id());
					statp.setClass_name(classInfo.getClass_name());
					statp.setPrize_num(ps.getPrize_stake_num());
					statp.setStake_prize(new BigDecimal(0));
					statp.setTotal_num(0);
					lsp.add(statp);
				}
			}
		}
		//step4-2: insert into db
		int re=statPrizeAnnDao.addStatPrizeAnnMerge(metaJdbcTemplate, lsp);
		// The whole list is merged in one call; an empty list, where every class was skipped, is
		// still passed to the DAO.
		if(re<0){
			logger.error("stat prize ann into db error:"+re);
			return -4;
		}
		//step4-3：insert into redis
		re=statPrizeAnnRedis.synStatPrizeAnn2Redis(lsp);
		// The cache receives the same list that was merged into meta; a cache failure returns -5
		// after the meta rows are already stored.
		if(re<0){
			logger.error(" insert statPrizeAnn into redis error");
			return -5;
		}
		//只有 B001、C730 生成clp 中奖文件
		GameInfo gameInfo = gameInfoDao.getGameInfoByGameId(metaJdbcTemplate, gameid);
		// Game info is read again only to decide whether a clp winning file is needed.
		if(gameInfo==null){
			logger.error("GameInfo is null from dao,game_id:"+gameid);
			return -6;
		}
		String gameCode=gameInfo.getGame_code();
		// Only game codes B001 and C730, compared ignoring case, get a clp winning file; other
		// games go straight to the status update.
		if (gameCode.equalsIgnoreCase("B001")||gameCode.equalsIgnoreCase("C730")) {
			//step5：生成clp 中奖文件
			re=clpFileService.clpWinnFile(gameid, drawid, openid);
			if(re<0){
				logger.error("draw lucky---clp winn file error,game_id:"+gameid+",draw_id:"+drawid+",open_id:"+openid);
				return -7;
			}
		}
		//step6： 更新数据库，缓存中的 draw 状态
		re = updateDrawStatus(gameid, drawid, nextDrawStatus);
		if (re < 0) {
			logger.error("draw lucky---update game draw status error,game_id:"+gameid+",draw_id:"+drawid);
			return -8;
		}
		return 0;
	}

	@Override
	public int repeatLuckyNo(int gameid, int drawid, int openid) {
		//step1：取下一个 draw_status
		int nextDrawStatus=this.getNextDrawStatus(gameid, DrawProStatus.REPEATLUCKYNUMBER);
		// Reuses the numbers of open 1 for a further open instead of taking new input, so neither
		// checkLuckyNo nor the XML file step runs here.
		if(nextDrawStatus<0){
			logger.error("get next draw status from db error,game_id:"+gameid+",draw_id:"+drawid);
			return -1;
		}
		//step2：从数据库取号，然后插入缓存
		LuckyNo luckyNo=luckyNoDao.getLuckyNo(metaJdbcTemplate, gameid, drawid, 0,1); //取第一次开奖的开奖号码
		// -1 is shared with the status-lookup failure above; only the log tells the two cases
		// apart.
		if(luckyNo==null){
			logger.error("lucky no is null,gameid:"+gameid+",drawid:"+drawid+",openid:1");
			return -1;
		}
		//open_id 改为当前 open_id，其余保留
		luckyNo.setOpen_id(openid);   
		// The row read for open 1 gets the requested open id before the merge, so the stored copy
		// for openid carries open 1's numbers. Example: openid 2 stores open 1's prize_no and
		// special_no under open_id 2.
		int re=luckyNoDao.addLuckyNoMerge(metaJdbcTemplate, luckyNo);
		if(re<0){
			try {
				logger.error("insert luckyno into db error,jsonObject:"+new ObjectMapper().writeValueAsString(luckyNo));
			} catch (IOException e) {
				logger.error("",e);
			}
			return -2;
		}
		//step3：插入缓存
		re=luckyNoCache.addLuckyNoByKey(luckyNo);
		if(re<0){
			logger.error("insert luckyno into redis error:"+re);
			return -4;
		}
		//step4： 更新数据库，缓存中的 draw 状态
		re = updateDrawStatus(gameid, drawid, nextDrawStatus);
		if (re < 0) {
			logger.error("repeat LuckyNo---update draw status error,game_id:"+gameid+",draw_id:"+drawid);
			return -5;
		}
		return 0;
	}
	


	/**
	 * 录入多次开奖中奖号码
	 * @param luckyNo
	 * @return
	 */
	@Override
	public int multiInputLuckyNo(LuckyNo luckyNo) {
		//step1：获取下一个状态值
		int nextDrawStatus=getNextDrawStatus(luckyNo.getGame_id(),DrawProStatus.MORELUCKYNUMBER);
		// Same sequence as inputLuckyNo, run from the MORELUCKYNUMBER status; the LuckyNo's own
		// open_id decides which open is stored and which XML path createLuckyNumberFile uses.
		if(nextDrawStatus<0){
			logger.error("get next draw status from db error,game_id:"+luckyNo.getGame_id()+",draw_id:"+luckyNo.getDraw_id());
			return -1;
		}
		//step2：check lucky number
		int re=checkLuckyNo(luckyNo);
		if(re<0){
			logger.error("check LuckyNo error");
			return -2;
		}
		//step3：插入数据库
		re=luckyNoDao.addLuckyNoMerge(metaJdbcTemplate, luckyNo);
		if(re<0){
			try {
				logger.error("insert multi LuckyNo into db error,jsonObject:"+new ObjectMapper().writeValueAsString(luckyNo));
			} catch (IOException e) {
				logger.error("",e);
			}
			return -3;
		}
		//step4：插入缓存
		re=luckyNoCache.addLuckyNoByKey(luckyNo);
		if(re<0){
			logger.error("insert luckyno into redis error:"+re);
			return -4;
		}
		//step5: 生成中奖号码xml文件
		re=createLuckyNumberFile(luckyNo.getGame_id(),luckyNo.getDraw_id(),luckyNo.getOpen_id());
		if(re<0){
			logger.error("multi input LuckyNo---createLuckyNumberFile error,game_id:"+luckyNo.getGame_id()+",draw_id:"+luckyNo.getDraw_id());
			return -5;
		}
		//step6：更新game_draw_status
		re = updateDrawStatus(luckyNo.getGame_id(), luckyNo.getDraw_id(), nextDrawStatus);
		if (re < 0) {
			logger.error("multi input LuckyNo--update draw status error,game_id:"+luckyNo.getGame_id()+",draw_id:"+luckyNo.getDraw_id());
			return -6;
		}
		return 0;
	}
	
	/**
	 * 多规则开奖
	 * @param gameid
	 * @param drawid
	 * @param openid
	 * @return
	 */
	@Override
	public int multiDrawLucky(int gameid, int drawid, int openid){
		//step1：取下一个 draw_status
		int nextDrawStatus=this.getNextDrawStatus(gameid, DrawProStatus.MOREDRAW);
		// Same raffle and prize-row steps as drawLucky, run from the MOREDRAW status; unlike
		// drawLucky, no clp winning file is written.
		if(nextDrawStatus<0){
			logger.error("get next draw status from db error,game_id:"+gameid+",draw_id:"+drawid);
			return -1;
		}
		//step2：获取中奖号码
		LuckyNo luckyNo=luckyNoDao.getLuckyNo(metaJdbcTemplate, gameid,drawid,0,openid);
		if(luckyNo==null){
			logger.error("LuckyNo is null,game_id:"+gameid+",draw_id:"+drawid+",keno_draw_id:0,open_id:"+openid);
			return -2;
		}
		//step3; 接口调用
		AllMessage am= fsRaffle(luckyNo);
		if(am==null){
			logger.error("fs protocol(4103 Raffle) error,game_id:"+gameid+",draw_id:"+drawid+",keno_draw_id:0");
			return -3;
		}
		//step4:保存中奖记录  T_stat_prize_ann
		List<StatPrizeAnn> lsp=new ArrayList<StatPrizeAnn>();
		RaffleResponseBody raffleres=(RaffleResponseBody)am.getBody();
		List<PrizeStakeInfoList> lps=raffleres.getLrr();
		Map<Integer, GameClassInfo> gameClassMap=getGameClassInfoByGameId(gameid);
		for(PrizeStakeInfoList psl:lps){
			if(psl.getTicketType()==TicketType.NORMALTICKET){
				List<PrizeStakeInfo> lpstake=psl.getLps();
				for(PrizeStakeInfo ps:lpstake){
					GameClassInfo classInfo=gameClassMap.get(ps.getPrize_class());
					if(classInfo==null){
						logger.error("GameClassInfo is null,game_id:"+gameid+",class_id:"+ps.getPrize_class());
						return -4;
					}
					if(classInfo.getWork_status()==WorkStatusDefine.notwork){
						logger.warn("class status is unuse,game_id:"+gameid+",class_id:"+ps.getPrize_class());
						continue;
					}
					StatPrizeAnn statp=new StatPrizeAnn();
					statp.setGame_id(gameid);
					statp.setDraw_id(drawid);
					statp.setOpen_id(openid);
					statp.setClass_id(ps.getPrize_class());
					statp.setClass_name(classInfo.getClass_name());
					statp.setPlay_id(classInfo.getPlay_id());
					statp.setPrize_num(ps.getPrize_stake_num());
					statp.setStake_prize(new BigDecimal(0));
					statp.setTotal_num(0);
					lsp.add(statp);
				}
			}
		}
		//step4.1:入库
		int re=statPrizeAnnDao.addStatPrizeAnnMerge(metaJdbcTemplate, lsp);
		if(re<0){
			logger.error("stat prize ann into db error:"+re);
			return -4;
		}
		//step4.2：入缓存
		re=statPrizeAnnRedis.synStatPrizeAnn2Redis(lsp);
		if(re<0){
			logger.error(" insert statPrizeAnn into redis error");
			return -5;
		}
		//step5： 更新数据库，缓存中的 draw 状态
		re = updateDrawStatus(gameid, drawid, nextDrawStatus);
		// In this method -5 is returned both for a cache failure and for a status failure.
		if (re < 0) {
			logger.error("multi draw lucky---update draw status error,game_id:"+gameid+",draw_id:"+drawid);
			return -5;
		}
		return 0;
	}
	

	/**
	 * 普通录入金额、派奖
	 * @param game_id
	 * @param draw_id
	 * @param open_ids
	 * @param class_prize_str
	 * @param currentJackpot
	 * @return
	 */
	@Override
	public int inputMoney(int game_id,int draw_id,String open_ids,String class_prize_str,JackpotPoolInfo currentJackpot){
		// A null or empty prize string is refused before anything is parsed or written.
		if(class_prize_str==null||"".equals(class_prize_str)){
			logger.error("class_prize_str is null,game_id:"+game_id+",draw_id:"+draw_id+",open_ids:"+open_ids);
			return -1;
		}else{
			List<StatPrizeAnn> prizeAnnList=new ArrayList<StatPrizeAnn>();
			//格式：open_id:class_id:total_num:stake_prize,open_id:class_id:total_num:stake_prize,
			String[] class_prize_arr=class_prize_str.split(",");
			for(String class_prize:class_prize_arr){
				String[] arr=class_prize.split(":");
				StatPrizeAnn statPrizeAnn=new StatPrizeAnn();
				statPrizeAnn.setGame_id(game_id);
				statPrizeAnn.setDraw_id(draw_id);
				// Each entry needs at least four colon-separated parts; a short or non-numeric
				// entry throws out of this method, since nothing here catches parse errors.
				statPrizeAnn.setOpen_id(Integer.parseInt(arr[0]));
				statPrizeAnn.setClass_id(Integer.parseInt(arr[1]));
				statPrizeAnn.setTotal_num(Integer.parseInt(arr[2]));
				statPrizeAnn.setStake_prize(new BigDecimal(arr[3]));
				prizeAnnList.add(statPrizeAnn);
			}
			//step1：设置奖池主键信息
			currentJackpot.setGame_id(game_id);
			currentJackpot.setPlay_id(0);
			currentJackpot.setDraw_id(draw_id);
			currentJackpot.setKeno_draw_id(0);
			//step2：update t_stat_prize_ann  total_num  stake_prize
			int re=statPrizeAnnDao.updateStatPrizeAnn(metaJdbcTemplate, prizeAnnList);
			if(re<0){
				try {
					logger.error("batch update t_stat_prize_ann error,jsonObject:"
				               +new ObjectMapper().writeValueAsString(prizeAnnList));
				} catch (Exception e) {
					logger.error("",e);
				}
				return -7;
			}
			//step2-1：从数据库中获取更新好的stat 信息 synchro statprizeAnn back 2 redis
			List<StatPrizeAnn> dbPrizeAnnList=statPrizeAnnDao.getStatPrizeAnnListByIds(metaJdbcTemplate, game_id, draw_id);
			// The cache is refreshed from every prize row of the draw read back from meta, not
			// from the parsed list, so it also reflects rows this call did not touch.
			re=statPrizeAnnRedis.synStatPrizeAnn2Redis(dbPrizeAnnList);
			if(re<0){
				try {
					logger.error("insert statPrizeAnn into redis error,jsonObject:"+new ObjectMapper().writeValueAsString(dbPrizeAnnList));
				} catch (Exception e) {
					logger.error("",e);
				}
				return -9;
			}
			//step4：insert JackpotPoolInfo
			JackpotPoolInfo dbJackpot=jackpotPoolInfoDao.getJackpotPoolInfo(metaJdbcTemplate, game_id, 
					                  currentJackpot.getPlay_id(), draw_id, currentJackpot.getKeno_draw_id());
			// A new jackpot row is inserted when none exists for the key; otherwise the existing
			// row is overwritten with the caller's values.
			if(dbJackpot==null){
				re=jackpotPoolInfoDao.insertJackpotPoolInfo(metaJdbcTemplate, currentJackpot);
				if(re<0){
					logger.error("insert JackpotPoolInfo into db error,game_id:"+game_id+",draw_id:"+draw_id);
					return -8;
				}
			}else{
				re=jackpotPoolInfoDao.updateJackpotPoolInfo(metaJdbcTemplate, currentJackpot);
				if(re<0){
					logger.error("update JackpotPoolInfo in db error,game_id:"+game_id+",draw_id:"+draw_id);
					return -8;
				}
			}
			//step5：取下一个 draw_status
			int nextDrawStatus=this.getNextDrawStatus(game_id, DrawProStatus.INPUTMONEY);
			// Unlike most stages, the successor status is looked up only after the writes, so a -3
			// here leaves the prize rows and the jackpot already updated.
			if(nextDrawStatus<0){
				logger.error("get next draw status from db error,game_id:"+game_id+",draw_id:"+draw_id);
				return -3;
			}
			//step6： 更新数据库，缓存中的 draw 状态
			re = updateDrawStatus(game_id, draw_id, nextDrawStatus);
			if (re < 0) {
				logger.error("input money---update draw status error,game_id:"+game_id+",draw_id:"+draw_id);
				return -9;
			}
			return 0;
		}
	}
	

	/**
	 * 计算金额
	 * @param game_id
	 * @param draw_id
	 * @param open_ids
	 * @param class_prize_str
	 * @return
	 */
	@Override
	public int calculateMoney(int game_id,int draw_id,String open_ids,String class_prize_str){
		//step1：取下一个 draw_status
		int nextDrawStatus=this.getNextDrawStatus(game_id, DrawProStatus.CALCULATEMONEY);
		// The CALCULATEMONEY stage: it prices each prize row from its class configuration, then
		// derives this draw's jackpot from the previous one.
		if(nextDrawStatus<0){
			logger.error("get next draw status from db error,game_id:"+game_id+",draw_id:"+draw_id);
			return -1;
		}
		//step2：get t_stat_prize_ann by ids
		List<StatPrizeAnn> prizeAnnList=statPrizeAnnDao.selectStatPrizeByOpenIds(metaJdbcTemplate, game_id, draw_id, open_ids);
		// open_ids is passed straight to the DAO to select the rows; when no rows come back the
		// method returns -4.
		if(prizeAnnList==null||prizeAnnList.isEmpty()){
			logger.error("StatPrizeAnn is null,game_id:"+game_id+",draw_id:"+draw_id+",open_ids:"+open_ids);
			return -4;
		}
		//step3：根据预算奖额，计算每一级的奖额  stake_prize （元）
		BigDecimal total_prize=new BigDecimal(0);
		for(StatPrizeAnn curPrizeAnn:prizeAnnList){
			GameClassInfo classInfo=gameClassInfoDao.getGameClassInfoByGamePlayClassId(metaJdbcTemplate, game_id, curPrizeAnn.getPlay_id(), curPrizeAnn.getClass_id());
			// Rows whose class configuration is missing keep their stake and add nothing. Example:
			// prize_proportion 200 and prize_num 3 set stake_prize to 200 and add 600 to
			// total_prize.
			if(classInfo!=null){
				curPrizeAnn.setStake_prize(classInfo.getPrize_proportion());
				total_prize=total_prize.add(classInfo.getPrize_proportion().multiply(new BigDecimal(curPrizeAnn.getPrize_num())));
			}
		}
		// Stakes are written before the jackpot is computed, so a later failure leaves them
		// updated.
		int re=statPrizeAnnDao.updateStatPrizeAnn(metaJdbcTemplate, prizeAnnList);
		if(re<0){
			logger.error("update t_stat_prize_ann error");
			return -7;
		}
		//step3-1：从数据库中获取更新好的stat 信息 synchro statprizeAnn back 2 redis
		List<StatPrizeAnn> listStatPrizeAnn =statPrizeAnnDao.getStatPrizeAnnListByIds(metaJdbcTemplate, game_id, draw_id);
		// A null or empty read-back skips the cache sync instead of failing.
		if(listStatPrizeAnn!=null&&!listStatPrizeAnn.isEmpty()){
			int res=statPrizeAnnRedis.synStatPrizeAnn2Redis(listStatPrizeAnn);
			if(res<0){
				logger.error(" insert statPrizeAnn into redis error");
				return -9;
			}
		}
		
		//step4：summury 总奖池金额  jackpot
		//step4-1: 获得游戏资金比例信息
		GameFundsProportion fundsProportion=gameFundsProportionDao.getGameFundsProportionById(metaJdbcTemplate, game_id);
		if (fundsProportion == null) {
			logger.error("GameFundsProportion is null,game_id:" + game_id);
			return -5;
		}
		//step4-2：获取该场销售信息
		StatGameDraw statGameDraw = statGameDrawDao.getStatGameDrawById(metaJdbcTemplate, game_id, draw_id);
		// The draw's sale figures must already be stored by drawStat, or this stage fails with -6.
		if (statGameDraw == null) {
			logger.error("StatGameDraw is null,game_id:" + game_id + ",draw_id:" + draw_id);
			return -6;
		}
		//step4-3:获取之前期次的奖池信息，取第一条作为上一期奖池
		List<JackpotPoolInfo> frontJackpotList=jackpotPoolInfoDao.getFrontJackpotList(metaJdbcTemplate, game_id, draw_id);
		JackpotPoolInfo lastJackpot=null;
		// The first element of the DAO's list is taken as the previous draw's jackpot, so the
		// result depends on that list's order; with no earlier rows both carried balances start
		// from zero.
		if(frontJackpotList!=null&&!frontJackpotList.isEmpty()){
			lastJackpot=frontJackpotList.get(0);
		}else{
			lastJackpot=new JackpotPoolInfo();
			lastJackpot.setEnd_jackpot(new BigDecimal(0));
			lastJackpot.setEnd_pool(new BigDecimal(0));
			logger.info("last JackpotPoolInfo is null,game_id:"+game_id+",draw_id:"+draw_id);
		}
		//step4-4：计算this stat round
		JackpotPoolInfo currentJackpot=new JackpotPoolInfo();
		// getJackpot fills currentJackpot in place; see the worked example there.
		getJackpot(statGameDraw, total_prize, lastJackpot, fundsProportion, currentJackpot);
		//step4-5：insert JackpotPoolInfo
		JackpotPoolInfo dbJackpot=jackpotPoolInfoDao.getJackpotPoolInfo(metaJdbcTemplate, game_id, 
				                  currentJackpot.getPlay_id(), draw_id, currentJackpot.getKeno_draw_id());
		// Same insert-or-update as in inputMoney; the key uses the play id and keno draw id of 0
		// that getJackpot sets.
		if(dbJackpot==null){
			re=jackpotPoolInfoDao.insertJackpotPoolInfo(metaJdbcTemplate, currentJackpot);
			if(re<0){
				logger.error("insert JackpotPoolInfo into db error,game_id:"+game_id+",draw_id:"+draw_id);
				return -8;
			}
		}else{
			re=jackpotPoolInfoDao.updateJackpotPoolInfo(metaJdbcTemplate, currentJackpot);
			if(re<0){
				logger.error("update JackpotPoolInfo in db error,game_id:"+game_id+",draw_id:"+draw_id);
				return -8;
			}
		}
		//step5： 更新数据库，缓存中的 draw 状态
		re = updateDrawStatus(game_id, draw_id, nextDrawStatus);
		if (re < 0) {
			logger.error("input money---update draw status error,game_id:"+game_id+",draw_id:"+draw_id);
			return -9;
		}
		return 0;
	}

	/**
	 * 多规则录入金额、派奖
	 * @param gameid
	 * @param drawid
	 * @param prizeAnnList 录入的各级奖额，以及手工调整奖额
	 * @param currentJackpot
	 * @return
	 */
	@Override
	public int multiInputMoney(int gameid, int drawid,
			List<StatPrizeAnn> prizeAnnList,JackpotPoolInfo currentJackpot) {
		//step1：取下一个 draw_status
		int nextDrawStatus=this.getNextDrawStatus(gameid, DrawProStatus.MOREMONEY);
		// The MOREMONEY stage: it stores manually entered stakes, refreshes the cache, and for
		// open configure id 13 on B001 or C730 copies the caller's note onto the stored jackpot
		// row.
		if(nextDrawStatus<0){
			logger.error("get next draw status from db error,game_id:"+gameid+",draw_id:"+drawid);
			return -1;
		}
		//step2：update t_stat_prize_ann  total_num  stake_prize
		if(prizeAnnList!=null&&prizeAnnList.size()>0){
			// A null or empty list skips the update, but the cache is still refreshed from meta
			// below.
			int re=statPrizeAnnDao.updateStatPrizeAnn(metaJdbcTemplate, prizeAnnList);
			if(re<0){
				logger.error("update t_stat_prize_ann error");
				return -2;
			}
		}
		//step3-1：从数据库中获取更新好的stat 信息 synchro statprizeAnn back 2 redis
		List<StatPrizeAnn> listStatPrizeAnn =statPrizeAnnDao.getStatPrizeAnnListByIds(metaJdbcTemplate, gameid, drawid);
		if(listStatPrizeAnn!=null&&!listStatPrizeAnn.isEmpty()){
			int res=statPrizeAnnRedis.synStatPrizeAnn2Redis(listStatPrizeAnn);
			if(res<0){
				logger.error(" insert statPrizeAnn into redis error");
				return -4;
			}
		}
		//C730 加奖流程（open_configure_id 为 13）下更新奖池备注
		GameInfo gameInfo = gameInfoDao.getGameInfoByGameId(metaJdbcTemplate, gameid);
		// Game info is read here without a null check; its code and its open configure id decide
		// whether the note is updated.
		String gameCode=gameInfo.getGame_code();
		// From currentJackpot only the note is copied, plus its play_id for the lookup; the stored
		// row's amounts are written back as they were read.
		if ("C730".equalsIgnoreCase(gameCode)&&gameInfo.getOpen_configure_id()==13) {
			logger.info("update jackpot note for C730 jiajiang,note:"+currentJackpot.getNote());
			//update jackpot.note
			JackpotPoolInfo dbJackpot=jackpotPoolInfoDao.getJackpotPoolInfo(metaJdbcTemplate, gameid, currentJackpot.getPlay_id(), drawid, 0);
			dbJackpot.setNote(currentJackpot.getNote());
			int re=jackpotPoolInfoDao.updateJackpotPoolInfo(metaJdbcTemplate, dbJackpot);
			if(re<0){
				logger.error("update JackpotPoolInfo in db error,game_id:"+gameid+",draw_id:"+drawid);
				return -8;
			}
		}
		//B001 加奖流程（open_configure_id 为 13）下更新奖池备注
		if ("B001".equalsIgnoreCase(gameCode)&&gameInfo.getOpen_configure_id()==13) {
			// Same note copy for B001 under open configure id 13.
			logger.info("update jackpot note for B001 jiajiang,note:"+currentJackpot.getNote());
			//update jackpot.note
			JackpotPoolInfo dbJackpot=jackpotPoolInfoDao.getJackpotPoolInfo(metaJdbcTemplate, gameid, currentJackpot.getPlay_id(), drawid, 0);
			dbJackpot.setNote(currentJackpot.getNote());
			int re=jackpotPoolInfoDao.updateJackpotPoolInfo(metaJdbcTemplate, dbJackpot);
			if(re<0){
				logger.error("update JackpotPoolInfo in db error,game_id:"+gameid+",draw_id:"+drawid);
				return -8;
			}
		}
		//step4： 更新数据库，缓存中的 draw 状态
		int re = updateDrawStatus(gameid, drawid, nextDrawStatus);
		if (re < 0) {
			logger.error("multi input money---update draw status error,game_id:"+gameid+",draw_id:"+drawid);
			return -3;
		}
		return 0;
	}
	
	/**
	 * 终端地市中奖分布统计
	 * @param gameid
	 * @param drawid
	 * @param kdrawid
	 * @param openid
	 * @return
	 */
	@Override
	public int luckyDistribute(int gameid, int drawid, int kdrawid, int openid) {
		// step1：forward message
		int re = fsLuckyDistribute(gameid, drawid, openid, kdrawid);
		// fs is asked first to build the distribution; the city rows are then rebuilt in meta from
		// the term and gambler copies.
		if (re < 0) {
			logger.error("fs protocol(4106 LuckyDistribute) error,game_id:"+gameid+",draw_id:"+drawid+",open_id:"+openid+",kdraw_id:"+kdrawid);
			return -3;
		}
		//step2: merge distribution from term db T_stat_city_distribution
		cityDistributionDao.deleteStatCityDistribution(metaJdbcTemplate, gameid, drawid, 0);
		// The delete just above clears meta's rows for keno draw 0 so that the merge starts from
		// an empty set; its result is not checked.
		List<StatCityDistribution> cityDistributionList=new ArrayList<StatCityDistribution>();
		// Term rows come first, then gambler rows; both reads use keno draw id 0 whatever kdrawid
		// was sent to fs.
		cityDistributionList.addAll(cityDistributionDao.getStatCityDistribution(termJdbcTemplate, gameid, drawid, 0));
		cityDistributionList.addAll(cityDistributionDao.getStatCityDistribution(gamblerTemplate, gameid, drawid, 0));
		re=cityDistributionDao.mergeDistribution(metaJdbcTemplate, cityDistributionList);
        if (re < 0) {
        	logger.error("merge T_stat_city_distribution from term error,game_id:"+gameid+",draw_id:"+drawid);
        	return -4;
		}else{
			logger.info("merge t_stat_city_distribution success");
		}
		//取下一个 status
		int nextDrawStatus = this
				.getNextDrawStatus(gameid, DrawProStatus.LUCKYDISTRIBUTE);
		// The successor is looked up only after fs and the merge have succeeded, so -1 here leaves
		// the new city rows in place.
		if (nextDrawStatus < 0) {
			logger.error("get next draw status from db error,game_id:"+gameid+",draw_id:"+drawid);
			return -1;
		}
		//step3： 更新数据库，缓存中的 draw 状态
		re = updateDrawStatus(gameid, drawid, nextDrawStatus);
		if (re < 0) {
			logger.error("lucky distribute---update draw status error,game_id:"+gameid+",draw_id:"+drawid);
			return -2;
		}
		return 0;
	}
	
	/**
	 * 多次开奖终端地市中奖分布统计
	 * @param gameid
	 * @param drawid
	 * @param kdrawid
	 * @param openid
	 * @return
	 */
	@Override
	public int multiLuckyDistribute(int gameid, int drawid, int kdrawid, int openid) {
		// step1：forward message
		int re = fsLuckyDistribute(gameid, drawid, openid, kdrawid);
		// Same steps as luckyDistribute, advancing from MORELUCKYDISTRIBUTE instead.
		if (re < 0) {
			logger.error("fs protocol(4106 LuckyDistribute) error,game_id:"+gameid+",draw_id:"+drawid+",open_id:"+openid+",kdraw_id:"+kdrawid);
			return -3;
		}
		//step2: merge distribution from term db T_stat_city_distribution
		cityDistributionDao.deleteStatCityDistribution(metaJdbcTemplate, gameid, drawid, 0);
		List<StatCityDistribution> cityDistributionList=new ArrayList<StatCityDistribution>();
		cityDistributionList.addAll(cityDistributionDao.getStatCityDistribution(termJdbcTemplate, gameid, drawid, 0));
		cityDistributionList.addAll(cityDistributionDao.getStatCityDistribution(gamblerTemplate, gameid, drawid, 0));
		re=cityDistributionDao.mergeDistribution(metaJdbcTemplate, cityDistributionList);
        if (re < 0) {
        	logger.error("merge T_stat_city_distribution from term error,game_id:"+gameid+",draw_id:"+drawid);
        	return -4;
		}else{
			logger.info("merge t_stat_city_distribution success");
		}
		//取下一个 status
		int nextDrawStatus = this.getNextDrawStatus(gameid, DrawProStatus.MORELUCKYDISTRIBUTE);
		if (nextDrawStatus < 0) {
			logger.error("get next draw status from db error,game_id:"+gameid+",draw_id:"+drawid);
			return -1;
		}
		//step3： 更新数据库，缓存中的 draw 状态
		re = updateDrawStatus(gameid, drawid, nextDrawStatus);
		if (re < 0) {
			logger.error("multi lucky distribute---update draw status error,game_id:"+gameid+",draw_id:"+drawid);
			return -2;
		}
		return 0;
	}

	/**
	 * 开奖后期
	 * 1-生成开奖公告文件
	 * @param game_id
	 * @param draw_id
	 * @param keno_draw_id
	 * @param open_id
	 * @return
	 */
	@Override
	public int luckyData(int game_id,int draw_id,int keno_draw_id, int open_id) {
		// step1：取下一个 draw_status
		int nextDrawStatus = this.getNextDrawStatus(game_id,DrawProStatus.LUCKYDATA);
		// The LUCKYDATA stage: it sends amounts, marks and load requests to fs for the first open
		// and for each working extra open, then writes the bulletin files.
		if (nextDrawStatus < 0) {
			logger.error("get next draw status from db error,game_id:"+game_id+",draw_id:"+draw_id);
			return -1;
		}
		//step2: handle lucky data for open_id 1
		int re=luckyDataHandle(game_id, draw_id, keno_draw_id, 1);
		// Open 1 uses the caller's keno_draw_id, while the extra opens below use 0; the helper's
		// own code (-2 to -4) is returned unchanged for open 1.
		if(re<0){
			logger.error("luckyDataHandle error. code = " + re);
			return re;
		}
		//step3: handle lucky data for multi open_id
		List<GameMultiOpen> multiOpenList=multiOpenDao.selectGameMultiOpenByGameid(metaJdbcTemplate, game_id);
		// Only extra opens whose work_status equals CodeCommon.yes are processed; the first
		// failure stops the loop with -3, after earlier opens have already been sent.
		for(GameMultiOpen multiOpen:multiOpenList){
			if(multiOpen.getWork_status()==CodeCommon.yes){
				re=luckyDataHandle(game_id, draw_id, 0, multiOpen.getOpen_id());
				if(re<0){
					logger.error("luckyDataHandle error,open_id:"+multiOpen.getOpen_id());
					return -3;
				}
			}
		}
		//step4：生成开奖公告文件，并写入 T_openprize_info
		re=createPrizeFile(game_id, draw_id);
		// The bulletin is built only after fs has handled every open.
		if(re<0){
			logger.error("create OpenprizeInfo error,game_id:"+game_id+",draw_id:"+draw_id);
			return -5;
		}
		//step5： 更新数据库，缓存中的 draw 状态
		re = updateDrawStatus(game_id, draw_id, nextDrawStatus);
		if (re < 0) {
			logger.error("lucky data---update draw status error,game_id:"+game_id+",draw_id:"+draw_id);
			return -6;
		}
		return 0;
	}
	
	/**
	 * 开奖后期抽取的公用方法
	 * @param game_id
	 * @param draw_id
	 * @param keno_draw_id
	 * @param open_id
	 * @return
	 */
	private int luckyDataHandle(int game_id,int draw_id,int keno_draw_id,int open_id){
		//step1: forward message
		int pre = fsMarkPrizeMoney(game_id, draw_id, keno_draw_id,open_id);
		// The three fs messages go in a fixed order: prize amounts (4104), winner marking (4105),
		// then loading prize data into the database (4002). A failure stops the later messages and
		// returns -2, -3 or -4.
		if (pre < 0) {
			logger.error("fs protocol(4104 MarkPrizeMoney) error,game_id:"+game_id+",draw_id:"+draw_id+",keno_draw_id:0,open_id:"+open_id);
			return -2;
		} else {
			logger.info("fs protocol(4104 MarkPrizeMoney) success");
		}
		pre = fsPrizeSign(game_id, draw_id, keno_draw_id, open_id);
		if (pre < 0) {
			logger.error("fs protocol(4105 PrizeSign) error,game_id:"+game_id+",draw_id:"+draw_id+",keno_draw_id:0,open_id:"+open_id);
			return -3;
		} else {
			logger.info("fs protocol(4105 PrizeSign) success");
		}
		//step2：forward message ETLPrizeFToDB
		int re = fsETLPrizeFToDB(game_id, draw_id, keno_draw_id, open_id);
		if (re < 0) {
			logger.error("fs protocol(4002 ETLPrizeFToDB) error,game_id:"+game_id+",draw_id:"+draw_id+",keno_draw_id:0");
			return -4;
		} else {
			logger.info("fs protocol(4002 ETLPrizeFToDB) success");
		}
		return 0;
	}


	/**
	 * 生成开奖公告文件
	 * @param game_id
	 * @param draw_id
	 * @return
	 */
	@Override
	public int createPrizeFile(int game_id,int draw_id) {
		// Builds one OpenPrizeBean and writes it to two XML files, the bulletin and the wst copy,
		// then stores the wst copy's content in meta and in the cache.
		logger.info("lucky data,create prize file");
		try {
			//生成openprize info bean
			OpenPrizeBean openPrizeBean=openPrizeService.getOpenPrize(game_id, draw_id, 0);
			if(openPrizeBean==null){
				logger.error("OpenPrizeBean is null,game_id:"+game_id+",draw_id:"+draw_id);
				return -1;
			}
			//获取drawinfo
			GameDrawInfo drawInfo=drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, game_id, draw_id);
			if(drawInfo==null){
				logger.error("GameDrawInfo from db is null,game_id:"+game_id+",draw_id:"+draw_id);
				return -2;
			}
			//获取prize file
			String filePath=FilePath.createBulletinFileName(game_id,drawInfo.getDraw_name());
			// A null file from FileUtil.getFile is reported as -3 before anything is written.
			File file=FileUtil.getFile(filePath);
			if(file==null){
				logger.error("OpenPrizeInfo xml file doesn't exist,filePath:"+filePath);
				return -3;
			}
			//生成OpenprizeInfo文件--openadd
			int re=createBulletinXml(openPrizeBean, file);
			if(re<0){
				logger.error("insert OpenprizeInfo into xml file error");
				return -4;
			}
			
			//生成 wst 用的开奖公告文件
			String wstFilePath=FilePath.createPlasPrizeFileName(game_id,drawInfo.getDraw_name());
			// The wst copy uses a different FilePath name but the same bean, so both files receive
			// the same XML.
			File wstFile=FileUtil.getFile(wstFilePath);
			if(wstFile==null){
				logger.error("OpenPrize file for wst doesn't exist,filePath:"+wstFilePath);
				return -3;
			}
			//生成OpenprizeInfo文件--openadd
			re=createBulletinXml(openPrizeBean, wstFile);
			if(re<0){
				logger.error("insert OpenprizeInfo into wst file error");
				return -4;
			}
			
			//插入数据库
			OpenprizeInfo openprizeInfo =getOpenprizeInfo(game_id,draw_id,0, wstFile);
			// The stored row is built from the wst file's text after that file was written, so
			// meta and the cache hold what that file contains.
			re=openPrizeInfoDao.mergeOpenprize(metaJdbcTemplate, openprizeInfo);
			if(re<0){
				logger.error("merge OpenprizeInfo into db error,game_id:"+game_id+",draw_id:"+draw_id);
				return -5;
			}
			//插入缓存
			re=openPrizeRedis.addOpenPrizeByKey(openprizeInfo);
			if(re<0){
				logger.error("insert OpenprizeInfo into redis error,game_id:"+game_id+",draw_id:"+draw_id);
				return -6;
			}
			logger.info("create openprize info success");
			return 0;
		} catch (Exception ex) {
			// Any exception, including one thrown by the bean service, ends in -7.
			logger.error(ex);
			return -7;
		}
	}
	
	/**
	 * 生成中奖号码公告文件
	 * @param game_id
	 * @param draw_id
	 * @param open_id
	 * @return
	 */
	private int createLuckyNumberFile(int game_id, int draw_id, int open_id) {
		// The bean is fetched with keno draw id 0 and without the open id, so every open gets the
		// same bean; only the target path depends on open_id.
		logger.info("input LuckyNo,create lucky number file.");
		try {
			//生成lucky number bean
			LuckyNoBean luckyNoBean=luckyNumberService.getLuckyNumber(game_id, draw_id, 0);
			if(luckyNoBean==null){
				logger.error("luckyNoBean is null,game_id:"+game_id+",draw_id:"+draw_id);
				return -1;
			}
			//获取drawinfo
			GameDrawInfo drawInfo=drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, game_id, draw_id);
			if(drawInfo==null){
				logger.error("GameDrawInfo from db is null,game_id:"+game_id+",draw_id:"+draw_id);
				return -2;
			}
			//获取lucky number file
			String filePath = "";
			// Open 1 writes to the main lucky-number path, and every other open id shares the
			// second path, so open 3 would replace the file written for open 2.
			if (open_id == 1) {
				filePath = FilePath.getLuckyNumberFilePath(game_id,drawInfo.getDraw_name());
			}else{
				filePath = FilePath.getLuckyNumber2FilePath(game_id,drawInfo.getDraw_name());
			}
			// An empty path from FilePath is refused before any file lookup.
			if("".equals(filePath)){
				logger.error("lucky number xml file,filePath is null,filePath:"+filePath);
				return -3;
			}
			File file=FileUtil.getFile(filePath);
			if(file==null){
				logger.error("lucky number xml file doesn't exist,filePath:"+filePath);
				return -4;
			}
			//生成中奖号码xml文件
			int re=luckyNumberService.createLuckyNumberXml(luckyNoBean, file);
			if(re<0){
				logger.error("insert LuckyNumberInfo into xml file error");
				return -5;
			}
			logger.info("create lucky number file success");
			return 0;
		} catch (Exception ex) {
			logger.error(ex);
			return -6;
		}
	}


	/**
	 * 获取游戏号对应的各级信息
	 * @param gameid
	 * @return
	 */
	private Map<Integer,GameClassInfo> getGameClassInfoByGameId(int gameid){
		// Classes are keyed by class_id alone; if two plays share a class_id, the later list entry
		// replaces the earlier one.
		Map<Integer,GameClassInfo> gameClassMap=new HashMap<Integer,GameClassInfo>();
		List<GameClassInfo> gameClassList=gameClassInfoDao.selectGameClassInfoByGameId(metaJdbcTemplate, gameid);
		// A null list yields an empty map, so every lookup in drawLucky misses and that method
		// returns -4 at the first prize class.
		if(gameClassList!=null){
			for(int i=0;i<gameClassList.size();i++){
				GameClassInfo gameClassInfo=gameClassList.get(i);
				gameClassMap.put(gameClassInfo.getClass_id(), gameClassInfo);
			}
		}
		return gameClassMap;
	}

	/**
	 * 查询开奖数据入库进度（term、gamb）
	 * @param progress
	 * @param gameId
	 * @param drawId
	 * @param kdrawId
	 * @param openId
	 */
	@Override
	public void queryEtlPrize(QueryEtlPrizeProgress progress,int gameId,int drawId,int kdrawId,int openId){
		// Term progress is queried first, then gambler. A failed query is only logged and leaves
		// that side's fields on progress as they were, so the caller then sees the previous
		// values.
		AllMessage am=fsQueryETLPrizeF(DbId.TERM,gameId,drawId,kdrawId,openId);
		if(am==null){
			logger.error("fs protocol(3803 QueryETLPrizeF) error,game_id:"+gameId+",draw_id:"+drawId+",keno_draw_id:"+kdrawId+",open_id:"+openId);
		}
		// The body is read only when a reply arrived, and it is cast to the 3803 response type.
		QueryETLPrizeFProcResponseBody response = am==null?null:(QueryETLPrizeFProcResponseBody)am.getBody();
		if(response!=null){
			progress.setTerm_total_ticket_num(response.getTotal_ticket_num());
			progress.setTerm_cur_ticket_num(response.getCur_ticket_num());
			logger.info("fs protocol(3803 QueryETLPrizeF) term response,total_ticket_num:"+response.getTotal_ticket_num()+",cur_ticket_num:"+response.getCur_ticket_num());
		}
		am=fsQueryETLPrizeF(DbId.GAMB,gameId,drawId,kdrawId,openId);
		if(am==null){
			logger.error("fs protocol(3803 QueryETLPrizeF) error,game_id:"+gameId+",draw_id:"+drawId+",keno_draw_id:"+kdrawId+",open_id:"+openId);
		}
		response = am==null?null:(QueryETLPrizeFProcResponseBody)am.getBody();
		if(response!=null){
			progress.setGamb_total_ticket_num(response.getTotal_ticket_num());
			progress.setGamb_cur_ticket_num(response.getCur_ticket_num());
			logger.info("fs protocol(3803 QueryETLPrizeF) gamb response,total_ticket_num:"+response.getTotal_ticket_num()+",cur_ticket_num:"+response.getCur_ticket_num());
		}
	}
	
	/**
	 * 生成 StatCityDraw 列表
	 * 各项资金 = 销售金额 * 对应资金比例
	 * @param statTmnDrawList
	 * @param fundsProportion
	 */
	private List<StatCityDraw> getStatCityDrawList(List<StatTmnDraw> statTmnDrawList,GameFundsProportion fundsProportion){
		// One StatCityDraw is produced per input row. Counts and fees are copied, and fund amounts
		// are derived by multiplying the row's sale money by each proportion, with no rounding or
		// scale applied.
		List<StatCityDraw> statCityDrawList=new ArrayList<StatCityDraw>();
		for(StatTmnDraw curCityGameDraw:statTmnDrawList){
			//该场次/城市销售金额
			BigDecimal sale_money=curCityGameDraw.getSale_money();
			//该场次/城市手续费
			BigDecimal agent_fee_deduct=curCityGameDraw.getAgent_fee_deduct();
			BigDecimal agent_fee=curCityGameDraw.getAgent_fee();		
			BigDecimal cash_fee=curCityGameDraw.getCash_fee();		
			//netrual issue money
			BigDecimal issue_money=sale_money.multiply(fundsProportion.getIssue_proportion());
			BigDecimal issue_money_clp=sale_money.multiply(fundsProportion.getIssue_proportion_clp());       
			BigDecimal issue_money_city=sale_money.multiply(fundsProportion.getIssue_proportion_city());       
			StatCityDraw statCityDraw=new StatCityDraw();
			statCityDraw.setGame_id(curCityGameDraw.getGame_id());
			statCityDraw.setDraw_id(curCityGameDraw.getDraw_id());
			statCityDraw.setCity_id(curCityGameDraw.getCity_id());
			statCityDraw.setSale_money(sale_money);
			statCityDraw.setSale_ticket_num(curCityGameDraw.getSale_ticket_num());
			statCityDraw.setSale_stake_num(curCityGameDraw.getSale_stake_num());
			statCityDraw.setUndo_money(curCityGameDraw.getUndo_money());
			statCityDraw.setUndo_ticket_num(curCityGameDraw.getUndo_ticket_num());
			statCityDraw.setUndo_stake_num(curCityGameDraw.getUndo_stake_num());
			statCityDraw.setCash_money(curCityGameDraw.getCash_money());
			statCityDraw.setCash_ticket_num(curCityGameDraw.getCash_ticket_num());
			statCityDraw.setCash_stake_num(curCityGameDraw.getCash_stake_num());
			
			statCityDraw.setAgent_fee_deduct(agent_fee_deduct);
			statCityDraw.setAgent_fee(agent_fee);
			statCityDraw.setCash_fee(cash_fee);
			//福利资金
			statCityDraw.setWelfare_money_clp(sale_money.multiply(fundsProportion.getWelfare_proportion_clp()));
			statCityDraw.setWelfare_money_center(sale_money.multiply(fundsProportion.getWelfare_proportion_province()));
			statCityDraw.setWelfare_money_city(sale_money.multiply(fundsProportion.getWelfare_proportion_city()));
			//发行资金
			statCityDraw.setIssue_money_clp(issue_money_clp);
			statCityDraw.setIssue_money_city(issue_money_city);
			// The center share is what remains of the issue money after the clp and city shares
			// and all three fees. Continuing the example with agent_fee_deduct 100, agent_fee 50
			// and cash_fee 20: 1500 - 200 - 300 - 100 - 50 - 20 = 830.
			statCityDraw.setIssue_money_center(issue_money
					.subtract(issue_money_clp)
					.subtract(issue_money_city)
					.subtract(agent_fee_deduct)		
					.subtract(agent_fee)
					.subtract(cash_fee));		
			//返还资金
			statCityDraw.setReturn_money(sale_money.multiply(fundsProportion.getReturn_proportion()));
			//筹备资金
			statCityDraw.setReserve_money(sale_money.multiply(fundsProportion.getReserve_proportion()));
			// Return fee is set to zero for every city row.
			statCityDraw.setReturn_fee(new BigDecimal(0));
			statCityDrawList.add(statCityDraw);
		}
		return statCityDrawList;
	}
	
	/**
	 * 通知 fs 更新本场状态 3701
	 * @param gameid
	 * @param drawid
	 * @return 0-成功 <0-失败
	 */
	private int fsUpdateDrawStatus(int gameid,int drawid) {
		// Sends message 3701 to the manager host with the draw state fixed to SYNCHBACK; -1 means
		// no reply and -2 a non-zero response code.
		UpdateDrawStatImpl protocol = new UpdateDrawStatImpl();
		protocol.setGame_id(gameid);
		protocol.setDraw_id(drawid);
		protocol.setDraw_stat(DrawProStatus.SYNCHBACK);
		// 包头部分
		MsgHead mhead = new MsgHead();
		// Every header field except the packet id and the send time is zero, and the reserve is a
		// single zero byte.
		mhead.setPkt_type(0);
		mhead.setPkt_id(3701);
		mhead.setMajor_ver_num(0);
		mhead.setMinor_ver_num(0);
		mhead.setIdt_type(0);
		mhead.setIdt_id(0);
		mhead.setCred_id(0);
		// Send time is the current moment, formatted by TimeUtil.formatDate_YMDT14.
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);
		byte[] b = new byte[1];
		mhead.setReserve(b);
		AllMessage am = protocol.call(mhead, SocketConfig.MANAGER_HOST,
				SocketConfig.MANAGER_PORT);
		if (am == null) {
			logger.error("AllMessage from fs is null");
			return -1;
		}
		if (am.getHeader().getResp_code() != 0) {
			logger.error("fs response error,resp_code:"
					+ am.getHeader().getResp_code());
			return -2;
		}
		return 0;
	}

	/**
	 * 中奖分布统计 4106
	 * 
	 * @param game_id
	 * @param draw_id
	 * @param open_id
	 * @param kdraw_id
	 * @return
	 */
	private int fsLuckyDistribute(int game_id, int draw_id, int open_id, int kdraw_id) {
		// Message 4106 goes to the raffle host; the open id travels as open_times.
		PrizeDistImpl protocol = new PrizeDistImpl();
		protocol.setDraw_id(draw_id);
		protocol.setGame_id(game_id);
		protocol.setKdraw_id(kdraw_id);
		protocol.setOpen_times(open_id);

		// 包头部分
		MsgHead mhead = new MsgHead();
		mhead.setPkt_type(0);
		mhead.setPkt_id(4106);
		mhead.setMajor_ver_num(0);
		mhead.setMinor_ver_num(0);
		mhead.setIdt_type(0);
		mhead.setIdt_id(0);
		mhead.setCred_id(0);
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);
		byte[] b = new byte[1];
		mhead.setReserve(b);
		AllMessage am = protocol.call(mhead, SocketConfig.RAFFLE_HOST,
				SocketConfig.RAFFLE_PORT);
		if (am == null) {
			logger.error("AllMessage from fs is null");
			return -1;
		}
		if (am.getHeader().getResp_code() != 0) {
			logger.error("fs response error,resp_code:"
					+ am.getHeader().getResp_code());
			return -2;
		}
		return 0;
	}
    

	/**
	 * 控制/查询 ETL 服务 3801
	 * 
	 * @param game_id
	 * @param draw_id
	 * @param keno_draw_id
	 * @param action 控制动作
	 * @return 0-成功 <0-失败
	 */
	private int fsControlETL(int game_id,int draw_id,int keno_draw_id,int action) {
		// Message 3801 goes to the monitor host, addressed to the ETL server, with the game, draw
		// and keno draw ids as para1 to para3; dataCheck calls it with ControlAction.QUERY.
		CtrlSrvStatImpl protocol = new CtrlSrvStatImpl();
		protocol.setServer_name(ServerName.ETL);// ETL
		protocol.setControl_action(action);
		protocol.setPara1(game_id);
		protocol.setPara2(draw_id);
		protocol.setPara3(keno_draw_id);

		// 包头部分
		MsgHead mhead = new MsgHead();
		mhead.setPkt_type(0); // 业务编码
		mhead.setPkt_id(3801); // 报文ID
		mhead.setMajor_ver_num(0);// 主版本序列号
		mhead.setMinor_ver_num(0);// 次版本序列号
		mhead.setIdt_type(0);// 终端ID类型
		mhead.setIdt_id(0);// 终端系列号
		mhead.setCred_id(0);// 认证终端号
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);// 应答码
		byte[] b = new byte[1];
		mhead.setReserve(b);
		AllMessage am = protocol.call(mhead, SocketConfig.MONITOR_HOST,
				SocketConfig.MONITOR_PORT);
		if (am == null) {
			logger.error("AllMessage from fs is null");
			return -1;
		}
		if (am.getHeader().getResp_code() != 0) {
			logger.error("fs response error,resp_code:"
					+ am.getHeader().getResp_code());
			return -2;
		}
		return 0;
	}

	/**
	 * 开奖 4103
	 * 
	 * @param luckyNo
	 * @return
	 */
	private AllMessage fsRaffle(LuckyNo luckyNo) {
		// Builds message 4103 from a stored LuckyNo: its open id becomes raffle_times, its numbers
		// and counts are sent as stored, and a prize file is requested. The whole reply is
		// returned so the caller can read the per-class results, or null on any failure.
		RaffleImpl protocol = new RaffleImpl();
		protocol.setTicket_type(TicketType.NORMALTICKET);
		protocol.setRaffle_times(luckyNo.getOpen_id());
		protocol.setPrize_file(PrizeFile.YES);
		protocol.setGame_id(luckyNo.getGame_id());
		protocol.setDraw_id(luckyNo.getDraw_id());
		protocol.setKdraw_id(luckyNo.getKeno_draw_id());
		protocol.setPrize_no_num(luckyNo.getPrize_no_num());
		protocol.setPrize_no(luckyNo.getPrize_no());
		protocol.setSpecial_no_num(luckyNo.getSpecial_no_num());
		protocol.setSpecial_no(luckyNo.getSpecial_no());

		// 包头部分
		MsgHead mhead = new MsgHead();
		mhead.setPkt_type(0); // 业务编码
		mhead.setPkt_id(4103); // 报文ID
		mhead.setMajor_ver_num(0);// 主版本序列号
		mhead.setMinor_ver_num(0);// 次版本序列号
		mhead.setIdt_type(0);// 终端ID类型
		mhead.setIdt_id(0);// 终端系列号
		mhead.setCred_id(0);// 认证终端号
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);// 应答码
		byte[] b = new byte[1];
		mhead.setReserve(b);
		AllMessage am = protocol.call(mhead, SocketConfig.RAFFLE_HOST,
				SocketConfig.RAFFLE_PORT);
		if (am == null) {
			logger.error("AllMessage from fs is null");
			return null;
		}
		if (am.getHeader().getResp_code() != 0) {
			logger.error("fs response error,resp_code:"
					+ am.getHeader().getResp_code());
			return null;
		}
		return am;
	}
    

	/**
	 * 录入奖额 4104
	 * 
	 * @param gameid
	 * @param drawid
	 * @param kdrawid
	 * @param openid
	 * @return
	 */
	private int fsMarkPrizeMoney(int gameid,int drawid,int kdrawid,int openid) {
		FMarkPrizeMoneyImpl protocol = new FMarkPrizeMoneyImpl();
		// 业务数据
		protocol.setOpen_times(openid); // 开奖次数
		protocol.setGame_id(gameid);
		protocol.setDraw_id(drawid);
		protocol.setKdraw_id(kdrawid);
		// 获取金额信息
		List<StatPrizeAnn> prizeAnnList=statPrizeAnnDao.selectStatPrize(metaJdbcTemplate, gameid, drawid, openid);
		// The class count sent equals the number of prize rows for this open, and each row
		// contributes its class id and stake_prize, so stakes must be entered before luckyData
		// runs.
		protocol.setPrize_class_num(prizeAnnList.size());
		List<PrizeMoneyInfo> prizeMoneyList=new ArrayList<PrizeMoneyInfo>();
		for(StatPrizeAnn sp:prizeAnnList){
			PrizeMoneyInfo pm=new PrizeMoneyInfo();
			pm.setPrize_class(sp.getClass_id());
			pm.setPrize_money(sp.getStake_prize());
			prizeMoneyList.add(pm);
		}
		protocol.setPrize_money_info(prizeMoneyList);

		// 包头部分
		MsgHead mhead = new MsgHead();
		mhead.setPkt_type(0); // 业务编码
		mhead.setPkt_id(4104); // 报文ID
		mhead.setMajor_ver_num(0);// 主版本序列号
		mhead.setMinor_ver_num(0);// 次版本序列号
		mhead.setIdt_type(0);// 终端ID类型
		mhead.setIdt_id(0);// 终端系列号
		mhead.setCred_id(0);// 认证终端号
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);// 应答码
		byte[] b = new byte[1];
		mhead.setReserve(b);
		AllMessage am = protocol.call(mhead, SocketConfig.RAFFLE_HOST,
				SocketConfig.RAFFLE_PORT);
		if (am == null) {
			logger.error("AllMessage from fs is null");
			return -1;
		}
		if (am.getHeader().getResp_code() != 0) {
			logger.error("fs response error,resp_code:"
					+ am.getHeader().getResp_code());
			return -2;
		}
		return 0;
	}

	/**
	 * 中奖标记 4105
	 * 
	 * @param gameid
	 * @param drawid
	 * @param kdrawid
	 * @param openid
	 * @return
	 */
	private int fsPrizeSign(int gameid,int drawid,int kdrawid,int openid) {
		// Message 4105 goes to the raffle host with only the game, draw, keno draw and open ids.
		FPrizeSignImpl protocol = new FPrizeSignImpl();
		// 业务数据
		protocol.setOpen_times(openid); // 开奖次数
		protocol.setGame_id(gameid);
		protocol.setDraw_id(drawid);
		protocol.setKdraw_id(kdrawid);

		// 包头部分
		MsgHead mhead = new MsgHead();
		mhead.setPkt_type(0); // 业务编码
		mhead.setPkt_id(4105); // 报文ID
		mhead.setMajor_ver_num(0);// 主版本序列号
		mhead.setMinor_ver_num(0);// 次版本序列号
		mhead.setIdt_type(0);// 终端ID类型
		mhead.setIdt_id(0);// 终端系列号
		mhead.setCred_id(0);// 认证终端号
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);// 应答码
		byte[] b = new byte[1];
		mhead.setReserve(b);
		AllMessage am = protocol.call(mhead, SocketConfig.RAFFLE_HOST,
				SocketConfig.RAFFLE_PORT);
		if (am == null) {
			logger.error("AllMessage from fs is null");
			return -1;
		}
		if (am.getHeader().getResp_code() != 0) {
			logger.error("fs response error,resp_code:"
					+ am.getHeader().getResp_code());
			return -2;
		}
		return 0;
	}

	/**
	 * 中奖数据入库 4002
	 * 
	 * @param gameid
	 * @param drawid
	 * @param kdrawid
	 * @param openid
	 * @return
	 */
	private int fsETLPrizeFToDB(int gameid,int drawid,int kdrawid,int openid) {
		// Message 4002 goes to the raffle host; the open id is sent as raffle_times.
		ETLPrizeFToDBImpl protocol = new ETLPrizeFToDBImpl();
		// 业务数据
		protocol.setGame_id(gameid);
		protocol.setDraw_id(drawid);
		protocol.setKdraw_id(kdrawid);
		protocol.setRaffle_times(openid);

		// 包头部分
		MsgHead mhead = new MsgHead();
		mhead.setPkt_type(0); // 业务编码
		mhead.setPkt_id(4002); // 报文ID
		mhead.setMajor_ver_num(0);// 主版本序列号
		mhead.setMinor_ver_num(0);// 次版本序列号
		mhead.setIdt_type(0);// 终端ID类型
		mhead.setIdt_id(0);// 终端系列号
		mhead.setCred_id(0);// 认证终端号
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);// 应答码
		byte[] b = new byte[1];
		mhead.setReserve(b);
		AllMessage am = protocol.call(mhead, SocketConfig.RAFFLE_HOST,
				SocketConfig.RAFFLE_PORT);
		if (am == null) {
			logger.error("AllMessage from fs is null");
			return -1;
		}
		if (am.getHeader().getResp_code() != 0) {
			logger.error("fs response error,resp_code:"
					+ am.getHeader().getResp_code());
			return -2;
		}
		return 0;
	}

	/**
	 * 查询中奖数据入库进度 3803
	 * 
	 * @param dbId
	 * @param gameid
	 * @param drawid
	 * @param kdrawid
	 * @param open_id
	 * @return
	 */
	private AllMessage fsQueryETLPrizeF(int dbId,int gameid,int drawid,int kdrawid,int open_id) {
		// Message 3803 goes to the manager host; dbId selects the database (DbId.TERM or DbId.GAMB
		// in queryEtlPrize). Null is returned for no reply or a non-zero response code.
		QueryETLPrizeFProcImpl protocol = new QueryETLPrizeFProcImpl();
		// 业务数据
		protocol.setDb_id(dbId);
		protocol.setGame_id(gameid);
		protocol.setDraw_id(drawid);
		protocol.setKdraw_id(kdrawid);
		protocol.setRaffle_times(open_id);

		// 包头部分
		MsgHead mhead = new MsgHead();
		mhead.setPkt_type(0); // 业务编码
		mhead.setPkt_id(3803); // 报文ID
		mhead.setMajor_ver_num(0);// 主版本序列号
		mhead.setMinor_ver_num(0);// 次版本序列号
		mhead.setIdt_type(0);// 终端ID类型
		mhead.setIdt_id(0);// 终端系列号
		mhead.setCred_id(0);// 认证终端号
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);// 应答码
		byte[] b = new byte[1];
		mhead.setReserve(b);
		AllMessage am = protocol.call(mhead, SocketConfig.MANAGER_HOST,
				SocketConfig.MANAGER_PORT);
		if (am == null) {
			logger.error("AllMessage from fs is null");
			return null;
		}
		if (am.getHeader().getResp_code() != 0) {
			logger.error("fs response error,resp_code:"
					+ am.getHeader().getResp_code());
			return null;
		}
		return am;
	}
    /**
     * 检查中奖号码合法性
     * @param luckyNo
     * @return
     *  1、 基础号码不能为空，
     *  2、 基础号码不能有重复的号码
     *  3、 基础号码必须在定义的范围内
     *  4、 蓝球/特殊号码不能为空
     *  5、 蓝球/特殊号码不能重复
     *  6、 蓝球/特殊号码必须在定义的范围内，特殊号码不能包含在基础号码中
     */
	public int checkLuckyNo(LuckyNo luckyNo){
		// The rules come from the game row: base count, special and blue counts, base range, blue
		// range, and repeat_select, which at 0 forbids repeated numbers. Numbers are
		// space-separated strings in prize_no and special_no.
		try{
			GameInfo gameInfo=gameInfoDao.getGameInfoByGameId(metaJdbcTemplate, luckyNo.getGame_id());
			if(gameInfo==null){
				logger.error("GameInfo from db is null,game_id:"+luckyNo.getGame_id());
				return -1;
			}
			//get validate attr
			int repeat_select = gameInfo.getRepeat_select();
			int open_basic_num = gameInfo.getOpen_basic_num();
			int open_special_num = gameInfo.getOpen_special_num();
			int open_min_no = gameInfo.getOpen_min_no();
			int open_max_no = gameInfo.getOpen_max_no();
			int open_blue_num = gameInfo.getOpen_blue_num();
			int open_min_blue_no = gameInfo.getOpen_min_blue_no();
			int open_max_blue_no = gameInfo.getOpen_max_blue_no();
			int prize_no_num=luckyNo.getPrize_no_num();
			String prize_no=luckyNo.getPrize_no();
			int special_no_num=luckyNo.getSpecial_no_num();
			String special_no=luckyNo.getSpecial_no();
			
			logger.info("check basic no");
			//check size
			if(open_basic_num != prize_no_num){
				logger.error("basic num doesn't equal,GameInfo.open_basic_num:"+open_basic_num+",LuckyNo.prize_no_num:"+prize_no_num);
				return -2;
			}
			if(prize_no==null||prize_no.equals("")){
				logger.error("prize_no is null");
				return -3;
			}
			prize_no=prize_no.trim();
			// The trimmed string is split on single spaces. An extra space yields an empty token,
			// which either breaks the count check (-4) or, if the count still matches, makes
			// isBetween throw so the method returns -13.
			String[] prize_no_arr=prize_no.split(" ");
			// Example: open_basic_num 6 needs exactly six tokens, such as "01 05 12 20 28 33".
			if(prize_no_arr.length!=open_basic_num){
				logger.error("prize_no's digit number error,current:"+prize_no_arr.length+",GameInfo.open_basic_num:"+open_basic_num);
				return -4;
			}
			//failed: has repeat digit
			if(repeat_select==0 && hasRepeat(prize_no_arr)){
				logger.error("prize_no has repeat digit");
				return -5;
			}
			//failed: out of range
			if(!isBetween(prize_no_arr, open_min_no, open_max_no)){
				logger.error("prize_no's digit doesn't between open_min_no and open_max_no");
				return -6;
			}
			// Blue numbers are also read from special_no; a game with blue numbers checks them
			// against the blue range.
			if(open_blue_num>0){
				logger.info("check blue no");
				//check size
				if(open_blue_num != special_no_num){
					logger.error("blue num doesn't equal,GameInfo.open_blue_num:"+open_blue_num+",LuckyNo.special_no_num:"+special_no_num);
					return -7;
				}
				if(special_no==null||special_no.equals("")){
					logger.error("blue_no is null");
					return -8;
				}
				special_no=special_no.trim();
				String[] special_no_arr=special_no.split(" ");
				if(special_no_arr.length!=open_blue_num){
					logger.error("blue_no's digit number error,current:"+special_no_arr.length+",GameInfo.open_blue_num:"+open_blue_num);
					return -9;
				}
				//failed: has repeat digit
				if(repeat_select==0 && hasRepeat(special_no_arr)){
					logger.error("blue_no has repeat digit");
					return -10;
				}
				//failed: out of range
				if(!isBetween(special_no_arr, open_min_blue_no, open_max_blue_no)){
					logger.error("blue_no's digit doesn't between open_min_blue_no and open_max_blue_no");
					return -11;
				}
			}
			// With no special numbers configured the check ends here, whatever special_no holds
			// beyond the blue rules above.
			if(open_special_num<=0){  //没有特殊号码
				return 0;
			}
			logger.info("check special no");
			//check size
			if(open_special_num != special_no_num){
				logger.error("special num doesn't equal,GameInfo.open_special_num:"+open_special_num+",LuckyNo.special_no_num:"+special_no_num);
				return -7;
			}
			if(special_no==null||special_no.equals("")){
				logger.error("special_no is null");
				return -8;
			}
			special_no=special_no.trim();
			// Each special number is compared, as a number, with each base number. For example,
			// with prize_no "03 07 15", a special_no of "07" is rejected and "05" passes.
			for(String no:special_no.split(" ")){
				for(String base_no:prize_no_arr){
					if(Integer.parseInt(no)==Integer.parseInt(base_no)){
						logger.error("prize_no includes special_no");
						return -12;
					}
				}
			}
			// The split is repeated after the inclusion check, so a count mismatch is reported
			// only after every special number has been parsed and compared.
			String[] special_no_arr=special_no.split(" ");
			if(special_no_arr.length!=open_special_num){
				logger.error("special_no's digit number error,current:"+special_no_arr.length+",GameInfo.open_special_num:"+open_special_num);
				return -9;
			}
			//failed: has repeat digit
			if(repeat_select==0 && hasRepeat(special_no_arr)){
				logger.error("special_no has repeat digit");
				return -10;
			}
			//failed: out of range
			if(!isBetween(special_no_arr, open_min_no, open_max_no)){
				// Special numbers are bounded by the base range open_min_no..open_max_no, not by
				// the blue range.
				logger.error("special_no's digit doesn't between open_min_no and open_max_no");
				return -11;
			}
			return 0;
		}catch(Exception e){
			// Any exception, such as a non-numeric token, becomes -13.
			logger.error("",e);
			return -13;
		}
	}
	
	
	/**
	 * Duplicates are detected by comparing set size with array length, using the elements' equals,
	 * so for strings "7" and "07" differ and do not count as a repeat. Example: ["03","07","03"]
	 * gives a set of 2 against length 3 and returns true.
	 */
	public boolean hasRepeat(Object[] noArray){
		Set<Object> tempSet=new HashSet<Object>();
		tempSet.addAll(Arrays.asList(noArray));
		return noArray.length == tempSet.size() ? false:true;
	}
	/**
	 * Both bounds are inclusive, and tokens are parsed as decimal integers, so "07" counts as 7.
	 * Example: range 1..33 accepts "01" and "33" and rejects "34". A non-numeric or empty token
	 * throws NumberFormatException to the caller.
	 */
	public boolean isBetween(String[] noArray,int open_min_no,int open_max_no){
		for(String str:noArray){
			int digit=Integer.parseInt(str);
			if(digit<open_min_no){
				return false;
			}
			if(digit>open_max_no){
				return false;
			}
		}
		return true;
	}
	
	
	/**
	 * 获取本场总的奖池
	 * @param statGameDraw
	 * @param total_prize
	 * @param lastJackpot
	 * @param fundsProportion
	 * @param jackpot
	 */
	private void getJackpot(StatGameDraw statGameDraw,BigDecimal total_prize,
			JackpotPoolInfo lastJackpot,GameFundsProportion fundsProportion,JackpotPoolInfo jackpot){
		// Rolls the jackpot and the reserve pool forward from the previous draw's end balances.
		// Example: sale 10000, return proportion 0.5 and reserve 0.02 give return_jackpot 5000 and
		// return_pool 200; with previous end_jackpot 80000, end_pool 1000 and total_prize 3000,
		// end_jackpot = 80000 + 5000 - 3000 = 82000 and end_pool = 1200.
		BigDecimal sale_money=statGameDraw.getSale_money();
		BigDecimal return_jackpot=sale_money.multiply(fundsProportion.getReturn_proportion());
		BigDecimal return_pool=sale_money.multiply(fundsProportion.getReserve_proportion());
		BigDecimal begin_jackpot=lastJackpot.getEnd_jackpot();
		BigDecimal begin_pool=lastJackpot.getEnd_pool();
		// Prizes are paid from the jackpot only, while the pool just accumulates its share;
		// end_jackpot goes negative when prizes exceed the carried balance plus this draw's return
		// share.
		BigDecimal end_jackpot=begin_jackpot.add(return_jackpot.subtract(total_prize));
		BigDecimal end_pool=begin_pool.add(return_pool);
		
		// The key uses play 0 and keno draw 0, matching the lookup in calculateMoney.
		jackpot.setGame_id(statGameDraw.getGame_id());
		jackpot.setPlay_id(0);
		jackpot.setDraw_id(statGameDraw.getDraw_id());
		jackpot.setKeno_draw_id(0);
		jackpot.setSales_money(sale_money);
		jackpot.setBegin_jackpot(begin_jackpot);
		jackpot.setReturn_jackpot(return_jackpot);
		// The append, get, forgotten, round, fill and not-given amounts are all set to zero by
		// this calculation.
		jackpot.setAppend_jackpot(new BigDecimal(0));
		jackpot.setGet_jackpot(new BigDecimal(0));
		jackpot.setPrize_ticket_money(total_prize);
		jackpot.setNot_give_money(new BigDecimal(0));
		jackpot.setForget_money_jackpot(new BigDecimal(0));
		jackpot.setEnd_jackpot(end_jackpot);
		jackpot.setBegin_pool(begin_pool);
		jackpot.setReturn_pool(return_pool);
		jackpot.setAppend_pool(new BigDecimal(0));
		jackpot.setGet_pool(new BigDecimal(0));
		jackpot.setForget_money_pool(new BigDecimal(0));
		jackpot.setRound_money(new BigDecimal(0));
		jackpot.setFill_prize(new BigDecimal(0));
		jackpot.setEnd_pool(end_pool);
	}
	
	/**
	 * 生成中奖公告(中奖公告)
	 * @param openPrizeBean
	 * @param file
	 * @return
	 */
	private int createBulletinXml(OpenPrizeBean openPrizeBean,File file){
		
		try {
			 Document document = DocumentHelper.createDocument();//新建一个空的Document对象
			 Element rootElement = document.addElement("openprize");//在Document对象下新建一个名字为“openprize”的root节点
	         // Top-level fields are written first, as text of child elements under the openprize
	         // root; toString is called on each boxed value, so a null field throws and the method
	         // returns -1.
	         rootElement.addElement("isKeno").setText(openPrizeBean.getIsKeno().toString());
			 rootElement.addElement("gameId").setText(openPrizeBean.getGameId().toString());
			 rootElement.addElement("gameName").setText(openPrizeBean.getGameName());
			 rootElement.addElement("gameCode").setText(openPrizeBean.getGameCode());
			 rootElement.addElement("drawId").setText(openPrizeBean.getDrawId().toString());
			 rootElement.addElement("drawName").setText(openPrizeBean.getDrawName());
			 rootElement.addElement("kdrawId").setText(openPrizeBean.getKdrawId().toString());
			 rootElement.addElement("kdrawName").setText(openPrizeBean.getKdrawName());
			 rootElement.addElement("betTotalMoney").setText(openPrizeBean.getBetTotalMoney().toString());
			 rootElement.addElement("betLotteryMoney").setText(openPrizeBean.getBetLotteryMoney().toString());
			 List<LuckyOpen> listLuckyOpen=openPrizeBean.getListLuckOpen();
			 // Each open becomes an openId element with an id attribute that holds its numbers,
			 // its total money, and one lucky element per class.
			 for(LuckyOpen lo:listLuckyOpen){
				 Element luckyOpen=rootElement.addElement("openId")
			     .addAttribute("id",lo.getOpenId().toString());
				 luckyOpen.addElement("baseNo").setText(lo.getBaseNum());
				 // specialNo is omitted only when the special number is the empty string.
				 if(!"".equals(lo.getSpecialNum())){
					 luckyOpen.addElement("specialNo").setText(lo.getSpecialNum().trim());
				 }
				 luckyOpen.addElement("luckyTotalMoney").setText(lo.getLuckyTotalMoney().toString());
				 Element luckyList=luckyOpen.addElement("luckyList");
				 List<LuckyDetail> listLuckyDetail=lo.getListLuckyDetail();
				 for(LuckyDetail ls:listLuckyDetail){
					 luckyList.addElement("lucky").addAttribute("classId",ls.getClassId().toString())
					               .addAttribute("className", ls.getClassName())
					               .addAttribute("totalNum", ls.getTotalNum().toString())
					               .addAttribute("lotteryNum", ls.getLotteryNum().toString())
					               .addAttribute("stakePrize", ls.getStakePrize().toString());
				 }
			 }
			 // endPool is written as a whole number; longValue drops any fraction, so 1200.75
			 // becomes 1200.
			 rootElement.addElement("endPool").setText(openPrizeBean.getEndPool().longValue()+"");

			 // plusEndPool appears only for game code C730 with open configure id 13.
			 if(openPrizeBean.getGameCode().equalsIgnoreCase("C730")&&openPrizeBean.getOpenConfigureId()==13){
				 rootElement.addElement("plusEndPool").setText(openPrizeBean.getPlusEndPool().longValue()+"");
			 }
			 rootElement.addElement("cashPeriodDay").setText(openPrizeBean.getCashPeriodDay().toString());
			 OutputFormat format = new OutputFormat();
			 format.setEncoding("UTF-8"); 
			 OutputStream os = null;
			 // The target file is overwritten from the start.
			 os = new FileOutputStream(file);
			 try {
				 XMLWriter xw = new XMLWriter(os, format);
				 xw.setOutputStream(os);
				 xw.write(document);
				 xw.close();
			 } finally {
				 os.close();
			 }
			 return 0;
		} catch (Exception ex) {
			logger.error(ex);
			return -1;
		}
	}
	
	/**
	 * 写入开奖公告信息
	 * @param game_id
	 * @param draw_id
	 * @param kdraw_id
	 * @param file
	 * @return
	 */
	private OpenprizeInfo getOpenprizeInfo(int game_id,int draw_id,int kdraw_id,File file) {
		// The row is built from the file's text: the compressed string and the MD5 digest are both
		// taken from the same uncompressed content. Any exception returns null.
		try {
			OpenprizeInfo openprizeInfo = new OpenprizeInfo();
			openprizeInfo.setGame_id(game_id);
			openprizeInfo.setDraw_id(draw_id);
			openprizeInfo.setKeno_draw_id(kdraw_id);	
			String openprize_info = FileUtil.getFileContent(file);
			openprizeInfo.setOpenprize_info(ZipStrUtils.comPressStr(openprize_info)); //封装压缩后的数据字符串
			openprizeInfo.setOpenprize_md5(new MD5().digest(openprize_info, "MD5")); //封装md5编码后的值
			return openprizeInfo;
		} catch (Exception ex) {
			logger.error(ex);
			return null;
		}
	}
	
	/**
	 * 创建draw info file
	 * @param game_id
	 * @param draw_id
	 * @return
	 */
	@Override
	public int createDrawInfoFile(int game_id, int draw_id) {
		// The bean and the file path both depend on game_id only; draw_id appears just in log
		// messages.
		logger.info("new draw,create draw info file");
		try {
			//step1:生成draw info bean
			DrawInfoFileBean drawInfoFileBean=drawInfoCreateService.getDrawInfo(game_id);
			if(drawInfoFileBean==null){
				logger.error("drawInfoFileBean is null,game_id:"+game_id+",draw_id:"+draw_id);
				return -1;
			}
			//step2:获取draw info file
			String filePath=FilePath.getDrawInfoFilePath(game_id);
			File file=FileUtil.getFile(filePath);
			if(file==null){
				logger.error("draw info xml file doesn't exist,filePath:"+filePath);
				return -2;
			}
			//step3:创建draw info文件
			int re=drawInfoCreateService.createDrawInfoXml(drawInfoFileBean, file);
			if(re<0){
				logger.error("insert draw info into xml file error");
				return -3;
			}
			logger.info("create draw info xml success");
			return 0;
		} catch (Exception ex) {
			logger.error(ex);
			return -4;
		}
	}
	
	/**
	 * 加载 SVC 销售统计文件，并写入 UnionPronviceStatistics
	 * @param gameId 游戏Id
	 * @param systemId 系统Id
	 * @param drawName 游戏期次
	 */
	@Override
	public int loadSystemSaleStatFile (int gameId ,int systemId,String drawName){
		// Reads a sale statistics XML file reported by an SVC system and inserts one
		// UnionPronviceStatistics row for the draw named drawName.
		InputStream is = null;
		try {		
			String fileName = FilePath.getSVCSaleStatFilePath(gameId, drawName, systemId);
			if (fileName==null || "".equals(fileName.trim())){
				logger.error("fileName is null where game_id = "+gameId+" and draw_name = "+drawName+" and system_id = "+systemId);
				return -1;
			}
			//获取drawinfo
			GameDrawInfo drawInfo=drawInfoDao.getDrawByGameIdAndDrawName(metaJdbcTemplate, gameId, drawName);
			// The draw id is resolved from drawName before the file is opened, so an unknown draw
			// name fails with -2 even when the file exists.
			if(drawInfo==null){
				logger.error("GameDrawInfo from db is null,game_id:"+gameId+",drawName:"+drawName);
				return -2;
			}
			//判断文件是否存在
			File file = new File(fileName);
			if (!file.exists()){
				logger.error("the file is not exist where fileName = "+fileName);
				return -3;
			}
			SAXBuilder builder = new SAXBuilder();
			//禁止 DOCTYPE，防止外部实体注入
			builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			is = new FileInputStream(fileName);
			// Children are looked up by exact name; a missing child or a non-numeric value throws,
			// and the method returns -6.
			org.jdom2.Document document=builder.build(is);
			org.jdom2.Element root = document.getRootElement();
			
			org.jdom2.Element e1 = root.getChild("provinceId");
			org.jdom2.Element e2 = root.getChild("systemId");
			org.jdom2.Element e3 = root.getChild("drawName");
			org.jdom2.Element e4 = root.getChild("saleMoney");
			org.jdom2.Element e5 = root.getChild("saleTicketNum");
			org.jdom2.Element e6 = root.getChild("saleStakeNum");
			org.jdom2.Element e7 = root.getChild("undoMoney");
			org.jdom2.Element e8 = root.getChild("undoTicketNum");
			org.jdom2.Element e9 = root.getChild("undoStakeNum");
			org.jdom2.Element e10 = root.getChild("cashMoney");
			org.jdom2.Element e11 = root.getChild("cashTicketNum");
			org.jdom2.Element e12 = root.getChild("cashStakeNum");
			org.jdom2.Element e13 = root.getChild("agentFeeDeduct");
			org.jdom2.Element e14 = root.getChild("cashFee");
			
			int provinceIdX       =  Integer.parseInt(e1.getTextNormalize());
			int systemIdX		  =  Integer.parseInt(e2.getTextNormalize());
			String drawNameX	  =	  e3.getTextNormalize();
			BigDecimal  saleMoneyX     =  StringUtil.parseString(e4.getTextNormalize());
			long   saleTicketNumX  =  Long.parseLong(e5.getTextNormalize());
			long   saleStakeNumX   =  Long.parseLong(e6.getTextNormalize());
			BigDecimal undoMoneyX      =  StringUtil.parseString(e7.getTextNormalize());
			long   undoTicketNumX  =  Long.parseLong(e8.getTextNormalize());
			long   undoStakeNumX   =  Long.parseLong(e9.getTextNormalize());
			BigDecimal cashMoneyX      =  StringUtil.parseString(e10.getTextNormalize());
			long   cashTicketNumX  =  Long.parseLong(e11.getTextNormalize());
			long   cashStakeNumX   =  Long.parseLong(e12.getTextNormalize());
			BigDecimal agentFeeDeductX =  StringUtil.parseString(e13.getTextNormalize());
			BigDecimal cashFeeX        =  StringUtil.parseString(e14.getTextNormalize());
			
			// The file's systemId and drawName must match the arguments; provinceId is taken from
			// the file without a check.
			if(systemId != systemIdX || !drawName.equals(drawNameX)){
				//验证systemId 与drawName是否和xml中的一致。
				logger.error("data check error.systemId ="+systemId+" systemIdXml ="+systemIdX + " drawName="+drawName+"  drawNameXml="+ drawNameX);
				is.close();
				return -4;
			}

			//组装实体
			UnionPronviceStatistics ups = new UnionPronviceStatistics();
			ups.setProvince_id(provinceIdX);
			ups.setSystem_id(systemIdX);
			ups.setGame_id(gameId);
			// The row is keyed to the draw id resolved from drawName, not to any id in the file.
			ups.setDraw_id(drawInfo.getDraw_id());
			ups.setSale_money(saleMoneyX);
			ups.setSale_ticket_num(saleTicketNumX);
			ups.setSale_stake_num(saleStakeNumX);
			ups.setUndo_money(undoMoneyX);
			ups.setUndo_ticket_num(undoTicketNumX);
			ups.setUndo_stake_num(undoStakeNumX);
			ups.setCash_money(cashMoneyX);
			ups.setCash_ticket_num(cashTicketNumX);
			ups.setCash_stake_num(cashStakeNumX);
			ups.setAgent_fee_deduct(agentFeeDeductX);
			// Agent fee is not in the file and is stored as zero; the deducted agent fee and the
			// cash fee come from the file.
			ups.setAgent_fee(BigDecimal.ZERO);
			ups.setCash_fee(cashFeeX);
			int re= upsDao.insert(metaJdbcTemplate, ups);
			if (re < 0){
				logger.error("UnionPronviceStatistics insert into meta db error.return code = "+re);
				is.close();
				return -5;
			}else {
				logger.info("the sale stat data from SVC insert into db success where game_id = "+gameId+" and draw_name = "+drawName+" and systemId = "+systemId);
			}
			// The stream is closed here and again in finally; a second close of a FileInputStream
			// has no effect.
			is.close();
			return 0;
		} catch (Exception e) {
			logger.error("load system sale stat file occur exception." , e);
			return -6;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * 加载 SVC 中奖统计文件，并写入 UnionStatPrize
	 * @param gameId 游戏Id
	 * @param systemId 系统Id
	 * @param drawName 游戏期次
	 */
	@Override
	public int loadSystemPrizeStatFile (int gameId ,int systemId,String drawName){
		// Reads an SVC prize statistics XML file and batch-inserts one UnionStatPrize row for each
		// valid entry.
		InputStream is = null;
		try {
			String fileName = FilePath.getSVCPrizeStatFilePath(gameId, drawName, systemId);
			if (fileName==null || "".equals(fileName.trim())){
				logger.error("fileName is null where game_id = "+gameId+" and draw_name = "+drawName+" and system_id = "+systemId);
				return -1;
			}
			//获取drawinfo
			GameDrawInfo drawInfo=drawInfoDao.getDrawByGameIdAndDrawName(metaJdbcTemplate, gameId, drawName);
			if(drawInfo==null){
				logger.error("GameDrawInfo from db is null,game_id:"+gameId+",drawName:"+drawName);
				return -2;
			}
			
			//判断文件是否存在
			File file = new File(fileName);
			if (!file.exists()){
				logger.error("the file is not exist where fileName = "+fileName);
				return -3;
			}
			
			SAXBuilder builder = new SAXBuilder();
			//禁止 DOCTYPE，防止外部实体注入
			builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);

			is = new FileInputStream(fileName);
			org.jdom2.Document document=builder.build(is);
			org.jdom2.Element root = document.getRootElement();
			
			org.jdom2.Element e1 = root.getChild("provinceId");
			org.jdom2.Element e2 = root.getChild("systemId");
			org.jdom2.Element e3 = root.getChild("drawName");
			
			int provinceIdX = Integer.parseInt(e1.getTextNormalize());
			int systemIdX   = Integer.parseInt(e2.getTextNormalize());
			String drawNameX = e3.getTextNormalize();
			
			// The systemId and drawName check comes before luckyList is read, so a file for
			// another system or draw is rejected before any entry is parsed.
			if(systemId != systemIdX || !drawName.equals(drawNameX)){
				//验证systemId 与drawName是否和xml中的一致。
				logger.error("data check error.systemId ="+systemId+" systemIdXml ="+systemIdX + " drawName="+drawName+"  drawNameXml="+ drawNameX);
				is.close();
				return -4;
			}
			org.jdom2.Element e4 = root.getChild("luckyList");
			// Every child of luckyList is treated as a prize entry, whatever its element name.
			List<org.jdom2.Element> luckyList = e4.getChildren();
			List<UnionStatPrize> uspList = new ArrayList<UnionStatPrize>();
			for (org.jdom2.Element e : luckyList){
				String playId = e.getAttributeValue("playId");
				String openId = e.getAttributeValue("openId");
				String classId = e.getAttributeValue("classId");
				String className = e.getAttributeValue("className");
				String prizeNum = e.getAttributeValue("prizeNum");
				String stakePrize = e.getAttributeValue("stakePrize");
				// Entries missing any of playId, openId, classId, className or prizeNum are
				// skipped silently; stakePrize alone is optional and defaults to zero.
				if (StringUtil.notNull(playId)&&StringUtil.notNull(openId)&&StringUtil.notNull(classId)&&StringUtil.notNull(className)&&StringUtil.notNull(prizeNum)){
					UnionStatPrize usp = new UnionStatPrize();
					usp.setProvince_id(provinceIdX);
					usp.setSystem_id(systemIdX);
					usp.setGame_id(gameId);
					usp.setDraw_id(drawInfo.getDraw_id());
					usp.setPlay_id(Integer.parseInt(playId));
					usp.setOpen_id(Integer.parseInt(openId));
					usp.setClass_id(Integer.parseInt(classId));
					usp.setClass_name(className);
					usp.setPrize_num(Long.parseLong(prizeNum));
					if (StringUtil.notNull(stakePrize)){
						usp.setStake_prize(StringUtil.parseString(stakePrize));
					}else{
						usp.setStake_prize(BigDecimal.ZERO);
					}
					uspList.add(usp);
				}
			}
			// If every entry was skipped, the file is rejected with -5 and nothing is inserted.
			if (uspList.isEmpty()||uspList.size()==0){
				logger.error("the prize stat data from SVC is empty or partly incorrect where game_id = "+gameId+" and draw_name = "+drawName);
				is.close();
				return -5;
			}else {
				int re= uspDao.batchInsert(metaJdbcTemplate, uspList);
				if (re < 0){
					logger.error("UnionStatPrize batch insert into meta db error.return code = "+re);
					is.close();
					return -6;
				}else {
					logger.info("the prize stat data from SVC insert into db success where game_id = "+gameId+" and draw_name = "+drawName);
				}
			}
			is.close();
			return 0;
		} catch (Exception e) {
			logger.error("load system prize stat file occur exception." , e);
			return -7;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * 创建plac The prize statistics file
	 * @param gameId  游戏Id
	 * @param drawName 游戏期次名称
	 * @param systemId 系统中心Id
	 */
	@Override
	public int CreatePlasPrizeStatFile(int gameId ,String drawName,int systemId) {
		// Rewrites the plac prize file with totals that add one SVC system's figures to the
		// terminal figures in the bulletin bean.
		try{
	        //获取drawinfo
			GameDrawInfo drawInfo=drawInfoDao.getDrawByGameIdAndDrawName(metaJdbcTemplate, gameId, drawName);
			if(drawInfo==null){
				logger.error("GameDrawInfo from db is null,gameId:"+gameId+",drawName:"+drawName);
				return -1;   
			}
			int drawId = drawInfo.getDraw_id();
			OpenprizeInfo openPrizeInfo = new OpenprizeInfo();
			openPrizeInfo.setGame_id(gameId);
			openPrizeInfo.setDraw_id(drawId);
			openPrizeInfo.setKeno_draw_id(0);
			
			// A stored bulletin row must exist for the draw; a missing row returns -2, the same
			// code as a missing bean below.
			OpenprizeInfo op = openPrizeInfoDao.getOpenprizeInfo(metaJdbcTemplate, openPrizeInfo);   //根据游戏Id期次Id和kdrawId 获得开奖公告信息
			if (op==null){
				logger.error("open prize info is null,gameId:"+gameId+",drawId:"+drawId+",kdrawId:"+0);
				return -2;
			}
			 //生成openprize info bean
			OpenPrizeBean openPrizeBean=openPrizeService.getOpenPrize(gameId, drawId, 0);
			if(openPrizeBean==null){
				logger.error("OpenPrizeBean is null,game_id:"+gameId+",draw_id:"+drawId);
				return -2;
			}
			
			BigDecimal svcSaleMoney = upsDao.querySaleMoney(metaJdbcTemplate, systemId, gameId, drawId);  //SVC的销量贡献金额  
			if (svcSaleMoney==null){
				logger.error("query sale money fail,result is null,systemId="+systemId+",gameId="+gameId+",drawId="+drawId);
				return -3;
			}
			// Example: terminal lottery money 50000 plus SVC sale money 8000 gives 58000 in
			// betLotteryMoney.
			BigDecimal totalMoney =svcSaleMoney.add(openPrizeBean.getBetLotteryMoney());  //总销量为终端的销量和 SVC销量和 
			openPrizeBean.setBetLotteryMoney(totalMoney);    
			List<LuckyOpen> listLuckyOpen=openPrizeBean.getListLuckOpen();
			for(LuckyOpen lo:listLuckyOpen){
				List<LuckyDetail> listLuckyDetail=lo.getListLuckyDetail();
				for(LuckyDetail ls:listLuckyDetail){
					//SVC 该奖级的中奖数量，与终端中奖数量求和
					Integer prizeNum = uspDao.queryPrizeNumByClassId(metaJdbcTemplate, systemId, gameId, drawId, lo.getOpenId(), ls.getClassId());
					if (prizeNum==null){
						logger.error("query prize num fail,result is null,systemId="+systemId+",gameId="+gameId+",drawId="+drawId+",openId="+lo.getOpenId()+",calssId="+ls.getClassId());
						return -4;
					}
					// For each class the SVC winner count is added to the terminal count, so 3
					// from SVC and 12 from terminals give lotteryNum 15. A null count for any
					// class stops the whole file with -4.
					prizeNum = prizeNum+ls.getLotteryNum();
					
					ls.setLotteryNum(prizeNum);
				}
			}
			
            //获取prize file
			String filePath=FilePath.createPlasPrizeFileName(gameId,drawName);
			// This is the path createPrizeFile uses for its wst copy, so that file is replaced by
			// one holding the combined totals; the meta row stored by createPrizeFile is not
			// touched here.
			File file=FileUtil.getFile(filePath);
			if(file==null){
				logger.error("PLAC OpenPrizeInfo xml file doesn't exist,filePath:"+filePath);
				return -5;
			}
			
			//生成OpenprizeInfo文件--openadd
			int re=createBulletinXml(openPrizeBean, file);
			if(re<0){
				logger.error("insert OpenprizeInfo into xml file error");
				return -6;
			}
			logger.info("create plac openprize info file success");
			return 0;
		} catch (Exception ex) {
			logger.error(ex);
			return -7;
		}
	}
	
	/**
	 * 查询 ETL 入库汇总 3805
	 */
    private AllMessage fsQueryEtlTotal(int gameid,int drawid,int keno_draw_id,int dbId){
		// Builds query 3805 for play 0 against the database chosen by dbId and sends it to the
		// manager host; null is returned for no reply or a non-zero response code.
		QueryETLTotalImpl protocol = new QueryETLTotalImpl();
		protocol.setDb_id(dbId); 
		protocol.setGame_id(gameid);
		protocol.setDraw_id(drawid);       
		protocol.setKdraw_id(keno_draw_id);
		protocol.setPlay_id(0);
		
		// 包头部分
		MsgHead mhead = new MsgHead();
		mhead.setPkt_type(0);
		mhead.setMajor_ver_num(0);
		mhead.setMinor_ver_num(0);
		mhead.setIdt_type(0);
		mhead.setIdt_id(0);
		mhead.setCred_id(0);
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);
		byte[] b = new byte[1];
		mhead.setReserve(b);
		AllMessage am = protocol.call(mhead, SocketConfig.MANAGER_HOST,
				SocketConfig.MANAGER_PORT);
		if (am == null) {
			logger.error("AllMessage from fs is null");
			return null;
		}
		if (am.getHeader().getResp_code() != 0) {
			logger.error("fs response error,resp_code:"+ am.getHeader().getResp_code());
			return null;
		}
		return am;
	}
	
	/**
	 * Compares one database's summed terminal stats with the fs totals in four checks: fs
	 * sale_ticket_num against sale plus undo tickets, fs sale_money against sale plus undo money,
	 * then undo tickets and undo money directly. Example: 100 sold and 5 undone locally need fs
	 * sale_ticket_num 105 and undo_ticket_num 5.
	 */
	private boolean fsDataCheck(int game_id,int draw_id,CurrentTmnDrawStat sumCurrentTmnDrawStat ,SalesInfo salesInfo,String dbName){
		if(sumCurrentTmnDrawStat==null||salesInfo==null){
			logger.error("data check,CurrentTmnDrawStat or SalesInfo is null");
			return false;
		}
		long centerSaleTicketNum = sumCurrentTmnDrawStat.getSale_ticket_num();
		long centerUndoTicketNum = sumCurrentTmnDrawStat.getUndo_ticket_num();
		long fsTotalTicketNum =salesInfo.getSale_ticket_num().longValue();
		long centerTotalTicketNum = centerSaleTicketNum+centerUndoTicketNum;
		if(centerTotalTicketNum != fsTotalTicketNum){
			logger.error("fs protocol(3805 QueryEtlTotal) error,"+dbName+" db,total ticket_num doesn't equal,"
					   + "T_current_tmn_draw_stat:"+centerTotalTicketNum+","
					   + "fsClient:"+fsTotalTicketNum+","
					   + "game_id:"+game_id+",draw_id:"+draw_id);
			return false;
		}
		BigDecimal centerSaleMoney=sumCurrentTmnDrawStat.getSale_money();
		BigDecimal centerUndoMoney = sumCurrentTmnDrawStat.getUndo_money();
		BigDecimal fsTotalMoney = salesInfo.getSale_money();
		BigDecimal centerTotalMoney = centerSaleMoney.add(centerUndoMoney);
        // Money is compared as double values, so scale does not matter here and 10.0 equals 10.00.
        if(centerTotalMoney.doubleValue()!=fsTotalMoney.doubleValue()){
        	logger.error("fs protocol(3805 QueryEtlTotal) error,"+dbName+" db,total sale_money doesn't equal,"
 					   + "T_current_tmn_draw_stat:"+centerTotalMoney.doubleValue()+","
 					   + "fsClient:"+fsTotalMoney.doubleValue()+","
 					   + "game_id:"+game_id+",draw_id:"+draw_id);
        	return false;
        }
		int fsUndoTicketNum = salesInfo.getUndo_ticket_num();   
		if(centerUndoTicketNum != fsUndoTicketNum){
			logger.error("fs protocol(3805 QueryEtlTotal) error,"+dbName+" db,undo_ticket_num doesn't equal,"
					   + "T_current_tmn_draw_stat:"+centerUndoTicketNum+","
					   + "fsClient:"+fsUndoTicketNum+","
					   + "game_id:"+game_id+",draw_id:"+draw_id);
			return false;
		}
		BigDecimal fsUndoMoney = salesInfo.getUndo_money();
		if(centerUndoMoney.doubleValue()!=fsUndoMoney.doubleValue()){
			logger.error("fs protocol(3805 QueryEtlTotal) error,"+dbName+" db,undo_money doesn't equal,"
					   + "T_current_tmn_draw_stat:"+centerUndoMoney.doubleValue()+","
					   + "fsClient:"+fsUndoMoney.doubleValue()+","
					   + "game_id:"+game_id+",draw_id:"+draw_id);
			return false;
		}
		return true;
	}
	
	/**
	 * Adds the term and gambler sums field by field and derives fund amounts from the combined
	 * sale money with the same formulas as getStatCityDrawList, except that agent_fee is fixed at
	 * zero. Both inputs need non-null money fields, since each is used in BigDecimal.add.
	 */
	private StatGameDraw getStatGameDraw(int gameid,int drawid,CurrentTmnDrawStat termSumGameDraw,
			CurrentTmnDrawStat gambSumGameDraw,GameFundsProportion fundsProportion){
		//总金额
		BigDecimal sale_money=termSumGameDraw.getSale_money().add(gambSumGameDraw.getSale_money());
		//该场次手续费
		BigDecimal agent_fee_deduct=termSumGameDraw.getAgent_fee_deduct().add(gambSumGameDraw.getAgent_fee_deduct());   //扣减金额					
		BigDecimal cash_fee=termSumGameDraw.getCash_fee().add(gambSumGameDraw.getCash_fee());
		//netrual issue money
		BigDecimal issue_money=sale_money.multiply(fundsProportion.getIssue_proportion());
		BigDecimal issue_money_clp=sale_money.multiply(fundsProportion.getIssue_proportion_clp());       
		BigDecimal issue_money_city=sale_money.multiply(fundsProportion.getIssue_proportion_city());       
		// With agent fee at zero at game level, the center issue share effectively subtracts only
		// the deducted agent fee and the cash fee after the clp and city shares.
		BigDecimal agent_fee= new BigDecimal(0);
		
		StatGameDraw statGameDraw=new StatGameDraw();
		statGameDraw.setGame_id(gameid);
		statGameDraw.setDraw_id(drawid);
		statGameDraw.setSale_money(sale_money);
		statGameDraw.setSale_ticket_num(termSumGameDraw.getSale_ticket_num()+gambSumGameDraw.getSale_ticket_num());
		statGameDraw.setSale_stake_num(termSumGameDraw.getSale_stake_num()+gambSumGameDraw.getSale_stake_num());
		statGameDraw.setUndo_money(termSumGameDraw.getUndo_money().add(gambSumGameDraw.getUndo_money()));
		statGameDraw.setUndo_ticket_num(termSumGameDraw.getUndo_ticket_num()+gambSumGameDraw.getUndo_ticket_num());
		statGameDraw.setUndo_stake_num(termSumGameDraw.getUndo_stake_num()+gambSumGameDraw.getUndo_stake_num());
		statGameDraw.setCash_money(termSumGameDraw.getCash_money().add(gambSumGameDraw.getCash_money()));
		statGameDraw.setCash_ticket_num(termSumGameDraw.getCash_ticket_num()+gambSumGameDraw.getCash_ticket_num());
		statGameDraw.setCash_stake_num(termSumGameDraw.getCash_stake_num()+gambSumGameDraw.getCash_stake_num());
		
		statGameDraw.setAgent_fee_deduct(agent_fee_deduct);
		statGameDraw.setCash_fee(cash_fee);
		statGameDraw.setAgent_fee(agent_fee);
		//福利资金
		statGameDraw.setWelfare_money_clp(sale_money.multiply(fundsProportion.getWelfare_proportion_clp()));
		statGameDraw.setWelfare_money_center(sale_money.multiply(fundsProportion.getWelfare_proportion_province()));
		statGameDraw.setWelfare_money_city(sale_money.multiply(fundsProportion.getWelfare_proportion_city()));
		//发行资金
		statGameDraw.setIssue_money_clp(issue_money_clp);
		statGameDraw.setIssue_money_city(issue_money_city);
		statGameDraw.setIssue_money_center(issue_money
				.subtract(issue_money_clp)
				.subtract(issue_money_city)
				.subtract(agent_fee_deduct)		
				.subtract(agent_fee)
				.subtract(cash_fee));		
		//筹备资金
		statGameDraw.setReserve_money(sale_money.multiply(fundsProportion.getReserve_proportion()));
		// The return share of sale money is stored as return_jackpot; it is the same product
		// getJackpot uses as this draw's jackpot contribution.
		statGameDraw.setReturn_jackpot(sale_money.multiply(fundsProportion.getReturn_proportion()));
		return statGameDraw;
	}
}
