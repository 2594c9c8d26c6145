package com.dravafen.protocols.server.bet;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 240 快乐彩的开奖记录查询
 */
public class PKenoWinRecordServer extends AppMessageUtil {

}
