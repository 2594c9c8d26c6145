/*
 * Answers a dealer's query about one proxied funds transaction. procProxyQuery unwraps the request
 * and passes it, with a new response, to proxyQuery. proxyQuery loads the dealer's admin account,
 * runs validateDealerInfo against that admin and the supplied DealerInfo, then loads the account
 * detail that matches the gambler name, dealer serial and dealer id. Each step writes its outcome
 * into the response's AppResResult and returns at the first failure. An exception from any step
 * becomes code 3020, and a reply carrying the request header is returned in every case.
 */
package com.dravafen.service.imple;

import com.dravafen.arithmetic.MD5;
import com.dravafen.bean.account.TGamblerAccountDetail;
import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.gambler.TGamblerInfo;
import com.dravafen.dao.business.IDealerProxyFundsQueryDao;
import com.dravafen.dao.gambler.IDealerProxyFundsDao;
import com.dravafen.define.Account.AccountStatus;
import com.dravafen.define.Account.TradeTypeDefine;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.agents.AgentRechargeQueryReq;
import com.dravafen.protocols.agents.AgentRechargeQueryReqRes;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.service.inter.IDealerProxyFundsQueryServ;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class DealerProxFundsQueryServImpl implements IDealerProxyFundsQueryServ {

	private static final Logger logger = Logger.getLogger(DealerProxFundsQueryServImpl.class);

	/**
	 * Passed as the first argument to both DAO lookups below, so the admin lookup and the detail
	 * lookup run through one template.
	 */
	@Resource
	private JdbcTemplate gamblerTemplate;
	@Resource
	private IDealerProxyFundsDao iDealerProxyFundsDao;
	@Resource
	private IDealerProxyFundsQueryDao dealerProxyFundsQueryDao;

	/**
	 * 验证admin用户名，密码，姓名和身份证号，全部通过返回true
	 */
	private boolean validateDealerInfo(DealerInfo dealer, AgentRechargeQueryReq request, TGamblerInfo admin,
			AppHeader header, AppResResult result) {
		// The checks run in a fixed order, and the first mismatch sets its own result code and
		// returns false. Later checks rely on earlier ones having passed; for example, the
		// owner-name equality is reached only after both names are known to be non-empty.
		try {

			if (!admin.getGambler_name().equals(request.getDealerManager())) {
				logger.error("Not registered administrator, header.getDealer_id() is: " + header.getDealer_id());
				result.setResultCode(GameblerResultCode.ProxyRecharge_noRegister.code);
				result.setResultDes(GameblerResultCode.ProxyRecharge_noRegister.msg);
				return false;
			}

			// The plain-text password is hashed here, so the stored admin password must hold the
			// digest in the same form that MD5.digest returns.
			String md5 = new MD5().digest(request.getPwd(), "MD5");

			// A null digest is reported as a wrong password, not as an error.
			if (md5 == null || !md5.equals(admin.getGambler_pwd())) {
				logger.error("password can not null");
				result.setResultCode(GameblerResultCode.ProxyRecharge_pwdError.code);
				result.setResultDes(GameblerResultCode.ProxyRecharge_pwdError.msg);
				return false;
			}
			String ownerName = request.getOwnerName();
			if (ownerName == null || ownerName.equals("")) {
				logger.error("Owner_name can not null,ownerName is: " + ownerName);
				result.setResultCode(GameblerResultCode.ProxyRecharge_name.code);
				result.setResultDes(GameblerResultCode.ProxyRecharge_name.msg);
				return false;
			}
			// An empty owner name on the dealer record gets its own code, distinct from the code
			// for a name mismatch.
			if (dealer.getOwner_name() == null || dealer.getOwner_name().equals("")) {
				logger.error("Owner_name is error,dealer.getOwner_name() is: " + dealer.getOwner_name());
				result.setResultCode(GameblerResultCode.DealerProxyDrawing_dealer.code);
				result.setResultDes(GameblerResultCode.DealerProxyDrawing_dealer.msg);
				return false;
			}
			if (!dealer.getOwner_name().equals(ownerName)) {
				logger.error("Owner_name is error,dealer.getOwner_name() is: " + dealer.getOwner_name());
				result.setResultCode(GameblerResultCode.ProxyRecharge_nameError.code);
				result.setResultDes(GameblerResultCode.ProxyRecharge_nameError.msg);
				return false;
			}
			// 代理商身份标志为身份验证号
			if (request.getIDNo() == null || request.getIDNo().equals("")) {
				logger.error("IDNo can not null,reqList.getIDNo() is: " + request.getIDNo());
				result.setResultCode(GameblerResultCode.ProxyRecharge_IdNo.code);
				result.setResultDes(GameblerResultCode.ProxyRecharge_IdNo.msg);
				return false;
			}
			// The request value is the receiver of equals, so a null id_no on the dealer gives a
			// mismatch rather than an exception.
			if (!request.getIDNo().equals(dealer.getId_no())) {
				logger.error("Idno is error,reqList.getIDNo() is: " + request.getIDNo());
				result.setResultCode(GameblerResultCode.ProxyRecharge_IdNoError.code);
				result.setResultDes(GameblerResultCode.ProxyRecharge_IdNoError.msg);
				return false;
			}

		} catch (Exception ex) {
			// Any exception thrown inside the try, not only one from hashing, ends here and is
			// reported with the MD5 error code.
			logger.error("MD5 Exception", ex);
			result.setResultCode(GameblerResultCode.GameblerResultCode_Md5Err.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_Md5Err.msg);
			return false;
		}
		return true;
	}

	private void proxyQuery(AppHeader header, AgentRechargeQueryReq request, AgentRechargeQueryReqRes response,
			DealerInfo dealer) {

		// 第一步， 检查用户输入 用户名，
		TGamblerInfo admin = iDealerProxyFundsDao.findDealerAdmin(gamblerTemplate, header.getDealer_id(), 1);
		// Without an admin account for the dealer there are no credentials to compare, so the role
		// error is returned before validation starts.
		if (admin == null) {
			logger.error("adminInfo is null,header.getDealer_id() is: " + header.getDealer_id());
			response.getAppResult().setResultCode(GameblerResultCode.ProxyRecharge_dealerandroleerror.code);
			response.getAppResult().setResultDes(GameblerResultCode.ProxyRecharge_dealerandroleerror.msg);
			return;
		}
		// On failure, validateDealerInfo has already written the code into the shared
		// AppResResult, so this branch only logs and returns.
		boolean validateDealer = validateDealerInfo(dealer, request, admin, header, response.getAppResult());
		if (!validateDealer) {
			logger.error("check DealerInfo error,validateDealer is: " + validateDealer);
			return;
		}

		// Gambler name, dealer serial and dealer id must all match, and only records in
		// AccountStatus.USE count; a record in any other status is reported as an unknown serial.
		TGamblerAccountDetail gamblerDetail = dealerProxyFundsQueryDao.findProxyDetail(gamblerTemplate,
				request.getGamblerName(), request.getDealerSerial(), header.getDealer_id(), AccountStatus.USE);
		if (gamblerDetail == null) {
			logger.error("Trading does not exist" + "request.getGamblerId() is: " + request.getGamblerName()
					+ "request.getDealerSerial()" + request.getDealerSerial() + "header.getDealer_id()"
					+ header.getDealer_id());
			response.getAppResult().setResultCode(GameblerResultCode.ProxyRecharge_SerialNumberError.code);
			response.getAppResult().setResultDes(GameblerResultCode.ProxyRecharge_SerialNumberError.msg);
			return;
		}
		// Success is recorded before the payload fields are copied.
		response.getAppResult().setResultCode(GameblerResultCode.success.code);
		response.getAppResult().setResultDes(GameblerResultCode.success.msg);

		response.setGamblerName(request.getGamblerName());
		response.setDealerSerial(request.getDealerSerial());
		response.setResult(GameblerResultCode.success.code + "");
		// The recharge type is fixed at 5, the same value that
		// DealerProxRechargServImpl.validateUser requires on incoming recharges.
		response.setRechargeType(5);
		// Recharges report the income amount and withdrawals the outgoing amount. For any other
		// trade type, no money is set on the response.
		if (gamblerDetail.getTrade_type() == TradeTypeDefine.RECHARGE) {
			response.setRechargeMoney(gamblerDetail.getIncome_money());
		} else if (gamblerDetail.getTrade_type() == TradeTypeDefine.DRAW_MONEY) {
			response.setRechargeMoney(gamblerDetail.getOut_money());
		}
	}

	/**
	 * Casts the content to AgentRechargeQueryReq outside the try, so only query messages may be
	 * routed here. The empty AppResResult is filled by proxyQuery. An exception there sets code
	 * 3020 with no description.
	 */
	@Override
	public APPMessage procProxyQuery(APPMessage appReq, DealerInfo dealer) {
		AgentRechargeQueryReq request = (AgentRechargeQueryReq) appReq.getContent();

		AgentRechargeQueryReqRes response = new AgentRechargeQueryReqRes();
		response.setAppResult(new AppResResult());

		try {
			this.proxyQuery(appReq.getHeader(), request, response, dealer);
		} catch (Exception e) {
			response.getAppResult().setResultCode(3020);
			logger.error("", e);
		}
		APPMessage resmsg = new APPMessage();
		resmsg.setHeader(appReq.getHeader());
		resmsg.setContent(response);
		return resmsg;
	}
}
