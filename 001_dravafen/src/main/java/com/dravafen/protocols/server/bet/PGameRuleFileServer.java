/*
 * Parses the pkgC body into a new GameRuleInfoReq for the rule-file update request, using the
 * inherited read helper.
 */
package com.dravafen.protocols.server.bet;

import org.dom4j.Element;

import com.dravafen.protocols.bet.GameRuleInfoReq;
import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 234 60.游戏规则文件更新服务
 */
public class PGameRuleFileServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new GameRuleInfoReq());
	}
}
