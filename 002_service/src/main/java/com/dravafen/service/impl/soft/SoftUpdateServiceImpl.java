/*
 * Marks terminals for a software upgrade, or clears that mark, and keeps the terminal database and
 * the Redis terminal cache in step. softUpdate picks terminals in one of three ways: by city or by
 * a terminal ID range from the database, or by an ID string from Redis. It passes them to
 * updateUpgradeMarkAndSynno, which changes each TmnInfo in place and writes the list to the
 * database first and Redis second. updateUpgradeMark selects terminals by version comparison
 * instead and clears the mark without touching the sync number. Both report failures as small
 * negative codes, not exceptions.
 */
package com.dravafen.service.impl.soft;

import com.dravafen.bean.business.TmnInfo;
import com.dravafen.dao.business.ITmnInfoDao;
import com.dravafen.define.system.WorkStatusDefine;
import com.dravafen.redis.business.TmnInfoRedisCache;
import com.dravafen.service.soft.ISoftUpdateService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class SoftUpdateServiceImpl implements ISoftUpdateService {
	private final Logger logger = Logger.getLogger(SoftUpdateServiceImpl.class);
	@Resource
	private TmnInfoRedisCache tmnInfoRedisCache;//终端redis
	@Resource
	private ITmnInfoDao tmnInfoDao;//tmn 数据库操作
	@Resource
	private JdbcTemplate termJdbcTemplate;
	
	/**
	 * Exactly one selector must be set: city_id alone, both range bounds together, or
	 * terminal_id_str alone. Any other mix returns -4, including a range with one bound empty.
	 * Because the checks use "".equals(x), a null argument counts as set. In the city and range
	 * branches, Integer.parseInt throws NumberFormatException on non-numeric text, and that
	 * exception reaches the caller. Returns 0 on success, -1 when the selection finds no
	 * terminals, and -3 on any write failure.
	 */
	@Override
	public int softUpdate(String city_id, String begin_terminal_id,String end_terminal_id, String terminal_id_str) {
		
		if ( !"".equals(city_id) && "".equals(begin_terminal_id)  && "".equals(end_terminal_id) && "".equals(terminal_id_str)) {//指定城市对终端软件升级			
			List<TmnInfo> list = tmnInfoDao.getTmnListByCityId(termJdbcTemplate,Integer.parseInt(city_id));//获取指定城市对所有终端
			if(list == null || list.isEmpty()){
				logger.error("there is no tmn info list in DB where city_id = "+city_id);
				return -1;
			}
			// The helper's -1 (database) and -2 (Redis) both become -3 here, so the log line does
			// not say which store failed.
			int re1 = updateUpgradeMarkAndSynno(list);
			if (re1 < 0) {
				logger.error("update upgrade mark for specific terminal from DB or Redis failed.");//更新终端升级标记失败
				return -3;
			}				
		}else if("".equals(city_id) && !"".equals(begin_terminal_id) && !"".equals(end_terminal_id) && "".equals(terminal_id_str)){//用终端ID区间进行终端升级
			List<TmnInfo> list = tmnInfoDao.getTmnListByAreaTmnId(termJdbcTemplate,Integer.parseInt(begin_terminal_id),Integer.parseInt(end_terminal_id));//获取指定区间对终端			
			if(list == null || list.isEmpty()){
				logger.error("there is no tmn info list in DB where terminal_id between "+begin_terminal_id +" and "+end_terminal_id);
				return -1;
			}
			int re1 = updateUpgradeMarkAndSynno(list);
			if (re1 < 0 ) {
				logger.error("update upgrade mark for specific terminal from DB or Redis failed.");
				return -3;
			}
		}else if("".equals(city_id) && "".equals(begin_terminal_id) && "".equals(end_terminal_id) && !"".equals(terminal_id_str)){//用终端ID对终端软件升级		
			// Unlike the other two branches, this branch looks terminals up in Redis, not in the
			// database.
			List<TmnInfo> list = tmnInfoRedisCache.getTmnListFromRedisBySpecificId(terminal_id_str);//通过tmn_id_str查询指定的终端
			if(list == null || list.isEmpty()){
				logger.error("there is no tmn info list in Redis where terminal_id in "+terminal_id_str);
				return -1;
			}
			int re1 = updateUpgradeMarkAndSynno(list);
			if (re1 < 0) {
				logger.error("update upgrade mark for specific terminal from DB or Redis failed.");
				return -3;
			}
		}else{
			logger.error("the send param is incorrect where city_id="+city_id+", begin_terminal_id="+begin_terminal_id+", end_terminal_id="+end_terminal_id+", terminal_id_str="+terminal_id_str);
			return -4;
		}
		return 0;
	}

	/**
	 * 更新升级标志到数据库与redis，并更新终端同步标志接口
	 * @param list 需要更新标志位 终端列表
	 * @return 0成功，-1数据库更新失败，-2 Redis批量添加tmn_info失败
	 */
	public int updateUpgradeMarkAndSynno(List<TmnInfo> list){		
		// Items are changed in place, so the caller's list holds the new mark and sync number even
		// if a later write fails. For example, a sync number of 7 becomes 8.
		for(TmnInfo ti : list){
			ti.setUpgrade_mark(WorkStatusDefine.work);
			ti.setTerminal_syn_no(ti.getTerminal_syn_no()+1);//需要更新 终端同步号
		}
		// The database is written before Redis. If this write fails, Redis is not touched. If the
		// Redis step fails afterwards, the database rows keep the new values, because nothing here
		// reverts them.
		int re = tmnInfoDao.batchUpdateUpgradeSynNo(termJdbcTemplate, list);//批量更新终端与终端同步号
		if(re < 0){
			logger.error("batch update tmn upgrade mark to upgrade from DB failed.");
			return -1;
		}
		int re1 = tmnInfoRedisCache.batchAddTmnList(list);
		if(re1 < 0){
			logger.error("batch update tmn upgrade mark to upgrade from Redis failed.");
			return -2;
		}
		return 0;
	}

	/**
	 * Mode "1" selects terminals whose software version equals the system version, and mode "0"
	 * selects those where it differs. Both clear the mark to notwork and write to the database,
	 * then Redis. The ID arguments are passed as unparsed strings. Returns -1 when nothing
	 * matches, -2 on a database failure, -3 on a Redis failure, and -4 for any other mode,
	 * including null.
	 */
	@Override
	public int updateUpgradeMark(String city_id, String begin_terminal_id,String end_terminal_id, String mode) {
		if("1".equals(mode)){//批量清除升级标志
			List<TmnInfo> tiList = tmnInfoDao.getTmnListVersionEqual(termJdbcTemplate,city_id, begin_terminal_id, end_terminal_id);//获取软件版本与系统版本相等终端list
			if(tiList == null || tiList.isEmpty()){
				logger.warn("there is no software version equal tmn from term DB where city_id = "+city_id +" and begin_terminal_id = "+begin_terminal_id+" and end_terminal_id = "+end_terminal_id+" and mode = "+mode);
				return -1;
			}
			for(TmnInfo ti : tiList){//清除软件升级标志
				// Only the mark changes here. The sync number stays as it is, which is why
				// batchUpdateUpgrade is used rather than batchUpdateUpgradeSynNo.
				ti.setUpgrade_mark(WorkStatusDefine.notwork);
			}
			int re = tmnInfoDao.batchUpdateUpgrade(termJdbcTemplate, tiList);//终端队列更新到数据库
			if(re < 0 ){
				logger.error("clear upgrade mark failed from DB where city_id = "+city_id +" and begin_terminal_id = "+begin_terminal_id+" and end_terminal_id = "+end_terminal_id+" and mode = "+mode);
				return -2;
			}
			int re1 = tmnInfoRedisCache.batchAddTmnList(tiList);//终端队列更新到Redis
			if(re1 < 0){
				logger.error("batch update tmn upgrade mark to not upgrade from Redis failed.");
				return -3;
			}
		}else if ("0".equals(mode)) {
			List<TmnInfo> tiList = tmnInfoDao.getTmnListVersionNotEqual(termJdbcTemplate,city_id, begin_terminal_id, end_terminal_id);//获取软件版本与系统版本不相等终端list
			if(tiList == null || tiList.isEmpty()){
				logger.warn("there is no software version not equal tmn from term DB where city_id = "+city_id +" and begin_terminal_id = "+begin_terminal_id+" and end_terminal_id = "+end_terminal_id+" and mode = "+mode);
				return -1;
			}
			for(TmnInfo ti : tiList){//清除软件升级标志
				ti.setUpgrade_mark(WorkStatusDefine.notwork);
			}
			int re = tmnInfoDao.batchUpdateUpgrade(termJdbcTemplate, tiList);//终端队列更新到数据库
			if(re < 0 ){
				logger.error("clear upgrade mark failed from DB where city_id = "+city_id +" and begin_terminal_id = "+begin_terminal_id+" and end_terminal_id = "+end_terminal_id+" and mode = "+mode);
				return -2;
			}
			int re1 = tmnInfoRedisCache.batchAddTmnList(tiList);//终端队列更新到Redis
			if(re1 < 0){
				logger.error("batch update tmn upgrade mark to not upgrade from Redis failed.");
				return -3;
			}
		}else {
			logger.error("EB send param--mode is error where mode="+mode);
			return -4;
		}
		return 0;
	}

}
