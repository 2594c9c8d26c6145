/*
 * Schedules a daily job that regenerates draw info files for every keno game at 07:40:30. execTask
 * works out the delay to the next occurrence of that time. It then gives a Runnable to a
 * one-thread ScheduledThreadPoolExecutor at a fixed 24-hour rate. Each run reads all games from
 * the meta database and calls the draw info service for each game flagged as keno.
 */
package com.dravafen.service.impl.task;

import com.dravafen.bean.game.GameInfo;
import com.dravafen.dao.game.IGameInfoDao;
import com.dravafen.define.game.KenoGameMark;
import com.dravafen.service.game.IDrawInfoCreateService;
import com.dravafen.service.task.IExecTaskDrawInfoFileService;
import com.dravafen.util.TimeUtil;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service("execTaskDrawInfoFile")
public class ExecTaskDrawInfoFileServiceImpl implements IExecTaskDrawInfoFileService{
	Logger logger = Logger.getLogger(ExecTaskDrawInfoFileServiceImpl.class);

	private final long period = 24*60*60*1000; //周期任务的时间间隔 单位毫秒 - 24小时
	/**
	 * currentTime, excuteTime and delay are overwritten by every execTask call. Each call also
	 * creates a new executor, so calling it twice schedules the job twice.
	 */
	private  Date currentTime = null; //当前时间
	private Date excuteTime = null; //执行时间
	private final String hms = "07:40:30";//时分秒 - 执行任务的  - 7点40分30秒
	private long delay = 0 ;//setting the delay by  the schedule start time and current time 延迟时间 - 设置执行时间与当前时间的差。
	
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	@Resource
	private IGameInfoDao gameInfoDao;
	@Resource
	private IDrawInfoCreateService drawInfoCreateService;
	
	@Override
	public void execTask() {
		try{
			ScheduledThreadPoolExecutor exec=new ScheduledThreadPoolExecutor(1);  
		    currentTime = new Date();  
			Date todayExecuteTime= TimeUtil.parseDate_YMDT(TimeUtil.formatDate_date(currentTime) + " " + hms);  
		    // If today's time has already passed, the first run moves to tomorrow. Example: at
		    // 08:00:00 the target is tomorrow at 07:40:30, a delay of 85,230,000 ms. At exactly
		    // 07:40:30, before() is false, so today is kept and the delay is 0.
		    if(todayExecuteTime.before(currentTime)){  
		    	excuteTime = TimeUtil.parseDate_YMDT(TimeUtil.formatDate_date(TimeUtil.dayAdd(currentTime,1)) + " " + hms);  
		    }else{  
		    	excuteTime =todayExecuteTime;
		     }  
		   delay = excuteTime.getTime() - currentTime.getTime();  
		     // The delay has a floor of one second, so in the 07:40:30 case the job starts one
		     // second later.
		     delay=(delay<=1000l?1000l:delay);
		   logger.info("create keno new drawinfo file for wst,create_time:"+TimeUtil.formatDate_YMDT(excuteTime)+",delay second:"+delay/1000l) ;      
		      // With a fixed-rate schedule, an exception escaping run() would cancel all later runs
		      // of this task: the exception of one run is logged and stays in that run.
		      exec.scheduleAtFixedRate(new Runnable() {      
		      public void run() {   
		    	try{
		    	  List<GameInfo> giList = gameInfoDao.selectGameInfo(metaJdbcTemplate);
		  			if(giList==null||giList.isEmpty()){
		  				logger.error("create new draw info file fail,there is no game info in meta DB.");
		  				return;
		  			}
		  			for(GameInfo gi : giList) {
		  				// Non-keno games are skipped. A nonzero return code is logged, and the
		  				// loop continues with the next game.
		  				if(gi.getKeno_game() == KenoGameMark.isKeno) {
		  					int recode=drawInfoCreateService.generateDrawKDrawInfoFile(gi.getGame_id());	
		  					if(recode!=0)
		  						logger.error("generating game"+gi.getGame_id()+" drawinfo file fail,return code="+recode);
		  				}
		  			}  			
		    	}catch(Exception ex){
		    		logger.error("create new draw info file fail", ex);
		    	}
		      }      
		    }, delay,period, TimeUnit.MILLISECONDS);//安排指定的任务在指定的时间开始进行重复的固定速率执行．	
      }catch(Exception ex){
    	  logger.error("do  execTaskDrawInfoFile fail" + ex);
    	  
      }	
		
	}
}
