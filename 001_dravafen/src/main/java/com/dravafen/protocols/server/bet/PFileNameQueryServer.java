package com.dravafen.protocols.server.bet;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 237 63.文件名称获取服务
 */
public class PFileNameQueryServer extends AppMessageUtil {

}
