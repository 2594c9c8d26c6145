/*
 * Converts the message header to and from the pkgH element, turning the numeric ids into attribute
 * text and back.
 */
package com.dravafen.protocols.util;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import com.dravafen.protocols.message.AppHeader;

/**
 * 消息头与 XML 的转换：&lt;pkgH action_id="200" dealer_id="151" terminal_id="1001"/&gt;
 */
public class AppHeaderUtil {

	public static Element toXML(AppHeader header) {
		Element pkgH = DocumentHelper.createElement("pkgH");
		pkgH.addAttribute("action_id", String.valueOf(header.getAction_id()));
		pkgH.addAttribute("dealer_id", header.getDealer_id());
		pkgH.addAttribute("terminal_id", String.valueOf(header.getTerminal_id()));
		return pkgH;
	}

	public static AppHeader fromXML(Element pkgH) {
		AppHeader header = new AppHeader();
		// action_id is required: a missing attribute makes Integer.parseInt throw
		// NumberFormatException.
		header.setAction_id(Integer.parseInt(pkgH.attributeValue("action_id")));
		header.setDealer_id(pkgH.attributeValue("dealer_id"));
		String terminalId = pkgH.attributeValue("terminal_id");
		// terminal_id is optional; when absent or empty it stays at AppHeader's default.
		if (terminalId != null && terminalId.length() > 0) {
			header.setTerminal_id(Integer.parseInt(terminalId));
		}
		return header;
	}
}
