package com.dravafen.protocols.server.bet;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 241 请求资源文件最新版本
 */
public class PSysVersionQueryServer extends AppMessageUtil {

}
