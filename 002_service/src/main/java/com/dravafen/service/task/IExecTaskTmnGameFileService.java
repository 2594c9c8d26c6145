/*
 * Same shape as the other execTask contracts: one no-argument method returning nothing.
 */
package com.dravafen.service.task;

public interface IExecTaskTmnGameFileService {

    /**
     * 执行任务
     */
    void execTask();
}
