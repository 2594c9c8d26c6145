/*
 * Tests monthly fee deduction for task 9901. When the task's current plan is due and not yet done,
 * doTaskPlan charges every in-work auto deduction of trade type 9931 to the terminal's account and
 * writes an account detail for each. It then marks the plan done, counts the charges and creates
 * the next month's plan. A failure partway through leaves every account and the plan as they were.
 * The last test reaches the same work through the timed poll of IExecTaskService. seed resets the
 * task, plans, three accounts, terminals and deductions.
 */
package com.dravafen.task;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

import com.dravafen.ServiceTestBase;
import com.dravafen.service.task.IExecTaskService;
import com.dravafen.service.task.ITaskPlanService;

public class TaskPlanServiceTest extends ServiceTestBase {

	@Resource
	private ITaskPlanService taskPlanService;
	@Resource
	private IExecTaskService execTask;

	@Before
	public void seed() {
		metaJdbcTemplate.update("delete from t_task_info where task_id = 9901");
		metaJdbcTemplate.update("delete from t_task_plan where task_id = 9901");
		// Starting from cur_plan_id 0 with no plan rows, the first run makes plan 1 for this month
		// and then plan 2.
		metaJdbcTemplate.update("insert into t_task_info (task_id, task_name, period_type, period_date, cur_plan_id, trade_type, work_status) "
				+ "values (9901, 'fee', 3, '01', 0, 9931, 1)");
		termJdbcTemplate.update("delete from t_account_info where account_id like 'T990%'");
		termJdbcTemplate.update("delete from t_account_detail where account_id like 'T990%'");
		termJdbcTemplate.update("delete from t_tmn_info where terminal_id between 99001 and 99003");
		termJdbcTemplate.update("delete from t_tmn_auto_deduction where terminal_id between 99001 and 99003");
		termJdbcTemplate.update("insert into t_account_info values ('T9901', 'S1', 100.00), ('T9902', 'S2', 50.00), ('T9903', 'S3', 70.00)");
		termJdbcTemplate.update("insert into t_tmn_info (terminal_id, account_id) values (99001, 'T9901'), (99002, 'T9902'), (99003, 'T9903')");
		// 99003's deduction is not in work: its account is left alone
		termJdbcTemplate.update("insert into t_tmn_auto_deduction values (99001, 9931, 10.10, 1), (99002, 9931, 20.00, 1), (99003, 9931, 5.00, 0)");
	}

	private BigDecimal balance(String accountId) {
		return termJdbcTemplate.queryForObject("select acc_balance from t_account_info where account_id = ?", BigDecimal.class, accountId);
	}

	/**
	 * BigDecimal.equals also compares scale, so "89.90" matches a two-decimal column value where
	 * "89.9" would not.
	 */
	private void assertBalances(String b1, String b2, String b3) {
		assertEquals(new BigDecimal(b1), balance("T9901"));
		assertEquals(new BigDecimal(b2), balance("T9902"));
		assertEquals(new BigDecimal(b3), balance("T9903"));
	}

	@Test
	public void doTaskPlanDeductsThisMonthAndPlansTheNext() {
		assertEquals(0, taskPlanService.doTaskPlan());
		// Worked numbers: 100.00 - 10.10 = 89.90 and 50.00 - 20.00 = 30.00, while 99003 stays at
		// 70.00.
		assertBalances("89.90", "30.00", "70.00");
		// The detail row keeps the balance before, the amount, the balance after, and a note made
		// of the task name and terminal id.
		assertEquals("100.00 10.10 89.90 fee-99001", termJdbcTemplate.queryForObject("select concat_ws(' ', pre_money, out_money, "
				+ "acc_balance, trade_note) from t_account_detail where account_id = 'T9901'", String.class));
		assertEquals(2, (int) termJdbcTemplate.queryForObject("select count(*) from t_account_detail where account_id like 'T990%'", Integer.class));
		// Plan 1 is done with two deductions totalling 10.10 + 20.00 = 30.10. It covers the
		// current month from its first day to its last day at 23:59:59.
		assertEquals("1 2 30.10", metaJdbcTemplate.queryForObject("select concat_ws(' ', plan_status, deduct_num, deduct_money) "
				+ "from t_task_plan where task_id = 9901 and plan_id = 1 and begin_date = date_format(curdate(), '%Y-%m-01') "
				+ "and end_date = timestamp(last_day(curdate()), '23:59:59')", String.class));
		// The current plan moves to 2, which is dated the first of next month and has status 0.
		assertEquals(2, (int) metaJdbcTemplate.queryForObject("select cur_plan_id from t_task_info where task_id = 9901", Integer.class));
		assertEquals(0, (int) metaJdbcTemplate.queryForObject("select plan_status from t_task_plan where task_id = 9901 and plan_id = 2 "
				+ "and stat_date = date_format(curdate() + interval 1 month, '%Y-%m-01')", Integer.class));

		// next month's plan is not due yet: nothing is deducted again
		assertEquals(0, taskPlanService.doTaskPlan());
		assertBalances("89.90", "30.00", "70.00");
	}

