package com.dravafen.dao.terminal;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.terminal.SyncTmnRank;

/**
 * 终端状态与站点级别同步: ranks to sync in t_sync_tmn_rank (meta), terminal status and rank in t_tmn_info (term).
 * Times are "yyyy-MM-dd HH:mm:ss".
 */
public interface ITmnStatusDao {

	/** ranks dated in [beginTime, endTime) with station_rank > 0 and execute_status other than executeStatus */
	public List<SyncTmnRank> getSyncTmnRanks(JdbcTemplate jdbcTemplate, String beginTime, String endTime, int executeStatus);

	/** ranks dated in [beginTime, endTime] with execute_status other than executeStatus */
	public List<SyncTmnRank> getCurDaySyncTmnRanks(JdbcTemplate jdbcTemplate, String beginTime, String endTime, int executeStatus);

	/** sets execute_status of each rank row (terminal_id, rank_date); rows updated, -1 on error */
	public int batchUpdateTmnExecuteStatus(JdbcTemplate jdbcTemplate, List<SyncTmnRank> list);

	/** terminals changed in [beginTime, endTime) */
	public List<TmnInfo> getTmnInfos(JdbcTemplate jdbcTemplate, String beginTime, String endTime);

	/** terminals changed in [beginTime, endTime] */
	public List<TmnInfo> getCurDayTmnInfos(JdbcTemplate jdbcTemplate, String beginTime, String endTime);

	/** terminal_status of each terminal; rows updated, -1 on error */
	public int batchUpdateTmnStatus(JdbcTemplate jdbcTemplate, List<TmnInfo> list);

	/** station_rank of each terminal; rows updated, -1 on error */
	public int batchUpdateTmnStationRank(JdbcTemplate jdbcTemplate, List<SyncTmnRank> list);
}
