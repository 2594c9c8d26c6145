/*
 * Contract whose single doTaskPlan method takes no input and returns an int result.
 */
package com.dravafen.service.task;

public interface ITaskPlanService {
    /**
     *  执行任务
     */
    int doTaskPlan();
}
