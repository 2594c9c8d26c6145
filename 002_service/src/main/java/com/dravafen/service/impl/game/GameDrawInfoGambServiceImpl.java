/*
 * Schedules future game draws from a weekly draw pattern, opens the next draw for a game, and
 * moves finished draws to cash-authorized status. Every draw write goes first to the meta database
 * through metaJdbcTemplate, then to the Redis draw cache, and then syncMeta copies draw info to
 * the term and gamb databases. Opening a draw marks the game unavailable in Redis, initializes
 * serial-number and per-terminal stat rows in the term and gamb databases, and sends socket
 * messages to the FS manager and monitor hosts. Public methods return 0 on success and a negative
 * code naming the step that failed.
 */
package com.dravafen.service.impl.game;

import com.dravafen.bean.business.DealerUser;
import com.dravafen.bean.game.GameAutoCash;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.dao.business.IDealerUserDao;
import com.dravafen.dao.game.IGameAutoCashDao;
import com.dravafen.dao.game.IGameDrawInfoDao;
import com.dravafen.dao.game.IGameInfoDao;
import com.dravafen.dao.page.Pagination;
import com.dravafen.dao.stat.ICurrentTmnDrawStatDao;
import com.dravafen.dao.terminal.ISynCodeInfoDao;
import com.dravafen.define.Draw.DrawProStatus;
import com.dravafen.define.fs.ControlAction;
import com.dravafen.define.fs.ServerName;
import com.dravafen.define.fs.SocketConfig;
import com.dravafen.define.sysUser.UserRole;
import com.dravafen.define.system.WorkStatusDefine;
import com.dravafen.fsclient.protocols.body.CtrlSrvStatImpl;
import com.dravafen.fsclient.protocols.body.control.NewDrawImpl;
import com.dravafen.fsclient.protocols.body.syn.SyncDrawInfoImpl;
import com.dravafen.fsclient.protocols.struct.AllMessage;
import com.dravafen.fsclient.protocols.struct.MsgHead;
import com.dravafen.redis.business.TmnSerialNoCache;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.game.IGameDrawInfoGambService;
import com.dravafen.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Spring service bean; all state lives in the injected DAOs, caches and templates, so instances
 * hold no per-call data.
 */
@Service
public class GameDrawInfoGambServiceImpl implements IGameDrawInfoGambService{

	private final Logger logger=Logger.getLogger(GameDrawInfoGambServiceImpl.class);
	@Resource
	private IGameDrawInfoDao drawInfoDao;
	@Resource
	private GameDrawInfoCache drawInfoCache;
	@Resource
	private IGameInfoDao gameInfoDao;
	@Resource
	private GameInfoRedis gameInfoRedis;
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	/**
	 * Terminal database, used for serial-number and stat initialization when a draw opens and for
	 * dealer-user lookups.
	 */
	@Resource
	private JdbcTemplate termJdbcTemplate;
	@Resource
	private ICurrentTmnDrawStatDao currentTmnDrawStatDao;
	@Resource
	private IDealerUserDao dealerUserdao;
	@Resource
	private ISynCodeInfoDao synListDao;
	/**
	 * Gamb database, initialized the same way as the terminal database when a draw opens.
	 */
	@Resource
	private JdbcTemplate gamblerTemplate;
	/**
	 * Redis store for gamb serial numbers, cleared and then reloaded from the gamb database for
	 * each opened draw.
	 */
	@Resource
	private TmnSerialNoCache tmnSerialNoGRedis;
	@Resource
	private IGameAutoCashDao gameAutoCashDao;
	
