package com.dravafen.service.gambler;

import com.dravafen.bean.business.DealerPrivilege;
import com.dravafen.bean.business.TmnInfo;

import java.math.BigDecimal;
import java.util.List;

/**
 * registTmn4Gamb takes the agent fee rate as BigDecimal, so the rate is passed without floating-point
 * rounding.
 */
public interface IGamblerService {
	public int registTmn4Gamb(TmnInfo tmnInfo, BigDecimal agentFeeRate);

	public int updateDealerPrivilege(int dealerId, List<DealerPrivilege> dealerPrivilegeList);

}
