/*
 * Handles a request to remove a gambler's bound bank card. procUnBindCard casts the request
 * content and passes it, with a fresh AppResResult, through unBindCardProce to
 * validateAndUnbindCard. It then wraps the response with the request's header echoed back.
 * validateAndUnbindCard looks the gambler up and checks the password, the existing card data and
 * the identity document in a fixed order, and only then clears the card fields. The first failing
 * check sets the result code and stops. The result object is shared by reference, so codes written
 * deep in the chain reach the client without being returned.
 */
package com.dravafen.service.imple;

import com.dravafen.arithmetic.MD5;
import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.gambler.TGamblerInfo;
import com.dravafen.dao.gambler.IGamblerInfoDao;
import com.dravafen.define.Account.AccountStatus;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.define.system.CodeCommon;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.protocols.users.UserRemoveBindCardReq;
import com.dravafen.protocols.users.UserRemoveBindCardReqRes;
import com.dravafen.service.inter.IGamblerUnBindCardServ;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 解绑卡服务
 */
@Service
public class GamblerUnBindCardServImpl implements IGamblerUnBindCardServ {

	private static Logger logger = Logger
			.getLogger(GamblerUnBindCardServImpl.class);
	@Resource
	private IGamblerInfoDao iGamblerInfoDao;
	@Resource
	private JdbcTemplate gamblerTemplate;

	@Override
	public APPMessage procUnBindCard(APPMessage appReq, DealerInfo dealer) {
		UserRemoveBindCardReq request = (UserRemoveBindCardReq) appReq
				.getContent();
		UserRemoveBindCardReqRes response = new UserRemoveBindCardReqRes();
		response.setAppResResult(new AppResResult());
		try {
			unBindCardProce(appReq.getHeader(), request,
					response.getAppResResult(), response, dealer);
		} catch (Exception e) {
			logger.error("", e);
			// Sets only the code 3020, with no description, for exceptions that were not already
			// turned into result codes further down.
			response.getAppResResult().setResultCode(3020);
		}
		APPMessage appRes = new APPMessage();
		appRes.setHeader(appReq.getHeader());
		appRes.setContent(response);
		return appRes;
	}

	private void unBindCardProce(AppHeader header,
			UserRemoveBindCardReq request, AppResResult result,
			UserRemoveBindCardReqRes response,DealerInfo dealer) {
		// validateAndUnbindCard has already written the result code, so a false return only adds a
		// log line, and the success path needs nothing more here.
		if (!validateAndUnbindCard(request, result,dealer)) {
			logger.error("validateUser error");
			return;
		}

	}

	
	private boolean validateAndUnbindCard(UserRemoveBindCardReq request,
			AppResResult result,DealerInfo dealer) {
		try {
			// Looks the gambler up by name within the calling dealer, passing the fixed value 11
			// and AccountStatus.USE as the last two filters; no match is reported as not
			// registered.
			TGamblerInfo gambler = iGamblerInfoDao
					.findGamblerByNameDealerRoleStatus(gamblerTemplate,
							request.getGamblerName(), dealer.getDealer_id(),
							11,AccountStatus.USE);
			if (gambler == null) {
				logger.error("gambler is null"+request.getGamblerName());
				result.setResultCode(GameblerResultCode.GameblerUnbindCard_noRegister.code);
				result.setResultDes(GameblerResultCode.GameblerUnbindCard_noRegister.msg);
				return false;
			}
			// The stored password is compared as an MD5 digest, so the plain request password is
			// hashed the same way before the string comparison.
			String md5 = new MD5()
					.digest(request.getGamblerPwd(), "MD5");
			if (!gambler.getGambler_pwd().equals(md5)) {
				logger.error("Gambler_pwd error");
				result.setResultCode(GameblerResultCode.GameblerUnbindCard_pwdError.code);
				result.setResultDes(GameblerResultCode.GameblerUnbindCard_pwdError.msg);
				return false;
			}
			// This check and the four after it all report GameblerUnbindCard_bankcard: a card type
			// of CodeCommon.no, or a bank id or account card that is null or "0", means there is
			// no card to remove. The null checks must stay ahead of the equals("0") calls, or
			// those calls would throw NullPointerException.
			if (gambler.getCard_type() == CodeCommon.no) {
				logger.error("Card_type "+gambler.getCard_type());
				result.setResultCode(GameblerResultCode.GameblerUnbindCard_bankcard.code);
				result.setResultDes(GameblerResultCode.GameblerUnbindCard_bankcard.msg);
				return false;
			}
			if (gambler.getBank_id() == null) {
				logger.error(" Bank_id "+gambler.getBank_id());
				result.setResultCode(GameblerResultCode.GameblerUnbindCard_bankcard.code);
				result.setResultDes(GameblerResultCode.GameblerUnbindCard_bankcard.msg);
				return false;
			}
			if (gambler.getBank_id().equals("0")) {
				logger.error("Bank_id "+gambler.getBank_id());
				result.setResultCode(GameblerResultCode.GameblerUnbindCard_bankcard.code);
				result.setResultDes(GameblerResultCode.GameblerUnbindCard_bankcard.msg);
				return false;
			}
			if (gambler.getAccount_card() == null) {
				logger.error(" Account_card error"+gambler.getAccount_card());
				result.setResultCode(GameblerResultCode.GameblerUnbindCard_bankcard.code);
				result.setResultDes(GameblerResultCode.GameblerUnbindCard_bankcard.msg);
				return false;
			}
			if (gambler.getAccount_card().equals("0")) {
				logger.error(" Account_card error"+gambler.getAccount_card());
				result.setResultCode(GameblerResultCode.GameblerUnbindCard_bankcard.code);
				result.setResultDes(GameblerResultCode.GameblerUnbindCard_bankcard.msg);
				return false;
			}
			// The identity type and number must both match the stored ones, as proof of ownership
			// in addition to the password.
			if (gambler.getId_type_id() != request.getIdType()) {
				logger.error("Id_type_id error"+gambler.getId_type_id());
				result.setResultCode(GameblerResultCode.GameblerUnbindCard_idType.code);
				result.setResultDes(GameblerResultCode.GameblerUnbindCard_idType.msg);
				return false;
			}
			if (!gambler.getId_no().equals(request.getIdNo())) {
				logger.error("Id_no error"+gambler.getId_no());
				result.setResultCode(GameblerResultCode.GameblerUnbindCard_IdNo.code);
				result.setResultDes(GameblerResultCode.GameblerUnbindCard_IdNo.msg);
				return false;
			}
			// Clears the binding by writing 0, "0" and "0" through bindCard, the same "0" markers
			// the checks above read as no card; any return other than 1 is reported as an unbind
			// failure.
			int ret = iGamblerInfoDao.bindCard(gamblerTemplate,
					gambler.getGambler_id(), 0, "0", "0");
			if (ret != 1) {
				logger.error("unBindCard error"+ret);
				result.setResultCode(GameblerResultCode.GameblerUnbindCard_unbindCardError.code);
				result.setResultDes(GameblerResultCode.GameblerUnbindCard_unbindCardError.msg);
				return false;
			}
			result.setResultCode(GameblerResultCode.success.code);
			result.setResultDes(GameblerResultCode.success.msg);
		} catch (Exception ex) {
			// Any exception in the lookup, hashing, comparisons or update ends here and is
			// reported with the Md5Err code, whatever its real cause.
			logger.error("validateUser error:", ex);
			result.setResultCode(GameblerResultCode.GameblerResultCode_Md5Err.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_Md5Err.msg);
			return false;
		}
		return true;
	}
}