	@Override
	public GameDrawInfo getDrawByGameIdAndDrawId(int gameId, int drawId) {
		return drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, gameId, drawId);
	}
	
	@Override
	public int getMaxDrawIdByGameId(int gameId){
		return drawInfoDao.getMaxDrawIdByGameId(this.metaJdbcTemplate, gameId);
	}
	
	@Override
	public int updateGameDrawInfo(GameDrawInfo gameDrawInfo){
		// The row must already exist. A missing draw returns -1 before anything is written, so
		// this method never creates draws.
		GameDrawInfo dbDrawInfo=drawInfoDao.getDrawByGameIdAndDrawId(this.metaJdbcTemplate, gameDrawInfo.getGame_id(), gameDrawInfo.getDraw_id());
		if(dbDrawInfo==null){
			logger.error("GameDrawInfo is null,game_id:"+gameDrawInfo.getGame_id()+",draw_id:"+gameDrawInfo.getDraw_id());
			return -1;
		}
		//更新数据库
		int re=this.drawInfoDao.updateGameDrawInfo(metaJdbcTemplate, gameDrawInfo);
		// The database is written before Redis. On -3 the database row already holds the new
		// values, and syncMeta is not run.
		if(re<0){
			logger.error("update db draw info error:"+re+",game_id:"+gameDrawInfo.getGame_id()+",draw_id:"+gameDrawInfo.getDraw_id());
			return -2;
		}else{
			re=drawInfoCache.addGameDrawInfoIntoCache(gameDrawInfo);
			if(re < 0){
				logger.error("update redis draw info error:"+re+",game_id:"+gameDrawInfo.getGame_id()+",draw_id:"+gameDrawInfo.getDraw_id());
				return -3;
			}
		}
		// Reached only when both writes succeed. Sync failures are only logged, so the result
		// stays 0.
		syncMeta();
		return 0;
	}
	
	@Override
	public Pagination<GameDrawInfo> getGameDrawInfoPageList(Map<String, Object> params) {
		return drawInfoDao.getGameDrawInfoPageList(this.metaJdbcTemplate, params);
	}

	/**
	 * 预新期
	 * */
	@Override
	public int preScheduleDraw(int game_id, int draw_no) {
		// Number format and parse failures are caught below and give -1, the same code as a
		// missing game. Draws are built in memory first and written only after the whole list is
		// ready.
		try {
			GameInfo gameInfo=gameInfoDao.getGameInfoByGameId(metaJdbcTemplate, game_id);
			if(gameInfo==null){
				logger.error("GameInfo from db is null,game_id:"+game_id);
				return -1;
			}
			//这些彩种必须通过数据文件手工预开
			if("B001".equalsIgnoreCase(gameInfo.getGame_code())){
				logger.error("must pre draw manually with clp file for B001");
				return -11;
			}
			if("C730".equalsIgnoreCase(gameInfo.getGame_code())){
				logger.error("must pre draw manually with clp file for C730");
				return -11;
			}
			
			// prep_draw_num is the ceiling on FIRSTPROCESS draws, counting the ones already in the
			// database.
			int max_draw_no=gameInfo.getPrep_draw_num();
			String draw_time=gameInfo.getDraw_time();
			String drawPeriod=gameInfo.getDraw_period();
			int cashPeriodDay=gameInfo.getCash_period_day();
			
			//检查新期（首次处理）是否大于gameinfo设定的最大数
			int can_draw_no=max_draw_no;
			List<GameDrawInfo> newDrawList=drawInfoDao.getDrawByGameIdAndDrawStatus(metaJdbcTemplate, game_id, DrawProStatus.FIRSTPROCESS);
			if(newDrawList!=null && !newDrawList.isEmpty()){
				// Example: prep_draw_num 10 with 4 FIRSTPROCESS draws leaves room for 6. A request
				// for 8 is then cut to 6 at the min below. With 10 or more existing, nothing is
				// created and 0 is returned.
				can_draw_no=max_draw_no-newDrawList.size();
				if(can_draw_no<=0){
					logger.warn("real_draw_no is 0,game_id:"+game_id);
					return 0;
				}
			}
			
			int real_draw_no=draw_no<=can_draw_no?draw_no:can_draw_no;
			logger.info("real_draw_no:"+real_draw_no);
			
			// These defaults apply only when the game has no draw yet. Ids start at 1, names start
			// at the current year followed by 001, and scanning starts from today.
			Date date=new Date();
			//是否为第一期
			boolean isFirstDraw=true;
			//销售开始时间
			String morningTime="00:00:01";
			//设置新期初值
			int maxDrawId=1;
			String year=TimeUtil.formatDate_yyyy(date);
			// draw_name is numeric year+sequence text. parseInt throws for anything else, and that
			// exception ends the method with -1.
			int maxDrawName=Integer.parseInt(year+"001");
			Date maxSalesEndDate=date;
			
			//获取当前最大期次信息 而不是取新期与预开期最大的
			GameDrawInfo maxDraw=drawInfoDao.getMaxDrawByGameId(metaJdbcTemplate, game_id);
			// Continue from the highest draw: next id and name are one above it. The scan starts
			// the day after its sales end, and that sales end becomes the next sales begin.
			if(maxDraw!=null){
				//设置当前最大期次数据
				maxDrawId=maxDraw.getDraw_id()+1;
				maxDrawName=Integer.parseInt(maxDraw.getDraw_name())+1;
				maxSalesEndDate=maxDraw.getSales_end();
				year=TimeUtil.formatDate_yyyy(maxSalesEndDate);
				isFirstDraw=false;
			}
			
			List<GameDrawInfo> drawList=new ArrayList<GameDrawInfo>();
			int count=0;
			Calendar beginCalendar=Calendar.getInstance();
			beginCalendar.setTime(maxSalesEndDate);
			// The scan starts the day after the last sales end, because isDrawDay tests the
			// previous day.
			beginCalendar.add(Calendar.DATE, 1);
			
			// salesEndCalendar is re-seeded from beginCalendar every day at the bottom of the
			// loop. The offset from getSalesEndPos is therefore added to the candidate day, not to
			// a previous draw.
			Calendar salesEndCalendar=Calendar.getInstance();
			salesEndCalendar.setTime(beginCalendar.getTime());
			SimpleDateFormat sdf_8=new SimpleDateFormat("yyyy-MM-dd");;
			SimpleDateFormat sdf_14=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String yearMonthDay="";
			Date salesBeginDate=null;
			Date salesEndDate=null;
			
			// One calendar day per pass. Days that fail isDrawDay only advance the calendars, so
			// count reaches real_draw_no after enough matching days.
			while(count<real_draw_no){
				logger.info("which day:"+sdf_8.format(beginCalendar.getTime()));
				// A day starts a new draw when the day before it is marked 1 in drawPeriod. With
				// "1010100" (Monday first), Tuesday, Thursday and Saturday qualify.
				if(isDrawDay(beginCalendar, drawPeriod)){
					logger.info("---------是新期日 start----------------");
					GameDrawInfo curDraw=new GameDrawInfo();
					//销售开始日期
					if(isFirstDraw){
						yearMonthDay=sdf_8.format(beginCalendar.getTime());
						salesBeginDate=sdf_14.parse(yearMonthDay+" "+morningTime);
						isFirstDraw=false;
					}else{
						salesBeginDate=maxSalesEndDate;
					}
					logger.info("sales_begin:"+sdf_14.format(salesBeginDate));
					curDraw.setSales_begin(salesBeginDate);
					
					//销售结束日期
					salesEndCalendar.add(Calendar.DATE, getSalesEndPos(beginCalendar, drawPeriod));
					
					// Sales end on the first day, counting from this one, that drawPeriod does not
					// mark 0, at draw_time. With "1010100": Tuesday ends Wednesday, Thursday ends
					// Friday, and Saturday wraps past Sunday to end Monday.
					yearMonthDay=sdf_8.format(salesEndCalendar.getTime());
					// draw_time must be HH:mm:ss to match sdf_14; otherwise ParseException gives
					// -1.
					salesEndDate=sdf_14.parse(yearMonthDay+" "+draw_time);
					// Carried to the next generated draw as its sales begin.
					maxSalesEndDate=salesEndDate;
					logger.info("sales_end:"+sdf_14.format(salesEndDate));
					curDraw.setSales_end(salesEndDate);
					
					//设置兑奖开始时间
					curDraw.setCash_begin(salesEndDate);
					logger.info("cash_begin:"+sdf_14.format(salesEndDate));
					// Cash end = sales end + cash_period_day, moved off the weekend: Saturday +2
					// and Sunday +1 both land on Monday. A Saturday shift reaches Monday, so the
					// Sunday test cannot fire after it. The time is then forced to 23:59:59.
					salesEndCalendar.setTime(salesEndDate);
					salesEndCalendar.add(Calendar.DATE, cashPeriodDay);
					if(salesEndCalendar.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY){
						salesEndCalendar.add(Calendar.DATE, 2);
					}
					if(salesEndCalendar.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY){
						salesEndCalendar.add(Calendar.DATE, 1);
					}
					salesEndCalendar.set(Calendar.HOUR_OF_DAY, 23);
					salesEndCalendar.set(Calendar.MINUTE, 59);
					salesEndCalendar.set(Calendar.SECOND, 59);
					curDraw.setCash_end(salesEndCalendar.getTime());
					logger.info("cash_end:"+sdf_14.format(salesEndCalendar.getTime()));
					
					//设置期号
					String newYear=TimeUtil.formatDate_yyyy(salesEndDate);
					// The year is taken from the sales end, not the sales begin. When it changes,
					// the name sequence restarts at the new year followed by 001, while draw_id
					// keeps counting.
					if(!year.equals(newYear)){
						year=newYear;
						maxDrawName=Integer.parseInt(newYear+"001");
					}
					
					//封装数据
					curDraw.setGame_id(game_id);
					// Post-increment: ids and names in one run are consecutive, starting from the
					// values set before the loop.
					curDraw.setDraw_id(maxDrawId++);
					curDraw.setDraw_name(String.valueOf(maxDrawName++));
					curDraw.setDraw_type(1);
					// New draws start as FIRSTPROCESS, the status that preScheduleDraw counts
					// against prep_draw_num and that newDraw picks up.
					curDraw.setProcess_status(DrawProStatus.FIRSTPROCESS);
					curDraw.setKeno_draw_num(0);
					curDraw.setBegin_keno_draw_id(0);
					curDraw.setEnd_keno_draw_id(0);
					drawList.add(curDraw);
					count++;
					logger.info("---------是新期日 end----------------");
				}
				//日期+1
				beginCalendar.add(Calendar.DATE,1);
				// Realigns the sales-end calendar with the next candidate day after it was moved
				// to the cash end.
				salesEndCalendar.setTime(beginCalendar.getTime());
			}
			logger.info("generate draw list complete");
			
			// Each id is checked before insert. A clash returns -2 but keeps the draws inserted
			// earlier in this loop, and syncMeta is skipped.
			for (GameDrawInfo curDraw : drawList) {
				GameDrawInfo gameDraw=drawInfoDao.getDrawByGameIdAndDrawId(this.metaJdbcTemplate, curDraw.getGame_id(), curDraw.getDraw_id());
				if(gameDraw!=null){
					logger.error("draw info already exists,game_id:"+curDraw.getGame_id()+",draw_id:"+curDraw.getDraw_id());
					return -2;
				}else{
					//保存数据库
					int re = this.drawInfoDao.insertGameDrawInfo(this.metaJdbcTemplate, curDraw);
					if(re < 0) {
						logger.error("insert draw error,game_id:"+curDraw.getGame_id()+",draw_id:"+curDraw.getDraw_id());
						return -3;
					}else{
						//初始化t_game_autocash_process表
						GameAutoCash autoCash=new GameAutoCash();
						// Every inserted draw gets an auto-cash row with keno_draw_id 0. A failure
						// here is only logged and the draw stays.
						autoCash.setGame_id(curDraw.getGame_id());
						autoCash.setDraw_id(curDraw.getDraw_id());
						autoCash.setKeno_draw_id(0);
						re=this.gameAutoCashDao.mergeGameAutoCash(this.metaJdbcTemplate, autoCash);
						if(re<0){
							logger.error("merge GameAutoCash into db error,game_id:"+curDraw.getGame_id()+",draw_id:"+curDraw.getDraw_id()+",keno_draw_id:0");
						}else{
							logger.info("init t_game_autocash_process for gamb success");
						}
					}
				}
			}
			
			syncMeta();
			logger.info("pre schedule game draw complete...");
			return 0;
		}catch(NumberFormatException | ParseException e){
			// Logged at info level. The caller sees only -1.
			logger.info("", e);
			return -1;
		}
	}
	
	/**
	 * 计算新期开始日到开奖日的间隔天数
	 * */
	private int getSalesEndPos(Calendar today,String drawDays){
		int pos=0;
		// Maps DAY_OF_WEEK (Sunday=1 … Saturday=7) to a drawDays index with Monday=0 … Sunday=6.
		// Sunday's -1 wraps to 6 below. drawDays must have at least seven characters.
		int index=today.get(Calendar.DAY_OF_WEEK)-2;
		//周日位置
		if(index<0){
			index+=7;
		}
		String drawFlag="";
		// Counts days from today, today included, while the flag is 0. The first flag that is not
		// 0 ends the count, so a draw day itself gives 0. Example: Saturday with "1010100" sees 0,
		// 0, then Monday's 1, giving 2.
		while(true){
			drawFlag=drawDays.substring(index, index+1);
			if(drawFlag.equals("0")){
				pos++;
				index++;
				if(index>6){
					// Wraps index 7 back to 0 (Sunday to Monday).
					index %= 7;
				}
			}else{
				break;
			}
		}
		logger.info("计算新期开始日到开奖日的间隔天数，新期日为星期"+(today.get(Calendar.DAY_OF_WEEK)-1));
		return pos;
	}
	
	/**
	 * 判断是不是新期日
	 * */
	private boolean isDrawDay(Calendar today,String drawDays){
		logger.info("判断是否是新期日，星期"+(today.get(Calendar.DAY_OF_WEEK)-1));
		// A copy, so moving back a day leaves the caller's beginCalendar untouched.
		Calendar yesterday=Calendar.getInstance();
		yesterday.setTime(today.getTime());
		yesterday.add(Calendar.DATE, -1);		//昨天
		
		// Same Monday=0 … Sunday=6 mapping as getSalesEndPos, applied to yesterday.
		int index=yesterday.get(Calendar.DAY_OF_WEEK)-2;
			//周日位置
			if(index<0){
				index+=7;
			}
		String dayFlag=drawDays.substring(index, index+1);
		// Only "1" counts here, while getSalesEndPos stops on any character other than "0".
		return dayFlag.equals("1");
	}
	
	
	/**
	 * 新期开奖
	 */
	@Override
	public int newDraw(int gameId) {
	
		//查看上期是否已完成数据核查
		List<GameDrawInfo>unfinishedDataCheck=drawInfoDao.getDrawByGameIdAndDrawStatus(metaJdbcTemplate, gameId, DrawProStatus.SALING);
		// While any draw is still SALING, nothing is opened. It returns 0, the same value as
		// success, and the sync list is not updated.
		if(unfinishedDataCheck!=null && !unfinishedDataCheck.isEmpty()){
			logger.error("last draw doesn't finish data check,game_id:"+gameId+",draw_status:"+DrawProStatus.SALING);
			return 0;
		}
		//获取gameinfo信息
        GameInfo gameInfo=gameInfoDao.getGameInfoByGameId(this.metaJdbcTemplate, gameId);
        if(gameInfo==null){
            logger.error("GameInfo is null,game_id:"+gameId);
            return -2;
        }
      //开奖期间将彩种标记为不可用
      	gameInfo.setUsed_mark(WorkStatusDefine.notwork);
      	// The unavailable mark is written only to Redis, through gameInfoRedis, for the length of
      	// the draw.
      	int re=gameInfoRedis.updateGameInfoByid(gameInfo);
      	if(re < 0){
      		return -3;
      	}
      	// Placeholder; both branches below overwrite it.
      	re=-100;
      	//进行开奖
      	int multi_draw_number=gameInfo.getMulti_draw_number();
      	// Games with multi_draw_number above 1 keep several draws in PRESALE at once; the rest
      	// open one draw at a time.
      	if(multi_draw_number>1){
      		re= gameMultiDraw(gameInfo);
      	}else{
      		re= gameSingleDraw(gameInfo);
      	}
      	// The mark is restored whatever the draw returned. This same write carries the cur_draw_id
      	// set in currentComm to Redis. A failed restore returns -4 and hides the draw's own
      	// result.
      	gameInfo.setUsed_mark(WorkStatusDefine.work);
      	int unlockResult=gameInfoRedis.updateGameInfoByid(gameInfo);
      	if(unlockResult < 0){
      		return -4;
      	}
    	// The sync list is bumped only after a successful draw.
    	if(re==0){
    		int sre=updateSynList(gameId);
    		if(sre<0){
    			logger.error("update SynList error,game_id:"+gameId);
    			return -23;
    		}
    	}
        return re;
	}
	
	private int currentComm(int gameId,int drawId,GameInfo gameInfo){
		// drawInfoDao.newDraw performs the status change in the database. The row is then re-read
		// so the cache holds the database's values, not the caller's copy.
		int gare=drawInfoDao.newDraw(metaJdbcTemplate, gameId, drawId);
		if(gare<0){
			logger.error("exec pro new darw error,gameId:"+gameId+",drawId:"+drawId);
			return -12;
		 }
		//获取draw
		GameDrawInfo drawInfo=drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, gameId, drawId);
		if(drawInfo==null){
			logger.info("draw info doesn't exists,game_id:"+gameId+",draw_id:"+drawId);
			return -17;
		}
		//存入缓存
		int re=drawInfoCache.addGameDrawInfoIntoCache(drawInfo);
		if(re<0){
			logger.error("insert draw into redis error,game_id:"+gameId+",draw_id:"+drawId);
			return -18;
		}
		
		// Changes only the in-memory GameInfo. newDraw writes it to Redis when it clears the
		// unavailable mark.
		gameInfo.setCur_draw_id(drawId);
		syncMeta();
		return 0;
	}
	
	private int gameSingleDraw(GameInfo gameInfo){
		logger.info("multi_draw_number is 1,new draw start");
		// Takes the first draw whose status is from FIRSTPROCESS to PRESALE as the one to open. If
		// there is none, draws are pre-scheduled with merge writes, except for the two game codes
		// that need file-based scheduling.
		int gameId=gameInfo.getGame_id();
		
		//根据game获取new draw
		List<GameDrawInfo> newDrawList=drawInfoDao.getDrawListBetween2Status(metaJdbcTemplate, gameId, DrawProStatus.FIRSTPROCESS, DrawProStatus.PRESALE);
		//没有新期或预开期时进行预开
		if(newDrawList==null || newDrawList.isEmpty()){
				//这些彩种必须通过数据文件手工预开
				if("B001".equalsIgnoreCase(gameInfo.getGame_code())){
					logger.error("must pre draw manually with clp file for B001 before lucky");
					return -11;
				}
				if("C730".equalsIgnoreCase(gameInfo.getGame_code())){
					logger.error("must pre draw manually with clp file for C730 before lucky");
					return -11;
				}
				newDrawList=newDrawPreScheduleDraw(gameInfo,gameId,gameInfo.getPrep_draw_num());
				if(newDrawList==null||newDrawList.isEmpty()){
					logger.error("pre drawinfo error");
					return -11;
				}
		}
		// Captured before the list is replaced by the top-up below, so it stays the draw that was
		// found first.
		GameDrawInfo needToNew=newDrawList.get(0);
		//如果不是开文件的彩种 判断彩种字定义的预开期 小于 剩余新期次 那么预开期
		if(!"B001".equalsIgnoreCase(gameInfo.getGame_code()) && !"C730".equalsIgnoreCase(gameInfo.getGame_code())){
			// Draws left after this one is opened. Example: prep_draw_num 5 with 3 found leaves 2,
			// so 3 more are scheduled to bring the backlog back to 5.
			int lastdrawnum=newDrawList.size()-1;
			if(lastdrawnum<gameInfo.getPrep_draw_num()){
				newDrawList=newDrawPreScheduleDraw(gameInfo,gameId,gameInfo.getPrep_draw_num()-lastdrawnum);
				if(newDrawList==null||newDrawList.isEmpty()){
					logger.error("pre drawinfo error");
					return -11;
				}
			}
		}
		newDrawList=null;
		int drawstatus=needToNew.getProcess_status();
		int drawId=needToNew.getDraw_id();
		//如果该期次是第一次处理的话，进行环境的初始化
		if(drawstatus==DrawProStatus.FIRSTPROCESS){
			int re = 0;
			//初始化终端的T_tmn_serial_no到数据库进行新期对账
			re=currentTmnDrawStatDao.mergeTmnSerialNo(termJdbcTemplate, gameId, drawId);
			// For the terminal database, 0 rows merged also counts as failure. The gamb merge
			// below fails only on a negative result.
			if(re<=0){
				logger.error("new draw,merge init term T_tmn_serial_no into db error,game_id:"
						+gameId+",draw_id:"+drawId);
				return -13;
			}else{
				logger.info("init term T_tmn_serial_no to db success");
			}
			
			//初始化T_current_tmn_draw_stat表数据，终端
			List<DealerUser> dealerUserList=dealerUserdao.getAllRoleUSer(termJdbcTemplate, UserRole.tmnoperator);
			// Stat rows are merged only when operators exist, and a failed merge is only logged.
			// The success message below is logged either way.
			if(dealerUserList!=null && !dealerUserList.isEmpty()){
				re=currentTmnDrawStatDao.mergeCurrentTmnDarwStat(termJdbcTemplate, gameId, drawId, dealerUserList);
				if(re < 0){
					logger.error("new draw,merge init term T_current_tmn_draw_stat error,game_id:"
							+gameId+",draw_id:"+drawId);
				}
			}
			logger.info("init term T_current_tmn_draw_stat to db success");
			
			//初始化投注终端的T_tmn_serial_no到数据库进行新期对账
			re=currentTmnDrawStatDao.mergeTmnSerialNo(gamblerTemplate, gameId, drawId);
			if(re<0){
				logger.error("new draw,merge init gamb T_tmn_serial_no into db error,game_id:"
						+gameId+",draw_id:"+drawId);
				return -22;
			}else{
				logger.info("init gamb T_tmn_serial_no to db success");
			}
			//初始化投注终端的T_tmn_serial_no到REDIS进行新期对账
			re=tmnSerialNoGRedis.clearGambSerialNo(gamblerTemplate, gameId, drawId);
			if(re < 0){
				logger.error("new draw,clear gamb T_tmn_serial_no in redis error,game_id:"+
						gameId+"draw_id:"+drawId);	
			}
			logger.info("clear gamb T_tmn_serial_no in redis success");
			re=tmnSerialNoGRedis.syncGambSerialNo(gamblerTemplate, gameId, drawId);
			if(re<0){
				logger.error("new draw,init gamb T_tmn_serial_no into redis error,game_id:"
						+gameId+"draw_id:"+drawId);
				return -23;
			}
			logger.info("init gamb T_tmn_serial_no to redis success");
			//初始化T_current_tmn_draw_stat表数据，投注终端端
			dealerUserList=dealerUserdao.getAllRoleUSer(gamblerTemplate, UserRole.tmnoperator);
			if(dealerUserList!=null && !dealerUserList.isEmpty()){
				re=currentTmnDrawStatDao.mergeCurrentTmnDarwStat(gamblerTemplate, gameId, drawId, dealerUserList);
				if(re < 0){
					logger.error("new draw,merge init gamb T_current_tmn_draw_stat error,game_id:"
							+gameId+",draw_id:"+drawId);
				}
			}
			logger.info("init gamb T_current_tmn_draw_stat to db success");
		}
		
		// Setup must finish before the draw is opened. If setup fails partway, the tables merged
		// so far stay and the draw is not opened.
		int re=currentComm(gameId, drawId, gameInfo);
		if(re<0){
			logger.error("new draw error,"+re);
			return re;
		}
		
		//调用FS工具
		re=fsNewDraw(gameId, drawId);
		if(re<0){
			logger.error("fs protocol(3713 NewDraw) error,game_id:"+gameId+",draw_id:"+drawId);
			return -24;
		}
		//启动ETL服务
		re=fsStartETL(gameId,drawId,0,ControlAction.START);
		if(re<0){
			logger.error("fs protocol(3801 StartETL) error,game_id:"+gameId+",draw_id:"+drawId);
			return -25;
		}
		logger.info("multi_draw_number is 1,new draw success");
		return 0;
	}
	
	private int gameMultiDraw(GameInfo gameInfo){
		logger.info("multi_draw_number is bigger than 1,new draw start");
		int gameId=gameInfo.getGame_id();
		int multi_draw_number=gameInfo.getMulti_draw_number();
		int drawno=gameInfo.getPrep_draw_num();
		// Number of PRESALE draws wanted in addition to the one being opened. Example:
		// multi_draw_number 3 gives 2.
		int preshusize=multi_draw_number-1;
		boolean  first=false;
		//取出new draw
		List<GameDrawInfo> newDrawList=drawInfoDao.getDrawByGameIdAndDrawStatus(metaJdbcTemplate, gameId, DrawProStatus.FIRSTPROCESS);
		
		List<GameDrawInfo> preDrawList=drawInfoDao.getDrawByGameIdAndDrawStatus(metaJdbcTemplate, gameId, DrawProStatus.PRESALE);
		GameDrawInfo needToNew=null;
		// Branch with PRESALE draws already present. Their first element is the draw to open; the
		// rest count toward preshusize.
		if(preDrawList!=null&&!preDrawList.isEmpty()){
			//存在预开期
			needToNew=preDrawList.get(0);  //获取最小的工作期
			int presize=preDrawList.size()-1; //减去最小的工作期 剩下的预开期的次数
			// Cleared so that the set-up loop below covers only draws promoted from FIRSTPROCESS
			// in this call. Draws already in PRESALE are not set up again, and neither is
			// needToNew.
			preDrawList.clear();
			if(presize<preshusize){
				//存在预开期 但是数量不够 那么调用新期和预开期合并的dao 进行预开
				//计算 差额 新期可以取的话 就从新期里面取
				int nedd=preshusize-presize;//还差几期
				int newdrawsize=newDrawList.size();
				if(nedd>newdrawsize){
					//新期不够 需要进行预开
					List<GameDrawInfo> newDrawListA=newDrawPreScheduleDraw(gameInfo,gameId,drawno+nedd-newdrawsize);
					if(newDrawListA==null||newDrawListA.isEmpty()){
						logger.error("pre drawinfo error");
						return -11;
					}
					newDrawList.addAll(newDrawListA);
					//给newDrawList进行排序
					sort(newDrawList);
					newDrawListA=null;
				}
				//从 new dalist 中取出 阿尔法个新期 添加入预开列表
				List<GameDrawInfo> tmp=newDrawList.subList(0, nedd);
				preDrawList.addAll(tmp);
				//在newDrawList中移除已经移动的位置
				newDrawList.removeAll(tmp);
				tmp=null;
			}
			//判断newDrawList的大小是否小于正常的新期预开期大小 如果小于 需要预开数据
			int newsize=newDrawList.size();
			// Tops the FIRSTPROCESS backlog up to prep_draw_num. Only emptiness of the result is
			// checked; the new draws are not used further in this call.
			if(newsize<drawno){
				List<GameDrawInfo> newList=newDrawPreScheduleDraw(gameInfo,gameId,drawno-newsize);
				if(newList==null||newList.isEmpty()){
					logger.error("pre drawinfo error");
					return -11;
				}
				newList=null;
			}
			first=true;
		}else{
			logger.info("no pre draw,game_id:"+gameId);
			//不存在 预开列表 巴阿尔法个工作期全部移入预开列表
			int needgetdraw=0;
			if(newDrawList!=null && !newDrawList.isEmpty()){
				if(multi_draw_number>newDrawList.size()){
					//需要的期次大于new列表的大小 那么进行预开
					 needgetdraw=drawno+multi_draw_number-newDrawList.size();
				}
			}else{
				// With no FIRSTPROCESS draws at all, both the PRESALE set and the backlog are
				// scheduled.
				needgetdraw=drawno+multi_draw_number;
			}
			if(needgetdraw!=0){
				List<GameDrawInfo> newDrawList1=newDrawPreScheduleDraw(gameInfo,gameId,needgetdraw);
				if(newDrawList1==null||newDrawList1.isEmpty()){
					logger.error("pre drawinfo error");
					return -11;
				}
				//需要给大列表排大小
				sort(newDrawList1);
				newDrawList.addAll(newDrawList1);
			}
			preDrawList=new ArrayList<>();
			//将new期次的前如期次 预开
			List<GameDrawInfo> tmp=newDrawList.subList(0, multi_draw_number);  //最小的multi_draw_number期需要预开  最小的作为新开
			preDrawList.addAll(tmp);
			needToNew=preDrawList.get(0);
			tmp=null;
			newDrawList=null;
			first=true;
		}
		
		//如果是第一次处理的话，就需要对各个终端进行初始化
		int size=preDrawList.size();
		// first is set in both branches above, so the real guard is a non-empty promotion list.
		if(first&&size>0){
			List<DealerUser> termDealerUserList=dealerUserdao.getAllRoleUSer(termJdbcTemplate, UserRole.tmnoperator);
			// Missing operators are only logged. Stat rows are then skipped for that database,
			// while serial-number setup still runs.
			if(termDealerUserList==null||termDealerUserList.isEmpty()){
				logger.error("new draw,DealerUser from term is null.");
			}
			List<DealerUser> gambDealerUserList=dealerUserdao.getAllRoleUSer(gamblerTemplate, UserRole.tmnoperator);
			if(gambDealerUserList==null||gambDealerUserList.isEmpty()){
				logger.error("new draw,DealerUser from gamb is null.");
			}
			// Each promoted draw is set to PRESALE in the database and then the cache, gets the
			// same serial-number and stat setup as in gameSingleDraw, and is announced with a
			// NewDraw message. The first failure returns and leaves earlier draws promoted.
			for (int i = 0; i < size; i++) {
				GameDrawInfo currentDraw=preDrawList.get(i);
				int currentDrawId=currentDraw.getDraw_id();
				//更改数据库中的状态
				currentDraw.setProcess_status(DrawProStatus.PRESALE);
				int re=drawInfoDao.updateGameDrawInfo(metaJdbcTemplate, currentDraw);
				if(re<0){
					logger.error("update draw status in db error,game_id:"+gameId+",draw_id:"+currentDrawId);
					return -22;
				}
				//修改缓存中的状态
				re=drawInfoCache.addGameDrawInfoIntoCache(currentDraw);
				if(re<0){
					logger.error("insert draw info into redis error,game_id:"+gameId+",draw_id:"+currentDrawId);
					return -18;
				}
				
				re=currentTmnDrawStatDao.mergeTmnSerialNo(termJdbcTemplate, gameId, currentDrawId);
				if(re<=0){
					logger.error("new draw,merge init term T_tmn_serial_no into db error,game_id:"
							+gameId+",draw_id:"+currentDrawId);
					return -13;
				}else{
					logger.info("init term T_tmn_serial_no to db success");
				}
				if(termDealerUserList!=null && !termDealerUserList.isEmpty()){
					re=currentTmnDrawStatDao.mergeCurrentTmnDarwStat(termJdbcTemplate, gameId, currentDrawId, termDealerUserList);
					if(re < 0){
						logger.error("new draw,merge init term T_current_tmn_draw_stat error,game_id:"
								+gameId+",draw_id:"+currentDrawId);
					}
				}
				logger.info("init term T_current_tmn_draw_stat to db success");
				
				//初始化投注终端的T_tmn_serial_no到数据库进行新期对账
				re=currentTmnDrawStatDao.mergeTmnSerialNo(gamblerTemplate, gameId, currentDrawId);
				if(re<0){
					logger.error("new draw,merge init gamb T_tmn_serial_no into db error,game_id:"
							+gameId+",draw_id:"+currentDrawId);
					return -22;
				}else{
					logger.info("init gamb T_tmn_serial_no to db success");
				}
				
				//初始化投注终端的T_tmn_serial_no到REDIS进行新期对账
				 re=tmnSerialNoGRedis.clearGambSerialNo(gamblerTemplate, gameId, currentDrawId);
				if(re < 0){
					logger.error("new draw,clear gamb T_tmn_serial_no in redis error,game_id:"+
							gameId+"draw_id:"+currentDrawId);	
				}
				logger.info("clear gamb T_tmn_serial_no in redis success");
				re=tmnSerialNoGRedis.syncGambSerialNo(gamblerTemplate, gameId, currentDrawId);
				if(re<0){
					logger.error("new draw,init gamb T_tmn_serial_no into redis error,game_id:"
							+gameId+"draw_id:"+currentDrawId);
					return -23;
				}
				logger.info("init gamb T_tmn_serial_no to redis success");
				
				if(gambDealerUserList!=null && !gambDealerUserList.isEmpty()){
					re=currentTmnDrawStatDao.mergeCurrentTmnDarwStat(gamblerTemplate, gameId, currentDrawId, gambDealerUserList);
					if(re < 0){
						logger.error("new draw,merge init gamb T_current_tmn_draw_stat error,game_id:"
								+gameId+",draw_id:"+currentDrawId);
					}
				}
				logger.info("init gamb T_current_tmn_draw_stat to db success");
				
				int result=fsNewDraw(gameId, currentDrawId);
				if(result<0){
					logger.error("fs protocol(3713 NewDraw) error,game_id:"+gameId+",draw_id:"+currentDrawId);
					return -24;
				}
			}
		}
		
		//进行第一个
		int drawId=needToNew.getDraw_id();
		int re=currentComm(gameId, drawId, gameInfo);
		if(re<0){
			logger.error("drawinfo error,"+re);
			return re;
		}
		
		//调用FS工具
		int result=fsNewDraw(gameId, drawId);
		if(result<0){
			logger.error("fs protocol(3713 NewDraw) error,game_id:"+gameId+",draw_id:"+drawId);
			return -24;
		}
		//启动ETL服务
		re=fsStartETL(gameId,drawId,0,ControlAction.START);
		if(re<0){
			logger.error("fs protocol(3801 StartETL) error,game_id:"+gameId+",draw_id:"+drawId);
			return -25;
		}
		re=fsSyncDraw(gameId, drawId);
		if(re<0){
			logger.error("fs protocol(3606 SyncDrawInfo) error,game_id:"+gameId+",draw_id:"+drawId);
			return -26;
		}
		
		logger.info("multi_draw_number is bigger than 1,new draw success");
		return 0;
	}
	
	/**
	 * Builds draws with the same calendar rules as preScheduleDraw, but writes them by merge, so
	 * existing ids are overwritten and not refused. A draw that does not reach the database gives
	 * an empty list, as does nothing built; callers treat it as -11. A failed auto-cash row is
	 * only logged.
	 */
	private List<GameDrawInfo> newDrawPreScheduleDraw(GameInfo gameInfo,int game_id, int real_draw_no) {
		try {
			String draw_time=gameInfo.getDraw_time();
			String drawPeriod=gameInfo.getDraw_period();
			int cashPeriodDay=gameInfo.getCash_period_day();
			// A zero or negative count comes from callers subtracting sizes.
			if(real_draw_no<=0){
				logger.warn("gameinfo pre drawno is error,game_id:"+game_id+",pre drawno:"+real_draw_no);
				// The raw EMPTY_LIST is immutable; callers only test it for emptiness.
				return Collections.EMPTY_LIST;
			}
			logger.info("real_draw_no:"+real_draw_no);
			Date date=new Date();
			//是否为第一期
			boolean isFirstDraw=true;
			//销售开始时间
			String morningTime="00:00:01";
			//设置新期初值
			int maxDrawId=1;
			String year=TimeUtil.formatDate_yyyy(date);
			int maxDrawName=Integer.parseInt(year+"001");
			Date maxSalesEndDate=date;
			
			//获取当前最大期次信息 而不是取新期与预开期最大的
			GameDrawInfo maxDraw=drawInfoDao.getMaxDrawByGameId(metaJdbcTemplate, game_id);
			if(maxDraw!=null){
				//设置当前最大期次数据
				maxDrawId=maxDraw.getDraw_id()+1;
				maxDrawName=Integer.parseInt(maxDraw.getDraw_name())+1;
				maxSalesEndDate=maxDraw.getSales_end();
				year=TimeUtil.formatDate_yyyy(maxSalesEndDate);
				isFirstDraw=false;
			}
			
			List<GameDrawInfo> drawList=new ArrayList<GameDrawInfo>();
			int count=0;
			Calendar beginCalendar=Calendar.getInstance();
			beginCalendar.setTime(maxSalesEndDate);
			beginCalendar.add(Calendar.DATE, 1);
			
			Calendar salesEndCalendar=Calendar.getInstance();
			salesEndCalendar.setTime(beginCalendar.getTime());
			SimpleDateFormat sdf_8=new SimpleDateFormat("yyyy-MM-dd");;
			SimpleDateFormat sdf_14=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String yearMonthDay="";
			Date salesBeginDate=null;
			Date salesEndDate=null;
			
			while(count<real_draw_no){
				logger.info("which day:"+sdf_8.format(beginCalendar.getTime()));
				if(isDrawDay(beginCalendar, drawPeriod)){
					logger.info("---------是新期日 start----------------");
					GameDrawInfo curDraw=new GameDrawInfo();
					//销售开始日期
					if(isFirstDraw){
						yearMonthDay=sdf_8.format(beginCalendar.getTime());
						salesBeginDate=sdf_14.parse(yearMonthDay+" "+morningTime);
						isFirstDraw=false;
					}else{
						salesBeginDate=maxSalesEndDate;
					}
					logger.info("sales_begin:"+sdf_14.format(salesBeginDate));
					curDraw.setSales_begin(salesBeginDate);
					
					//销售结束日期
					salesEndCalendar.add(Calendar.DATE, getSalesEndPos(beginCalendar, drawPeriod));
					
					yearMonthDay=sdf_8.format(salesEndCalendar.getTime());
					salesEndDate=sdf_14.parse(yearMonthDay+" "+draw_time);
					maxSalesEndDate=salesEndDate;
					logger.info("sales_end:"+sdf_14.format(salesEndDate));
					curDraw.setSales_end(salesEndDate);
					
					//设置兑奖开始时间
					curDraw.setCash_begin(salesEndDate);
					logger.info("cash_begin:"+sdf_14.format(salesEndDate));
					salesEndCalendar.setTime(salesEndDate);
					salesEndCalendar.add(Calendar.DATE, cashPeriodDay);
					if(salesEndCalendar.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY){
						salesEndCalendar.add(Calendar.DATE, 2);
					}
					if(salesEndCalendar.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY){
						salesEndCalendar.add(Calendar.DATE, 1);
					}
					salesEndCalendar.set(Calendar.HOUR_OF_DAY, 23);
					salesEndCalendar.set(Calendar.MINUTE, 59);
					salesEndCalendar.set(Calendar.SECOND, 59);
					curDraw.setCash_end(salesEndCalendar.getTime());
					logger.info("cash_end:"+sdf_14.format(salesEndCalendar.getTime()));
					
					//设置期号
					String newYear=TimeUtil.formatDate_yyyy(salesEndDate);
					if(!year.equals(newYear)){
						year=newYear;
						maxDrawName=Integer.parseInt(newYear+"001");
					}
					
					//封装数据
					curDraw.setGame_id(game_id);
					curDraw.setDraw_id(maxDrawId++);
					curDraw.setDraw_name(String.valueOf(maxDrawName++));
					curDraw.setDraw_type(1);
					curDraw.setProcess_status(DrawProStatus.FIRSTPROCESS);
					curDraw.setKeno_draw_num(0);
					curDraw.setBegin_keno_draw_id(0);
					curDraw.setEnd_keno_draw_id(0);
					drawList.add(curDraw);
					count++;
					logger.info("---------是新期日 end----------------");
				}
				//日期+1
				beginCalendar.add(Calendar.DATE,1);
				salesEndCalendar.setTime(beginCalendar.getTime());
			}
			logger.info("generate draw list complete");
			
			// Draws merged before a failure remain in the database even though an empty list is
			// returned.
			for (GameDrawInfo curDraw : drawList) {
				//保存数据库
				int re = this.drawInfoDao.mergeGamedrawinfoByGameidDrawid(this.metaJdbcTemplate, curDraw);
				if(re < 0) {
					logger.error("merge GameDrawInfo into db error,game_id:"+curDraw.getGame_id()+",draw_id:"+curDraw.getDraw_id());
					return Collections.EMPTY_LIST;
				}
				//初始化t_game_autocash_process表
				GameAutoCash autoCash=new GameAutoCash();
				autoCash.setGame_id(curDraw.getGame_id());
				autoCash.setDraw_id(curDraw.getDraw_id());
				autoCash.setKeno_draw_id(0);
				re=this.gameAutoCashDao.mergeGameAutoCash(this.metaJdbcTemplate, autoCash);
				if(re<0){
					logger.error("merge GameAutoCash into db error,game_id:"+curDraw.getGame_id()+",draw_id:"+curDraw.getDraw_id()+",keno_draw_id:0");
				}else{
					logger.info("init t_game_autocash_process for gamb success");
				}
				
			}
			
			// Runs even when some auto-cash merges failed, because those failures are only logged.
			syncMeta();
			logger.info("pre schedule game draw complete...");
			return drawList;
		}catch(NumberFormatException | ParseException e){
			logger.info("", e);
			return Collections.EMPTY_LIST;
		}
	}
	
	/**
	 * 审核,修改期状态
	 */
	@Override
	public int cashAuth(int game_id,int draw_id){
		//根据game_id和draw_id获取draw,并校验状态是否为430
		GameDrawInfo drawInfo=drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, game_id, draw_id);
		// Only draws in TROPHYOVER can move to GETMONEY. Both failures of updateDrawStatus
		// collapse to -4.
		if(drawInfo==null){
			logger.error("GameDrawInfo from db is null,game_id:"+game_id+",draw_id:"+draw_id);
			return -1;
		}else{
			if(drawInfo.getProcess_status() != DrawProStatus.TROPHYOVER){
				logger.error("draw status is not 430,status:"+drawInfo.getProcess_status());
				return -2;
			}else{
				//修改期次状态
				int re=updateDrawStatus(game_id, draw_id, DrawProStatus.GETMONEY);
				if(re<0){
					logger.error("update draw status error,game_id:"+game_id+",draw_id:"+draw_id);
					return -4;
				}
			}
		}
		syncMeta();
		return 0;
	}
	
	/**
	 * 批量审核,修改期状态
	 */
	@Override
	public int cashBatchAuth(List<GameDrawInfo> gameDrawInfoList) {
		logger.info("batch cash auth");
		// Every draw is checked before any status changes, so a missing or wrong-status draw
		// returns with nothing updated. A null list throws NullPointerException here.
		for (GameDrawInfo gameDrawInfo : gameDrawInfoList) {
			//根据game_id和draw_id获取draw,并校验状态是否为430
			GameDrawInfo dbDrawInfo=drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, gameDrawInfo.getGame_id(), gameDrawInfo.getDraw_id());
			if(dbDrawInfo==null){
				logger.error("GameDrawInfo from db is null,game_id:"+gameDrawInfo.getGame_id()+",draw_id:"+gameDrawInfo.getDraw_id());
				return -1;
			}else{
				if(dbDrawInfo.getProcess_status() != DrawProStatus.TROPHYOVER){
					logger.error("draw status is not 430,status:"+dbDrawInfo.getProcess_status()+",game_id:"+gameDrawInfo.getGame_id()+",draw_id:"+gameDrawInfo.getDraw_id());
					return -2;
				}
			}
		}
		
		//批量修改期次状态
		int re=updateBatchDrawStatus(gameDrawInfoList, DrawProStatus.GETMONEY);
		if(re < 0){
			logger.error("batch update drawinfo status failed.");
			return -3;
		}
		
		syncMeta();
		logger.info("batch cash auth success");
		return 0;
	}
	
	/**
	 * 修改期状态
	 * @param gameid
	 * @param drawid
	 * @param status
	 * @return
	 */
	private int updateDrawStatus(int gameid,int drawid,int status){
		// Database first, then cache. On -2 the database already holds the new status.
		int re=drawInfoDao.updateProcessStatus(metaJdbcTemplate, gameid, drawid, status);
		if(re<0){
			logger.error("update db draw status error "+re+",game_id:"+gameid+",draw_id:"+drawid);
			return -1;
		}else{
			int drawupre=drawInfoCache.updateDrawStatus(gameid, drawid, status);
			if(drawupre<0){
				logger.error("update redis draw status error "+drawupre+",game_id:"+gameid+",draw_id:"+drawid);
				return -2;
			}
		}
		return 0;
	}
	
	/**
	 * 批量修改期状态
	 * 
	 * @param gameDrawInfoList
	 * @param status
	 * @return
	 */
	private int updateBatchDrawStatus(List<GameDrawInfo> gameDrawInfoList,int status) {
		// One batch database update, then one cache update per draw. The loop stops at the first
		// cache failure, so the cache entries of later draws keep their old status.
		int re=drawInfoDao.updateBatchProcessStatus(metaJdbcTemplate, gameDrawInfoList, status);
		if(re < 0){
			logger.error("batch update drawinfo status failed.");
			return -1;
		}
		for (GameDrawInfo gameDrawInfo : gameDrawInfoList) {
			re=drawInfoCache.updateDrawStatus(gameDrawInfo.getGame_id(), gameDrawInfo.getDraw_id(), status);
			if(re < 0){
				logger.error("update redis draw status error,game_id:"+gameDrawInfo.getGame_id()+",draw_id:"+gameDrawInfo.getDraw_id());
				return -2;
			}
		}
		return 0;
	}
	
	
	private void syncMeta(){
		// Both copies are attempted even if the first fails. Failures are only logged, so callers
		// never see them.
		if(drawInfoDao.syncMeta2Term(metaJdbcTemplate)<0){
			logger.error("sync GameDrawInfo from meta to term error");
		}
		if(drawInfoDao.syncMeta2Gamb(metaJdbcTemplate)<0){
			logger.error("sync GameDrawInfo from meta to gamb error");
		}
	}
	
	/**
	 * 发消息给FS(3713)
	 * */
	private int fsNewDraw(int game_id,int draw_id){
		//send
		NewDrawImpl protocal=new NewDrawImpl();
		protocal.setGame_id(game_id);
		protocal.setDraw_id(draw_id);
		
		MsgHead mhead=new MsgHead();
		mhead.setPkt_type(0);
		// pkt_id matches the 3713 named in the callers' error logs. The other header fields are
		// zero and the reserve is a single zero byte.
		mhead.setPkt_id(3713);
		mhead.setMajor_ver_num(0);
		mhead.setMinor_ver_num(0);
		mhead.setIdt_type(0);
		mhead.setIdt_id(0);
		mhead.setCred_id(0);
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);
		mhead.setReserve(new byte[1]);
		
		//receive
		AllMessage am=protocal.call(mhead, SocketConfig.MANAGER_HOST, SocketConfig.MANAGER_PORT);
		if(am==null){
			logger.error("AllMessage from fs is null");
			return -1;
		}
		if(am.getHeader().getResp_code()!=0){
			logger.error("fs response error,resp_code:"+am.getHeader().getResp_code());
			return -2;
		}
		return 0;
	}
	
	/**
	 * 发消息给FS(3801)
	 * */
	private int fsStartETL(int game_id,int draw_id,int keno_draw_id,int action){
		//send
		CtrlSrvStatImpl protocol=new CtrlSrvStatImpl();
		protocol.setServer_name(ServerName.ETL);
		protocol.setControl_action(action);
		protocol.setPara1(game_id);
		protocol.setPara2(draw_id);
		// para1..3 carry game, draw and keno draw ids. Both draw paths pass keno 0 with
		// ControlAction.START.
		protocol.setPara3(keno_draw_id);
		
		MsgHead mhead=new MsgHead();
		mhead.setPkt_type(0);
		mhead.setPkt_id(3801);
		mhead.setMajor_ver_num(0);
		mhead.setMinor_ver_num(0);
		mhead.setIdt_type(0);
		mhead.setIdt_id(0);
		mhead.setCred_id(0);
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);
		mhead.setReserve(new byte[1]);
		//receive
		AllMessage am=protocol.call(mhead,SocketConfig.MONITOR_HOST,SocketConfig.MONITOR_PORT);
		if(am==null){
			logger.error("AllMessage from fs is null");
			return -1;
		}
		if(am.getHeader().getResp_code()!=0){
			logger.error("fs response error,resp_code:"+am.getHeader().getResp_code());
			return -2;
		}
		return 0;
	}
	
	/***
	 * 发消息给FS(3606)
	 */
	private int fsSyncDraw(int game_id,int draw_id){
		//SEND
		SyncDrawInfoImpl protocal=new SyncDrawInfoImpl();
		protocal.setGameId(game_id);
		protocal.setDrawId(draw_id);
		
		MsgHead mhead=new MsgHead();
		mhead.setPkt_type(0);
		mhead.setPkt_id(3606);
		mhead.setMajor_ver_num(0);
		mhead.setMinor_ver_num(0);
		mhead.setIdt_type(0);
		mhead.setIdt_id(0);
		mhead.setCred_id(0);
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);
		mhead.setReserve(new byte[1]);
		//receive
		AllMessage am=protocal.call(mhead, SocketConfig.MANAGER_HOST, SocketConfig.MANAGER_PORT);
		if(am==null){
			logger.error("AllMessage from fs is null");
			return -1;
		}
		if(am.getHeader().getResp_code()!=0){
			logger.error("fs response error,resp_code:"+am.getHeader().getResp_code());
			return -2;
		}
		return 0;
	}


	/**根据赛事期次编号获取赛事期次*/
	@Override
	public GameDrawInfo getDrawByGameIdAndDrawName(int gameId, String drawName){
		return this.drawInfoDao.getDrawByGameIdAndDrawName(metaJdbcTemplate, gameId, drawName);
	}

	@Override
	public int preDraw(int gameId, String drawParameter,String drawName,String salesBegin,String salesEnd,String cashEnd,String overdueNoDetail){
		try{
			logger.info("pre draw with file parameter start...");
			logger.info("overdueNoDetail:"+overdueNoDetail);
			//根据draw_name和game_id校验期次是否已存在
			GameDrawInfo drawInfo=drawInfoDao.getDrawByGameIdAndDrawName(metaJdbcTemplate, gameId, drawName);
			
			// Duplicates are detected by draw_name, not draw_id. The new draw gets max draw_id +
			// 1, or 1 when the game has none.
			if(drawInfo!=null){
				//期次已存在，直接返回
				logger.error("draw info already exists,game_id:"+gameId+",draw_name:"+drawName);
				return -1;
			}else{
					//获取当前最大期次信息 而不是取新期与预开期最大的
					int maxDrawId=1;
					drawInfo=drawInfoDao.getMaxDrawByGameId(metaJdbcTemplate, gameId);
					if(drawInfo!=null){
						//设置当前最大期次数据
						maxDrawId=drawInfo.getDraw_id()+1;
					}
					
					SimpleDateFormat sdf_time=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					GameDrawInfo curDraw=new GameDrawInfo();
					//销售开始日期
					logger.info("sales_begin:"+salesBegin);
					curDraw.setSales_begin(sdf_time.parse(salesBegin));
					// Keeps the date part and forces the time to 20:00:00. Example: "2020-01-01
					// 18:30:00" becomes "2020-01-01 20:00:00". Cash begin uses the same value,
					// while cash end is taken as given.
					salesEnd = salesEnd.split(" ")[0] + " 20:00:00";
					logger.info("sales_end:"+salesEnd);
					curDraw.setSales_end(sdf_time.parse(salesEnd));
					//设置兑奖开始时间
					curDraw.setCash_begin(sdf_time.parse(salesEnd));
					logger.info("cash_begin:"+salesEnd);
					curDraw.setCash_end(sdf_time.parse(cashEnd));
					logger.info("cash_end:"+cashEnd);
					//封装数据
					curDraw.setGame_id(gameId);
					curDraw.setDraw_id(maxDrawId);
					curDraw.setDraw_name(drawName);
					curDraw.setDraw_type(1);
					curDraw.setProcess_status(DrawProStatus.FIRSTPROCESS);
					curDraw.setKeno_draw_num(0);
					curDraw.setBegin_keno_draw_id(0);
					curDraw.setEnd_keno_draw_id(0);
					curDraw.setOverdue_no_detail(overdueNoDetail);
					
					//保存数据库
					int re = this.drawInfoDao.mergeGamedrawinfoByGameidDrawid(this.metaJdbcTemplate, curDraw);
					if(re < 0) {
						logger.error("merge GameDrawInfo into db error,game_id:"+curDraw.getGame_id()+",draw_id:"+curDraw.getDraw_id());
						return -3;
					}
					
					//初始化t_game_autocash_process表
					GameAutoCash autoCash=new GameAutoCash();
					autoCash.setGame_id(curDraw.getGame_id());
					autoCash.setDraw_id(curDraw.getDraw_id());
					autoCash.setKeno_draw_id(0);
					re=this.gameAutoCashDao.mergeGameAutoCash(this.metaJdbcTemplate, autoCash);
					if(re<0){
						logger.error("merge GameAutoCash into db error,game_id:"+curDraw.getGame_id()+",draw_id:"+curDraw.getDraw_id()+",keno_draw_id:0");
					}else{
						logger.info("init t_game_autocash_process for gamb success");
					}
			}
			
			syncMeta();
			logger.info("pre draw with file parameter success...");
			return 0;
		}catch(Exception e){
			// Any exception, including parse errors and a null date string, is logged and gives
			// -4.
			logger.error("", e);
			return -4;
		}
	}
	
	/***
	 * 更新数据同步队列表
	 */
	private int updateSynList(int game_id){
		// Sync type 6 is keyed by game id; only newDraw calls this, after a successful draw.
		int re=this.synListDao.updateSynCode(metaJdbcTemplate, 6, game_id);
		if(re<0){
			logger.error("update SynCodeInfo error,syn_type:"+6+",item_no:"+game_id);
			return -2;
		}
		return 0;
	}
	
	/**
	 * 新期和预开期比较大小排序
	 * @param newDrawList
	 */
	private void sort(List<GameDrawInfo> newDrawList) {
		// Ascending by draw_id, so subList(0, n) in gameMultiDraw takes the lowest ids.
		Collections.sort(newDrawList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
            	GameDrawInfo m1 = (GameDrawInfo) o1;
            	GameDrawInfo m2 = (GameDrawInfo) o2;
                return m1.getDraw_id() - m2.getDraw_id();
            }
		});
	}
}
