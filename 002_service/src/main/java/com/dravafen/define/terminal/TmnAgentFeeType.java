package com.dravafen.define.terminal;

/**
 * How a terminal is paid (agentfee_type).
 */
public class TmnAgentFeeType {

	/** the terminal earns an agent fee on its sales */
	public static final int agentfee = 1;
}
