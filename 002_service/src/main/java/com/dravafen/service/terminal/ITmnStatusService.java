package com.dravafen.service.terminal;

import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.terminal.SyncTmnRank;

import java.util.List;

/**
 * All dates and times are plain strings, so callers must match the formats the implementation
 * expects, such as the one noted on getCurDayTmnInfos.
 */
public interface ITmnStatusService {
    /**
     * 获取需要更新的执行状态终端排名数量
     * 1.时间更前的
     * 2.排名Rank>0
     * 3.执行状态!=6
     * 除今日以外的所有日期
     */
    List<SyncTmnRank> getSyncTmnRanks(String statisticsDate,String curDate,int executeStatus);


    /**
     * Both arguments are strings, and nothing here checks their format.
     */
    List<TmnInfo> getTmnInfos(String lastUpdateTime,String syncDate);

    int batchUpdateTmnExecuteStatus(List<SyncTmnRank> syncTmnRanks);

    int batchUpdateTmnStatus(List<TmnInfo> tmnInfos);




    /**
     * 更新终端 当日排名
     *
     * @Param startTime 开始时间 YYYY-mm-dd hh:MM:ss
     */
    List<SyncTmnRank> getCurDaySyncTmnRanks(String startTime, String endTime,int executeStatus);

    /**
     * 更新终端 当日状态
     *
     * @Param startTime 开始时间 YYYY-mm-dd hh:MM:ss
     */
    List<TmnInfo> getCurDayTmnInfos(String startTime, String endTime);

    int batchUpdateTmnStationRank(List<SyncTmnRank> syncTmnRanks);
}
