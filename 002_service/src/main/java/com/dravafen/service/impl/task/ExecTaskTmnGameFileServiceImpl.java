/*
 * Schedules a daily job that writes one day's per-terminal game figures, read through
 * natureTmnDayDao from vaniJdbcTemplate, into a comma-separated GBK file named after yesterday's
 * date. execTask works out the delay to the next 01:00:00 and hands an anonymous Runnable to a new
 * single-thread ScheduledThreadPoolExecutor, which first runs it after that delay and then every
 * 24 hours. Each run replaces the day's file with a header line and one line per record, or writes
 * only an empty string when there are none. Every call to execTask builds its own executor, so two
 * calls schedule the job twice.
 */
package com.dravafen.service.impl.task;

import com.dravafen.bean.task.NatureTmnDay;
import com.dravafen.dao.task.INatureTmnDayDao;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.service.task.IExecTaskTmnGameFileService;
import com.dravafen.util.FileUtil;
import com.dravafen.util.TimeUtil;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service("execTaskTmnGameFile")
public class ExecTaskTmnGameFileServiceImpl implements
		IExecTaskTmnGameFileService {
	Logger logger = Logger.getLogger(ExecTaskTmnGameFileServiceImpl.class);
	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms, the spacing between runs.
	 */
	private final long period = 24 * 60 * 60 * 1000;
	/**
	 * currentTime, excuteTime and delay are overwritten on each execTask call and only serve to
	 * compute the first delay; the Runnable reads none of them.
	 */
	private Date currentTime = null;
	private Date excuteTime = null;
	private final String hms = "01:00:00";
	private long delay = 0;//delay in milliseconds before task is to be executed
    
    @Resource
	private INatureTmnDayDao natureTmnDayDao;
	@Resource
	private JdbcTemplate vaniJdbcTemplate;
    
	/**
	 * 在time指定時間的執行頻率爲period 的任務。
	 */
	@Override
	public void execTask() {
		try {
			ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(1);
			currentTime = new Date();
			// 今天的執行時間已過則改為明天
			Date todayExecuteTime = TimeUtil.parseDate_YMDT(TimeUtil.
					formatDate_date(currentTime)+" "+hms);
			// Example: called at 13:20:00, today's 01:00:00 has passed, so the first run is
			// tomorrow at 01:00:00 and delay is 11 h 40 min = 42,000,000 ms.
			if (todayExecuteTime.before(currentTime)) {
				excuteTime = TimeUtil.parseDate_YMDT(TimeUtil.formatDate_date(
						TimeUtil.dayAdd(currentTime, 1))+" "+hms);
			}else{
				excuteTime = todayExecuteTime;
			}
			//計算第一次開始執行的時間距離當前的時間差 
			delay = (excuteTime.getTime() - currentTime.getTime()) ;
			
			// A delay of one second or less is raised to 1000 ms.
			delay = delay <= 1000 ? 1000 : delay;
			logger.info("delayTime:milliseconds ="+delay+"  second= "+delay/1000);
			// Runs every 24 h after the first run. An exception escaping run() would make the
			// executor cancel all later runs: the exception of one run is logged and stays in it.
			exec.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					try {
						List<NatureTmnDay> ntdList = natureTmnDayDao.
								getNatureTmnDayList(vaniJdbcTemplate);
						// A null list skips this run without touching any file; later runs stay
						// scheduled.
						if(null == ntdList){
							logger.error("the NatureTmnDay list is null in vani db "
									+ "where NATURAL_DAY = "+TimeUtil.yesterdayYMD());
							return;
						}
						// The name uses yesterday's date as of the moment the run starts, not when
						// the job was scheduled.
						String fileName = FilePath.getNatureTmnDayFilePath(TimeUtil.yesterdayYMD());
						File file = new File(fileName);
						// Any file left for that day is removed first; every line below is then
						// written with its own fileAppendGBK call.
						if (file.exists()) {
							file.delete();
						}
						// With no records an empty string is written, so the day's file exists but
						// has no header.
						if(ntdList.isEmpty()||ntdList.size() == 0){
							FileUtil.fileAppendGBK(fileName, "");
							logger.info(fileName+" has been completed.");
							return;
						}
						StringBuffer sb = new StringBuffer();
						// Eight header columns, in the same order as the record fields appended in
						// the loop below.
						sb.append("区域").append(",");
						sb.append("站点编号").append(",");
						sb.append("设备编号").append(",");
						sb.append("设备类型").append(",");
						sb.append("游戏玩法").append(",");
						sb.append("销售额").append(",");
						sb.append("兑奖额").append(",");
						sb.append("注销额");
						FileUtil.fileAppendGBK(fileName, sb.toString());
					
						for(NatureTmnDay ntd : ntdList){
							sb = new StringBuffer();
							sb.append(ntd.getCity_name()).append(",");
							sb.append(ntd.getTerminal_id()).append(",");
							sb.append(ntd.getEquipment_id()).append(",");
							sb.append(ntd.getEquipment_type()).append(",");
							sb.append(ntd.getGame_name()).append(",");
							sb.append(ntd.getSale_money()).append(",");
							sb.append(ntd.getCash_money()).append(",");
							sb.append(ntd.getUndo_money());
							FileUtil.fileAppendGBK(fileName, sb.toString());
						}
						logger.info(fileName+" has been completed.");
					} catch (Exception ex) {
						logger.error("make the NatureTmnDay file fail", ex);
					}
				}
			}, delay, period, TimeUnit.MILLISECONDS);
			
		} catch (Exception ex) {
			// A failure here, such as in parsing the 01:00:00 time, means nothing gets scheduled.
			logger.error("do  execTaskTmnGameFile fail"+ex);
		}
	} 

}
