/*
 * Sets or clears an assist flag bit in terminal records and writes the changed records to both the
 * database and the Redis cache. The records are chosen by exactly one of three filters: city,
 * station rank or an explicit terminal id string. assistControl picks the terminal list, and
 * updateTmnAssist changes the bit, bumps each terminal's sync number and persists the records,
 * database first and then Redis.
 */
package com.dravafen.service.impl.assist;

import com.dravafen.bean.business.TmnInfo;
import com.dravafen.dao.business.ITmnInfoDao;
import com.dravafen.redis.business.TmnInfoRedisCache;
import com.dravafen.service.assist.IAssistService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class AssistServiceImpl implements IAssistService{
	private static final Logger logger = Logger.getLogger(AssistServiceImpl.class);
	
	@Resource
	private TmnInfoRedisCache tmnInfoRedis;
	
	@Resource
	private ITmnInfoDao tmnInfoDao;

	@Resource
	private JdbcTemplate termJdbcTemplate;
	
	/**
	 * Returns -4 unless exactly one selector is non-empty, -1 for an empty selection and -3 for a
	 * failed write. City and rank go through Integer.parseInt, so a non-numeric value throws
	 * NumberFormatException out of this method.
	 */
	@Override
	public int assistControl(String city_id, String station_rank,
			String terminal_id_str, int work) {
		// 数据完整性判断
		int re = 0;
		if (!"".equals(city_id) && "".equals(station_rank) && "".equals(terminal_id_str)) {
			//按照city_id批量更新协管标识
			if ("-99999".equals(city_id.trim())) {
				//-99999代表更新全部终端
				List<TmnInfo> tmnList = tmnInfoDao.selectTmnInfo(termJdbcTemplate);
				if (tmnList == null || tmnList.isEmpty()) {
					logger.error("there is no tmn info list in DB.");
					return -1;
				}
				
				re = updateTmnAssist(tmnList, work);
				if (re < 0) {
					logger.error("update assist for DB or Redis failed.");
					return -3;
				}
				
			} else {
				List<TmnInfo> tmnList = tmnInfoDao.getTmnListByCityId(termJdbcTemplate, Integer.parseInt(city_id));
				if (tmnList == null || tmnList.isEmpty()) {
					logger.error("there is no tmn info list in db,city_id:" + city_id);
					return -1;
				}
				
				re = updateTmnAssist(tmnList, work);
				if (re < 0) {
					logger.error("update assist for DB or Redis failed.");
					return -3;
				}
			}
		} else if ("".equals(city_id) && !"".equals(station_rank) && "".equals(terminal_id_str)) {
			List<TmnInfo> list = tmnInfoDao.getTmnListByStationRank(termJdbcTemplate, Integer.parseInt(station_rank));
			if (list == null || list.isEmpty()) {
				logger.error("there is no tmn info list,station_rank:" + station_rank);
				return -1;
			}
			
			re = updateTmnAssist(list, work);
			if (re < 0) {
				logger.error("update assist for DB or Redis failed.");
				return -3;
			}
		} else if ("".equals(city_id) && "".equals(station_rank) && !"".equals(terminal_id_str)){
			//按照terminal_id_str批量更新协管标识
			List<TmnInfo> list = tmnInfoRedis.getTmnListFromRedisBySpecificId(terminal_id_str);
			if (list == null || list.isEmpty()) {
				logger.error("there is no tmn info list in Redis where terminal_id in " + terminal_id_str);
				return -1;
			}
			
			re = updateTmnAssist(list, work);
			if (re < 0) {
				logger.error("update assist for DB or Redis failed.");
				return -3;
			}
		} else {
			logger.error("param error,city_id:" + city_id + ",station_rank:" + station_rank + ",terminal_id_str:" + terminal_id_str + ",comm_type" + work);
			return -4;
		}
		
		return 0;
	}
	
	/**
	 * Mutates the given TmnInfo objects in place before writing. Bit 4 (0x10) is set only when
	 * work is 1 and cleared for any other value, so comm_type 0x03 becomes 0x13 with work 1, and
	 * 0x13 becomes 0x03 with work 0.
	 */
	public int updateTmnAssist(List<TmnInfo> tmnList, int work) {
		for (TmnInfo ti : tmnList) {
			ti.setTerminal_syn_no(ti.getTerminal_syn_no() + 1);
			//work为1代表带上协管标识，其他代表去除协管标识
			if (work == 1) {
				//协管标识位为0x10，或上该位加上协管标识
				ti.setComm_type(ti.getComm_type() | (1 << 4));
				
			} else{
				ti.setComm_type(ti.getComm_type() & (~(1 << 4)));
			} 
		}
		
		// 更新DB数据（加上标示位）
		int re = tmnInfoDao.batchUpdateAssist(termJdbcTemplate, tmnList);
		if (re < 0) {
			logger.error("batch update tmn assist for db failed.");
			return -1;
		}
		
		// 更新Redis数据（加上标示位）
		re = tmnInfoRedis.batchAddTmnList(tmnList);
		if (re < 0) {
			logger.error("batch update tmn assist for redis failed.");
			return -2;
		}
		
		return 0;
	}

}
