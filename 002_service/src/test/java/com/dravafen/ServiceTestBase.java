package com.dravafen;

import javax.annotation.Resource;

import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Center service tests run on the program's own Spring context, against the databases, Redis and the
 * FS stand-in that hosts.sh starts.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class ServiceTestBase {

	@Resource
	protected JdbcTemplate metaJdbcTemplate;
	@Resource
	protected JdbcTemplate termJdbcTemplate;
	@Resource
	protected JdbcTemplate gamblerTemplate;
	@Resource
	protected JdbcTemplate vaniJdbcTemplate;
}
