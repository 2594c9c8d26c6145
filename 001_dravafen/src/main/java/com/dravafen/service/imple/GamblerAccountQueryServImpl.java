/*
 * Authenticates a player by name, dealer and MD5 password hash, then returns that player's account
 * record as a user summary. procUserAccountQuery unpacks the request and echoes the header.
 * userAccountQuery performs the lookups through the two DAOs with the shared gamblerTemplate and
 * writes outcome codes into the AppResResult. The checks run in order (player exists, password
 * present, hash matches, account exists), and the first failure returns with its own code.
 */
package com.dravafen.service.imple;

import com.dravafen.arithmetic.MD5;
import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.gambler.TGamblerAccount;
import com.dravafen.bean.gambler.TGamblerInfo;
import com.dravafen.dao.account.IGamblerInfoAccountDao;
import com.dravafen.dao.gambler.IGamblerInfoDao;
import com.dravafen.define.Account.AccountStatus;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.protocols.users.UserSummaryInfoReq;
import com.dravafen.protocols.users.UserSummaryInfoReqRes;
import com.dravafen.service.inter.IGamblerAccountQueryServ;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 玩家账户信息查询
 */
@Service
public class GamblerAccountQueryServImpl implements IGamblerAccountQueryServ {
	private static Logger logger = Logger
			.getLogger(GamblerAccountQueryServImpl.class);
	@Resource
	private IGamblerInfoDao iGamblerInfoDao;
	@Resource
	private IGamblerInfoAccountDao iGamblerInfoAccountDao;
	@Resource
	private JdbcTemplate gamblerTemplate;

	@Override
	public APPMessage procUserAccountQuery(APPMessage appReq, DealerInfo dealer) {
		UserSummaryInfoReq request = (UserSummaryInfoReq) appReq.getContent();
		UserSummaryInfoReqRes response = new UserSummaryInfoReqRes();
		response.setAppResResult(new AppResResult());
		try {
			userAccountQuery(appReq.getHeader(), request,
					response.getAppResResult(), response, dealer);
		} catch (Exception e) {
			logger.error("", e);
			// Only the code is set here, while the inner catch in userAccountQuery reports its own
			// failures with a description.
			response.getAppResResult().setResultCode(3020);
		}
		APPMessage appRes = new APPMessage();
		appRes.setHeader(appReq.getHeader());
		appRes.setContent(response);
		return appRes;
	}

	/**
	 * 校验玩家身份及密码后查询其账户信息
	 */
	public void userAccountQuery(AppHeader header,
			UserSummaryInfoReq request, AppResResult result,
			UserSummaryInfoReqRes response, DealerInfo dealer) {
		try {
			// The lookup is limited to the request's dealer, role value 11 and status
			// AccountStatus.USE, so a player under another dealer or with another status is
			// reported as not registered.
			TGamblerInfo gambler = iGamblerInfoDao
					.findGamblerByNameDealerRoleStatus(this.gamblerTemplate,
							request.getGamblerName(), dealer.getDealer_id(),
							11, AccountStatus.USE);
			if (gambler == null) {
				logger.error("gambler is null" + request.getGamblerName());
				result.setResultCode(GameblerResultCode.GameblerAccount_noRegister.code);
				result.setResultDes(GameblerResultCode.GameblerAccount_noRegister.msg);
				return;
			}
			// Null and empty passwords both return GameblerAccount_noPwd. The null check has to
			// come first, because calling equals on a null password would throw.
			if (request.getGamblerPwd() == null) {
				logger.error("password is null" + request.getGamblerPwd());
				result.setResultCode(GameblerResultCode.GameblerAccount_noPwd.code);
				result.setResultDes(GameblerResultCode.GameblerAccount_noPwd.msg);
				return;
			}
			if (request.getGamblerPwd().equals("")) {
				logger.error("password is null" + request.getGamblerPwd());
				result.setResultCode(GameblerResultCode.GameblerAccount_noPwd.code);
				result.setResultDes(GameblerResultCode.GameblerAccount_noPwd.msg);
				return;
			}
			// The stored password is compared with the MD5 digest of the plain text, and a null
			// digest is reported as a password error.
			String md5 = new MD5().digest(request.getGamblerPwd(), "MD5");
			if ((md5 == null)
					|| (!gambler.getGambler_pwd().equals(md5))) {
				logger.error("Gambler_pwd error");
				result.setResultCode(GameblerResultCode.GameblerAccount_pwdError.code);
				result.setResultDes(GameblerResultCode.GameblerAccount_pwdError.msg);
				return;
			}
			TGamblerAccount account = iGamblerInfoAccountDao
					.findGamblerAccountById(this.gamblerTemplate,
							gambler.getGambler_id());
			if (account == null) {
				logger.error("account is null" + gambler.getGambler_id());
				result.setResultCode(GameblerResultCode.GameblerAccount_noGamblerAccount.code);
				result.setResultDes(GameblerResultCode.GameblerAccount_noGamblerAccount.msg);
				return;
			}
			// BeanUtils.copyProperties copies the same-named readable properties from the account
			// into the response. The name, pay method and prize type are then set from the request
			// and player record, overriding any copied values.
			BeanUtils.copyProperties(response, account);
			response.setGamblerName(request.getGamblerName());
			response.setPayMethod(gambler.getCharge_type_id());
			response.setPrizeType(gambler.getPrize_type_id());
			result.setResultCode(GameblerResultCode.success.code);
			result.setResultDes(GameblerResultCode.success.msg);
		} catch (Exception ex) {
			// Any failure in the lookups, hashing or property copy is reported as
			// GameblerAccount_GamblerAccount with its message, and the exception does not reach
			// the caller.
			logger.error("query GamblerAccount error:", ex);
			result.setResultCode(GameblerResultCode.GameblerAccount_GamblerAccount
					.code);
			result.setResultDes(GameblerResultCode.GameblerAccount_GamblerAccount.msg);
		}
	}
}
