package com.dravafen.dao.gambler;

import java.util.Date;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.gambler.TGamblerInfo;
import com.dravafen.protocols.users.GamblerRegistReq;

/**
 * 彩民信息 (t_gambler_info, gamb)
 */
public interface IGamblerInfoDao {

	/**
	 * registers a gambler and opens its account (balance 0).
	 * 0 ok, GameblerResultCode.GameblerRegister_namerepeat / GameblerRegister_MobileRepeat codes, -1 error
	 */
	public int registUser(JdbcTemplate jdbcTemplate, GamblerRegistReq request);

	/** the gambler of the dealer with that name, null when absent */
	public TGamblerInfo findGamblerByNameDealer(JdbcTemplate jdbcTemplate, String gambler_name, String dealer_id);

	/** the gambler of the dealer with that name and role, null when absent */
	public TGamblerInfo findGamblerByNameDealerRole(JdbcTemplate jdbcTemplate, String gambler_name, String dealer_id, int gambler_role);

	/** the gambler of the dealer with that name, role and status, null when absent */
	public TGamblerInfo findGamblerByNameDealerRoleStatus(JdbcTemplate jdbcTemplate, String gambler_name, String dealer_id,
			int gambler_role, int gambler_status_id);

	/** city, account type, charge type, prize type; rows updated (1 ok), -1 on error */
	public int modifyGambler(JdbcTemplate jdbcTemplate, int gambler_id, int city_id, int account_type_id, int charge_type_id,
			int prize_type_id);

	/** the password (already digested); rows updated, -1 on error */
	public int modifyGamblerPwd(JdbcTemplate jdbcTemplate, int gambler_id, String gambler_pwd);

	/** the status and its time; rows updated (1 ok), -1 on error */
	public int modifyGamblerStatus(JdbcTemplate jdbcTemplate, int gambler_id, Date modify_time, int gambler_status_id);

	/** binds (or with 0, "0", "0" unbinds) a bank card; rows updated (1 ok), -1 on error */
	public int bindCard(JdbcTemplate jdbcTemplate, int gambler_id, int card_type, String bank_id, String account_card);
}
