package com.dravafen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.dravafen.define.filepath.FilePath;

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

	/** The tests' own 3DES keys of tickets and logins (the key settings name files of the tests'). */
	@BeforeClass
	public static void writeDes3Keys() throws Exception {
		for (String setting : new String[] { "key.des3.ticket", "key.des3.packet" }) {
			File key = new File(FilePath.getRootPath() + FilePath.getSetting(setting));
			if (!key.exists()) {
				FileUtils.writeStringToFile(key, "0123456789ABCDEF0123456789ABCDEFFEDCBA9876543210", StandardCharsets.US_ASCII);
			}
		}
	}

	/** Tests rewrite the system information of the install: each test's changes are put back after it. */
	@Before
	public void keepSystemInfo() {
		systemInfo = metaJdbcTemplate.queryForList("select * from t_system_info");
	}

	@After
	public void putBackSystemInfo() {
		metaJdbcTemplate.update("delete from t_system_info");
		for (Map<String, Object> row : systemInfo) {
			metaJdbcTemplate.update("insert into t_system_info (" + String.join(", ", row.keySet()) + ") values ("
					+ String.join(", ", Collections.nCopies(row.size(), "?")) + ")", row.values().toArray());
		}
	}
}
