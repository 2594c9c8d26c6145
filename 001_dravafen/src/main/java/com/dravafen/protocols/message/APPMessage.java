/*
 * Holds one terminal message as a header plus a body; the body is typed as AppContent, so any
 * request or response bean fits.
 */
package com.dravafen.protocols.message;

/**
 * 一个终端消息：消息头和消息体
 */
public class APPMessage {

	private AppHeader header;
	private AppContent content;

	public APPMessage() {
	}

	public AppHeader getHeader() {
		return header;
	}

	public void setHeader(AppHeader header) {
		this.header = header;
	}

	public AppContent getContent() {
		return content;
	}

	public void setContent(AppContent content) {
		this.content = content;
	}
}
