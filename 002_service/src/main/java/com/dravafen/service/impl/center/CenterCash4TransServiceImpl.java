/*
 * Handles central redemption of winning lottery tickets in two calls: cashCheck only validates a
 * ticket, while cash repeats the validation and then records the payout. Both find the prize
 * record by cipher, reject missing or already-cashed tickets, and verify the cipher against the
 * ticket's game, draw, terminal, serial number and bet time. They then check the draw through
 * checkGameDraw and the prize amount through cashCheck4Gamb. Each result is a map whose "code" is
 * a string, "0" on success and negative otherwise, with a "msg". Ticket, game, terminal and cash
 * data use gamblerTemplate, while operator and draw data use metaJdbcTemplate.
 */
package com.dravafen.service.impl.center;

import com.dravafen.arithmetic.Crypt3;
import com.dravafen.arithmetic.MD5;
import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.cash.CashRequest;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.sysUser.SysUser;
import com.dravafen.bean.ticket.TicketBet;
import com.dravafen.bean.ticket.TicketPrize;
import com.dravafen.dao.business.ITmnInfoDao;
import com.dravafen.dao.center.ICenterCashDao;
import com.dravafen.dao.game.IGameDrawInfoDao;
import com.dravafen.dao.game.IGameInfoDao;
import com.dravafen.dao.sysUser.IUserDao;
import com.dravafen.dao.ticket.ITicketPrizeDao;
import com.dravafen.define.Draw.DrawProStatus;
import com.dravafen.define.Ticket.TicketCenterCashStatus;
import com.dravafen.define.game.KenoGameMark;
import com.dravafen.service.center.ICenterCash4TransService;
import com.dravafen.util.TimeUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class CenterCash4TransServiceImpl implements ICenterCash4TransService {

	private static final Logger logger = Logger.getLogger(CenterCash4TransServiceImpl.class);
	
	/**
	 * Used only for operator lookups and draw lookups in checkGameDraw.
	 */
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	/**
	 * Used for prize, game, terminal and cash operations; both public methods copy it into a local
	 * jdbcTemplate.
	 */
	@Resource
	private JdbcTemplate gamblerTemplate;
	
	@Resource
	private ITicketPrizeDao ticketPrizeDao;
	@Resource
	private IUserDao userDao;
	@Resource
	private IGameInfoDao gameInfoDao;
	@Resource
	private ICenterCashDao centerCashDao;
	@Resource
	private IGameDrawInfoDao drawInfoDao;
	@Resource
	private ITmnInfoDao tmnInfoDao;
	
	/**
	 * 中心兑奖，查票接口
	 * 
	 * @return resMap
	 */
	@Override
	public Map<String,Object> cashCheck(CashRequest cashRequest) {
		
		// Starts as code "-100", so a path that never sets another code reports that value.
		Map<String,Object> resMap=new HashMap<String ,Object>();
		
		//默认处置状态：异常
		resMap.put("msg", "中心兑奖服务层初始值");
		resMap.put("code", "-100");
		
		try {
			String cipher = cashRequest.getCipher();
			//操作员ID
			Integer operator_id = cashRequest.getOperator_id();
				
			// Ticket, game and terminal queries below go through this template; the operator query
			// uses metaJdbcTemplate instead.
			JdbcTemplate jdbcTemplate = gamblerTemplate;
			
			//1.校验票的密码
			if (cipher == null) {
				logger.error("ticket cipher convert to cipher fail,cipher is null,ticketCipher="+ cipher);
				resMap.put("code",-2+"");
				resMap.put("msg","ticket cipher convert to cipher fail,cipher is null");
				return resMap;
			}
			
			//2.查询票的信息
			TicketPrize ticketPrize = ticketPrizeDao.getTicketPrize(jdbcTemplate, cipher);
			// No prize row for the cipher is reported as a non-winning ticket (-3).
			if (ticketPrize == null) {
				logger.error("TicketPrize is null from db,cipher:"+cipher);
				resMap.put("msg","此票未中奖");
				resMap.put("code",-3+"");
				return resMap;
			}
			
			//3.查询票是否已兑奖
			if (ticketPrize.getCashed_mark() == TicketCenterCashStatus.CASHYES) {
				logger.error("TicketPrize has already cashed,cipher:"+cipher);
				resMap.put("msg","彩票已兑奖");
				resMap.put("code",-15+"");
				return resMap;
			}
			
			//同一业务，keno_draw为0说明不是keno，使用draw信息
			Crypt3 crypt = new Crypt3();
			// Keno tickets carry their own keno draw id, and 0 means the ticket is not keno. For
			// example, draw_id 120 with keno_draw_id 0 gives 120, while keno_draw_id 4512 gives
			// 4512.
			int ticketDrawId = 0;
			if (ticketPrize.getKeno_draw_id() == 0) {
				ticketDrawId = ticketPrize.getDraw_id();
			} else {
				ticketDrawId = ticketPrize.getKeno_draw_id(); 
			}
			int terminalId = ticketPrize.getTerminal_id();
			// The cipher is rebuilt from the ticket's stored fields, so a cipher that matches a
			// prize row but not its contents is still rejected with -6.
			boolean checkCipher = crypt.checkCipher(cipher, ticketPrize.getGame_id(), 
					ticketPrize.getDraw_id(), ticketDrawId, terminalId, 
					ticketPrize.getSerial_no(), TimeUtil.formatDate_YMDT(ticketPrize.getBet_time()));
			if (!checkCipher) {
				logger.error("check ticket cipher error,cipher:"+cipher);
				resMap.put("msg","彩票密码校验错误");
				resMap.put("code",-6+"");
				return resMap;
			}
			
			//4.获取游戏信息
			GameInfo gameInfo = gameInfoDao.getGameInfoByGameId(jdbcTemplate,ticketPrize.getGame_id());
			if (gameInfo == null) {
				logger.error("GameInfo is null from db,game_id:"+ticketPrize.getGame_id());
				resMap.put("msg","没有游戏信息");
				resMap.put("code",-21+"");
				return resMap;
			}
			
			//5.查询游戏期次信息，校验process_status
			int drawCheck = checkGameDraw(ticketPrize,gameInfo);
			if (drawCheck != 0) {
				resMap.put("msg","期校验错误");
				resMap.put("code",drawCheck+"");
				return resMap;
			}
			
			//6.查询操作员信息
			SysUser sysUser = userDao.getUserByUserId(metaJdbcTemplate, operator_id);
			if (sysUser == null) {
				logger.error("SysUser is null from db,userId:"+operator_id);
				resMap.put("msg","操作员不存在");
				resMap.put("code",-12+"");
				return resMap;
			}
			
			//7.查询终端信息
			TmnInfo tmnInfo = tmnInfoDao.getTmnInfoByTerminalId(jdbcTemplate, terminalId);
			if (tmnInfo == null) {
				logger.error("TmnInfo is null from db,ternimaId:"+terminalId);
				resMap.put("msg","没有终端信息");
				resMap.put("code",-7+"");
				return resMap;
			}
			
			//8.校验是否允许总部兑奖
			resMap = cashCheck4Gamb(ticketPrize);
			String code = (String) resMap.get("code");
			if ("0".equals(code)) {
				return resMap;
			} else {
				return resMap;
			}
		} catch (NumberFormatException e) {
			logger.error("cash check service exception:"+e.getMessage());
			resMap.put("msg","兑奖服务异常");
			resMap.put("code",-19+"");
		}
		return resMap;
		
	}
	
	/**
	 * 中心兑奖，兑奖接口
	 * 
	 * @return resMap
	 */
	@Override
	public Map<String,Object> cash(CashRequest cashRequest) {
		Map<String,Object> resMap=new HashMap<String ,Object>();
		
		//默认处置状态：异常
		resMap.put("msg", "中心兑奖服务层初始值");
		resMap.put("code", "-100");
		
		try {
			String cipher = cashRequest.getCipher();
				
			JdbcTemplate jdbcTemplate = gamblerTemplate;
			
			//1.校验票的密码
			if (cipher == null) {
				logger.error("ticket cipher convert to cipher fail,cipher is null,ticketCipher="+ cipher);
				resMap.put("code",-2+"");
				resMap.put("msg","ticket cipher convert to cipher fail,cipher is null");
				return resMap;
			}
			
			//2.查询票的信息
			TicketPrize ticketPrize = ticketPrizeDao.getTicketPrize(jdbcTemplate, cipher);
			if (ticketPrize == null) {
				logger.error("TicketPrize is null,cipher:"+cipher);
				resMap.put("msg","此票未中奖");
				resMap.put("code",-3+"");
				return resMap;
			}
			
			//3.查询票是否已兑奖
			if (ticketPrize.getCashed_mark() == TicketCenterCashStatus.CASHYES) {
				logger.error("already cash, cipher = "+cipher);
				resMap.put("msg","already cash");
				resMap.put("code",-15+"");
				return resMap;
			}
			
			// Repeats the cashCheck validation because cash can be called without a prior
			// cashCheck, and state may change between the two calls.
			Crypt3 crypt = new Crypt3();
			boolean cipherValid = false;
			int ticketDrawId = 0;
			if (ticketPrize.getKeno_draw_id() == 0) {
				ticketDrawId = ticketPrize.getDraw_id();
			} else {
				ticketDrawId = ticketPrize.getKeno_draw_id(); 
			}
			int terminalId = ticketPrize.getTerminal_id();
			//4.校验票密码
			cipherValid = crypt.checkCipher(cipher, ticketPrize.getGame_id(), 
					ticketPrize.getDraw_id(), ticketDrawId, terminalId, 
					ticketPrize.getSerial_no(), TimeUtil.formatDate_YMDT(ticketPrize.getBet_time()));
			if (!cipherValid) {
				logger.error("check ticket error,cipher="+cipher);
				resMap.put("msg","check ticketcipher error");
				resMap.put("code",-6+"");
				return resMap;
			}
			
			//5.获取游戏信息
			GameInfo gameInfo = gameInfoDao.getGameInfoByGameId(jdbcTemplate,ticketPrize.getGame_id());
			if (gameInfo == null) {
				logger.error("select game_info error, game_id="+ticketPrize.getGame_id());
				resMap.put("msg","select game_info error, game_id="+ticketPrize.getGame_id());
				resMap.put("code",-21+"");
				return resMap;
			}
			
			//6.查询游戏期次信息，校验process_status
			int drawCheck = checkGameDraw(ticketPrize,gameInfo);
			if (drawCheck != 0) {
				resMap.put("msg","期校验错误");
				resMap.put("code",drawCheck+"");
				return resMap;
			}
			
			//7.校验是否允许总部兑奖
			resMap = cashCheck4Gamb(ticketPrize);
			// Only code "0" lets the flow reach the cash step; any other code from the amount
			// check is returned unchanged.
			String code = (String) resMap.get("code");
			if ("0".equals(code)) {
				;
			} else {
				return resMap;
			}
			
			//8.兑奖
			StringBuilder sb = new StringBuilder();
			// Builds a ticket id in the form C-game-draw-terminal-serial. For example, game 5,
			// draw 120, terminal 33 and serial 7 give "C-5-120-33-7".
			sb.append("C-").append(ticketPrize.getGame_id()).append("-");
			sb.append(ticketDrawId).append("-");
			sb.append(terminalId).append("-");
			sb.append(ticketPrize.getSerial_no());
			cashRequest.setTicket_id(sb.toString());
			// The DAO's map replaces resMap, so its code and msg are the final result of a
			// successful validation.
			resMap = centerCashDao.cash(jdbcTemplate, cashRequest);
			
		} catch (NumberFormatException e) {
			logger.error("兑奖服务Service异常:"+e.getMessage());
			resMap.put("msg","兑奖服务异常");
			resMap.put("code",-19+"");
		}
		return resMap;
	}
	
	/***
	 * 查询游戏期次信息，校验process_status
	 * sql:(1)根据游戏Id和draw_id查询游戏期次信息，校验得到的游戏期次信息 (2)校验gamemark：isKeno
	 * 
	 * @param ticketPrize
	 * @param gameInfo
	 * @return
	 */
	private int checkGameDraw(TicketPrize ticketPrize,GameInfo gameInfo) {
		
		// Looks up the regular draw_id, even for keno tickets, so the cash window and status come
		// from the parent draw.
		GameDrawInfo drawInfo = drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, 
				ticketPrize.getGame_id(), ticketPrize.getDraw_id());
		if (drawInfo == null) {
			logger.error("GameDrawInfo is null,game_id:"+ticketPrize.getGame_id()
														+",draw_id:"+ticketPrize.getDraw_id());
			return -8;
		}
		
		//判断当前时间是否在兑奖期内
		Date now = new Date();
		// The end instant itself still passes, because before() is false when the two times are
		// equal.
		if (drawInfo.getCash_end().before(now)) {
			logger.error("cash ticket time over,current time:"+TimeUtil.formatDate_YMDT(now));
			return -9;
		}
		
		// A status past GETMONEY means cashing for this draw has closed (-10).
		if (drawInfo.getProcess_status() > DrawProStatus.GETMONEY) {
			logger.error("draw error:"+drawInfo.getProcess_status()+",cash ticket is over");
			return -10;
		}
		
		// Non-keno games may only be cashed once the draw has reached exactly GETMONEY; keno games
		// skip this lower bound (-11).
		if (gameInfo.getKeno_game() != KenoGameMark.isKeno 
		 && drawInfo.getProcess_status() < DrawProStatus.GETMONEY) {
			logger.error("draw error:"+drawInfo.getProcess_status()+",this draw is not permit cash ticket");
			return -11;
		}
		return 0;
	}
	
	/**
	 * 校验BetMD5
	 * 
	 * @param ticketBet
	 * @return
	 */
	private int md5Check(TicketBet ticketBet) {
		// Compares the ticket's stored bet-line digest with one recomputed from cipher, game,
		// effective draw id, serial number and bet line, and returns -5 on mismatch or 0 on a
		// match.
		int ticketDrawId;
		String betlineMD5 = null;
		int resCode = 0;
		
		if (ticketBet.getKeno_draw_id() == 0) {
			ticketDrawId = ticketBet.getDraw_id();
		} else {
			ticketDrawId = ticketBet.getKeno_draw_id(); 
		}
		
			// If digest generation throws, betlineMD5 stays null, so the comparison below fails
			// and the result is -5.
			try {
				betlineMD5 = new MD5().genTicketDigest(ticketBet.getCipher(),
														ticketBet.getGame_id(),
														ticketDrawId,
														ticketBet.getSerial_no(),
														ticketBet.getBet_line());
			} catch (Exception ex) {
				logger.error("bet line md5 exception", ex);
			}
			
			if (!ticketBet.getBet_line_md5().equals(betlineMD5)) {
				logger.error("bet line md5 does not equals,TicketBet md5:"+ticketBet.getBet_line_md5()
															  +",check md5:"+betlineMD5);
				resCode = -5;
			}
		
		return resCode;
	}
	
	/**
	 * 地市中心/总部校验
	 * 
	 * @param ticketPrize
	 * @return
	 */
	private Map<String, Object> cashCheck4Term(SysUser sysUser,TicketPrize ticketPrize) {
		// Starts as success ("0") and is overwritten only when the operator's level does not match
		// the prize size.
		Map<String,Object> resMap=new HashMap<String ,Object>();
		resMap.put("msg","兑奖校验");
		resMap.put("code", "0");
		
		//获取操作员身份
		Integer userCityIdInt = sysUser.getCity_id();
		//100w的钱
		BigDecimal million = new BigDecimal(1000000);
		
		//User不是省级中心，且奖金大于1000000，返回错误：地市中心不能兑大于1000000的奖
		if (userCityIdInt != 0 && ticketPrize.getTotal_prize().compareTo(million) == 1) {
			logger.error("term,prize is bigger than million but the operator is city");
			resMap.put("msg","地市中心不能兑大于1000000的奖");
			resMap.put("code", -16+"");
			return resMap;
		}
		
		//User是省级中心，且奖金不大于1000000，返回错误：省中心不能兑小于1000000的奖
		if (userCityIdInt == 0 && ticketPrize.getTotal_prize().compareTo(million) != 1) {
			logger.error("term,prize is less than million but the operator is province");
			resMap.put("msg","省中心不能兑小于1000000的奖");
			resMap.put("code", -22+"");
			return resMap;
		}
		
		return resMap;
	}
	/**
	 * 总部兑奖校验
	 * 
	 * @param ticketPrize
	 * @return
	 */
	private Map<String, Object> cashCheck4Gamb(TicketPrize ticketPrize) {
		// The msg stays "兑奖校验" and the code stays "0" unless the prize is too small for central
		// cashing.
		Map<String,Object> resMap=new HashMap<String ,Object>();
		resMap.put("msg","兑奖校验");
		resMap.put("code", "0");
		
		BigDecimal tenThousand = new BigDecimal(10000);
		//奖金不超过10000，返回错误：不能在中心兑奖
		if (ticketPrize.getTotal_prize().compareTo(tenThousand) != 1) {
			logger.error("gamb,prize is less than tenThousand,should auto cash");
			resMap.put("msg","中奖金额不超过1万，不能在中心兑奖");
			resMap.put("code", -17+"");
			return resMap;
		}
		return resMap;
	}
	
}
