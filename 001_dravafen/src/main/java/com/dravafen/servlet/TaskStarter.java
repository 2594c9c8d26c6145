/*
 * Starts the scheduled tasks when the web application starts: it takes the Spring root context and
 * calls the start method of four beans fetched by name, in a fixed order. Nothing is done when the
 * context is destroyed.
 */
package com.dravafen.servlet;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

import com.dravafen.service.task.IExecTaskDrawInfoFileService;
import com.dravafen.service.task.IExecTaskService;
import com.dravafen.service.task.IExecTaskTmnGameFileService;
import com.dravafen.service.task.IExecTaskTmnStartService;

/**
 * 程序启动时启动定时任务：扣费、期信息文件、终端日文件、终端自动启用
 */
public class TaskStarter implements ServletContextListener {

	@Override
	public void contextInitialized(ServletContextEvent event) {
		// The Spring root context must already exist, so the listener that creates it has to be
		// registered before this one; otherwise this throws IllegalStateException.
		WebApplicationContext ctx = WebApplicationContextUtils.getRequiredWebApplicationContext(event.getServletContext());
		((IExecTaskService) ctx.getBean("execTask")).run();
		((IExecTaskDrawInfoFileService) ctx.getBean("execTaskDrawInfoFile")).execTask();
		((IExecTaskTmnGameFileService) ctx.getBean("execTaskTmnGameFile")).execTask();
		((IExecTaskTmnStartService) ctx.getBean("execTaskTmnStart")).execTask();
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}
}
