/*
 * Stops and starts terminals by writing stop-log rows and keeping each terminal's status and sync
 * number in step between the term database and the Redis cache. A single stop inserts a log row,
 * then marks the terminal paused, increments terminal_syn_no, and writes the record to the
 * database before the cache. A start marks one log row as started and returns the terminal to in
 * use only when none of its log rows is still in stopped status. Batch stop picks terminals by
 * city, id range or id list and runs the single stop for each; results are 0 on success or a
 * negative code naming the failing step.
 */
package com.dravafen.service.impl.terminal;

import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.terminal.TerminalStopLog;
import com.dravafen.dao.business.ITmnInfoDao;
import com.dravafen.dao.terminal.ITerminalStopLogDao;
import com.dravafen.define.system.WorkStatusDefine;
import com.dravafen.define.terminal.AutoContinue;
import com.dravafen.define.terminal.TmnStartAuto;
import com.dravafen.define.terminal.TmnStatus;
import com.dravafen.define.terminal.TmnStopStatus;
import com.dravafen.redis.business.TmnInfoRedisCache;
import com.dravafen.service.terminal.ITmnStopAndStartService;
import com.dravafen.util.TimeUtil;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class TmnStopAndStartServiceImpl implements ITmnStopAndStartService {
	
	private final Logger logger = Logger.getLogger(TmnStopAndStartServiceImpl.class);
	
	@Resource
	private TmnInfoRedisCache tmnInfoRedisCache;
	
	@Resource
	private ITerminalStopLogDao terminalStopLogDao;
	
	@Resource
	private ITmnInfoDao tmnInfoDao;
	
	/**
	 * Every DAO call in this class goes through this template, so logs and terminal records share
	 * one database.
	 */
	@Resource
	private JdbcTemplate termJdbcTemplate;
	
	
	/**
	 * stop one tmn.
	 */
	@Override
	public int stopTmn(int user_id,int terminal_id,int reason_type,String stop_reason) {
		// Stop and continue time both become now, with no auto-continue and the stopped status.
		TerminalStopLog tsl = new TerminalStopLog();
		tsl.setTerminal_id(terminal_id);
		tsl.setStop_time(new Date());
		tsl.setContinue_time(new Date());
		tsl.setStop_reason(stop_reason);
		tsl.setReason_type(reason_type);
		tsl.setAuto_continue(AutoContinue.noauto);
		tsl.setStop_status(TmnStopStatus.stopTmn);
		tsl.setUser_id(user_id);
	
		// The log row is written before the terminal is read, so a terminal missing from Redis
		// still leaves an inserted log behind.
		int re = terminalStopLogDao.addTerminalStopLog(termJdbcTemplate, tsl);
		if (re <= 0) {
			logger.error("insert terminal stop log failed from DB where user_id=" + user_id + " and terminal_id="
					+ terminal_id + " and reason_type=" + reason_type);
			return -1;
		}
			
		/* refresh the terminal status. */
		TmnInfo tmnInfo = tmnInfoRedisCache.getTmnInfoById(terminal_id);
		// The terminal record comes from Redis, and that cached copy is what the database update
		// below writes back.
		if (tmnInfo == null) {
			logger.error("there is no tmn info data in Redis where terminal_id=" + terminal_id);
			return -2;
		}
			
		tmnInfo.setTerminal_status(TmnStatus.pause);
		// The sync number grows by one per status change, for example 7 becomes 8 in both stores.
		int terminal_syn_no = tmnInfo.getTerminal_syn_no();
		terminal_syn_no++;
		tmnInfo.setTerminal_syn_no(terminal_syn_no);
		int re1 = tmnInfoDao.updateTmnInfo(termJdbcTemplate, tmnInfo);
		// Only a negative result counts as failure here; zero updated rows is accepted.
		if (re1<0) {
			logger.error("update terminal_status and terminal_syn_no failed from term DB:" + re1 + " where terminal_id = "
					+ tmnInfo.getTerminal_id());
			return -3;
		}
			
		// The cache is written after the database, so if this step fails the database holds the
		// new status while the cache still holds the old one.
		int re2 = tmnInfoRedisCache.addTmnInfoIntoCache(tmnInfo);
		if (re2 < 0) {
			logger.error("update terminal_status and terminal_syn_no failed from Redis:" + re2 + " where terminal_id = "
					+ tmnInfo.getTerminal_id());
			return -4;
		}
		return 0;
	}

	
	/**
	 * stop one tmn.
	 */
	@Override
	public int stopTmn(TerminalStopLog tsl) {
		// This overload checks the terminal before writing anything, so a missing or repealed
		// terminal leaves no log row.
		TmnInfo tmnInfo = tmnInfoRedisCache.getTmnInfoById(tsl.getTerminal_id());
		if (tmnInfo == null) {
			logger.error("there is no tmn info data in Redis where terminal_id=" + tsl.getTerminal_id());
			return -1;
		}
			
		// The -2 code matters: batchStopTmn treats exactly this result as a skip rather than an
		// error.
		if (tmnInfo.getTerminal_status() == TmnStatus.repeal) {//if the terminal is repealed.
			logger.error("the tmn can't stop tmn where terminal_id = " + tsl.getTerminal_id() + ":terminal status:"
					+ TmnStatus.repeal);
			return -2;
		}
			
		// Any parse failure of the caller's continue time returns -3 before the log or the
		// terminal is changed.
		try {
			tsl.setStop_time(new Date());
			String continue_time_str = tsl.getContinue_time_str();
			tsl.setContinue_time(TimeUtil.parseDate_YMDT(continue_time_str));
		} catch (Exception e) {
			logger.error("date format error.");
			return -3;
		}
			
		tsl.setStop_status(TmnStopStatus.stopTmn);
		// With auto continue no unlocking user is recorded (0); otherwise the stopping user is
		// also stored as the unlocking user.
		if(tsl.getAuto_continue() == TmnStartAuto.auto_true){//auto continue
			tsl.setUnlock_user_id(0);
		}else{//no auto continue
			tsl.setUnlock_user_id(tsl.getUser_id());
		}
		
		// insert into the stop log table. 
		int re = terminalStopLogDao.addTerminalStopLog(termJdbcTemplate, tsl);
		if (re <= 0) {
			logger.error("insert terminal stop log failed into DB where terminal_id=" + tsl.getTerminal_id()
					+ " and stop_time=" + tsl.getStop_time());
			return -4;
		}
	
		/* refresh the terminal status. */
		tmnInfo.setTerminal_status(TmnStatus.pause);
		// Same status change as the other overload: paused plus one on the sync number.
		tmnInfo.setTerminal_syn_no(tmnInfo.getTerminal_syn_no() + 1);
		int re1 = tmnInfoDao.updateTmnInfo(termJdbcTemplate, tmnInfo);
		if (re1<0) {
			logger.error("update terminal_status and terminal_syn_no failed from term DB:" + re1 + " where terminal_id = "
					+ tmnInfo.getTerminal_id());
			return -5;
		}
		
		int re2 = tmnInfoRedisCache.addTmnInfoIntoCache(tmnInfo);
		if (re2 < 0) {
			logger.error("update terminal_status and terminal_syn_no failed from Redis:" + re2 + " where terminal_id = "
					+ tmnInfo.getTerminal_id());
			return -6;
		}
		return 0;
	}//停机
	
	
	/** batch stop tmn. **/
	@Override
	public int stopTmnBatch(String city_id,String begin_terminal_id,String end_terminal_id,String terminal_id_str,TerminalStopLog tsl) {
		// Exactly one selector must be filled: city alone, both range ends, or the id list; any
		// other mix, such as only one range end, returns -4. A null argument counts as non-empty
		// in these tests.
		if (!"".equals(city_id) && "".equals(begin_terminal_id) && "".equals(end_terminal_id)
				&& "".equals(terminal_id_str)) {
			/*
			 * by city_id to batch stop tmn.
			 * 
			 * get all the tmn info (city_id -99999) or the tmn info of the given
			 * city from the database, then stop each tmn.
			 */
			if ("-99999".equals(city_id.trim())) {
				// The city value -99999 after trimming means every terminal in the database.
				List<TmnInfo> list = tmnInfoDao.selectTmnInfo(termJdbcTemplate);
				if (list == null || list.isEmpty()) {
					logger.error("there is no tmn info list in DB.");
					return -1;
				}
				int re = batchStopTmn(list, tsl);
				if (re < 0) {
					logger.error("batch stop tmn error where city_id = " + city_id);
					return -2;
				}
	
			} else {
				// A non-numeric city id throws NumberFormatException, which this method does not
				// catch.
				List<TmnInfo> list = tmnInfoDao.getTmnListByCityId(termJdbcTemplate, Integer.parseInt(city_id));
				if (list == null || list.isEmpty()) {
					logger.error("there is no tmn info list in DB where city_id = " + city_id);
					return -1;
				}
				int re = batchStopTmn(list, tsl);
				if (re < 0) {
					logger.error("batch stop tmn error where city_id = " + city_id);
					return -2;
				}
			}
		} else if ("".equals(city_id) && !"".equals(begin_terminal_id) && !"".equals(end_terminal_id)
				&& "".equals(terminal_id_str)) {
			/* by begin_terminal_id ,end_terminal_id. */
			List<TmnInfo> list = tmnInfoDao.getTmnListByAreaTmnId(termJdbcTemplate, Integer.parseInt(begin_terminal_id),
					Integer.parseInt(end_terminal_id));
			if (list == null || list.isEmpty()) {
				logger.error("there is no tmn info list in DB where terminal_id between " + begin_terminal_id + " and "
						+ end_terminal_id);
				return -1;
			}
			// The range ends are parsed the same way, and the same return codes apply as in the
			// city branch.
			int re = batchStopTmn(list, tsl);
			if (re < 0) {
				logger.error("batch stop tmn error where terminal_id between " + begin_terminal_id + " and "
						+ end_terminal_id);
				return -2;
			}
		} else if ("".equals(city_id) && "".equals(begin_terminal_id) && "".equals(end_terminal_id)
				&& !"".equals(terminal_id_str)) {
			/* by terminal_id_str. */
			List<TmnInfo> list = tmnInfoRedisCache.getTmnListFromRedisBySpecificId(terminal_id_str);
			// Unlike the other two modes, this list is read from Redis rather than the database.
			if (list == null || list.isEmpty()) {
				logger.error("there is no tmn info list in Redis where terminal_id in " + terminal_id_str);
				return -1;
			}
			int re = batchStopTmn(list, tsl);
			if (re < 0) {
				logger.error("batch stop tmn error where terminal_id in " + terminal_id_str);
				return -2;
			}
		} else {
			logger.error("the send param is incorrect where city_id=" + city_id + ", begin_terminal_id="
					+ begin_terminal_id + ", end_terminal_id=" + end_terminal_id + ", terminal_id_str="
					+ terminal_id_str);
			// Codes from this method are -1 for no terminals found, -2 for a failed batch stop and
			// -4 for a bad argument mix.
			return -4;
		}
		return 0;
	}

	
	/** update all the tmn's upgrade mark to notupgrade. **/
	public int updateUpgradeMarkToNot() {
		// Reads every terminal from the database, clears the upgrade mark on each, then writes the
		// database and afterwards the cache.
		List<TmnInfo> tiList = tmnInfoDao.selectTmnInfo(termJdbcTemplate);
		if (tiList == null || tiList.isEmpty()) {
			logger.error("the tmnInfo is null");
			return -1;
		}
		for (TmnInfo ti : tiList) {
			ti.setUpgrade_mark(WorkStatusDefine.notwork);
		}
		int re = tmnInfoDao.batchUpdateUpgrade(termJdbcTemplate, tiList);
		if (re < 0) {
			logger.error("batch update tmn upgrade mark to notupgrade from DB failed.");
			return -2;
		}
		// The cache is refreshed only after the database batch succeeds.
		int re1 = tmnInfoRedisCache.batchAddTmnList(tiList);
		if (re1 < 0) {
			logger.error("batch update tmn upgrade mark to notupgrade from Redis failed.");
			return -3;
		}
		return 0;
	}//更新所有终端升级标记
	
	
	/** update the given tmn's upgrade mark to upgrade and terminal_syn_no plus 1. **/
	public int updateUpgradeMarkAndSynno(List<TmnInfo> list){
		// The caller's objects are changed in place, so they carry the set mark and the
		// incremented sync number after the call.
		for(TmnInfo ti : list){
			ti.setUpgrade_mark(WorkStatusDefine.work);
			ti.setTerminal_syn_no(ti.getTerminal_syn_no()+1);
		}
		int re = tmnInfoDao.batchUpdateUpgradeSynNo(termJdbcTemplate, list);
		if (re < 0) {
			logger.error("batch update tmn upgrade mark to upgrade from DB failed.");
			return -1;
		}
		// As in updateUpgradeMarkToNot, the cache write follows a successful database write.
		int re1 = tmnInfoRedisCache.batchAddTmnList(list);
		if (re1 < 0) {
			logger.error("batch update tmn upgrade mark to upgrade from Redis failed.");
			return -2;
		}
		return 0;
	}//更新终端升级标记和设备同步号

	
	/** batch stop tmn. **/
	public int batchStopTmn(List<TmnInfo> tiList, TerminalStopLog tsl) {
		// One TerminalStopLog is reused for every terminal; stopTmn resets its stop time, continue
		// time, status and unlocking user each call, while reason and user stay shared.
		boolean failed = false;
		for (TmnInfo ti : tiList) {
			tsl.setTerminal_id(ti.getTerminal_id());
			int re = stopTmn(tsl);
			// a repealed tmn (-2) is skipped, not treated as an error
			if (re != -2 && re < 0) {
				// The first failure ends the loop, and terminals earlier in the list stay stopped.
				failed = true;
				logger.error("stop tmn error where terminal_id = " + ti.getTerminal_id());
				break;
			}
		}
		if (failed) {
			/* batch stop tmn error. */
			logger.error("batch stop tmn error.");
			// Only -1 reaches the caller; the per-terminal code is not returned.
			return -1;
		}
		return 0;
	}

	
	/** start one tmn. **/
	@Override
	public int startTmn(int terminal_id, String stop_time, int unlock_user_id) {
		/*
		 * 1.get terminal stop log from db and next update the continue time,stop status,unlock user id.
		 * 2.refresh the tmn status (DB and update tmn info redis cache).
		 */
		try {
			// The stop time string identifies the exact log row to reopen.
			TerminalStopLog tsl = terminalStopLogDao.selectLogByTmnIdAndStopTime(termJdbcTemplate, terminal_id, stop_time);
			if (tsl == null) {
				logger.error("get terminal stop log failed from term DB where terminal_id = " + terminal_id + " and stop_time="
						+ stop_time);
				return -1;
			}
			
			// The row gets continue time now, the started status and the unlocking user.
			int re = terminalStopLogDao.updateTerminalStopLog(termJdbcTemplate, terminal_id, stop_time, new Date(),
					TmnStopStatus.startTmn, unlock_user_id);
			if (re <= 0) {
				logger.error("update continue_time,stop_status,unlock_user_id failed where terminal_id =" + terminal_id
						+ " and stop_time = " + stop_time);
				return -2;
			}
				
			/* refresh the tmn status. */
			List<TerminalStopLog> tslList = terminalStopLogDao.selectLogListByTmnId(termJdbcTemplate, terminal_id);
			// The reread list includes the row just updated; an empty list returns -3, the same
			// code as a missing Redis record below.
			if (tslList == null || tslList.isEmpty()) {
				logger.error("there is no terminal stop log list in DB where terminal_id=" + terminal_id);
				return -3;
			}
				
			boolean stillStopped = false;
			// Any row still in stopped status keeps the terminal paused. Example: with two open
			// stops, starting one returns 0 and leaves the terminal unchanged until the other is
			// started.
			for (TerminalStopLog terSL : tslList) {
				int stopStatus = terSL.getStop_status();
				if (stopStatus == TmnStopStatus.stopTmn) {
					stillStopped = true;
					break;
				}
			}
				
			if (stillStopped) {
				/* the tmn still has a stop log in stopped status. */
				return 0;
			} else {
				/* no stop log in stopped status left, set the tmn status to in use. */
				TmnInfo tmnInfo = tmnInfoRedisCache.getTmnInfoById(terminal_id);
				if (tmnInfo == null) {
					logger.error("there is no tmn info data in Redis where terminal_id=" + terminal_id);
					return -3;
				}
					
				// The terminal returns to in use with its sync number raised by one, written to
				// the database and then the cache.
				tmnInfo.setTerminal_status(TmnStatus.inuse);
				int terminal_syn_no = tmnInfo.getTerminal_syn_no();
				terminal_syn_no++;
				tmnInfo.setTerminal_syn_no(terminal_syn_no);

				int re1 = tmnInfoDao.updateTmnInfo(termJdbcTemplate, tmnInfo);
				if (re1 < 0) {
					logger.error("update terminal_status and terminal_syn_no failed from term DB:" + re1
							+ " where terminal_id = " + tmnInfo.getTerminal_id());
					return -4;
				}
				int re2 = tmnInfoRedisCache.addTmnInfoIntoCache(tmnInfo);
				if (re2 < 0) {
					logger.error("update terminal_status and terminal_syn_no failed from Redis:" + re2
							+ " where terminal_id = " + tmnInfo.getTerminal_id());
					return -5;
				}
				return 0;
			}
		} catch (Exception ex) {
			// Any exception thrown in the steps above is logged with its stack trace and turned
			// into -6.
			logger.error("", ex);
			return -6;
		}
	}

}
