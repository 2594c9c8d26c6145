/*
 * Manages the schedule and life cycle of game draws: it generates future draws from a game's
 * weekly pattern, opens the next draw, authorises prize cashing and keeps several stores in step.
 * Draw rows are written through metaJdbcTemplate, mirrored into the Redis draw cache and then
 * copied to the intermediate database by syncMeta2Term. Terminal serial numbers, dealer statistics
 * and privileges live behind termJdbcTemplate. newDraw marks the game unusable in the cache and
 * delegates to the single- or multi-draw path; both funnel into currentComm, then notify remote
 * servers through the socket messages built by the fs helpers, and newDraw finally marks the game
 * usable again. The int-returning methods report failure through negative codes rather than
 * exceptions.
 */
package com.dravafen.service.impl.game;

import com.dravafen.bean.business.DealerUser;
import com.dravafen.bean.business.TmnPrivilege;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.dao.business.IDealerUserDao;
import com.dravafen.dao.business.ITmnPrivilegeDao;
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
import com.dravafen.redis.business.TmnPrivilegeRedisCache;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.game.IGameDrawInfoService;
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

@Service
public class GameDrawInfoServiceImpl implements IGameDrawInfoService {

	/**
	 * The logger is keyed to the service interface, so its output appears under that category
	 * rather than under this class's name.
	 */
	private final Logger logger = Logger.getLogger(IGameDrawInfoService.class);

	@Resource
	private IGameDrawInfoDao drawInfoDao;

	@Resource
	private GameDrawInfoCache drawInfoCache;

	@Resource
	private IGameInfoDao gameInfoDao;

	@Resource
	private GameInfoRedis gameInfoCache;

	@Resource
	private JdbcTemplate metaJdbcTemplate;

	/**
	 * termJdbcTemplate serves the terminal-side tables: serial numbers, per-terminal draw
	 * statistics, dealer users and terminal privileges.
	 */
	@Resource
	private JdbcTemplate termJdbcTemplate;

	@Resource
	private ICurrentTmnDrawStatDao currentTmnDrawStatDao;

	@Resource
	private IDealerUserDao dealerUserdao;

	@Resource
	private ITmnPrivilegeDao tmnPrivilegeDao;

	@Resource
	private TmnPrivilegeRedisCache tmnPrivilegeCache;

	@Resource
	private ISynCodeInfoDao synListDao;

