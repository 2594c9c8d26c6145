/*
 * Reads open-prize query bodies into OpenPrizeQueryReq and builds open-prize XML text from a draw
 * bean and an announcement fragment. The two public builders differ only in the element name that
 * wraps the draw.
 */
package com.dravafen.protocols.server.bet;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.protocols.bet.OpenPrizeQueryReq;
import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.util.AppMessageUtil;

/**
 * 236 62.当前开奖期号，开奖结果查询
 */
public class POpenPrizeQueryServer extends AppMessageUtil {

	@Override
	protected AppContent readContent(Element pkgC) throws Exception {
		return read(pkgC, new OpenPrizeQueryReq());
	}

	/**
	 * 开奖信息串：&lt;openPrize&gt;&lt;gameDrawInfo&gt;期的字段&lt;/gameDrawInfo&gt;&lt;openprize&gt;开奖公告&lt;/openprize&gt;&lt;/openPrize&gt;
	 */
	public static String generateXML1(GameDrawInfo gameDrawInfo, String openXml) {
		return generateXML("gameDrawInfo", gameDrawInfo, openXml);
	}

	/**
	 * Keno 期的开奖信息串：同 generateXML1，期为 &lt;gameKDrawInfo&gt;
	 */
	public static String generateXML2(GameKDrawInfo gameKDrawInfo, String openXml) {
		return generateXML("gameKDrawInfo", gameKDrawInfo, openXml);
	}

	/**
	 * The draw is written before the announcement is appended, so it always comes first. Any
	 * exception in the try, including openXml that is not well-formed, surfaces as an
	 * IllegalStateException.
	 */
	private static String generateXML(String drawName, Object draw, String openXml) {
		try {
			Element openPrize = DocumentHelper.createElement("openPrize");
			write(openPrize.addElement(drawName), draw);
			// createCopy gives openPrize its own copy of the parsed root instead of a node still
			// owned by the parsed document.
			openPrize.add(DocumentHelper.parseText(openXml).getRootElement().createCopy());
			return openPrize.asXML();
		} catch (Exception e) {
			throw new IllegalStateException("open prize xml error", e);
		}
	}
}
