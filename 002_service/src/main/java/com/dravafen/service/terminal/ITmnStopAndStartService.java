package com.dravafen.service.terminal;

import com.dravafen.bean.terminal.TerminalStopLog;

/**
* 终端停用
*/
public interface ITmnStopAndStartService {
    /**
     * 停用终端
     *
     * @param userId     用户id
     * @param tmnId      终端id
     * @param reasonType 停用类型
     * @param stopReason 停用原因
     */
    int stopTmn(int userId, int tmnId, int reasonType, String stopReason);

    /**
     * 停用终端
     *
     * @param stopInfo 终端停用信息对象
     */
    int stopTmn(TerminalStopLog stopInfo);

    /**
     * 批量停用终端
     *
     * @param cityId     地市id
     * @param beginTmnId 起始终端id
     * @param endTmnId   截止终端id
     * @param tmnIds     终端ID列表
     * @param stopInfo   终端停用信息对象
     */
    int stopTmnBatch(String cityId, String beginTmnId, String endTmnId, String tmnIds, TerminalStopLog stopInfo);

    /**
     * 启用终端
     *
     * @param tmnId       终端id
     * @param stopTime    停用时间
     * @param unlockUserId 解锁用户id
     */
    int startTmn(int tmnId, String stopTime, int unlockUserId);

}
