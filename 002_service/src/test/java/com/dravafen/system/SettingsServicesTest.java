/*
 * Tests three settings services. modifyCityInfo changes city rows, updateSystemInfo changes the
 * single t_system_info row, and reLoadApplicationUrlList reloads URLs into ApplicationUrlCache.
 * The reload also raises system_syn_no by one and adds one to the sync code of type 3, item 0.
 * Each test checks the table and the cached value after the call.
 */
package com.dravafen.system;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.annotation.Resource;

import net.sf.ehcache.CacheManager;

import org.junit.Before;
import org.junit.Test;

import com.dravafen.ServiceTestBase;
import com.dravafen.bean.encoding.CityInfo;
import com.dravafen.bean.sysUser.SystemInfo;
import com.dravafen.ehcache.CityInfoCache;
import com.dravafen.ehcache.system.SystemInfoCache;
import com.dravafen.service.app.IApplicationUrlService;
import com.dravafen.service.city.ICityInfoService;
import com.dravafen.service.sysUser.ISystemInfoService;

/**
 * Cities, system information and application URLs: each writes the meta database and renews its Ehcache.
 */
public class SettingsServicesTest extends ServiceTestBase {

	@Resource
	private ICityInfoService cityInfoService;
	@Resource
	private ISystemInfoService systemInfoService;
	@Resource
	private IApplicationUrlService applicationUrlService;
	@Resource
	private CityInfoCache cityInfoCache;
	@Resource
	private SystemInfoCache systemInfoCache;
	@Resource
	private CacheManager ehcacheManager;

	@Before
	public void seed() {
		metaJdbcTemplate.update("delete from t_city_info where province_id = 97");
		// Both cities of province 97 are in work, so one can be switched off while the other is
		// checked unchanged.
		metaJdbcTemplate.update("insert into t_city_info (province_id, city_id, work_status) values (97, 1, 1), (97, 2, 1)");
		metaJdbcTemplate.update("delete from t_application_url where app_id = 9901");
		metaJdbcTemplate.update("delete from t_system_info");
		metaJdbcTemplate.update("insert into t_system_info (province_id, system_syn_no) values (99, 4)");
		// t_system_info now holds one row, and the cache is emptied so its first read loads
		// province 99 from that row rather than a value from an earlier test.
		ehcacheManager.getCache("SystemInfoCache").removeAll();
	}

	private static CityInfo city(int city_id, int work_status) {
		CityInfo c = new CityInfo();
		c.setProvince_id(97);
		c.setCity_id(city_id);
		c.setWork_status(work_status);
		return c;
	}

	@Test
	public void modifyCityInfoWritesDbAndCache() {
		// The cache is read before the change, so without a renewal the later read would still
		// show status 1.
		assertEquals(1, cityInfoCache.getCityInfoByid(97, 2).getWork_status());
		assertEquals(0, cityInfoService.modifyCityInfo(Arrays.asList(city(2, 0))));
		assertEquals(0, metaJdbcTemplate.queryForObject("select work_status from t_city_info where province_id = 97 and city_id = 2", Integer.class).intValue());
		assertEquals(0, cityInfoCache.getCityInfoByid(97, 2).getWork_status());
		assertEquals(1, cityInfoCache.getCityInfoByid(97, 1).getWork_status());
	}

	@Test
	public void updateSystemInfoWritesDbAndCache() {
		assertEquals(99, systemInfoCache.getSystemInfoByid().getProvince_id());
		SystemInfo si = new SystemInfo();
		si.setProvince_id(98);
		// Only the province id is set on the bean passed in.
		assertEquals(0, systemInfoService.updateSystemInfo(si));
		assertEquals(98, metaJdbcTemplate.queryForObject("select province_id from t_system_info", Integer.class).intValue());
		assertEquals(98, systemInfoCache.getSystemInfoByid().getProvince_id());
	}

	@Test
	public void reLoadApplicationUrlListRenewsCacheAndSyncNumbers() {
		metaJdbcTemplate.update("insert into t_application_url (app_id, app_url) values (9901, 'http://app.example/9901')");
		// "insert ignore" keeps an existing counter row and otherwise makes one at 0. Its value is
		// read first because earlier runs may have raised it.
		metaJdbcTemplate.update("insert ignore into t_syn_code_info (syn_type, item_no, syn_code) values (3, 0, 0)");
		int synCode = metaJdbcTemplate.queryForObject("select syn_code from t_syn_code_info where syn_type = 3 and item_no = 0", Integer.class);
		assertEquals(0, applicationUrlService.reLoadApplicationUrlList());
		assertEquals("http://app.example/9901", ehcacheManager.getCache("ApplicationUrlCache").get(9901).getObjectValue());
		// Worked number: the seeded system_syn_no of 4 becomes 5 after one reload.
		assertEquals(5, metaJdbcTemplate.queryForObject("select system_syn_no from t_system_info", Integer.class).intValue());
		assertEquals(synCode + 1, metaJdbcTemplate.queryForObject("select syn_code from t_syn_code_info where syn_type = 3 and item_no = 0", Integer.class).intValue());
		// no system info: the sync number can not be raised
		metaJdbcTemplate.update("delete from t_system_info");
		assertEquals(-2, applicationUrlService.reLoadApplicationUrlList());
	}
}
