/*
 * Runs monthly deduction plans for tasks. doTaskPlan reads tasks via taskInfoDao, fetches each
 * task's current plan by its cur_plan_id and passes tasks of period type 3 to doTask. doTask
 * creates the plan when none exists, and once an unpaid plan's stat date is reached calls
 * invokeService. That has deductAction debit every terminal account the query returns, writing a
 * detail row per debit, then stores the count and total on the plan and inserts the following
 * plan. Task and plan tables go through metaJdbcTemplate, accounts and details through
 * termJdbcTemplate.
 */
package com.dravafen.service.impl.task;

import com.dravafen.bean.account.AccountDetail;
import com.dravafen.bean.account.AccountInfo;
import com.dravafen.bean.task.TaskInfo;
import com.dravafen.bean.task.TaskPlan;
import com.dravafen.dao.account.IAccountDetailDao;
import com.dravafen.dao.account.IAccountInfoDao;
import com.dravafen.dao.task.ITaskInfoDao;
import com.dravafen.dao.task.ITaskPlanDao;
import com.dravafen.define.common.CodeCommon;
import com.dravafen.service.task.ITaskPlanService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
@Transactional(propagation = org.springframework.transaction.annotation.Propagation.REQUIRED, isolation = org.springframework.transaction.annotation.Isolation.DEFAULT, rollbackFor = { Exception.class }) 
public class TaskPlanServiceImpl implements ITaskPlanService {  
	
	
	private final Logger logger = Logger.getLogger(TaskPlanServiceImpl.class);
	/** 专差接口 */
	@Resource
	private ITaskInfoDao taskInfoDao;
	/** 专差方案执行日志接口 */
	@Resource
	private ITaskPlanDao taskPlanDao;
	/** 账户接口 */
	@Resource
	private IAccountInfoDao accountInfoDao;
	/** 账户交易明细接口 */
	@Resource
	private IAccountDetailDao accountDetailDao;
	/** 元数据JdbcTemplate */
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	/** 站点端JdbcTemplate */
	@Resource
	private JdbcTemplate termJdbcTemplate;

