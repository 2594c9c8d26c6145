package com.dravafen.socketpool;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayDeque;
import java.util.Deque;

import org.apache.log4j.Logger;

/**
 * A small pool of connections to one server. Connections are opened on demand; getSock lends one,
 * returnSock takes it back for reuse, closeSock drops one whose exchange failed. An idle connection
 * that the server has closed meanwhile is dropped when it is lent. shutDown closes the idle
 * connections, and connections returned afterwards are closed.
 */
public class SockIOPool {

	private static final Logger logger = Logger.getLogger(SockIOPool.class);

	private static final int MAX_IDLE = 8;
	private static final int CONNECT_TIMEOUT = 2000;
	private static final int READ_TIMEOUT = 5000;

	private final String host;
	private final String port;
	private final Deque<Socket> idle = new ArrayDeque<Socket>();
	private boolean shutdown;

	public SockIOPool(String host, String port) {
		this.host = host;
		this.port = port;
	}

	/** Lends a connection, or returns null when none can be opened. key is not used (one server). */
	public Socket getSock(String key) {
		while (true) {
			Socket sock;
			synchronized (this) {
				if (shutdown) {
					return null;
				}
				sock = idle.pollFirst();
			}
			if (sock == null) {
				break;
			}
			if (alive(sock)) {
				return sock;
			}
			closeSock(sock);
		}
		Socket sock = new Socket();
		try {
			sock.setSoTimeout(READ_TIMEOUT);
			sock.setTcpNoDelay(true);
			sock.connect(new InetSocketAddress(host, Integer.parseInt(port.trim())), CONNECT_TIMEOUT);
			return sock;
		} catch (Exception e) {
			logger.error("cannot connect to " + host + ":" + port + ", " + e);
			closeSock(sock);
			return null;
		}
	}

	/** Takes a lent connection back for reuse. */
	public void returnSock(Socket sock) {
		synchronized (this) {
			if (!shutdown && idle.size() < MAX_IDLE && !sock.isClosed()) {
				idle.addFirst(sock);
				return;
			}
		}
		closeSock(sock);
	}

	/** Closes a lent connection instead of returning it. */
	public void closeSock(Socket sock) {
		try {
			sock.close();
		} catch (Exception e) {
		}
	}

	public void shutDown() {
		synchronized (this) {
			shutdown = true;
			for (Socket sock : idle) {
				closeSock(sock);
			}
			idle.clear();
		}
	}

	/** An idle connection is usable when a 1 ms read finds nothing: no end of stream, no stray bytes. */
	private static boolean alive(Socket sock) {
		try {
			sock.setSoTimeout(1);
			try {
				sock.getInputStream().read();
				return false;
			} catch (SocketTimeoutException e) {
				sock.setSoTimeout(READ_TIMEOUT);
				return true;
			}
		} catch (Exception e) {
			return false;
		}
	}
}
