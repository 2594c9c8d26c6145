/*
 * Issues a notice, identified by cms_id, to a set of terminals chosen in one of three ways: by
 * city (with city_id -99999 selecting the whole province), by a terminal id range, or by a
 * terminal id string looked up in Redis. Each path first checks the meta DB for an existing CMS
 * privilege so the same notice is not recorded twice for the same receiver. It then writes the
 * privilege row or rows and passes the affected terminals to updateSynno, which raises their sync
 * numbers in the term DB and then in Redis. The result is 0 on success and a negative code
 * otherwise, and the meaning of each code depends on the branch taken.
 */
package com.dravafen.service.impl.notice;

import com.dravafen.bean.business.CmsPrivilege;
import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.sysUser.SystemInfo;
import com.dravafen.dao.business.ICmsPrivilegeDao;
import com.dravafen.dao.business.ITmnInfoDao;
import com.dravafen.define.notice.CmsRange;
import com.dravafen.define.system.WorkStatusDefine;
import com.dravafen.ehcache.system.SystemInfoCache;
import com.dravafen.redis.business.TmnInfoRedisCache;
import com.dravafen.service.notice.INoticeIssuedService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Spring service that combines the term DB, the meta DB, the Redis terminal cache and the Ehcache
 * system info to issue notices.
 */
@Service
public class NoticeIssuedServiceImpl implements INoticeIssuedService{
	
	/** 日志 */ 
	private final Logger logger = Logger.getLogger(NoticeIssuedServiceImpl.class);
	
	/** redis缓存操作类 */
	@Resource
	private TmnInfoRedisCache tmnInfoRedisCache;
	
	/** ehcache缓存操作类 */
	@Resource
	private SystemInfoCache systemInfoCache;
	
	/** 终端DAO */
	@Resource
	private ITmnInfoDao tmnInfoDao;
	
	/** CMS权限DAO */
	@Resource
	private ICmsPrivilegeDao cmsPrivilegeDao;
	
	/** 终端DB Template */
	@Resource
	private JdbcTemplate termJdbcTemplate;

