package com.dravafen.protocols.server.bet;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 238 70.文件下载服务
 */
public class PFileDownloadServer extends AppMessageUtil {

}
