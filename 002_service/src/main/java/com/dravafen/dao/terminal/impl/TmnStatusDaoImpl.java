/*
 * Serves a sync of terminal status and station rank: it reads pending rows of t_sync_tmn_rank and
 * changed rows of t_tmn_info inside a time window, then writes the results back in batches. Rank
 * rows feed both batchUpdateTmnStationRank, which copies station_rank into t_tmn_info, and
 * batchUpdateTmnExecuteStatus, which marks the rank rows themselves. Each read has a half-open
 * form that excludes the end time and a "cur day" form whose between includes it. The three batch
 * writes all go through BatchUpdate.rows.
 */
package com.dravafen.dao.terminal.impl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.terminal.SyncTmnRank;
import com.dravafen.dao.BatchUpdate;
import com.dravafen.dao.terminal.ITmnStatusDao;

@Repository
public class TmnStatusDaoImpl implements ITmnStatusDao {

	private static final String SELECT_RANK = "select terminal_id, station_rank, execute_status, rank_date from t_sync_tmn_rank";

	private static final String SELECT_TMN = "select * from t_tmn_info";

	private final BeanPropertyRowMapper<SyncTmnRank> rankMapper = new BeanPropertyRowMapper<SyncTmnRank>(SyncTmnRank.class);

	private final BeanPropertyRowMapper<TmnInfo> tmnMapper = new BeanPropertyRowMapper<TmnInfo>(TmnInfo.class);

	@Override
	public List<SyncTmnRank> getSyncTmnRanks(JdbcTemplate jdbcTemplate, String beginTime, String endTime, int executeStatus) {
		// Half-open windows let runs meet without reading a row twice, such as 00:00-01:00
		// followed by 01:00-02:00; ranks of 0 or below and rows already at executeStatus are left
		// out.
		return jdbcTemplate.query(SELECT_RANK + " where rank_date >= ? and rank_date < ? and station_rank > 0 and execute_status <> ? "
				+ "order by rank_date, terminal_id", rankMapper, beginTime, endTime, executeStatus);
	}

	@Override
	public List<SyncTmnRank> getCurDaySyncTmnRanks(JdbcTemplate jdbcTemplate, String beginTime, String endTime, int executeStatus) {
		// Unlike getSyncTmnRanks, endTime is included and station_rank is not filtered, so ranks
		// of 0 come back too.
		return jdbcTemplate.query(SELECT_RANK + " where rank_date between ? and ? and execute_status <> ? order by rank_date, terminal_id",
				rankMapper, beginTime, endTime, executeStatus);
	}

	@Override
	public int batchUpdateTmnExecuteStatus(JdbcTemplate jdbcTemplate, List<SyncTmnRank> list) {
		List<Object[]> args = new ArrayList<Object[]>();
		for (SyncTmnRank r : list) {
			// The set value comes first, then the key pair terminal_id and rank_date; each bean
			// must already carry its new execute_status.
			args.add(new Object[] { r.getExecute_status(), r.getTerminal_id(), r.getRank_date() });
		}
		return BatchUpdate.rows(jdbcTemplate, "update t_sync_tmn_rank set execute_status = ? where terminal_id = ? and rank_date = ?", args);
	}

	@Override
	public List<TmnInfo> getTmnInfos(JdbcTemplate jdbcTemplate, String beginTime, String endTime) {
		// Same half-open window as getSyncTmnRanks, applied to update_time.
		return jdbcTemplate.query(SELECT_TMN + " where update_time >= ? and update_time < ? order by terminal_id", tmnMapper,
				beginTime, endTime);
	}

	@Override
	public List<TmnInfo> getCurDayTmnInfos(JdbcTemplate jdbcTemplate, String beginTime, String endTime) {
		// between makes endTime inclusive, so a row changed exactly at endTime is returned here
		// but not by getTmnInfos.
		return jdbcTemplate.query(SELECT_TMN + " where update_time between ? and ? order by terminal_id", tmnMapper, beginTime,
				endTime);
	}

	@Override
	public int batchUpdateTmnStatus(JdbcTemplate jdbcTemplate, List<TmnInfo> list) {
		List<Object[]> args = new ArrayList<Object[]>();
		for (TmnInfo t : list) {
			args.add(new Object[] { t.getTerminal_status(), t.getTerminal_id() });
		}
		return BatchUpdate.rows(jdbcTemplate, "update t_tmn_info set terminal_status = ? where terminal_id = ?", args);
	}

	@Override
	public int batchUpdateTmnStationRank(JdbcTemplate jdbcTemplate, List<SyncTmnRank> list) {
		List<Object[]> args = new ArrayList<Object[]>();
		for (SyncTmnRank r : list) {
			// Only terminal_id is matched, so if the list holds two ranks of one terminal the
			// later update overwrites the earlier; with getSyncTmnRanks ordering by rank_date, the
			// newest rank wins.
			args.add(new Object[] { r.getStation_rank(), r.getTerminal_id() });
		}
		return BatchUpdate.rows(jdbcTemplate, "update t_tmn_info set station_rank = ? where terminal_id = ?", args);
	}
}