	@Override
	public GameDrawInfo getDrawByGameIdAndDrawId(int gameId, int drawId) {
		return drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, gameId, drawId);
	}

	@Override
	public int getMaxDrawIdByGameId(int gameId) {
		return drawInfoDao.getMaxDrawIdByGameId(metaJdbcTemplate, gameId);
	}

	@Override
	public int updateGameDrawInfo(GameDrawInfo gameDrawInfo) {
		// The existence check makes an update of an unknown draw fail with -1 instead of silently
		// writing nothing.
		GameDrawInfo dbDrawInfo = drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, gameDrawInfo.getGame_id(),
				gameDrawInfo.getDraw_id());
		if (dbDrawInfo == null) {
			logger.error("GameDrawInfo is null,game_id:" + gameDrawInfo.getGame_id() + ",draw_id:"
					+ gameDrawInfo.getDraw_id());
			return -1;
		}
		// Order matters: database first, then cache, then sync; a cache failure returns -3 after
		// the database row has already changed.
		int re = drawInfoDao.updateGameDrawInfo(metaJdbcTemplate, gameDrawInfo);
		if (re < 0) {
			logger.error("update db draw info error:" + re + ",game_id:" + gameDrawInfo.getGame_id() + ",draw_id:"
					+ gameDrawInfo.getDraw_id());
			return -2;
		}
		re = drawInfoCache.addGameDrawInfoIntoCache(gameDrawInfo);
		if (re < 0) {
			logger.error("update redis draw info error:" + re + ",game_id:" + gameDrawInfo.getGame_id() + ",draw_id:"
					+ gameDrawInfo.getDraw_id());
			return -3;
		}
		// 同步游戏期表中间库
		syncMeta2Term();
		// Sync failures are only logged inside syncMeta2Term, so 0 is returned even when the
		// intermediate copy was not refreshed.
		return 0;
	}

	@Override
	public Pagination<GameDrawInfo> getGameDrawInfoPageList(Map<String, Object> params) {
		return drawInfoDao.getGameDrawInfoPageList(metaJdbcTemplate, params);
	}

	/**
	 * Appends up to draw_no new draws after the game's latest draw, capped so that pending
	 * FIRSTPROCESS draws stay within the game's prep_draw_num. Example: prep_draw_num 5 with 3
	 * pending and draw_no 4 gives can_draw_no 2, so 2 draws are made; with 5 pending it returns 0
	 * and creates nothing. All draws are built in memory first, then inserted one by one; on a
	 * duplicate draw_id (-2) or an insert failure (-3), the draws before it stay inserted.
	 */
	@Override
	public int preScheduleDraw(int game_id, int draw_no) {
		try {
			GameInfo gameInfo = gameInfoDao.getGameInfoByGameId(metaJdbcTemplate, game_id);
			if (gameInfo == null) {
				logger.error("GameInfo from db is null,game_id:" + game_id);
				return -1;
			}
			int max_draw_no = gameInfo.getPrep_draw_num();
			String draw_time = gameInfo.getDraw_time();
			String drawPeriod = gameInfo.getDraw_period();
			int cashPeriodDay = gameInfo.getCash_period_day();
			// 获取已预约的游戏期
			int can_draw_no = max_draw_no;
			// Only FIRSTPROCESS draws count as already booked; draws in later statuses do not
			// reduce the remaining allowance.
			List<GameDrawInfo> newDrawList = drawInfoDao.getDrawByGameIdAndDrawStatus(metaJdbcTemplate, game_id,
					DrawProStatus.FIRSTPROCESS);
			if (newDrawList != null && !newDrawList.isEmpty()) {
				// 还可以预约的期数
				can_draw_no = max_draw_no - newDrawList.size();
				if (can_draw_no <= 0) {
					logger.warn("real_draw_no is 0,game_id:" + game_id);
					return 0;
				}
			}
			// A zero or negative draw_no makes real_draw_no non-positive, so the loop below is
			// skipped and the method still syncs and returns 0.
			int real_draw_no = (draw_no <= can_draw_no ? draw_no : can_draw_no);
			logger.info("real_draw_no:" + real_draw_no);
			Date date = new Date();

			// Defaults for a game with no draws yet: the first draw gets id 1 and a name made of
			// the current four-digit year followed by 001, and its sales start at 00:00:01 on the
			// first qualifying day after today.
			boolean isFirstDraw = true;
			String morningTime = "00:00:01";
			int maxDrawId = 1;
			String year = TimeUtil.formatDate_yyyy(date);
			int maxDrawName = Integer.parseInt(year + "001");
			Date maxSalesEndDate = date;
			// With an existing draw, the new ones continue its numbering, with id and numeric name
			// each plus one. Scanning starts the day after its sales end, so each new draw's sales
			// begin exactly when the previous one's ended. Integer.parseInt requires the stored
			// name to be purely numeric.
			GameDrawInfo maxDraw = drawInfoDao.getMaxDrawByGameId(metaJdbcTemplate, game_id);
			if (maxDraw != null) {
				maxDrawId = maxDraw.getDraw_id() + 1;
				maxDrawName = Integer.parseInt(maxDraw.getDraw_name()) + 1;

				maxSalesEndDate = maxDraw.getSales_end();
				year = TimeUtil.formatDate_yyyy(maxSalesEndDate);
				isFirstDraw = false;
			}
			List<GameDrawInfo> drawList = new ArrayList<GameDrawInfo>();
			int count = 0;
			Calendar beginCalendar = Calendar.getInstance();
			beginCalendar.setTime(maxSalesEndDate);
			// The scan walks one calendar day at a time; beginCalendar is the candidate start day,
			// and salesEndCalendar is reset to it each day before the gap to the draw day is
			// added.
			beginCalendar.add(Calendar.DATE, 1);
			Calendar salesEndCalendar = Calendar.getInstance();
			salesEndCalendar.setTime(beginCalendar.getTime());
			SimpleDateFormat sdf_8 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf_14 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String yearMonthDay = "";
			Date salesBeginDate = null;
			Date salesEndDate = null;
			// 从当前游戏期开始，向后预约游戏期
			while (count < real_draw_no) {
				logger.info("which day:" + sdf_8.format(beginCalendar.getTime()));
				if (isDrawDay(beginCalendar, drawPeriod)) {
					logger.info("---------是新期日 start----------------");
					GameDrawInfo curDraw = new GameDrawInfo();
					if (isFirstDraw) {
						yearMonthDay = sdf_8.format(beginCalendar.getTime());
						salesBeginDate = sdf_14.parse(yearMonthDay + " " + morningTime);
						isFirstDraw = false;
					} else {
						salesBeginDate = maxSalesEndDate;
					}
					logger.info("sales_begin:" + sdf_14.format(salesBeginDate));
					curDraw.setSales_begin(salesBeginDate);
					// getSalesEndPos counts the days from the start day to the next flagged day;
					// the draw's sales end on that day at the game's draw_time, which must be in
					// HH:mm:ss form to parse.
					salesEndCalendar.add(Calendar.DATE, getSalesEndPos(beginCalendar, drawPeriod));
					yearMonthDay = sdf_8.format(salesEndCalendar.getTime());
					salesEndDate = sdf_14.parse(yearMonthDay + " " + draw_time);
					maxSalesEndDate = salesEndDate;
					logger.info("sales_end:" + sdf_14.format(salesEndDate));
					curDraw.setSales_end(salesEndDate);
					// Cashing opens at the same instant sales end.
					curDraw.setCash_begin(salesEndDate);
					logger.info("cash_begin:" + sdf_14.format(salesEndDate));
					salesEndCalendar.setTime(salesEndDate);
					// Example: a sales end on Thursday with cash_period_day 2 lands on Saturday
					// (Calendar value 7), is moved two days to Monday and then clamped to
					// 23:59:59; a Sunday result (value 1) moves one day.
					salesEndCalendar.add(Calendar.DATE, cashPeriodDay);
					// 兑奖期处理，如果周期日期为周六或周日，设定为周一
					if (salesEndCalendar.get(Calendar.DAY_OF_WEEK) == 7) {
						salesEndCalendar.add(Calendar.DATE, 2);
					}
					if (salesEndCalendar.get(Calendar.DAY_OF_WEEK) == 1) {
						salesEndCalendar.add(Calendar.DATE, 1);
					}
					salesEndCalendar.set(Calendar.HOUR_OF_DAY, 23);
					salesEndCalendar.set(Calendar.MINUTE, 59);
					salesEndCalendar.set(Calendar.SECOND, 59);
					curDraw.setCash_end(salesEndCalendar.getTime());
					logger.info("cash_end:" + sdf_14.format(salesEndCalendar.getTime()));
					// Names restart at the year followed by 001 whenever a draw's sales end falls
					// in a different year from the previous draw. For example, after a name ending
					// in 120, the first draw ending in the next year gets that year followed by
					// 001.
					String newYear = TimeUtil.formatDate_yyyy(salesEndDate);
					if (!year.equals(newYear)) {
						year = newYear;
						maxDrawName = Integer.parseInt(newYear + "001");
					}
					curDraw.setGame_id(game_id);
					// The post-increments hand each draw the next id and name; draw_type 1 and the
					// zeroed keno fields are the defaults for every scheduled draw.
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
				beginCalendar.add(Calendar.DATE, 1);
				// Resetting salesEndCalendar here discards both the sales-end and cash-end
				// arithmetic of a draw day, so the next day starts from a plain copy of the scan
				// date.
				salesEndCalendar.setTime(beginCalendar.getTime());
			}
			logger.info("generate draw list complete");
			for (GameDrawInfo curDraw : drawList) {
				// The duplicate check runs per draw just before its insert, not over the whole
				// list beforehand.
				GameDrawInfo gameDraw = drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, curDraw.getGame_id(),
						curDraw.getDraw_id());
				if (gameDraw != null) {
					logger.error("draw info already exists,game_id:" + curDraw.getGame_id() + ",draw_id:"
							+ curDraw.getDraw_id());
					return -2;
				}
				int result = drawInfoDao.insertGameDrawInfo(metaJdbcTemplate, curDraw);
				if (result < 0) {
					logger.error("insert draw error,game_id:" + curDraw.getGame_id() + ",draw_id:"
							+ curDraw.getDraw_id());
					return -3;
				}
			}
			// 同步游戏期表中间库
			syncMeta2Term();
			logger.info("pre schedule game draw complete...");
		} catch (NumberFormatException e) {
			logger.info("", e);
			return -1;
		} catch (ParseException e) {
			logger.info("", e);
			return -1;
		}

		return 0;
	}

	/**
	 * Returns how many days after today the next flagged draw day falls, with today itself
	 * counting as 0. drawDays is read as seven characters for Monday to Sunday: DAY_OF_WEEK minus
	 * 2 maps Monday (2) to 0 and Sunday (1) to -1, which wraps to 6. Example with pattern 0100100
	 * (Tuesday and Friday flagged): from Wednesday the index goes 2, 3, 4 and returns 2; from
	 * Saturday it goes 5, 6, 0, 1 and returns 3. Any character other than 0 counts as flagged.
	 */
	private int getSalesEndPos(Calendar today, String drawDays) {
		int pos = 0;
		int index = today.get(Calendar.DAY_OF_WEEK) - 2;
		if (index < 0) {
			index = index + 7;
		}
		String drawFlag = "";
		while (true) {
			drawFlag = drawDays.substring(index, index + 1);
			if (!(drawFlag.equals("0"))) {
				break;
			}
			pos++;
			index++;
			// Wrapping keeps the index inside the seven-character pattern across the week
			// boundary.
			if (index > 6) {
				index = index % 7;
			}
		}
		logger.info("计算新期开始日到开奖日的间隔天数，新期日为星期" + (today.get(Calendar.DAY_OF_WEEK) - 1));
		return pos;
	}

	/**
	 * A day starts a new draw when the previous day is flagged with 1 in the Monday-first pattern,
	 * because sales for the next draw open right after a draw day ends. With 0100100, the start
	 * days are Wednesday and Saturday. The pattern needs at least seven characters, or substring
	 * throws.
	 */
	private boolean isDrawDay(Calendar today, String drawDays) {
		logger.info("判断是否是新期日，星期" + (today.get(Calendar.DAY_OF_WEEK) - 1));
		// A copy is shifted so that the caller's calendar is not moved.
		Calendar yesterday = Calendar.getInstance();
		yesterday.setTime(today.getTime());
		yesterday.add(Calendar.DATE, -1);
		int index = yesterday.get(Calendar.DAY_OF_WEEK) - 2;
		if (index < 0) {
			index = index + 7;
		}
		String dayFlag = drawDays.substring(index, index + 1);
		return dayFlag.equals("1");
	}

	/**
	 * Opens the game's next draw. Single- and multi-draw games take different routines. The unlock
	 * write afterwards also carries the cur_draw_id that currentComm set on gameInfo, and the
	 * sync-code update runs only when the routine returned 0 and the unlock succeeded.
	 */
	@Override
	public int newDraw(int gameId) {
		// 判断当前游戏期是否做过对账
		List<GameDrawInfo> unfinishedDataCheck = drawInfoDao.getDrawByGameIdAndDrawStatus(metaJdbcTemplate, gameId,
				DrawProStatus.SALING);
		// Returns -1 without marking the game or touching any draw.
		if (unfinishedDataCheck != null && !unfinishedDataCheck.isEmpty()) {
			logger.error("last draw doesn't finish data check," + "game_id:" + gameId + ",draw_status:"
					+ DrawProStatus.SALING);
			return -1;
		}
		// 判断游戏是否可执行
		GameInfo gameInfo = gameInfoDao.getGameInfoByGameId(metaJdbcTemplate, gameId);
		if (gameInfo == null) {
			logger.error("GameInfo is null,game_id:" + gameId);
			return -2;
		}

		// Setting used_mark on the fetched object and writing it to the cache marks the game
		// unusable; a failure here returns -3 before any draw is touched.
		gameInfo.setUsed_mark(WorkStatusDefine.notwork);
		// 更新游戏状态为不可用
		int lockResult = gameInfoCache.updateGameInfoByid(gameInfo);
		if (lockResult < 0) {
			return -3;
		}
		int rea = -100;
		int multi_draw_number = gameInfo.getMulti_draw_number();
		// Games with multi_draw_number above 1 keep several draws in PRESALE at once; a value of 1
		// or less goes through the single-draw path.
		if (multi_draw_number > 1) {
			rea = gameMultiDraw(gameInfo);
		} else {
			rea = gameSingleDraw(gameInfo);
		}
		// The unlock write runs whatever the routine returned, so a failed draw still leaves the
		// game usable; if this write fails, -4 replaces the routine's own result.
		gameInfo.setUsed_mark(WorkStatusDefine.work);
		// 更新游戏状态为可用
		int unlockResult = gameInfoCache.updateGameInfoByid(gameInfo);
		if (unlockResult < 0) {
			return -4;
		}
		if (rea == 0) {
			int sre = updateSynList(gameId);
			if (sre < 0) {
				logger.error("update SynList error,game_id:" + gameId);
				return -23;
			}
		}
		return rea;
	}

	/**
	 * Runs the DAO's new-draw routine for the chosen draw, re-reads the row it changed and caches
	 * that fresh copy, so the cache reflects the routine's edits rather than the caller's object.
	 * It only sets cur_draw_id on the in-memory GameInfo; newDraw's later cache write stores it.
	 * The codes are -12 for the routine, -17 for a missing row and -18 for the cache.
	 */
	private int currentComm(int gameId, int drawId, GameInfo gameInfo) {
		// 执行存储过程
		int gare = drawInfoDao.newDraw(metaJdbcTemplate, gameId, drawId);
		if (gare < 0) {
			logger.error("exec pro new darw error,gameId:" + gameId + ",drawId:" + drawId);
			return -12;
		}
		// 重新拉取当前游戏期信息
		GameDrawInfo drawInfo = drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, gameId, drawId);
		if (drawInfo == null) {
			logger.info("draw info doesn't exists,game_id:" + gameId + ",draw_id:" + drawId);
			return -17;
		}
		int re = drawInfoCache.addGameDrawInfoIntoCache(drawInfo);
		if (re < 0) {
			logger.error("insert draw into redis error,game_id:" + gameId + ",draw_id:" + drawId);
			return -18;
		}
		gameInfo.setCur_draw_id(drawId);
		// 同步游戏期表中间库
		syncMeta2Term();
		return 0;
	}

	/**
	 * 更新同步同步表
	 * 
	 * @param game_id
	 * @return
	 */
	private int updateSynList(int game_id) {
		// Updates the sync-code entry of type 6 for this game in the meta database; a negative DAO
		// result becomes -2.
		int re = synListDao.updateSynCode(metaJdbcTemplate, 6, game_id);
		if (re < 0) {
			logger.error("update SynCodeInfo error,syn_type:6,item_no:" + game_id);
			return -2;
		}
		return 0;
	}

	/**
	 * Sorts in place by ascending draw_id; the subtraction comparison keeps its sign correct while
	 * ids stay far from the int limits.
	 */
	private void sort(List<GameDrawInfo> newDrawList) {
		Collections.sort(newDrawList, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				GameDrawInfo m1 = (GameDrawInfo) o1;
				GameDrawInfo m2 = (GameDrawInfo) o2;
				return m1.getDraw_id() - m2.getDraw_id();
			}
		});
	}

	/**
	 * Keeps multi_draw_number draws in PRESALE with prep_draw_num FIRSTPROCESS draws waiting
	 * behind them, then opens the first presale draw. Newly promoted draws are set to PRESALE in
	 * the database and cache, get terminal serial numbers and statistics rows, and are announced
	 * to the manager server. After that, the opened draw goes through currentComm and then the
	 * new-draw, ETL-start and draw-sync messages.
	 */
	private int gameMultiDraw(GameInfo gameInfo) {
		logger.info("multi_draw_number is bigger than 1,new draw start");
		int gameId = gameInfo.getGame_id();
		int multi_draw_number = gameInfo.getMulti_draw_number();
		int drawno = gameInfo.getPrep_draw_num();

		// preshusize is the number of presale draws wanted besides the one being opened.
		int preshusize = multi_draw_number - 1;
		boolean first = false;
		// 获取未预约的游戏期
		List<GameDrawInfo> newDrawList = drawInfoDao.getDrawByGameIdAndDrawStatus(metaJdbcTemplate, gameId,
				DrawProStatus.FIRSTPROCESS);
		// 获取当前游戏期
		List<GameDrawInfo> preDrawList = drawInfoDao.getDrawByGameIdAndDrawStatus(metaJdbcTemplate, gameId,
				DrawProStatus.PRESALE);

		GameDrawInfo needToNew = null;
		// This branch handles a game that already has presale draws: the first one is opened and
		// the rest are topped up.
		if (preDrawList != null && !preDrawList.isEmpty()) {
			needToNew = preDrawList.get(0);

			// presize counts the presale draws other than the one to open. preDrawList is then
			// cleared and reused to hold only the draws promoted below, so existing presale draws
			// are not initialised again.
			int presize = preDrawList.size() - 1;

			preDrawList.clear();
			if (presize < preshusize) {
				// Example: multi_draw_number 3 and prep_draw_num 5, with one presale and four
				// FIRSTPROCESS draws, gives presize 0 and nedd 2. The first two FIRSTPROCESS draws
				// are promoted, two remain, and 3 more are scheduled so that 5 wait.
				int nedd = preshusize - presize;
				int newdrawsize = newDrawList.size();
				// With too few FIRSTPROCESS draws to promote, enough are scheduled to cover the
				// promotion and still leave prep_draw_num waiting; the list is re-sorted so the
				// lowest ids are promoted first.
				if (nedd > newdrawsize) {
					List<GameDrawInfo> newDrawListA = newDrawPreScheduleDraw(gameInfo, gameId,
							drawno + nedd - newdrawsize);
					if (newDrawListA == null || newDrawListA.isEmpty()) {
						logger.error("pre drawinfo error");
						return -11;
					}
					newDrawList.addAll(newDrawListA);
					sort(newDrawList);
					newDrawListA = null;
				}

				// subList is a view backed by newDrawList, so it is copied into preDrawList before
				// removeAll shrinks the backing list.
				List<GameDrawInfo> tmp = newDrawList.subList(0, nedd);
				preDrawList.addAll(tmp);
				newDrawList.removeAll(tmp);
				tmp = null;
			}

			int newsize = newDrawList.size();

			// These extra draws are created and synced inside newDrawPreScheduleDraw; the returned
			// list is only checked for emptiness.
			if (newsize < drawno) {
				List<GameDrawInfo> newList = newDrawPreScheduleDraw(gameInfo, gameId, drawno - newsize);
				if (newList == null || newList.isEmpty()) {
					logger.error("pre drawinfo error");
					return -11;
				}
				newList = null;
			}
			first = true;
		} else {
			// This branch handles a game with no presale draw: all multi_draw_number presale draws
			// come from FIRSTPROCESS, and the first of them is opened. Example: with none pending,
			// multi_draw_number 3 and prep_draw_num 5, 8 draws are scheduled, 3 are promoted and 5
			// remain; with 4 pending and multi_draw_number 3, nothing is scheduled.
			logger.info("no pre draw,game_id:" + gameId);
			int needgetdraw = 0;
			if (newDrawList == null || newDrawList.isEmpty()) {

				needgetdraw = drawno + multi_draw_number;

			} else {
				if (multi_draw_number > newDrawList.size()) {
					needgetdraw = drawno + multi_draw_number - newDrawList.size();
				}
			}

			if (needgetdraw != 0) {
				List<GameDrawInfo> newDrawList1 = newDrawPreScheduleDraw(gameInfo, gameId, needgetdraw);
				if (newDrawList1 == null || newDrawList1.isEmpty()) {
					logger.error("pre drawinfo error");
					return -11;
				}
				sort(newDrawList1);
				newDrawList.addAll(newDrawList1);
			}

			preDrawList = new ArrayList<GameDrawInfo>();
			List<GameDrawInfo> tmp = newDrawList.subList(0, multi_draw_number);
			preDrawList.addAll(tmp);
			needToNew = preDrawList.get(0);
			tmp = null;
			newDrawList = null;
			first = true;
		}
		int size = preDrawList.size();
		// first is set in both branches, so the promotion loop runs whenever at least one draw was
		// promoted.
		if (first && size > 0) {
			// Dealer users with the terminal-operator role are loaded once for all promoted draws;
			// a null or empty list is only logged and is still passed to the statistics
			// initialiser.
			List<DealerUser> dealerUserList = dealerUserdao.getAllRoleUSer(termJdbcTemplate, UserRole.tmnoperator);
			if (dealerUserList == null || dealerUserList.isEmpty()) {
				logger.error("DealerUser is null.");
			}
			for (int i = 0; i < size; i++) {
				GameDrawInfo currentDraw = preDrawList.get(i);
				int currentDrawId = currentDraw.getDraw_id();

				currentDraw.setProcess_status(DrawProStatus.PRESALE);
				int re = drawInfoDao.updateGameDrawInfo(metaJdbcTemplate, currentDraw);
				if (re < 0) {
					logger.error("update draw status in db error,game_id:" + gameId + ",draw_id:" + currentDrawId);
					return -22;
				}
				// 更新redis期表信息
				re = drawInfoCache.addGameDrawInfoIntoCache(currentDraw);
				if (re < 0) {
					logger.error("insert draw info into redis error,game_id:" + gameId + ",draw_id:" + currentDrawId);
					return -18;
				}
				// A serial-number init returning 0 or less aborts with -13, but a failed
				// statistics init below is only logged and the loop continues.
				int tmnre1 = currentTmnDrawStatDao.initTmnSerialNo(termJdbcTemplate, gameId, currentDrawId);
				if (tmnre1 <= 0) {
					logger.error("init T_tmn_serial_no error,game_id:" + gameId + ",draw_id:" + currentDrawId);
					return -13;
				}
				int tmnre = currentTmnDrawStatDao.initCurrentTmnDarwStat(termJdbcTemplate, gameId, currentDrawId,
						dealerUserList);
				if (tmnre < 0) {
					logger.error("init T_current_tmn_draw_stat error,game_id:" + gameId + ",draw_id:" + currentDrawId);
				}

				// Each promoted draw is announced as soon as it is set up; a failure stops the
				// loop with the earlier draws already promoted.
				int result = fsNewDraw(gameId, currentDrawId);
				if (result < 0) {
					logger.error("fs protocol(3713 NewDraw) error,game_id:" + gameId + ",draw_id:" + currentDrawId);
					return -24;
				}
			}
		}

		// needToNew is opened last, after the promotions; the codes -24, -25 and -26 tell which of
		// the three server messages failed.
		int drawId = needToNew.getDraw_id();
		int re = currentComm(gameId, drawId, gameInfo);
		if (re < 0) {
			logger.error("drawinfo error," + re);
			return re;
		}
		int result = fsNewDraw(gameId, drawId);
		if (result < 0) {
			logger.error("fs protocol(3713 NewDraw) error,game_id:" + gameId + ",draw_id:" + drawId);
			return -24;
		}
		re = fsStartETL(gameId, drawId, 0, ControlAction.START);
		if (re < 0) {
			logger.error("fs protocol(3801 StartETL) error,game_id:" + gameId + ",draw_id:" + drawId);
			return -25;
		}
		re = fsSyncDraw(gameId, drawId);
		if (re < 0) {
			logger.error("fs protocol(3606 SyncDrawInfo) error,game_id:" + gameId + ",draw_id:" + drawId);
			return -26;
		}
		logger.info("multi_draw_number is bigger than 1,new draw success");

		return 0;
	}

	/**
	 * Follows the same schedule rules as preScheduleDraw, but existing rows are merged instead of
	 * refused and the count is not capped by prep_draw_num. Returns an empty list when
	 * real_draw_no is 0 or less, when a name or date cannot be parsed, or when a draw cannot be
	 * written; callers treat an empty list as failure.
	 */
	private List<GameDrawInfo> newDrawPreScheduleDraw(GameInfo gameInfo, int game_id, int real_draw_no) {
		try {
			String draw_time = gameInfo.getDraw_time();
			String drawPeriod = gameInfo.getDraw_period();
			int cashPeriodDay = gameInfo.getCash_period_day();

			// A non-positive count returns the shared immutable empty list, which the callers read
			// as failure.
			if (real_draw_no <= 0) {
				logger.warn("gameinfo pre drawno is error,game_id:" + game_id + ",pre drawno:" + real_draw_no);
				return Collections.EMPTY_LIST;
			}

			logger.info("real_draw_no:" + real_draw_no);
			Date date = new Date();

			boolean isFirstDraw = true;
			String morningTime = "00:00:01";
			int maxDrawId = 1;
			String year = TimeUtil.formatDate_yyyy(date);
			int maxDrawName = Integer.parseInt(year + "001");
			Date maxSalesEndDate = date;
			// The same continuation rule as preScheduleDraw applies: ids, names and the chain of
			// sales times carry on from the latest stored draw.
			GameDrawInfo maxDraw = drawInfoDao.getMaxDrawByGameId(metaJdbcTemplate, game_id);
			if (maxDraw != null) {
				maxDrawId = maxDraw.getDraw_id() + 1;
				maxDrawName = Integer.parseInt(maxDraw.getDraw_name()) + 1;

				maxSalesEndDate = maxDraw.getSales_end();
				year = TimeUtil.formatDate_yyyy(maxSalesEndDate);
				isFirstDraw = false;
			}
			List<GameDrawInfo> drawList = new ArrayList<GameDrawInfo>();
			int count = 0;
			Calendar beginCalendar = Calendar.getInstance();
			beginCalendar.setTime(maxSalesEndDate);
			beginCalendar.add(Calendar.DATE, 1);
			Calendar salesEndCalendar = Calendar.getInstance();
			salesEndCalendar.setTime(beginCalendar.getTime());
			SimpleDateFormat sdf_8 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf_14 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String yearMonthDay = "";
			Date salesBeginDate = null;
			Date salesEndDate = null;
			// 从当前游戏期开始，向后预约游戏期
			while (count < real_draw_no) {
				logger.info("which day:" + sdf_8.format(beginCalendar.getTime()));
				if (isDrawDay(beginCalendar, drawPeriod)) {
					logger.info("---------是新期日 start----------------");
					GameDrawInfo curDraw = new GameDrawInfo();
					if (isFirstDraw) {
						yearMonthDay = sdf_8.format(beginCalendar.getTime());
						salesBeginDate = sdf_14.parse(yearMonthDay + " " + morningTime);
						isFirstDraw = false;
					} else {
						salesBeginDate = maxSalesEndDate;
					}
					logger.info("sales_begin:" + sdf_14.format(salesBeginDate));
					curDraw.setSales_begin(salesBeginDate);
					salesEndCalendar.add(Calendar.DATE, getSalesEndPos(beginCalendar, drawPeriod));
					yearMonthDay = sdf_8.format(salesEndCalendar.getTime());
					salesEndDate = sdf_14.parse(yearMonthDay + " " + draw_time);
					maxSalesEndDate = salesEndDate;
					logger.info("sales_end:" + sdf_14.format(salesEndDate));
					curDraw.setSales_end(salesEndDate);
					curDraw.setCash_begin(salesEndDate);
					logger.info("cash_begin:" + sdf_14.format(salesEndDate));
					salesEndCalendar.setTime(salesEndDate);
					salesEndCalendar.add(Calendar.DATE, cashPeriodDay);
					// 兑奖期处理，如果周期日期为周六或周日，设定为周一
					if (salesEndCalendar.get(Calendar.DAY_OF_WEEK) == 7) {
						salesEndCalendar.add(Calendar.DATE, 2);
					}
					if (salesEndCalendar.get(Calendar.DAY_OF_WEEK) == 1) {
						salesEndCalendar.add(Calendar.DATE, 1);
					}
					salesEndCalendar.set(Calendar.HOUR_OF_DAY, 23);
					salesEndCalendar.set(Calendar.MINUTE, 59);
					salesEndCalendar.set(Calendar.SECOND, 59);
					curDraw.setCash_end(salesEndCalendar.getTime());
					logger.info("cash_end:" + sdf_14.format(salesEndCalendar.getTime()));
					String newYear = TimeUtil.formatDate_yyyy(salesEndDate);
					if (!year.equals(newYear)) {
						year = newYear;
						maxDrawName = Integer.parseInt(newYear + "001");
					}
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
				beginCalendar.add(Calendar.DATE, 1);
				salesEndCalendar.setTime(beginCalendar.getTime());
			}
			logger.info("generate draw list complete");
			for (GameDrawInfo curDraw : drawList) {
				// 存在就修改 不存在就插入
				if (drawInfoDao.mergeGamedrawinfoByGameidDrawid(metaJdbcTemplate, curDraw) < 0) {
					logger.error("merge GameDrawInfo into db error,game_id:" + curDraw.getGame_id() + ",draw_id:" + curDraw.getDraw_id());
					return Collections.EMPTY_LIST;
				}
			}
			// 同步游戏期表中间库
			syncMeta2Term();
			logger.info("pre schedule game draw complete...");
			// The returned objects are the in-memory draws built above, not rows re-read after the
			// merge.
			return drawList;
		} catch (NumberFormatException e) {
			logger.info("", e);
			return Collections.EMPTY_LIST;
		} catch (ParseException e) {
			logger.info("", e);
			return Collections.EMPTY_LIST;
		}

	}

	/**
	 * Opens the first draw the DAO returns between FIRSTPROCESS and PRESALE status, scheduling
	 * draws first if none exist, and keeps prep_draw_num draws waiting behind it. Example with
	 * prep_draw_num 5: finding three leaves 2 waiting, so 3 more are scheduled; finding none
	 * schedules 5, which leaves 4 waiting, so 1 more is scheduled. Unlike the multi path, it sends
	 * no draw-sync message.
	 */
	private int gameSingleDraw(GameInfo gameInfo) {
		logger.info("multi_draw_number is 1,new draw start");
		int gameId = gameInfo.getGame_id();
		// 获取未预约的游戏期
		List<GameDrawInfo> newDrawList = drawInfoDao.getDrawListBetween2Status(metaJdbcTemplate, gameId,
				DrawProStatus.FIRSTPROCESS, DrawProStatus.PRESALE);
		if (newDrawList == null || newDrawList.isEmpty()) {
			newDrawList = newDrawPreScheduleDraw(gameInfo, gameId, gameInfo.getPrep_draw_num());
			if (newDrawList == null || newDrawList.isEmpty()) {
				logger.error("pre drawinfo error");
				return -11;
			}
		}

		GameDrawInfo needToNew = newDrawList.get(0);
		int lastdrawnum = newDrawList.size() - 1;

		if (lastdrawnum < gameInfo.getPrep_draw_num()) {
			newDrawList = newDrawPreScheduleDraw(gameInfo, gameId,
					gameInfo.getPrep_draw_num() - lastdrawnum);
			if (newDrawList == null || newDrawList.isEmpty()) {
				logger.error("pre drawinfo error");
				return -11;
			}
		}

		newDrawList = null;

		// Terminal serial numbers and dealer statistics are initialised only while the draw is
		// still FIRSTPROCESS; a draw in another status goes straight to currentComm. A failed
		// serial init returns -13, while a failed statistics init is only logged.
		int drawstatus = needToNew.getProcess_status();
		int drawId = needToNew.getDraw_id();
		if (drawstatus == DrawProStatus.FIRSTPROCESS) {
			int tmnre1 = currentTmnDrawStatDao.initTmnSerialNo(termJdbcTemplate, gameId, drawId);
			if (tmnre1 <= 0) {
				logger.error("init T_tmn_serial_no error,game_id:" + gameId + ",draw_id:" + drawId);
				return -13;
			}
			List<DealerUser> dealerUserList = dealerUserdao.getAllRoleUSer(termJdbcTemplate, UserRole.tmnoperator);
			if (dealerUserList == null || dealerUserList.isEmpty()) {
				logger.error("DealerUser is null.");
			}
			int tmnre = currentTmnDrawStatDao.initCurrentTmnDarwStat(termJdbcTemplate, gameId, drawId, dealerUserList);
			if (tmnre < 0) {
				logger.error("init T_current_tmn_draw_stat error,game_id:" + gameId + ",draw_id:" + drawId);
			}
		}
		int re = currentComm(gameId, drawId, gameInfo);
		if (re < 0) {
			logger.error("new draw error," + re);
			return re;
		}
		re = fsNewDraw(gameId, drawId);
		if (re < 0) {
			logger.error("fs protocol(3713 NewDraw) error,game_id:" + gameId + ",draw_id:" + drawId);
			return -24;
		}
		re = fsStartETL(gameId, drawId, 0, ControlAction.START);
		if (re < 0) {
			logger.error("fs protocol(3801 StartETL) error,game_id:" + gameId + ",draw_id:" + drawId);
			return -25;
		}
		logger.info("multi_draw_number is 1,new draw success");
		return 0;
	}

	/**
	 * Moves a draw from TROPHYOVER to GETMONEY, first in the database and then in the cache, and
	 * then syncs; any other status returns -2, and an unknown draw returns -1.
	 */
	@Override
	public int cashAuth(int game_id, int draw_id) {
		GameDrawInfo drawInfo = drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, game_id, draw_id);
		if (drawInfo == null) {
			logger.error("GameDrawInfo from db is null,game_id:" + game_id + ",draw_id:" + draw_id);
			return -1;
		}
		if (drawInfo.getProcess_status() != DrawProStatus.TROPHYOVER) {
			logger.error("draw status is not 430,status:" + drawInfo.getProcess_status());
			return -2;
		}
		// update draw status
		int re = updateDrawStatus(game_id, draw_id, DrawProStatus.GETMONEY);
		if (re < 0) {
			logger.error("update draw status error,game_id:" + game_id + ",draw_id:" + draw_id);
			return -4;
		}
		// 同步游戏期表中间库
		syncMeta2Term();
		return 0;
	}

	/**
	 * Applies stopStatus to the game's terminal privileges in the terminal database, then reloads
	 * that game's privilege list and writes it to the cache so the cache follows the database. A
	 * cache failure returns -2 after the database has changed.
	 */
	private int terminalStopGame(int game_id, int stopStatus) {
		// update the db tmn privilege table
		int re = tmnPrivilegeDao.updateGameStop(termJdbcTemplate, game_id, stopStatus);
		if (re < 0) {
			logger.error("update db tmn privileges error,game_id:" + game_id + ",stopStatus:" + stopStatus);
			return -1;
		}
		// 重新查询终端与游戏绑定权限列表
		List<TmnPrivilege> tpList = tmnPrivilegeDao.selectPrivilegeByGame(termJdbcTemplate, game_id);
		int re3 = tmnPrivilegeCache.addTmnPrivilegeListIntoRedis(tpList);
		if (re3 < 0) {
			logger.error("update redis tmn privileges error,game_id:" + game_id + ",stopStatus:" + stopStatus);
			return -2;
		}

		return 0;
	}

	/**
	 * Database first, then cache: a cache failure returns -2 with the database status already
	 * changed, so the two can differ until the next cache write.
	 */
	private int updateDrawStatus(int gameid, int drawid, int status) {
		int re = drawInfoDao.updateProcessStatus(metaJdbcTemplate, gameid, drawid, status);
		if (re < 0) {
			logger.error("update db draw status error " + re + ",game_id:" + gameid + ",draw_id:" + drawid);
			return -1;
		}
		int drawupre = drawInfoCache.updateDrawStatus(gameid, drawid, status);
		if (drawupre < 0) {
			logger.error("update redis draw status error " + drawupre + ",game_id:" + gameid + ",draw_id:" + drawid);
			return -2;
		}
		return 0;
	}

	/**
	 * 同步游戏期表信息到中间库
	 */
	private void syncMeta2Term() {
		// Failures are logged and swallowed, so every caller carries on and can still report
		// success.
		if (drawInfoDao.syncMeta2Term(metaJdbcTemplate) < 0) {
			logger.error("sync GameDrawInfo from meta to term error");
		}
	}

	/**
	 * Repeats the new-draw message until the server accepts it, with no delay between attempts;
	 * run returns only after a success.
	 */
	class fsNewDrawThread extends Thread {
		private int game_id;
		private int draw_id;

		public fsNewDrawThread(int game_id, int draw_id) {
			this.game_id = game_id;
			this.draw_id = draw_id;
		}

		@Override
		public void run() {
			while (true) {
				if (fsNewDraw(game_id, draw_id) < 0) {
					logger.error("fs protocol(3713 NewDraw) error,game_id:" + game_id + ",draw_id:" + draw_id);
				} else {
					break;
				}
			}
		}

		public void setGame_id(int game_id) {
			this.game_id = game_id;
		}

		public void setDraw_id(int draw_id) {
			this.draw_id = draw_id;
		}
	}

	/**
	 * Repeats the draw-sync message until it succeeds, with no pause between attempts, and logs
	 * each failure and the final success.
	 */
	class fsSyncThread extends Thread {
		private int game_id;
		private int draw_id;

		public fsSyncThread(int game_id, int draw_id) {
			this.game_id = game_id;
			this.draw_id = draw_id;
		}

		@Override
		public void run() {
			while (true) {
				if (fsSyncDraw(game_id, draw_id) < 0) {
					logger.error("fs protocol(3606 SyncDrawInfo) error,game_id:" + game_id + ",draw_id:" + draw_id);
				} else {
					logger.info("fs protocol(3606 SyncDrawInfo) success,game_id:" + game_id + ",draw_id:" + draw_id);
					break;
				}
			}
		}

		public void setGame_id(int game_id) {
			this.game_id = game_id;
		}

		public void setDraw_id(int draw_id) {
			this.draw_id = draw_id;
		}
	}

	/**
	 * Repeats the ETL control message with its four fields until it succeeds, with no pause
	 * between attempts.
	 */
	class fsEtlThread extends Thread {
		private int game_id;
		private int draw_id;
		private int keno_draw_id;
		private int action;

		public fsEtlThread(int game_id, int draw_id, int keno_draw_id, int action) {
			this.game_id = game_id;
			this.draw_id = draw_id;
			this.keno_draw_id = keno_draw_id;
			this.action = action;
		}

		@Override
		public void run() {
			while (true) {
				if (fsStartETL(game_id, draw_id, keno_draw_id, action) < 0) {
					logger.error("fs protocol(3801 StartETL) error,game_id:" + game_id + ",draw_id:" + draw_id);
				} else {
					logger.info("fs protocol(3801 StartETL) success,game_id:" + game_id + ",draw_id:" + draw_id);
					break;
				}
			}
		}

		public void setGame_id(int game_id) {
			this.game_id = game_id;
		}

		public void setDraw_id(int draw_id) {
			this.draw_id = draw_id;
		}

		public void setKeno_draw_id(int keno_draw_id) {
			this.keno_draw_id = keno_draw_id;
		}

		public void setAction(int action) {
			this.action = action;
		}
	}

	/**
	 * Sends the new-draw message for one game and draw to the manager host and port from
	 * SocketConfig. The header carries this message's packet id, zero version, identity and
	 * response fields, and the current time formatted by TimeUtil. A null reply gives -1, and any
	 * non-zero response code gives -2.
	 */
	private int fsNewDraw(int game_id, int draw_id) {
		NewDrawImpl protocal = new NewDrawImpl();
		protocal.setGame_id(game_id);
		protocal.setDraw_id(draw_id);
		MsgHead mhead = new MsgHead();
		mhead.setPkt_type(0);
		mhead.setPkt_id(0x0E81);
		mhead.setMajor_ver_num(0);
		mhead.setMinor_ver_num(0);
		mhead.setIdt_type(0);
		mhead.setIdt_id(0);
		mhead.setCred_id(0);
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);
		mhead.setReserve(new byte[1]);
		AllMessage am = protocal.call(mhead, SocketConfig.MANAGER_HOST, SocketConfig.MANAGER_PORT);
		if (am == null) {
			logger.error("AllMessage from fs is null");
			return -1;
		}
		if (am.getHeader().getResp_code() != 0) {
			logger.error("fs response error,resp_code:" + am.getHeader().getResp_code());
			return -2;
		}
		return 0;
	}

	/**
	 * Uses the same request pattern, but sends a control message to the monitor host asking the
	 * ETL server to perform action, with game, draw and keno draw as its three parameters; the
	 * direct calls here pass keno draw 0 and START.
	 */
	private int fsStartETL(int game_id, int draw_id, int keno_draw_id, int action) {
		CtrlSrvStatImpl protocol = new CtrlSrvStatImpl();
		protocol.setServer_name(ServerName.ETL);
		protocol.setControl_action(action);
		protocol.setPara1(game_id);
		protocol.setPara2(draw_id);
		protocol.setPara3(keno_draw_id);
		MsgHead mhead = new MsgHead();
		mhead.setPkt_type(0);
		mhead.setPkt_id(0x0ED9);
		mhead.setMajor_ver_num(0);
		mhead.setMinor_ver_num(0);
		mhead.setIdt_type(0);
		mhead.setIdt_id(0);
		mhead.setCred_id(0);
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);
		mhead.setReserve(new byte[1]);
		AllMessage am = protocol.call(mhead, SocketConfig.MONITOR_HOST, SocketConfig.MONITOR_PORT);
		if (am == null) {
			logger.error("AllMessage from fs is null");
			return -1;
		}
		if (am.getHeader().getResp_code() != 0) {
			logger.error("fs response error,resp_code:" + am.getHeader().getResp_code());
			return -2;
		}
		return 0;
	}

	/**
	 * Uses the same request pattern with the draw-sync message for one draw, sent to the manager
	 * host; within this class it is called by the multi-draw path and by fsSyncThread.
	 */
	private int fsSyncDraw(int game_id, int draw_id) {
		SyncDrawInfoImpl protocal = new SyncDrawInfoImpl();
		protocal.setGameId(game_id);
		protocal.setDrawId(draw_id);
		MsgHead mhead = new MsgHead();
		mhead.setPkt_type(0);
		mhead.setPkt_id(0x0E16);
		mhead.setMajor_ver_num(0);
		mhead.setMinor_ver_num(0);
		mhead.setIdt_type(0);
		mhead.setIdt_id(0);
		mhead.setCred_id(0);
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);
		mhead.setReserve(new byte[1]);
		AllMessage am = protocal.call(mhead, SocketConfig.MANAGER_HOST, SocketConfig.MANAGER_PORT);
		if (am == null) {
			logger.error("AllMessage from fs is null");
			return -1;
		}
		if (am.getHeader().getResp_code() != 0) {
			logger.error("fs response error,resp_code:" + am.getHeader().getResp_code());
			return -2;
		}
		return 0;
	}

	/**
	 * 根据游戏编号和期名游戏期信息
	 * 
	 * @param gameId
	 * @param drawName
	 * @return
	 */
	@Override
	public GameDrawInfo getDrawByGameIdAndDrawName(int gameId, String drawName) {

		// Matches on draw_name, which the schedulers in this class write as a numeric string.
		return drawInfoDao.getDrawByGameIdAndDrawName(metaJdbcTemplate, gameId, drawName);
	}

}
