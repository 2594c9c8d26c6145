package com.dravafen.fsclient.protocols.struct;

import java.util.List;

/**
 * Reply body of 4202 RiskCtrl when resp_code is 3504: the refused stakes.
 */
public class RiskCtrlResponseBody {

	private List<StakeInfo> stake_info;

	public List<StakeInfo> getStake_info() {
		return stake_info;
	}

	public void setStake_info(List<StakeInfo> stake_info) {
		this.stake_info = stake_info;
	}

}
