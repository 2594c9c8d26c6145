package com.dravafen.fsclient.protocols.struct;

/**
 * A decoded reply: its header and its body (a *ResponseBody, or null when the reply has none).
 */
public class AllMessage {

	private MsgHead header;
	private Object body;

	public MsgHead getHeader() {
		return header;
	}

	public void setHeader(MsgHead header) {
		this.header = header;
	}

	public Object getBody() {
		return body;
	}

	public void setBody(Object body) {
		this.body = body;
	}

}
