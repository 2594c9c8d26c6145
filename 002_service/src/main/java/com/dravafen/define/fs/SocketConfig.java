package com.dravafen.define.fs;

import com.dravafen.define.filepath.FilePath;

/**
 * Hosts and ports of the FS servers, read from the settings file (keys fs.*.host and fs.*.port).
 * Ports are Strings because every send method takes the port as a String.
 */
public class SocketConfig {

	public static final String MANAGER_HOST = FilePath.getSetting("fs.manager.host");
	public static final String MANAGER_PORT = FilePath.getSetting("fs.manager.port");

	public static final String MONITOR_HOST = FilePath.getSetting("fs.monitor.host");
	public static final String MONITOR_PORT = FilePath.getSetting("fs.monitor.port");

	public static final String RAFFLE_HOST = FilePath.getSetting("fs.raffle.host");
	public static final String RAFFLE_PORT = FilePath.getSetting("fs.raffle.port");

	public static final String K3MANAGER_HOST = FilePath.getSetting("fs.k3manager.host");
	public static final String K3MANAGER_PORT = FilePath.getSetting("fs.k3manager.port");

	public static final String S10MANAGER_HOST = FilePath.getSetting("fs.s10manager.host");
	public static final String S10MANAGER_PORT = FilePath.getSetting("fs.s10manager.port");

	// risk control server, reached through the socket pool (RiskCtrlImpl.callWithPool)
	public static final String RISKCTRL_HOST = FilePath.getSetting("fs.riskctrl.host");
	public static final String RISKCTRL_PORT = FilePath.getSetting("fs.riskctrl.port");
}
