package com.dravafen.fsclient.protocols.struct;

import java.util.List;

/**
 * Reply body of 3804 QueryRiskCtrlNo. Position i of both lists is stake index i of the play: the
 * stakes sold and the control limit.
 */
public class QueryRiskCtrlNoResponseBody {

	private List<Integer> stakes_num;
	private List<Integer> risk_ctrl_no_info_num;

	public List<Integer> getStakes_num() {
		return stakes_num;
	}

	public void setStakes_num(List<Integer> stakes_num) {
		this.stakes_num = stakes_num;
	}

	public List<Integer> getRisk_ctrl_no_info_num() {
		return risk_ctrl_no_info_num;
	}

	public void setRisk_ctrl_no_info_num(List<Integer> risk_ctrl_no_info_num) {
		this.risk_ctrl_no_info_num = risk_ctrl_no_info_num;
	}

}
