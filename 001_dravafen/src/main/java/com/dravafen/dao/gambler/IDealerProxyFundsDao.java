package com.dravafen.dao.gambler;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.account.TDealerAccount;
import com.dravafen.bean.gambler.TGamblerInfo;
import com.dravafen.protocols.agents.AgentAbstractUserInfo;
import com.dravafen.protocols.agents.AgentRechargeUserInfo;

/**
 * 代理商代充代扣 (gamb): the dealer's accounts (t_dealer_account), the gamblers' accounts (t_gambler_account)
 * and the records of each move (t_gambler_account_detail, one per dealer serial)
 */
public interface IDealerProxyFundsDao {

	/** the dealer's user of that role (1 = administrator), null when absent */
	public TGamblerInfo findDealerAdmin(JdbcTemplate jdbcTemplate, String dealer_id, int gambler_role);

	/** the accounts of the dealer, by account_type (empty list when none) */
	public List<TDealerAccount> findDealerAccountById(JdbcTemplate jdbcTemplate, String dealer_id);

	/**
	 * moves rechargeMoney from the dealer's account (of the gambler's account type, down to -overdraw) to the gambler's
	 * account and records it under the dealer serial. account[0]/account[1]: the gambler's balance before/after.
	 * 0 ok, else a GameblerResultCode code
	 */
	public int proxyRecharge(JdbcTemplate jdbcTemplate, AgentRechargeUserInfo user, TGamblerInfo admin, String dealer_id,
			Integer terminal_condition, BigDecimal[] account);

	/**
	 * moves abstractMoney from the gambler's account (never below 0) back to the dealer's account and records it under
	 * the dealer serial. account[0]/account[1]: the gambler's balance before/after. 0 ok, else a GameblerResultCode code
	 */
	public int proxyAbstract(JdbcTemplate jdbcTemplate, AgentAbstractUserInfo user, TGamblerInfo admin, String dealer_id,
			Integer terminal_condition, BigDecimal[] account);
}
