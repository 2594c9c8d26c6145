/*
 * Processes a batch of proxy recharges that a dealer sends for a list of users. procProxyRecharge
 * unwraps the request and calls proxyRecharge. proxyRecharge loads the dealer's admin account and
 * checks the manager name, password, owner name and ID number once for the whole batch. Each user
 * entry is then checked by validateUser, which covers the serial format and trade type through
 * validateSerial, the recharge type, and the money format through isNumber. Valid entries are
 * recharged through the DAO, which also supplies the balances before and after. Each entry carries
 * its own result, and the shared AppResResult ends as success once the loop finishes.
 */
package com.dravafen.service.imple;

import com.dravafen.arithmetic.MD5;
import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.gambler.TGamblerInfo;
import com.dravafen.dao.gambler.IDealerProxyFundsDao;
import com.dravafen.define.Account.TradeTypeDefine;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.agents.AgentRechargeUserInfo;
import com.dravafen.protocols.agents.AgentRechargeUserReqList;
import com.dravafen.protocols.agents.AgentRechargeUserReqResList;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.service.inter.IDealerProxyRechargService;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class DealerProxRechargServImpl implements IDealerProxyRechargService {

	private static final Logger logger = Logger.getLogger(DealerProxRechargServImpl.class);

	@Resource
	private JdbcTemplate gamblerTemplate;
	@Resource
	private IDealerProxyFundsDao iDealerProxyFundsDao;

	/**
	 * 验证admin用户名，密码，姓名和身份证号
	 * 
	 * @return 通过处理，返回true
	 */
	private boolean validateDealerInfo(TGamblerInfo admin, AppHeader header, DealerInfo dealer,
			AgentRechargeUserReqList reqList, AppResResult result) {
		// An empty password is rejected with its own code before any hashing. The owner name is
		// compared straight against the dealer record.
		try {
			if (!admin.getGambler_name().equals(reqList.getDealerManager())) {
				logger.error("admin are error,admin.getGambler_name() is : " + admin.getGambler_name()
						+ "reqList.getDealerManager() is : " + reqList.getDealerManager());
				result.setResultCode(GameblerResultCode.ProxyRecharge_noRegister.code);
				result.setResultDes(GameblerResultCode.ProxyRecharge_noRegister.msg);
				return false;
			}
			if (reqList.getPwd() == null || reqList.getPwd().equals("")) {
				logger.error("Pwd can not null");
				result.setResultCode(GameblerResultCode.DealerAccountQuery_pwd.code);
				result.setResultDes(GameblerResultCode.DealerAccountQuery_pwd.msg);
				return false;
			}
			// The stored admin password is the receiver here, and it is compared with the MD5
			// digest of the submitted password.
			if (!admin.getGambler_pwd().equals(new MD5().digest(reqList.getPwd(), "MD5"))) {
				logger.error("Pwd is error,admin.getGambler_name() is : " + admin.getGambler_name());
				result.setResultCode(GameblerResultCode.ProxyRecharge_pwdError.code);
				result.setResultDes(GameblerResultCode.ProxyRecharge_pwdError.msg);
				return false;
			}
			String ownerName = reqList.getOwnerName();
			if (ownerName == null || ownerName.equals("")) {
				logger.error("ownerName is null ,ownerName: " + ownerName);
				result.setResultCode(GameblerResultCode.DealerProxyDrawing_name.code);
				result.setResultDes(GameblerResultCode.DealerProxyDrawing_name.msg);
				return false;
			}
			if (!dealer.getOwner_name().equals(ownerName)) {
				logger.error("ownerName are not equal,dealer.getOwner_name is: " + dealer.getOwner_name()
						+ "ownerName is : " + ownerName);
				result.setResultCode(GameblerResultCode.ProxyRecharge_nameError.code);
				result.setResultDes(GameblerResultCode.ProxyRecharge_nameError.msg);
				return false;
			}
			if (reqList.getIdNo() == null || reqList.getIdNo().equals("")) {
				logger.error("IdNo are null " + reqList.getIdNo());
				result.setResultCode(GameblerResultCode.ProxyRecharge_IdNo.code);
				result.setResultDes(GameblerResultCode.ProxyRecharge_IdNo.msg);
				return false;
			}
			if (!reqList.getIdNo().equals(dealer.getId_no())) {
				logger.error("IdNo are not equal ,reqList.getIdNo() is: " + reqList.getIdNo() + "dealer.getId_no() is : "
						+ dealer.getId_no());
				result.setResultCode(GameblerResultCode.DealerProxyDrawing_IdNoError.code);
				result.setResultDes(GameblerResultCode.DealerProxyDrawing_IdNoError.msg);
				return false;
			}
		} catch (Exception ex) {
			// Every exception raised by these checks, not only a hashing failure, is mapped to the
			// MD5 error code.
			logger.error("MD5 Exception", ex);
			result.setResultCode(GameblerResultCode.GameblerResultCode_Md5Err.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_Md5Err.msg);
			return false;
		}
		return true;
	}

	/**
	 * Accepts a serial only when splitting on "@" gives exactly four parts and the second part
	 * parses as an int equal to trade. For example, "A@7@B@C" passes for trade 7, fails for trade
	 * 8, and "A@x@B@C" fails at parsing. String.split drops trailing empty parts, so "A@7@B@"
	 * gives three parts and is rejected. A null serial is rejected as well.
	 */
	public boolean validateSerial(int trade, String dealerSerial) {
		String splitStrs[] = dealerSerial == null ? null : dealerSerial.split("@");
		if (splitStrs == null || splitStrs.length != 4) {
			return false;
		}
		int strade;
		try {
			strade = Integer.valueOf(splitStrs[1]).intValue();
		} catch (NumberFormatException e) {
			return false;
		}
		if (trade == strade) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Checks one batch entry and, on failure, writes the reason into the shared result, which the
	 * caller then copies onto that entry. An entry passes only if its serial is typed as RECHARGE,
	 * its recharge type is 5 and its money string matches isNumber.
	 */
	private boolean validateUser(AgentRechargeUserInfo userInfo, int tmnCondition, AppHeader header,
			AppResResult result) {
		// 验证流水号中的交易类型
		if (!validateSerial(TradeTypeDefine.RECHARGE, userInfo.getDealerSerial())) {
			logger.error("GamblerInfo are null,userInfo.getDealerSerial() is:  " + userInfo.getDealerSerial());
			result.setResultCode(GameblerResultCode.GameblerResultCode_number.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_number.msg);
			return false;
		}

		// 验证RechargeType
		if (userInfo.getRechargeType() != 5) {
			logger.error("RechargeType does not exist, userInfo.getRechargeType() is : " + userInfo.getRechargeType());
			result.setResultCode(GameblerResultCode.ProxyRecharge_RechargeType.code);
			result.setResultDes(GameblerResultCode.ProxyRecharge_RechargeType.msg);
			return false;
		}
		// Money is judged by its toString output. For example, "10.5" passes, while "10.555" and
		// "-3" fail.
		if (userInfo.getRechargeMoney() == null || !isNumber(userInfo.getRechargeMoney().toString())) {
			logger.error("Money can't have two decimal, userInfo.getRechargeMoney() is : "
					+ userInfo.getRechargeMoney());
			result.setResultCode(GameblerResultCode.ProxyRecharge_MoneyError.code);
			result.setResultDes(GameblerResultCode.ProxyRecharge_MoneyError.msg);

			return false;
		}
		return true;
	}

	private void proxyRecharge(AppHeader header, AgentRechargeUserReqList reqList,
			AgentRechargeUserReqResList response, DealerInfo dealer) {
		// 第一步， 检查用户输入 用户名，密码，
		TGamblerInfo admin = iDealerProxyFundsDao.findDealerAdmin(gamblerTemplate, header.getDealer_id(), 1);
		if (admin == null) {
			logger.error("adminInfo are null");
			response.getAppResResult().setResultCode(GameblerResultCode.ProxyRecharge_dealerandroleerror.code);
			response.getAppResResult().setResultDes(GameblerResultCode.ProxyRecharge_dealerandroleerror.msg);
			return;
		}
		// A credential failure stops the whole batch: no entry is processed and the AppResResult
		// keeps the failure code.
		boolean validDeal = validateDealerInfo(admin, header, dealer, reqList, response.getAppResResult());
		if (!validDeal) {
			logger.error("Check DealerInfo error, validDeal is : " + validDeal);
			return;
		}
		List<AgentRechargeUserInfo> userList = reqList.getAgentUserList();
		// An empty list, or one where every entry is invalid, still reaches the overall success
		// code below.
		for (int i = 0; i < userList.size(); i++) {
			AgentRechargeUserInfo user = userList.get(i);

			// On failure, validateUser overwrites the shared AppResResult, so its code is read
			// back at once to give this entry its own result before the next entry changes it.
			boolean validUser = validateUser(user, dealer.getTerminal_condition(), header, response.getAppResResult());
			if (!validUser) {
				logger.error("Check Gamblerinfor error,validUser is " + validUser);
				user.setResult(String.valueOf(response.getAppResResult().getResultCode()));
				continue;
			}
			// account[0]: 充值前余额, account[1]: 充值后余额
			BigDecimal account[] = new BigDecimal[2];
			// The DAO fills account in place and returns a code, which is stored on the entry as a
			// string. Rejected entries skip this step, so no balances are set on them here.
			int re = iDealerProxyFundsDao.proxyRecharge(gamblerTemplate, user, admin, header.getDealer_id(),
					dealer.getTerminal_condition(), account);
			user.setBeforeRecharge(account[0]);
			user.setAfterRecharge(account[1]);
			user.setResult(re + "");
		}
		// The request's own list objects, now annotated, are returned. The overall success code
		// replaces whatever failure code a user check left in the shared result.
		response.setAgentUsers(userList);
		response.getAppResResult().setResultCode(GameblerResultCode.success.code);
		response.getAppResResult().setResultDes(GameblerResultCode.success.msg);

	}

	@Override
	public APPMessage procProxyRecharge(APPMessage appReq, DealerInfo dealer) {

		AgentRechargeUserReqList request = (AgentRechargeUserReqList) appReq.getContent();
		AgentRechargeUserReqResList response = new AgentRechargeUserReqResList();

		response.setAppResResult(new AppResResult());
		try {
			this.proxyRecharge(appReq.getHeader(), request, response, dealer);
		} catch (Exception e) {
			// An exception sets code 3020 with no description. Because setAgentUsers runs only
			// after the loop, in that case the processed entries are not attached to the response.
			response.getAppResResult().setResultCode(3020);
			logger.error("", e);
		}
		APPMessage aps = new APPMessage();
		aps.setContent(response);
		aps.setHeader(appReq.getHeader());
		return aps;
	}

	/**
	 * Matches a non-negative decimal with no leading zeros and at most two fractional digits. For
	 * example, "0", "12", "12.5" and "0.05" pass, while "012", "-1" and "1.234" fail. The
	 * fractional part may have zero digits, so "5." also passes.
	 */
	public static boolean isNumber(String str) {
		Pattern pattern = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$"); // 判断小数点后2位的数字的正则表达式
		Matcher match = pattern.matcher(str);
		if (match.matches() == false) {
			return false;
		} else {
			return true;
		}
	}

}
