package com.dravafen.protocols.server.bet;

import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 263 票据预占
 */
public class PTicketUndoServer extends AppMessageUtil {

}
