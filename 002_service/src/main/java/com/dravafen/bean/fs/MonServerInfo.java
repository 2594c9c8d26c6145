/*
 * Describes one watched server by its process name, type code, address and two ports.
 */
package com.dravafen.bean.fs;

/**
 * A server watched by the FS monitor.
 */
public class MonServerInfo {

	private String process_name;
	/**
	 * server_type is an int code like MonServerType.server_type, which pairs such a code with a
	 * name.
	 */
	private int server_type;
	/**
	 * server_ip is a plain string; it is not parsed or resolved here.
	 */
	private String server_ip;
	/**
	 * svr_port and mon_port are ints with no range check, so values outside 0 to 65535 are kept as
	 * given.
	 */
	private int svr_port;
	private int mon_port;

	public MonServerInfo() {
	}

	public String getProcess_name() {
		return process_name;
	}

	public void setProcess_name(String process_name) {
		this.process_name = process_name;
	}

	public int getServer_type() {
		return server_type;
	}

	public void setServer_type(int server_type) {
		this.server_type = server_type;
	}

	public String getServer_ip() {
		return server_ip;
	}

	public void setServer_ip(String server_ip) {
		this.server_ip = server_ip;
	}

	public int getSvr_port() {
		return svr_port;
	}

	public void setSvr_port(int svr_port) {
		this.svr_port = svr_port;
	}

	public int getMon_port() {
		return mon_port;
	}

	public void setMon_port(int mon_port) {
		this.mon_port = mon_port;
	}
}
