/*
 * Request body of packet 3801, a plain holder of a server name, a control action and four integer
 * parameters. The caller fills it through the setters and sends it as a BaseProtocol. The values
 * are stored as given and not checked here.
 */
package com.dravafen.fsclient.protocols.body;

import com.dravafen.fsclient.protocols.BaseProtocol;

/**
 * Packet 3801 CtrlSrvStat: start, stop or query a server (ControlAction). para1..para3 are
 * game, draw and keno draw, para4 the server port.
 */
public class CtrlSrvStatImpl extends BaseProtocol {

	private String server_name;
	/**
	 * The action codes are plain ints; nothing in this class limits them to start, stop or query.
	 */
	private int control_action;
	private int para1;
	private int para2;
	private int para3;
	private int para4;

	public CtrlSrvStatImpl() {
		// Only the packet type goes to BaseProtocol, with no reply body class, unlike 3803, 3804,
		// 3805 and 4103, which also pass one.
		super(3801);
	}

	public String getServer_name() {
		return server_name;
	}

	public void setServer_name(String server_name) {
		this.server_name = server_name;
	}

	public int getControl_action() {
		return control_action;
	}

	public void setControl_action(int control_action) {
		this.control_action = control_action;
	}

	public int getPara1() {
		return para1;
	}

	public void setPara1(int para1) {
		this.para1 = para1;
	}

	public int getPara2() {
		return para2;
	}

	public void setPara2(int para2) {
		this.para2 = para2;
	}

	public int getPara3() {
		return para3;
	}

	public void setPara3(int para3) {
		this.para3 = para3;
	}

	public int getPara4() {
		return para4;
	}

	public void setPara4(int para4) {
		this.para4 = para4;
	}

}
