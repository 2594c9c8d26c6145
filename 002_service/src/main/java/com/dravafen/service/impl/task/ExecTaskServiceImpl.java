/*
 * Runs a billing poll every six hours, starting 90 seconds after run() is called. For period type
 * 3, each poll runs exeTimer inside a TransactionTemplate. exeTimer creates the current plan row
 * if it is missing. When that plan is due and not yet executed, invokeService charges every
 * eligible terminal account through deductAction. It then records the count and total on the plan
 * and inserts the next month's plan through insertTaskPlan. Account writes go to the terminal
 * database; plan rows go to the meta database.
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
import com.dravafen.service.task.IExecTaskService;
import com.dravafen.util.TimeUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

@Service("execTask")
@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.DEFAULT, rollbackFor = Exception.class)
public class ExecTaskServiceImpl implements IExecTaskService {
	Logger logger = Logger.getLogger(ExecTaskServiceImpl.class);

	private Timer timer = null;// 定时任务 - 计时器
	private Date firstTime = null; // 执行任务初始时间
	/**
	 * 21,600,000 ms is 6 hours. Timer.schedule with a start date and a period uses fixed delay:
	 * each run is timed from the actual start of the previous one, so a late run pushes later runs
	 * back.
	 */
	private long period = 21600000; // 周期任务的时间间隔- 6小时

	@Resource
	private ITaskInfoDao taskInfoDao;
	@Resource
	private ITaskPlanDao taskPlanDao;
	@Resource
	private IAccountInfoDao accountInfoDao;
	@Resource
	private IAccountDetailDao accountDetailDao;

	@Resource
	private JdbcTemplate metaJdbcTemplate;// 元数据库
	@Resource
	private JdbcTemplate termJdbcTemplate;// 终端数据库
	@Resource
	private PlatformTransactionManager transactionManager;// 终端数据库的事务

	@Override
	public void run() {
		System.out.println("=========================task timing start...=================================");
		// Every call to run() creates a new Timer with its own poll.
		timer = new Timer();// 初始化定时器

		String hms = "22:10:00";

		try {

			// 第一次执行时间
			firstTime = TimeUtil.parseDate_YMDT(TimeUtil.formatDate_date(new Date()) + " " + hms);
			logger.info("firstTime = " + TimeUtil.formatDate_YMDT(firstTime));

		} catch (Exception e) {
			logger.error("", e);
		}
		// 安排指定的任务在90秒后开始进行重复的固定延迟执行。
		timer.schedule(new TimerTask() {

			// An exception escaping this run() would end the Timer thread, so no later poll would
			// happen: the exception of one poll is logged and stays in that poll.
			@Override
			public void run() {
				try {
					// 查询所有正在执行的任务
					List<TaskInfo> taskInfoList = taskInfoDao.getTaskInfoByStatus(metaJdbcTemplate);

					// A null list throws at this line; the catch below ends this poll, and the
					// next poll still runs.
					int taskInfoListSize = taskInfoList.size();

					logger.info("=====taskInfoList.size()=" + taskInfoListSize);
					for (int i = 0; i < taskInfoListSize; i++) {
						TaskInfo taskInfo = taskInfoList.get(i);
						// 根据任务id当前计划，查询计划
						TaskPlan taskPlan = taskPlanDao.getTaskPlanByTaskIdAndPlanId(metaJdbcTemplate, taskInfo.getTask_id(), taskInfo.getCur_plan_id());

						logger.info("=========Period_type=" + taskInfo.getPeriod_type() + "==========");
						// 多次任务定时
						if (taskInfo.getPeriod_type() == 3) {
							// 一个计划的扣费在一个事务中：出错时已扣的账户回滚，计划仍未执行
							new TransactionTemplate(transactionManager).executeWithoutResult(status -> exeTimer(taskPlan, taskInfo));
						} else if (taskInfo.getPeriod_type() != 1 && taskInfo.getPeriod_type() != 2 && taskInfo.getPeriod_type() != 4) {
							logger.info("字段period_type没有此定义规则，请联系系统运维人员!");
						}

					}
				} catch (Exception e) {
					logger.error("task timing poll error", e);
				}

			}
		}, new Date(System.currentTimeMillis() + 90 * 1000), period);// 此为第一次定时启动，在系统启动90秒后执行

	}

	/**
	 * The transaction setting applies only to calls made through the Spring proxy. The call from
	 * the TimerTask above goes straight to this instance, inside a transaction of its own.
	 */
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public void exeTimer(TaskPlan taskPlan, TaskInfo taskInfo) {
		// 任务计划真正意义第一次插入，以后再轮询taskInfo表的cur_plan_id
		if (taskPlan == null) {
			// With initPlanID -1, the new plan is numbered cur_plan_id + 1. Example: if
			// cur_plan_id is 5 and there is no row for plan 5, plan 6 is inserted and read back.
			// If it is due, it is charged with initPlanID 6, so the follow-up plan becomes 7. An
			// empty map means no month bounds were found, and nothing runs.
			Map<String,Integer> map = insertTaskPlan(taskInfo, false, -1);			
			if(null != map && !map.isEmpty()){
				int planID = map.get("planID");
				int taskID = map.get("taskID");				
				TaskPlan taskPlanNew = taskPlanDao.getTaskPlanByTaskIdAndPlanId(metaJdbcTemplate, taskID, planID);
				int dateCompare = compareCurdate(taskPlanNew.getStat_date());
				if (dateCompare >= 0) {
					invokeService(taskPlanNew, taskInfo, planID);
				} 
			}		
		} else if (taskPlan.getPlan_status() == CodeCommon.no) {
			// An existing plan is charged only while its status is CodeCommon.no and its stat_date
			// is not later than now.
			int dateCompare = compareCurdate(taskPlan.getStat_date());
			if (dateCompare >= 0) {
				invokeService(taskPlan, taskInfo, -1);
			}
		}
	}

	/**
	 * returnObj needs two slots. On return, [0] holds the number of rows charged and [1] the
	 * summed amount, or 0 and 0 when there is nothing to charge. Any exception reaches the
	 * TransactionTemplate through invokeService, which rolls the transaction back.
	 */
	public boolean deductAction(TaskPlan taskPlan, TaskInfo taskInfo, Object[] returnObj) {
		int taskID = taskInfo.getTask_id();
		// 根据taskID获取trade_type
		Object[] args1 = { taskID };
		int tradeType = taskPlanDao.selectTradeType(metaJdbcTemplate, args1);
		String taskName = taskPlanDao.selectTaskName(metaJdbcTemplate, args1);

		// 增加逻辑处理，获取当前时间段所有可以扣费的终端对象！
		Object[] args2 = { tradeType };
		// Each row is read by position: [0] is the account ID, [1] the amount, [2] the trade type,
		// and [3] text added to the trade note.
		List<Object[]> terminal_acc = taskPlanDao.selectTmnAccInfoWork1(termJdbcTemplate, args2);
		if (!terminal_acc.isEmpty() && terminal_acc.size() > 0) {
			int terminal_accSize = terminal_acc.size();
			logger.info("terminal_acc=" + terminal_accSize);
			double deuctMoney = 0;
			for (int i = 0; i < terminal_accSize; i++) {
				Object obj[] = terminal_acc.get(i);
				logger.info(obj[0] + "  " + obj[1] + "  " + obj[2]);
				AccountInfo accInfo = accountInfoDao.getAccountInfoById(termJdbcTemplate, obj[0].toString());

				double deductAmount = Double.valueOf(obj[1].toString());
				// The total is summed as a double, so it can carry binary error: 0.1 + 0.2 gives
				// 0.30000000000000004. invokeService then stores that value through
				// BigDecimal.valueOf exactly as written.
				deuctMoney += deductAmount;

				// BigDecimal.valueOf keeps the amount as written: 0.1 stays 0.1, where new
				// BigDecimal(double) would give 0.1000000000000000055511151231257827...
				BigDecimal deduct_money = BigDecimal.valueOf(deductAmount);

				// There is no floor on the new balance: a balance of 5.00 charged 8 becomes -3.00.
				BigDecimal acc_balance = accInfo.getAcc_balance().subtract(deduct_money);

				// 对账户余额进行扣款操作
				accountInfoDao.updateAccountInfobyAccId(termJdbcTemplate, acc_balance, deduct_money, accInfo.getAccount_id());
				logger.info(accInfo.getAccount_serial_no() + "  " + accInfo.getAccount_id());

				// 账户明细数据记录
				AccountDetail ad = new AccountDetail();
				ad.setAcc_balance(acc_balance);// 账户余额=账户余额-扣款金额
				ad.setAccount_id(accInfo.getAccount_id());
				ad.setAccount_serial_no(accInfo.getAccount_serial_no());// 结算表交易流水号
				ad.setIncome_money(new BigDecimal(0));
				ad.setOperator_id(0);
				ad.setOut_money(deduct_money);// 支出金额
				// Pre_money is the balance before this charge and acc_balance the balance after
				// it, so each detail row shows both sides.
				ad.setPre_money(accInfo.getAcc_balance());// 上期余额
				ad.setRecharge_source("0");
				ad.setScheme_id("0");
				ad.setSource_type("0");// 来源类型
				ad.setTrade_note(taskName + "-" + obj[3]);// 交易描述
				ad.setTrade_time(new Date());
				ad.setTrade_type(Integer.parseInt(obj[2].toString()));
				ad.setBank_serail_no("0");
				accountDetailDao.insertAccountDetail(termJdbcTemplate, ad);
			}
			returnObj[0] = terminal_acc.size();
			returnObj[1] = deuctMoney;
		} else {// 无可扣费的终端/账户对象，执下面动作！
			returnObj[0] = 0;
			returnObj[1] = 0;
		}
		return true;
	}

	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public void invokeService(TaskPlan taskPlan, TaskInfo taskInfo, int initPlanID) {
		// Both slots are read through toString, so the Integer and Double values that deductAction
		// puts there parse the same way.
		Object[] obj = new Object[2];
		boolean invokeState = deductAction(taskPlan, taskInfo, obj);
		if (invokeState) {
			Date currentDate = new Date();
			// 更新任务计划表的下面的信息
			Object[] args = { Integer.parseInt(obj[0].toString()), BigDecimal.valueOf(Double.valueOf(obj[1].toString())), currentDate, taskPlan.getTask_id(),
					taskPlan.getPlan_id() };
			// The next plan is inserted only if this update does not return -1. With initPlanID
			// -1, the new number is taken from taskInfo's cur_plan_id as it was loaded at the
			// start of the poll.
			int re = taskPlanDao.updateTaskPlanStauts(metaJdbcTemplate, args);
			if (re != -1) {// 本月计费成功，再插入下月计费信息
				insertTaskPlan(taskInfo, true, initPlanID);
			}
		}
	}

	/**
	 * nextMonth chooses which month's bounds the DAO returns. Element [0] followed by period_date
	 * must read as yyyyMMdd; elements [1] and [2] must read as yyyy-MM-dd HH:mm:ss, and any value
	 * that fails to parse becomes null. cur_plan_id advances only when the insert reports rows,
	 * but the map is filled either way.
	 */
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public Map<String,Integer> insertTaskPlan(TaskInfo taskInfo, boolean nextMonth, int initPlanID) {
		Map<String,Integer> map = new HashMap<String,Integer>();
		Object[] firstAndLastDay = taskPlanDao.getFirstAndLastDay(metaJdbcTemplate, nextMonth);
		if (null != firstAndLastDay && firstAndLastDay.length > 0) {
			String plan_name = taskInfo.getTask_name() + "_" + firstAndLastDay[0] + taskInfo.getPeriod_date();
			String stat_date = firstAndLastDay[0] + taskInfo.getPeriod_date();
			int newPlanID = initPlanID + 1;
			if (initPlanID == -1) {
				newPlanID = taskInfo.getCur_plan_id() + 1;
			}
			int taskID = taskInfo.getTask_id();
			logger.info("taskID=" + taskID + "  planID=" + newPlanID + "  plan_name= " + plan_name + "  stat_date=  " + stat_date);
			Object[] args = { taskID, newPlanID, plan_name, pareDate(firstAndLastDay[1].toString(), "yyyy-MM-dd HH:mm:ss"),
					pareDate(firstAndLastDay[2].toString(), "yyyy-MM-dd HH:mm:ss"), pareDate(stat_date, "yyyyMMdd"), 0, 0, 0, 0 };

			int successNum = taskPlanDao.insertIntoTaskPlan(metaJdbcTemplate, args);
			if (successNum > 0) {
				Object[] args2 = { newPlanID, taskID };
				taskPlanDao.updateTaskInfoCurPlanID(metaJdbcTemplate, args2);
			}
			map.put("taskID", taskID);
			map.put("planID", newPlanID);
			return map;
		}
		return map;
	}

	/**
	 * Returns null on failure and logs only at info level. SimpleDateFormat is lenient by default,
	 * so day 31 in a 30-day month rolls over into the next month instead of failing.
	 */
	private Date pareDate(String dstr, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			return sdf.parse(dstr);
		} catch (Exception ex) {
			logger.info(ex);
			return null;
		}
	}

	/**
	 * Both sides are cut to whole seconds before comparing; a String stat_date is parsed as
	 * yyyy-MM-dd HH:mm:ss. Returns 1 when now is later, 0 within the same second, and -1 when
	 * stat_date is still ahead. If obj is another type or fails to parse, c2 keeps its own
	 * creation time, which is not earlier than c1, so the result is almost always -1 and the plan
	 * waits.
	 */
	private int compareCurdate(Object obj) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentDate = formatter.format(new Date());
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();

		try {
			c1.setTime(formatter.parse(currentDate));
			if (obj instanceof String) {
				c2.setTime(formatter.parse(obj.toString()));
			} else if (obj instanceof Date) {
				c2.setTime(formatter.parse(formatter.format(obj)));
			}
		} catch (Exception e) {
			logger.info(e);
		}
		// 结果:当前时间与stat_date比较
		return c1.compareTo(c2);
	}
}
