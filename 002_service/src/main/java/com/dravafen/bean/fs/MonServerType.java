/*
 * Pairs an int server type code with its name, as a plain bean with no validation and no
 * uniqueness check.
 */
package com.dravafen.bean.fs;

/**
 * A type of server watched by the FS monitor.
 */
public class MonServerType {

	private int server_type;
	/**
	 * server_type_name stays null until set.
	 */
	private String server_type_name;

	public MonServerType() {
	}

	public int getServer_type() {
		return server_type;
	}

	public void setServer_type(int server_type) {
		this.server_type = server_type;
	}

	public String getServer_type_name() {
		return server_type_name;
	}

	public void setServer_type_name(String server_type_name) {
		this.server_type_name = server_type_name;
	}
}
