package com.dravafen.service.impl.terminal;

import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.terminal.SyncTmnRank;
import com.dravafen.dao.terminal.ITmnStatusDao;
import com.dravafen.redis.business.TmnInfoRedisCache;
import com.dravafen.service.terminal.ITmnStatusService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Only routes each call to one of two databases: rank sync data and execute status live in the
 * meta DB, terminal info and station ranks in the term DB.
 */
@Service
public class TmnStatusServiceImpl implements ITmnStatusService {

	private final Logger logger = Logger.getLogger(TmnStatusServiceImpl.class);

	@Resource
	private TmnInfoRedisCache tmnInfoRedisCache;
	
	@Resource
	private ITmnStatusDao tmnStatusDao;
	
	@Resource
	private JdbcTemplate termJdbcTemplate;
	
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	
	
	/**
	 * get the synced terminal ranks from the meta DB.
	 */
	@Override
	public List<SyncTmnRank> getSyncTmnRanks(String beginTime, String endTime, int executeStatus) {
		// Reads the meta DB; the terminal details that go with these ranks come from the term DB
		// through getTmnInfos.
		return tmnStatusDao.getSyncTmnRanks(metaJdbcTemplate, beginTime, endTime, executeStatus);
	}

	
	/**
	 * get the terminal info from the term DB.
	 */
	@Override
	public List<TmnInfo> getTmnInfos(String beginTime, String endTime) {
		return tmnStatusDao.getTmnInfos(termJdbcTemplate, beginTime, endTime);
	}

	/**
	 * update the terminals' execute status.
	 */
	@Override
	public int batchUpdateTmnExecuteStatus(List<SyncTmnRank> strList) {
		// Writes the meta DB, while batchUpdateTmnStationRank writes the same SyncTmnRank list
		// type to the term DB.
		return tmnStatusDao.batchUpdateTmnExecuteStatus(metaJdbcTemplate, strList);
	}

	
	/**
	 * update the tmn status. 
	 */
	@Override
	public int batchUpdateTmnStatus(List<TmnInfo> tiList) {
		return tmnStatusDao.batchUpdateTmnStatus(termJdbcTemplate, tiList);
	}

	
	/**
	 * get the synced tmn list of the current day.
	 */
	@Override
	public List<SyncTmnRank> getCurDaySyncTmnRanks(String beginTime, String endTime, int executeStatus) {
		return tmnStatusDao.getCurDaySyncTmnRanks(metaJdbcTemplate, beginTime, endTime, executeStatus);
	}

	
	/**
	 * get the terminal status info of the current day.
	 */
	@Override
	public List<TmnInfo> getCurDayTmnInfos(String beginTime, String endTime) {
		return tmnStatusDao.getCurDayTmnInfos(termJdbcTemplate, beginTime, endTime);
	}

	
	/**
	 * update the tmn station ranks.
	 */
	@Override
	public int batchUpdateTmnStationRank(List<SyncTmnRank> strList) {
		// Term DB, not meta DB, even though the ranks were read from the meta DB.
		return tmnStatusDao.batchUpdateTmnStationRank(termJdbcTemplate, strList);
	}
	
}