	/** 元数据DB Template */
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	
	/**
	 * Exactly one selector must be filled: city_id alone, both range bounds together, or
	 * terminal_id_str alone. Any other mix returns -5, and a non-numeric cms_id lets
	 * Integer.parseInt throw NumberFormatException out of this method.
	 */
	@Override
	public int noticeIssued(String cms_id, String city_id, String begin_terminal_id, String end_terminal_id, String terminal_id_str) {
		if("".equals(city_id) == false && "".equals(begin_terminal_id) && "".equals(end_terminal_id) && "".equals(terminal_id_str)){
			//分公司公告      
			
			if("-99999".equals(city_id.trim())){
				//查询系统信息，获取省分ID
				List<SystemInfo> siList = systemInfoCache.getSystemInfoList();
				if(siList == null || siList.isEmpty()){
					//无系统信息
					logger.error("there is no system info in Ehcache.");
					return -2;
				}
				// Only the first cached SystemInfo is used, and appending "" turns its province id
				// into the string stored as receiving_object.
				String province_id = siList.get(0).getProvince_id() + "";
				
				// The duplicate check uses the same (cms_id, range, receiving_object) key that is
				// inserted below, so a repeated call stops here with -1 before any terminal is
				// touched.
				CmsPrivilege cmsPrivilege = cmsPrivilegeDao.getCmsPrivilegeByPrimary(metaJdbcTemplate, Integer.parseInt(cms_id), CmsRange.wholeSystem, province_id);
				if(cmsPrivilege != null){
					//该CMS已下发
					logger.error("the notice has been issued where cms_id = " + cms_id + " and cms_range = " + CmsRange.wholeSystem + " and receiving_object = " + province_id);
					return -1;
				}
				//查询所有终端
				List<TmnInfo> list = tmnInfoDao.selectTmnInfo(termJdbcTemplate);
				if(list == null || list.isEmpty()){
					//无终端
					logger.error("there is no tmn info list in term DB");
					// In this branch -3 means no terminals, while in the city branch the same
					// condition returns -2.
					return -3;
				}
				//添加CMS权限
				CmsPrivilege cp = new CmsPrivilege();
				cp.setCms_id(Integer.parseInt(cms_id));
				cp.setCms_range(CmsRange.wholeSystem);
				cp.setReceiving_object(province_id);
				cp.setWork_status(WorkStatusDefine.work);
				// The privilege is written before the sync numbers are raised, so -5 is returned
				// with the privilege row already added.
				int re = cmsPrivilegeDao.addCmsPrivilege(metaJdbcTemplate, cp);
				if(re < 0){
					//添加CMS权限失败
					logger.error("insert into cms privilege to DB error where cms_id = " + cms_id + " and cms_range = " + CmsRange.wholeSystem + " and receiving_object = " + province_id);
					return -4;
				}
				int re1 = updateSynno(list);
				if(re1 < 0){
					//更新Notice_syn_no失败
					logger.error("update tmn and notice syn no from DB or Redis error where cms_id = " + cms_id + " and cms_range = " + CmsRange.wholeSystem + " and receiving_object = " + province_id);
					return -5;
				}
			} else {
				//单市分公司公告
				CmsPrivilege cmsPrivilege = cmsPrivilegeDao.getCmsPrivilegeByPrimary(metaJdbcTemplate, Integer.parseInt(cms_id), CmsRange.place, city_id);
				if(cmsPrivilege != null){
					//该CMS已下发
					logger.error("the notice has been issued where cms_id = " + cms_id + " and cms_range = " + CmsRange.place + " and receiving_object = " + city_id);
					return -1;
				}
				//查询该市终端
				List<TmnInfo> list = tmnInfoDao.getTmnListByCityId(termJdbcTemplate, Integer.parseInt(city_id));
				if(list == null || list.isEmpty()){
					//无终端
					logger.error("there is no tmn info list in DB where city_id = " + city_id);
					return -2;
				}
				//添加CMS权限
				CmsPrivilege cp = new CmsPrivilege();
				cp.setCms_id(Integer.parseInt(cms_id));
				cp.setCms_range(CmsRange.place);
				cp.setReceiving_object(city_id);
				cp.setWork_status(WorkStatusDefine.work);
				int re = cmsPrivilegeDao.addCmsPrivilege(metaJdbcTemplate, cp);
				if(re < 0){
					//添加CMS权限失败
					logger.error("insert into cms privilege to DB error where city_id = " + city_id);
					return -3;
				}
				int re1 = updateSynno(list);
				if(re1 < 0){
					//更新Notice_syn_no失败
					logger.error("update tmn and notice syn no from DB or Redis error where city_id = " + city_id);
					return -4;
				}
			}
		} else if("".equals(city_id) && "".equals(begin_terminal_id) == false && "".equals(end_terminal_id) == false && "".equals(terminal_id_str)) {
			//区间公告  
			
			List<TmnInfo> list = tmnInfoDao.getTmnListByAreaTmnId(termJdbcTemplate, Integer.parseInt(begin_terminal_id), Integer.parseInt(end_terminal_id));
			if(list == null || list.isEmpty()){
				//无终端
				logger.error("there is no tmn info list in DB where terminal_id between " + begin_terminal_id + " and " + end_terminal_id);
				return -2;
			}
			// The two lists stay parallel, so tiList holds only the terminals that get a new
			// privilege, and only those have their sync numbers raised.
			List<CmsPrivilege> cpList = new ArrayList<CmsPrivilege>();
			List<TmnInfo> tiList = new ArrayList<TmnInfo>();
			//判断CMS权限
			for (TmnInfo ti : list) {
				// This runs one privilege lookup per terminal in the range.
				CmsPrivilege cmsPrivilege = cmsPrivilegeDao.getCmsPrivilegeByPrimary(metaJdbcTemplate, Integer.parseInt(cms_id), CmsRange.singleTerminal, ti.getTerminal_id() + "");
				if(cmsPrivilege != null){
					//该CMS已下发
					logger.error("the notice has been issued where cms_id = " + cms_id + " and cms_range = " + CmsRange.singleTerminal + " and receiving_object = " + ti.getTerminal_id());
					// A terminal that already has this notice is skipped rather than failing the
					// call; -1 comes only when every terminal was skipped.
					continue;
				}
				CmsPrivilege cp = new CmsPrivilege();
				cp.setCms_id(Integer.parseInt(cms_id));
				cp.setCms_range(CmsRange.singleTerminal);
				cp.setReceiving_object(ti.getTerminal_id() + "");
				cp.setWork_status(WorkStatusDefine.work);
				cpList.add(cp);
				tiList.add(ti);
			}
			//判断是否添加CMS权限
			if(cpList.isEmpty()){
				//无需要添加CMS权限的数据
				logger.error("there is no notice to issued where terminal_id between " + begin_terminal_id + " and " + end_terminal_id);
				return -1;
			}
			//批量添加CMS权限
			int re = cmsPrivilegeDao.batchAddCmsPrivilege(metaJdbcTemplate, cpList);
			if(re < 0){
				//批量添加CMS权限失败
				logger.error("batch add cms privilege into DB error where terminal_id between " + begin_terminal_id + " and " + end_terminal_id);
				return -3;
			}
			//更新Notice_syn_no
			int re1 = updateSynno(tiList);
			if(re1 < 0){
				//更新Notice_syn_no失败
				logger.error("update tmn and notice syn no from DB or Redis error where terminal_id between " + begin_terminal_id + " and " + end_terminal_id);
				return -4;
			}
		} else if("".equals(city_id) && "".equals(begin_terminal_id) && "".equals(end_terminal_id) && "".equals(terminal_id_str) == false) {
			//终端列表公告
			
			List<TmnInfo> list = tmnInfoRedisCache.getTmnListFromRedisBySpecificId(terminal_id_str);
			if(list == null || list.isEmpty()){
				//无终端
				logger.error("there is no tmn info list in Redis where terminal_id in " + terminal_id_str);
				return -2;
			}
			List<CmsPrivilege> cpList = new ArrayList<CmsPrivilege>();
			List<TmnInfo> tiList = new ArrayList<TmnInfo>();
			//判断CMS权限
			for (TmnInfo ti : list) {
				CmsPrivilege cmsPrivilege = cmsPrivilegeDao.getCmsPrivilegeByPrimary(metaJdbcTemplate, Integer.parseInt(cms_id), CmsRange.singleTerminal, ti.getTerminal_id() + "");
				if(cmsPrivilege != null){
					//该CMS已下发
					logger.error("the notice has been issued where cms_id = " + cms_id + " and cms_range = " + CmsRange.singleTerminal + " and receiving_object = " + ti.getTerminal_id());
					continue;
				}
				CmsPrivilege cp = new CmsPrivilege();
				cp.setCms_id(Integer.parseInt(cms_id));
				cp.setCms_range(CmsRange.singleTerminal);
				cp.setReceiving_object(ti.getTerminal_id() + "");
				cp.setWork_status(WorkStatusDefine.work);
				cpList.add(cp);
				tiList.add(ti);
			}
			//判断是否添加CMS权限
			if(cpList.isEmpty()){
				//无需要添加CMS权限的数据
				logger.error("there is no notice to issued where terminal_id in " + terminal_id_str);
				return -1;
			}
			//批量添加CMS权限
			int re = cmsPrivilegeDao.batchAddCmsPrivilege(metaJdbcTemplate, cpList);
			if(re < 0){
				//批量添加CMS权限失败
				logger.error("batch add cms privilege into DB error where terminal_id in " + terminal_id_str);
				return -3;
			}
			//更新Notice_syn_no
			int re1 = updateSynno(tiList);
			if(re1 < 0){
				//更新Notice_syn_no失败
				logger.error("update tmn and notice syn no from DB or Redis error where terminal_id in " + terminal_id_str);
				return -4;
			}
		} else {
			//参数错误
			logger.error("the send param is incorrect where city_id=" + city_id + ", begin_terminal_id=" + begin_terminal_id + ", end_terminal_id=" + end_terminal_id + ", terminal_id_str=" + terminal_id_str);
			return -5;
		}
		// Reached only after one branch finished both its privilege insert and updateSynno without
		// error.
		return 0;
	}

	/**
	 * 更新notice syn no
	 * @param list 终端列表
	 * @return 0成功，-1DB修改失败，-2Redis修改失败
	 */
	public int updateSynno(List<TmnInfo> list){
		//更新Notice_syn_no
		for (TmnInfo ti : list) {
			// Both counters go up by one, for example notice_syn_no 5 and terminal_syn_no 12
			// become 6 and 13.
			ti.setNotice_syn_no(ti.getNotice_syn_no() + 1);
			ti.setTerminal_syn_no(ti.getTerminal_syn_no() + 1);
		}
		int re = tmnInfoDao.batchUpdateNoticeTmnSynNo(termJdbcTemplate, list);
		if(re < 0){
			//DB中批量更新Tmn_notice_syn_no失败
			logger.error("batch update tmn and notice syn no from DB failed.");
			return -1;
		}
		// Redis is written only after the DB batch succeeds, so a -2 leaves the DB already holding
		// the raised numbers.
		int re1 = tmnInfoRedisCache.batchAddTmnList(list);
		if(re1 < 0){
			//Redis中批量更新Tmn_notice_syn_no失败
			logger.error("batch update tmn and notice syn no from Redis failed.");
			return -2;
		}
		return 0;
	}
	
}
