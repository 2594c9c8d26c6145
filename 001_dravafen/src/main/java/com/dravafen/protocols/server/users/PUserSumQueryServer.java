package com.dravafen.protocols.server.users;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 233 59.接口请求
 */
public class PUserSumQueryServer extends AppMessageUtil {

}