	/* process task use of TaskPlan that execute everymonth(non-Javadoc) 
	 * @see com.dravafen.service.task.ITaskPlanService#doTaskPlan()
	 */
	public int doTaskPlan() {
		try{ 
			// A null list fails on size() and ends in the catch with -1.
			List<TaskInfo> taskInfoList=taskInfoDao.getTaskInfoByStatus(metaJdbcTemplate);  
			int taskInfoListSize=taskInfoList.size();
			logger.info("===== doTaskPlan : taskInfoList.size()=" + taskInfoListSize);
			  // Tasks run in list order; doTask catches its own exceptions and its result is
			  // ignored, so one failing task does not stop the others and doTaskPlan still returns
			  // 0.
			  for(int i=0; i<taskInfoListSize;i++){ 
				TaskInfo taskInfo=taskInfoList.get(i);	
			    // Null when no plan row matches the task's cur_plan_id; doTask then creates one.
			    TaskPlan  taskPlan=taskPlanDao.getTaskPlanByTaskIdAndPlanId(metaJdbcTemplate, taskInfo.getTask_id(), taskInfo.getCur_plan_id());
			  	logger.info( "=========doTaskPlan : Period_type="+taskInfo.getPeriod_type()+ "==========");
				if(taskInfo.getPeriod_type()==3){	//every month 
					doTask(taskPlan,taskInfo);
				}else if(taskInfo.getPeriod_type()==1 
						||taskInfo.getPeriod_type()==2 
						||taskInfo.getPeriod_type()==4){	   
					// known period types without processing here
				}else{
					logger.info("字段period_type没有此定义规则，请联系系统运维人员!");
				} 	
			}
		}catch(Exception e){
			logger.error("e: ", e);
			// The exception stays in this method, so the class-level rollbackFor does not fire for
			// it.
			return -1;
		}
		return 0;
	} 
	
 
	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.NOT_SUPPORTED)
	public int  doTask(TaskPlan taskPlan, TaskInfo taskInfo){
		// doTask is called on this instance from doTaskPlan, inside its transaction: a savepoint
		// lets a failing task roll back its own deductions, so its plan stays unpaid and consistent.
		TransactionStatus status=TransactionAspectSupport.currentTransactionStatus();
		Object savepoint=status.createSavepoint();
		try{
			if(taskPlan==null){
				// initPlanID -1 makes the new plan ID cur_plan_id + 1; nextMonth is false here,
				// unlike the true used after a deduction.
				Map<String,Integer> map=insertTaskPlan(taskInfo,false,-1);	   
			    // An empty map means getFirstAndLastDay returned nothing and no plan was inserted.
			    if(null==map||map.isEmpty()){
			    	return -2;
			    } 
			    int planID=map.get("planID");
				int taskID=map.get("taskID");
				TaskPlan taskPlanNew=taskPlanDao.getTaskPlanByTaskIdAndPlanId(metaJdbcTemplate, taskID, planID);
				int dateCompare=compareCurdate(taskPlanNew.getStat_date() );
				if(dateCompare >=0 ){//stat date reached
					// Passing planID makes the follow-up plan planID + 1. Example: cur_plan_id 5
					// and no plan row, so plan 6 is inserted here and, once due, plan 7 follows,
					// while taskInfo still holds 5.
					invokeService(taskPlanNew, taskInfo,planID);
				}
			}else {//update   
				// Only plans whose status equals CodeCommon.no are charged; others are left alone.
				if(taskPlan.getPlan_status() == CodeCommon.no ){
					int dateCompare=compareCurdate(taskPlan.getStat_date() );
					if(dateCompare >=0 ){//stat date reached
						// With -1 the follow-up plan is cur_plan_id + 1, e.g. plan 5 charged and
						// plan 6 inserted.
						invokeService(taskPlan, taskInfo,-1);
					}
				} 
			}  
		}catch(Exception ex) {
			// Undoes this task's account updates, detail rows and plan writes back to the
			// savepoint, leaving earlier tasks' work in place.
			status.rollbackToSavepoint(savepoint);
			logger.error("ex ", ex);
			return -1;
		}	
		return 0;
	}

 
	public boolean deductAction(TaskPlan taskPlan, TaskInfo taskInfo, Object[] returnObj) {
		int taskID=taskInfo.getTask_id();
		Object[] args1={taskID};
		int tradeType=taskPlanDao.selectTradeType(metaJdbcTemplate, args1);
		String taskName=taskPlanDao.selectTaskName(metaJdbcTemplate, args1);
		
		//站点端查询
		Object[] args2={tradeType};
		// Each row is read as [0] account ID, [1] amount to deduct, [2] trade type for the detail
		// row, [3] text appended to the trade note.
		List<Object[]> terminal_acc=taskPlanDao.selectTmnAccInfoWork1(termJdbcTemplate, args2);
		
		if(!terminal_acc.isEmpty()&&terminal_acc.size()>0){
			int terminal_accSize=terminal_acc.size();
			logger.info("terminal_acc="+terminal_accSize );
			double deuctMoney=0;		
			for( int i=0; i<terminal_accSize;i++){
				Object[] obj=terminal_acc.get(i);
				logger.info(obj[0]+"  "+obj[1]+"  "+obj[2]);
				//add sum money that platform total amount
				AccountInfo accInfo=accountInfoDao.getAccountInfoById(termJdbcTemplate, obj[0].toString());
				double deductAmount=Double.valueOf(obj[1].toString());
				deuctMoney+=deductAmount;
				BigDecimal deduct_money=BigDecimal.valueOf(deductAmount);
				// Example: balance 100.00 and amount 30.5 give 69.50, recorded below with
				// pre_money 100.00 and out_money 30.5.
				BigDecimal acc_balance=accInfo.getAcc_balance().subtract(deduct_money);
				//update tmnAccInfo's acc_balance
				accountInfoDao.updateAccountInfobyAccId(termJdbcTemplate, acc_balance, deduct_money,accInfo.getAccount_id());
				//join tmnAccDetail
				logger.info(accInfo.getAccount_serial_no()+"  "+accInfo.getAccount_id());
				AccountDetail  ad=new AccountDetail();
				ad.setAcc_balance(acc_balance);
				ad.setAccount_id(accInfo.getAccount_id());
				ad.setAccount_serial_no(accInfo.getAccount_serial_no());
				ad.setIncome_money(new BigDecimal(0));
				ad.setOperator_id(0);
				ad.setOut_money(deduct_money);
				ad.setPre_money(accInfo.getAcc_balance());
				ad.setRecharge_source("0");
				ad.setScheme_id("0");
				ad.setSource_type("0");
				ad.setTrade_note(taskName+"-"+obj[3]);
				ad.setTrade_time(new Date());
				ad.setTrade_type(Integer.parseInt(obj[2].toString()));
				ad.setBank_serail_no("0");
				accountDetailDao.insertAccountDetail(termJdbcTemplate, ad);
				
			}
			// The caller reads the count and the double total back from these two slots through
			// toString().
			returnObj[0] = terminal_acc.size();
			returnObj[1] = deuctMoney;
		}else{
			// No matching accounts still counts as success: the plan gets 0 accounts and a total
			// of 0.
			returnObj[0] = 0;
			returnObj[1] = 0;
		}

		// Always true; failures leave as exceptions instead.
		return true;
	}

	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.NOT_SUPPORTED)
	public void invokeService(TaskPlan taskPlan, TaskInfo taskInfo, int initPlanID){
		Object[] obj=new Object[2];
		boolean invokeState=deductAction(taskPlan, taskInfo,obj);
		if(invokeState ){
			Date  currentDate=new Date();
			// Arguments in order: account count, total as BigDecimal, now, task ID, plan ID.
			Object[]args={Integer.parseInt(obj[0].toString()),BigDecimal.valueOf(Double.valueOf(obj[1].toString())),currentDate,taskPlan.getTask_id(),taskPlan.getPlan_id()};
			int re=taskPlanDao.updateTaskPlanStauts(metaJdbcTemplate, args);
			// The next plan is inserted only when the status update did not return -1.
			if(re!=-1){
				 insertTaskPlan(taskInfo, true,initPlanID);
			}
		}
	}
	
	@Transactional(propagation = org.springframework.transaction.annotation.Propagation.NOT_SUPPORTED)
	  public  Map<String,Integer> insertTaskPlan(TaskInfo taskInfo, boolean nextMonth,int initPlanID){
		Map  map =new HashMap<String,Integer>();
		// The values must fit the parsing below: [0] joined with period_date as yyyyMMdd, [1] and
		// [2] as yyyy-MM-dd HH:mm:ss.
		Object[]firstAndLastDay=taskPlanDao.getFirstAndLastDay(metaJdbcTemplate,nextMonth);
		if(null!=firstAndLastDay&&firstAndLastDay.length>0){
			String plan_name=taskInfo.getTask_name()+"_"+firstAndLastDay[0]+taskInfo.getPeriod_date();
			String stat_date=firstAndLastDay[0]+taskInfo.getPeriod_date();
			// Example: initPlanID 6 gives 7; initPlanID -1 with cur_plan_id 5 gives 6.
			int newPlanID=(initPlanID+1)  ;
			if (initPlanID==-1){
				newPlanID=((taskInfo.getCur_plan_id())+1) ;
			}	
			int taskID=taskInfo.getTask_id();
			logger.info("taskID="+taskID+"  "+"planID="+newPlanID+"  plan_name= "+plan_name+"  stat_date=  "+stat_date);
			// A string that fails to parse reaches the insert as null through pareDate.
			Object[]args={taskID,newPlanID,plan_name,pareDate(firstAndLastDay[1].toString(),"yyyy-MM-dd HH:mm:ss"),pareDate(firstAndLastDay[2].toString(),"yyyy-MM-dd HH:mm:ss"),pareDate(stat_date,"yyyyMMdd"),0,0,0,0};
			int successNum=taskPlanDao.insertIntoTaskPlan(metaJdbcTemplate,args);
			// cur_plan_id is advanced only when a row was inserted, but the map holds the new IDs
			// either way.
			if(successNum>0){
				Object[]args2={newPlanID,taskID};
				taskPlanDao.updateTaskInfoCurPlanID(metaJdbcTemplate, args2);
			}
			map.put("taskID", taskID);
			map.put("planID", newPlanID);
			return map;
		}
		// doTask turns this empty map into -2.
		return map;
	  }
	  
	private Date pareDate(String dstr,String format){
		// Parse failures are logged and give null.
		SimpleDateFormat sdf=new SimpleDateFormat(format);
		try {
			return sdf.parse(dstr);
			
		} catch (Exception ex) {
			logger.info(ex );
			return null;
		}
	}
	//Determine if the date of implementation entasis time
	private int compareCurdate(Object obj) { 
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		// The current time is formatted and parsed back to drop milliseconds; example: at
		// 10:15:30.700 c1 becomes 10:15:30.000, so a stat date of 10:15:30 compares 0 and counts
		// as reached.
		String currentDate= formatter.format(new Date());  
		Calendar c1 = Calendar.getInstance();  
		Calendar c2 = Calendar.getInstance();  
		try {
			c1.setTime(formatter.parse(currentDate));
			// Strings must be yyyy-MM-dd HH:mm:ss and Dates are cut to the second; for any other
			// type or a parse failure c2 keeps its creation time, not earlier than c1, so the
			// result is -1 or 0.
			if(obj instanceof String) {
				c2.setTime(formatter.parse(obj.toString()));
			}else if(obj instanceof java.util.Date  ) {
				c2.setTime(formatter.parse(formatter.format(obj)));
			}
		} catch (Exception e) {
			logger.info(e );
		}   
		//如果c1大于c2，返回1;等于返回0;小于返回-1  
		return c1.compareTo(c2);  
	}
}
