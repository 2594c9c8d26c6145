package com.dravafen.protocols.server.dealer;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 271 代理商期数查询
 */
public class PDealerGameDrawQueryServer extends AppMessageUtil {

}
