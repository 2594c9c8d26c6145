package com.dravafen;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.After;
import org.junit.Before;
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

	private List<Map<String, Object>> systemInfo;

	/** Tests rewrite the system information of the install: each test's changes are put back after it. */
	@Before
	public void keepSystemInfo() {
		systemInfo = metaJdbcTemplate.queryForList("select * from t_system_info");
	}

	@After
	public void putBackSystemInfo() {
		metaJdbcTemplate.update("delete from t_system_info");
		for (Map<String, Object> row : systemInfo) {
			String columns = String.join(", ", row.keySet());
			metaJdbcTemplate.update("insert into t_system_info (" + columns + ") values (" + columns.replaceAll("\\w+", "?") + ")",
					row.values().toArray());
		}
	}
}
