package com.dravafen.fsclient.protocols;

import com.dravafen.fsclient.protocols.struct.AllMessage;
import com.dravafen.fsclient.protocols.struct.MsgHead;

import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * Base of the FS packet bodies (*Impl): sends the body with a header and returns the decoded reply.
 * The wire format is FsCodec's. Every send returns null when no reply could be had (connect or read
 * timeout, I/O error, bad reply); it never throws.
 */
public abstract class BaseProtocol {

	private static final Logger logger = Logger.getLogger(BaseProtocol.class);

	/** Timeouts of call(MsgHead, String, String), in milliseconds. */
	private static final int CONNECT_TIMEOUT = 2000;
	private static final int READ_TIMEOUT = 10000;

	/** This body's packet id: its layout, and the header's pkt_id when the caller leaves it 0. */
	private final int pktId;

	/** Class the reply body is decoded into, or null when the reply has no body. */
	private final Class<?> replyClass;

	protected BaseProtocol(int pktId) {
		this(pktId, null);
	}

	protected BaseProtocol(int pktId, Class<?> replyClass) {
		this.pktId = pktId;
		this.replyClass = replyClass;
	}

	/** Sends on a new connection to host:port, closed afterwards. */
	public AllMessage call(MsgHead head, String host, String port) {
		Socket sock = new Socket();
		try {
			sock.setSoTimeout(READ_TIMEOUT);
			sock.connect(new InetSocketAddress(host, Integer.parseInt(port.trim())), CONNECT_TIMEOUT);
		} catch (Exception e) {
			logger.error("fs packet " + pktId + ": cannot connect to " + host + ":" + port + ", " + e);
			close(sock);
			return null;
		}
		try {
			return call(head, sock);
		} finally {
			close(sock);
		}
	}

	/** Sends on a socket the caller has connected; the socket is left open. */
	public AllMessage call(MsgHead head, Socket sock) {
		try {
			if (head.getPkt_id() == 0) {
				head.setPkt_id(pktId);
			}
			byte[] body = FsCodec.encodeBody(FsCodec.requestLayout(pktId), this);
			FsCodec.writePacket(sock.getOutputStream(), head, body);
			MsgHead replyHead = new MsgHead();
			byte[] replyBody = FsCodec.readPacket(sock.getInputStream(), replyHead);
			if (replyBody == null) {
				logger.error("fs packet " + pktId + ": connection closed without a reply");
				return null;
			}
			AllMessage am = new AllMessage();
			am.setHeader(replyHead);
			String layout = FsCodec.replyLayout(pktId);
			if (replyClass != null && layout != null) {
				am.setBody(FsCodec.decodeBody(layout, replyBody, replyClass));
			}
			return am;
		} catch (Exception e) {
			logger.error("fs packet " + pktId + " failed: " + e);
			return null;
		}
	}

	private static void close(Socket sock) {
		try {
			sock.close();
		} catch (Exception e) {
		}
	}
}