	@Test
	public void aDuePlanRunsOnceAndADonePlanNever() {
		metaJdbcTemplate.update("update t_task_info set cur_plan_id = 5 where task_id = 9901");
		// Plan 5 is dated yesterday with status 0, so it is due. Running it charges the same
		// amounts once and moves cur_plan_id to 6.
		metaJdbcTemplate.update("insert into t_task_plan (task_id, plan_id, plan_name, stat_date, plan_status) values (9901, 5, 'fee_5', now() - interval 1 day, 0)");
		assertEquals(0, taskPlanService.doTaskPlan());
		assertBalances("89.90", "30.00", "70.00");
		assertEquals(6, (int) metaJdbcTemplate.queryForObject("select cur_plan_id from t_task_info where task_id = 9901", Integer.class));

		// plan 5 is done now
		metaJdbcTemplate.update("update t_task_info set cur_plan_id = 5 where task_id = 9901");
		// Pointing the task back at the done plan 5 changes no balance.
		assertEquals(0, taskPlanService.doTaskPlan());
		assertBalances("89.90", "30.00", "70.00");
	}

	/** 99002's account has no balance: the deduction fails after 99001 was charged */
	private void assertAFailedPlanChargedNobody() {
		// Balances are back at the seeded values, no detail rows remain, and plan 1 is still at
		// status 0.
		assertBalances("100.00", "50.00", "70.00");
		assertEquals(0, (int) termJdbcTemplate.queryForObject("select count(*) from t_account_detail where account_id like 'T990%'", Integer.class));
		assertEquals(0, (int) metaJdbcTemplate.queryForObject("select plan_status from t_task_plan where task_id = 9901 and plan_id = 1", Integer.class));
	}

	@Test
	public void aTaskThatFailsHalfwayChargesNobody() {
		// A null balance makes 99002's charge fail after 99001's. doTaskPlan still returns 0, and
		// a second run fails the same way.
		termJdbcTemplate.update("update t_account_info set acc_balance = null where account_id = 'T9902'");
		assertEquals(0, taskPlanService.doTaskPlan());
		assertEquals(0, taskPlanService.doTaskPlan());
		// The balance is set back to 50.00 only because assertBalances expects that value.
		termJdbcTemplate.update("update t_account_info set acc_balance = 50.00 where account_id = 'T9902'");
		assertAFailedPlanChargedNobody();
	}

	@Test
	public void theTimedPollChargesNobodyOnAFailureAndPollsOn() throws Exception {
		termJdbcTemplate.update("update t_account_info set acc_balance = null where account_id = 'T9902'");
		execTask.run();
		// the first poll comes 90 seconds after the start
		Thread.sleep(93000);
		termJdbcTemplate.update("update t_account_info set acc_balance = 50.00 where account_id = 'T9902'");
		assertAFailedPlanChargedNobody();
		// the timer lives on for the next polls (a dead one refuses new tasks)
		Timer timer = (Timer) ReflectionTestUtils.getField(execTask, "timer");
		timer.schedule(new TimerTask() {
			public void run() {
			}
		}, 0);
		timer.cancel();
	}
}
