package com.dravafen.protocols.server.agents;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 239 代理用户请求
 */
public class PDealerSumAccountQueryServer extends AppMessageUtil {

}
