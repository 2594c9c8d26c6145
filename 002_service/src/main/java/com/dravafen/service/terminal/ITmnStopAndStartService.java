package com.dravafen.service.terminal;

import com.dravafen.bean.terminal.TerminalStopLog;

/**
* 终端停用
*/
public interface ITmnStopAndStartService {
    /**
     * 停用终端
     *
     * @param tmnId      终端id
     * @param stopType   停用类型
     * @param stopReason 停用原因
     * @param stopTimes  停用时长
     */
    int stopTmn(int tmnId, int stopType, int stopReason, String stopTimes);

    /**
     * 停用终端
     *
     * @param stopInfo 终端停用信息对象
     */
    int stopTmn(TerminalStopLog stopInfo);

    /**
     * 批量停用终端
     *
     * @param tmnIds     终端ID列表
     * @param stopTimes  暂停时长
     * @param stopType   停用类型
     * @param stopReason 停用原因
     * @param stopInfo   终端停用信息对象
     */
    int stopTmnBatch(String tmnIds, String stopTimes, String stopType, String stopReason, TerminalStopLog stopInfo);

    /**
     * 启用终端
     *
     * @param tmnId       终端id
     * @param userName    用户名
     * @param startReason 开启原因
     */
    int startTmn(int tmnId, String userName, int startReason);

}
