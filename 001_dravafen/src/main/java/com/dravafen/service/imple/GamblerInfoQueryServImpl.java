/*
 * Returns a gambler's profile once the password matches. proceGamblerQuery unwraps the request and
 * wraps the response. gamblerQuery finds the gambler who is in USE status under the caller's
 * dealer and calls validateUser, which compares an MD5 digest of the password. It then copies the
 * gambler's properties into the response, sets the card and dealer bind flags and writes zero into
 * the experience, points and level-up fields. Every outcome is reported through the AppResResult
 * that the response already holds.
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
import com.dravafen.protocols.users.UserQueryReq;
import com.dravafen.protocols.users.UserQueryReqRes;
import com.dravafen.service.inter.IGamblerInfoQueryServ;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class GamblerInfoQueryServImpl implements IGamblerInfoQueryServ {
	private static final Logger logger = Logger.getLogger(GamblerInfoQueryServImpl.class);
	@Resource
	private IGamblerInfoDao iGamblerInfoDao;
	@Resource
	private JdbcTemplate gamblerTemplate;

	@Override
	public APPMessage proceGamblerQuery(APPMessage appReq, DealerInfo dealer) {
		UserQueryReq request = (UserQueryReq) appReq.getContent();
		UserQueryReqRes response = new UserQueryReqRes();
		response.setAppResResult(new AppResResult());
		try {
			// gamblerQuery catches its own exceptions, so this handler and its code 3020 are
			// reached only by failures outside that try block.
			this.gamblerQuery(request, appReq.getHeader(), response.getAppResResult(), response, dealer);
		} catch (Exception e) {
			logger.error("", e);
			response.getAppResResult().setResultCode(3020);

		}

		APPMessage appRes = new APPMessage();
		appRes.setHeader(appReq.getHeader());
		appRes.setContent(response);
		return appRes;
	}

	private void gamblerQuery(UserQueryReq request, AppHeader header, AppResResult result,
			UserQueryReqRes response, DealerInfo dealer) {
		try {
			// get gambler info
			TGamblerInfo gambler = iGamblerInfoDao.findGamblerByNameDealerRoleStatus(this.gamblerTemplate,
					request.getGamblerName(), dealer.getDealer_id(), 11, AccountStatus.USE);
			if (gambler == null) { // 查询不到用户
				logger.error("gambler is null" + request.getGamblerName());
				result.setResultCode(GameblerResultCode.GameblerQuery_noRegister.code);
				result.setResultDes(GameblerResultCode.GameblerQuery_noRegister.msg);
				return;
			}
			// 验证密码
			if (!this.validateUser(request, gambler, result)) {
				logger.error("validate gambler info error with gambler name:" + gambler.getGambler_name());
				return;
			}

			// copy属性到应答对象
			BeanUtils.copyProperties(response, gambler);
			// 处理账号和经销商绑定状态
			if ((gambler.getAccount_type_id()) != CodeCommon.no && gambler.getAccount_card() != null
					&& !(gambler.getAccount_card()).equals("0")) {
				// Reached only when the account type differs from CodeCommon.no and the card is
				// neither null nor "0".
				response.setIsBindCard(CodeCommon.yes);
			}
			if (gambler.getDealer_id() != null && !gambler.getDealer_id().equals("0")) {
				response.setIsBindDeal(CodeCommon.yes);
			}
			result.setResultCode(GameblerResultCode.success.code);
			result.setResultDes(GameblerResultCode.success.msg);
			// These three values are set after the copy, so any same-named values BeanUtils copied
			// from the gambler are overwritten with 0.0.
			response.setGamblerExp(0.0);
			response.setGamblerPoints(0.0);
			response.setGamblerExpLevelUp(0.0);
			// result is the object the caller took from this same response, so this call sets the
			// same instance again.
			response.setAppResResult(result);
		} catch (Exception ex) {
			logger.error("query gambler error", ex);
			// Any exception in gamblerQuery, including a failed DAO lookup, is reported with the
			// copyErr code.
			result.setResultCode(GameblerResultCode.GameblerResultCode_copyErr.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_copyErr.msg);
		}

	}

	/**
	 * 用户密码验证
	 * 
	 * @param request
	 *            请求对象
	 * @param gambler
	 *            用户信息
	 * @param result
	 *            结果报文对象
	 * @return
	 */
	private boolean validateUser(UserQueryReq request, TGamblerInfo gambler, AppResResult result) {
		try {
			// Gambler_pwd验证
			String md5 = new MD5().digest(request.getGamblerPwd(), "MD5");
			if (!gambler.getGambler_pwd().equals(md5)) {
				logger.error("Gambler_pwd error");
				result.setResultCode(GameblerResultCode.GameblerQuery_pwdError.code);
				result.setResultDes(GameblerResultCode.GameblerQuery_pwdError.msg);
				return false;
			}

		} catch (Exception ex) {
			logger.error("validateUser error:", ex);
			result.setResultCode(GameblerResultCode.GameblerResultCode_Md5Err.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_Md5Err.msg);
			return false;
		}
		return true;
	}
}
