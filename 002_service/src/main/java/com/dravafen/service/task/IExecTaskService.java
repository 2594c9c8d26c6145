/*
 * Task contract exposing one no-argument run method; unlike its sibling contracts it is named run,
 * not execTask.
 */
package com.dravafen.service.task;

public interface IExecTaskService{

    /**
     * 执行方法
     */
    public void run();

}
