/*
 * Schedules a daily job, first at the next 04:00:00 and then every 24 hours, that restarts stopped
 * terminals. execTask computes the first delay and gives an anonymous Runnable to a new
 * single-thread executor. Each run asks terminalStopLogDao, through termJdbcTemplate, for stop
 * logs with auto set to TmnStartAuto.auto_true and status TmnStopStatus.stopTmn, passing the run's
 * current time, and calls tmnStartService.startTmn for each terminal found.
 */
package com.dravafen.service.impl.task;

import com.dravafen.bean.terminal.TerminalStopLog;
import com.dravafen.dao.terminal.ITerminalStopLogDao;
import com.dravafen.define.terminal.TmnStartAuto;
import com.dravafen.define.terminal.TmnStopStatus;
import com.dravafen.service.impl.terminal.TmnStopAndStartServiceImpl;
import com.dravafen.service.task.IExecTaskTmnStartService;
import com.dravafen.util.TimeUtil;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service("execTaskTmnStart")
public  class ExecTaskTmnStartServiceImpl implements IExecTaskTmnStartService {
	 Logger logger=Logger.getLogger(ExecTaskTmnStartServiceImpl.class); 	 
     private final long period=24*60*60*1000;
     private Date currentTime=null;
     private Date excuteTime=null;
     private final String hms="04:00:00";
     private long delay=0;//delay in milliseconds before task is to be executed
 	 @Resource
	 private ITerminalStopLogDao terminalStopLogDao; 
 	 @Resource
	 private TmnStopAndStartServiceImpl tmnStartService;  
 	 @Resource
 	 private JdbcTemplate termJdbcTemplate; 
    	/**
    	 * 在time指定時間的執行頻率爲period 的任務。
    	 */
    	public void execTask(){  
    		try{  
				ScheduledThreadPoolExecutor exec=new ScheduledThreadPoolExecutor(1);
				currentTime= new Date(); 
				// 今天的執行時間已過則改為明天
				 Date todayExecuteTime=TimeUtil.parseDate_YMDT(TimeUtil.formatDate_date(currentTime)+" "+hms);
				 // Example: called at 02:30:00, today's 04:00:00 is still ahead, so delay is 1 h
				 // 30 min = 5,400,000 ms; called at 04:00:00.250, the first run moves to the next
				 // day.
				 if(todayExecuteTime.before(currentTime)){
					 excuteTime=TimeUtil.parseDate_YMDT(TimeUtil.formatDate_date(TimeUtil.dayAdd(currentTime, 1))+" "+hms);
				 }else{
					 excuteTime=todayExecuteTime;
				 }
				//calculation delay time(milliseconds)
				delay =excuteTime.getTime() -currentTime.getTime()  ;
				// A delay of one second or less is raised to 1000 ms.
				delay = delay <= 1000 ? 1000 : delay;
				logger.info("delayTime :milliseconds ="+delay+"  second= "+delay/1000);

				// An exception escaping run() would make the executor cancel all later runs: the
				// exception of one run is logged and stays in that run.
				exec.scheduleAtFixedRate(new Runnable() { 
          		   public void run()  {
          			  try{
         				// This local shadows the currentTime field, so the time passed to the
         				// query is taken fresh at each run.
         				long currentTime = System.currentTimeMillis();
          				Date date = new Date(currentTime);
          				String time=TimeUtil.formatDate_YMDT(date);
          				logger.warn("start   =========="+time); 
          				int auto=TmnStartAuto.auto_true;
          				int stop_status=TmnStopStatus.stopTmn;
          				List<TerminalStopLog> listTs=terminalStopLogDao.getTerminalStopLogList(termJdbcTemplate ,auto ,stop_status, time);
          				if(listTs!=null&&!listTs.isEmpty()) {
          					for(TerminalStopLog ts:listTs){
          						logger.info("release  Sealing machine where terminal_id="+ts.getTerminal_id());
          						// The stop time is turned back into a string for startTmn; the
          						// third argument is always 0 here.
          						String stopTime=TimeUtil.formatDate_YMDT(ts.getStop_time());
          						int result= tmnStartService.startTmn( ts.getTerminal_id(),stopTime, 0);
          						// A negative result is only logged and the loop goes on; an
          						// exception from one startTmn call instead ends the run for the
          						// rest of the list.
          						if(result<0){
          							logger.error("tmnStart fail where terminal_id = "+ts.getTerminal_id());
          						}
          					}	 
          				}  else{
          					// A null and an empty list both log at error level and end the run.
          					logger.error("the TerminalStopLog is is null where auto_continue="+auto+"  and continue_time <= "+time);
          				}
          			  }catch(Exception ex){
          				logger.error("release the stopped terminals fail", ex);
          			  }
          		   }  
				}, delay, period, TimeUnit.MILLISECONDS);
	       		}  catch (Exception ex) {
	    			logger.error("do  ExecTaskTmnStart fail"+ex);
	    		}
			
	    }
 
}
