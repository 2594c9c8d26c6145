/*
 * Updates a gambler's city, account type, charge type and prize type under a dealer and returns
 * the gambler's profile as stored. ProcModifyGambler unwraps the request and wraps the response.
 * modifyUser looks up the gambler who is in USE status and calls validateUser, which checks the
 * password, the account type against AccountTypeCache and the city against CityInfoCache. Only
 * after these checks does the DAO update run. The record is then read again, copied into the
 * response and given bind flags. Results go into the shared AppResResult; modifyUser turns its own
 * exceptions into the database error code.
 */
package com.dravafen.service.imple;

import com.dravafen.arithmetic.MD5;
import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.encoding.AccountType;
import com.dravafen.bean.encoding.CityInfo;
import com.dravafen.bean.gambler.TGamblerInfo;
import com.dravafen.dao.gambler.IGamblerInfoDao;
import com.dravafen.define.Account.AccountStatus;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.define.system.CodeCommon;
import com.dravafen.ehcache.AccountTypeCache;
import com.dravafen.ehcache.CityInfoCache;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.protocols.users.UserModifyInfoReg;
import com.dravafen.protocols.users.UserModifyInfoRegRes;
import com.dravafen.service.inter.IGamblerInfoModifyServ;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class GamblerInfoModifyServImpl implements IGamblerInfoModifyServ {
	private static Logger logger = Logger.getLogger(GamblerInfoModifyServImpl.class);

	@Resource
	private IGamblerInfoDao iGamblerInfoDao;
	@Resource
	private JdbcTemplate gamblerTemplate;
	@Resource
	private AccountTypeCache accountTypeCache;
	@Resource
	private CityInfoCache cityInfoCache;

	@Override
	public APPMessage ProcModifyGambler(APPMessage appReq, DealerInfo dealer) {
		UserModifyInfoReg request = (UserModifyInfoReg) appReq.getContent();
		UserModifyInfoRegRes response = new UserModifyInfoRegRes();
		response.setAppResResult(new AppResResult());
		try {
			// modifyUser wraps its whole body in try/catch, so failures from its lookups, update
			// and property copy are already turned into result codes before they reach this
			// handler.
			this.modifyUser(request, appReq.getHeader(), response.getAppResResult(), response, dealer);
		} catch (Exception e) {
			logger.error("", e);
			response.getAppResResult().setResultCode(3020);

		}

		APPMessage appRes = new APPMessage();
		appRes.setHeader(appReq.getHeader());
		appRes.setContent(response);
		return appRes;
	}

	private void modifyUser(UserModifyInfoReg request, AppHeader header, AppResResult result,
			UserModifyInfoRegRes response, DealerInfo dealer) {
		try {
			// get gambler info
			TGamblerInfo gambler = iGamblerInfoDao.findGamblerByNameDealerRoleStatus(this.gamblerTemplate,
					request.getGamblerName(), dealer.getDealer_id(), 11, AccountStatus.USE);
			if (gambler == null) { // 查询不到用户
				logger.error("gambler is null,GamblerName is : " + request.getGamblerName() + " Dealer_id is: "
						+ dealer.getDealer_id());
				result.setResultCode(GameblerResultCode.GameblerModify_noRegister.code);
				result.setResultDes(GameblerResultCode.GameblerModify_noRegister.msg);
				return;
			}
			// 验证密码、帐户类型及城市
			if (!this.validateUser(request, result, dealer, gambler)) {
				logger.error("validateUser modify " + " error");
				return;
			}

			// modify gambler info
			int ret = iGamblerInfoDao.modifyGambler(this.gamblerTemplate, gambler.getGambler_id(),
					request.getCityId(), request.getAccountTypeId(), request.getChargeTypeId(),
					request.getPrizeTypeId());
			// The DAO's return value must equal CodeCommon.yes. Any other value reports
			// modifyGambler and returns before any response field is filled.
			if (ret != CodeCommon.yes) {
				logger.error("modify gambler info error");
				result.setResultCode(GameblerResultCode.GameblerModify_modifyGambler.code);
				result.setResultDes(GameblerResultCode.GameblerModify_modifyGambler.msg);
				return;
			}
			// Reading the gambler again makes the response carry the values as stored after the
			// update, not the object loaded before it. A row that no longer matches the filter is
			// reported as not registered.
			gambler = iGamblerInfoDao.findGamblerByNameDealerRoleStatus(this.gamblerTemplate, request.getGamblerName(),
					dealer.getDealer_id(), 11, AccountStatus.USE);
			if (gambler == null) { // 查询不到用户
				logger.error("gambler is null,GamblerName is : " + request.getGamblerName() + " Dealer_id is: "
						+ dealer.getDealer_id());
				result.setResultCode(GameblerResultCode.GameblerModify_noRegister.code);
				result.setResultDes(GameblerResultCode.GameblerModify_noRegister.msg);
				return;
			}

			// 设置返回信息
			logger.info("gambler is :" + gambler.getGambler_name());
			// Commons BeanUtils takes the destination first and copies each same-named readable
			// property from gambler into response.
			BeanUtils.copyProperties(response, gambler);
			logger.info("response is :" + response.getGambler_name());
			// 处理账号和经销商绑定状态
			if ((gambler.getAccount_type_id()) != CodeCommon.no && gambler.getAccount_card() != null
					&& !(gambler.getAccount_card()).equals("0")) {
				response.setIsBindCard(CodeCommon.yes);
			}
			// The dealer counts as bound only when the stored dealer id is neither null nor "0";
			// otherwise isBindDealer keeps its default.
			if (gambler.getDealer_id() != null && !gambler.getDealer_id().equals("0")) {
				response.setIsBindDealer(CodeCommon.yes);
			}
			result.setResultCode(GameblerResultCode.success.code);
			result.setResultDes(GameblerResultCode.success.msg);
		} catch (Exception ex) {
			logger.error("modify gambler error:", ex);
			// Every exception in modifyUser, including a conversion failure inside BeanUtils, is
			// reported with the database code.
			result.setResultCode(GameblerResultCode.GameblerResultCode_database.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_database.msg);
		}

	}

	/**
	 * 修改用户信息验证
	 * 
	 * @param request
	 *            请求对象
	 * @param result
	 *            结果报文对象
	 * @param dealer
	 *            经销商信息
	 * @param gambler
	 *            用户信息
	 * @return
	 */
	private boolean validateUser(UserModifyInfoReg request, AppResResult result, DealerInfo dealer,
			TGamblerInfo gambler) {
		// The checks run in this order: empty password, digest match, account type exists, city
		// exists, city is active. The first failure writes its code and returns false.
		try {
			if (request.getGamblerPwd() == null || request.getGamblerPwd().equals("")) {
				logger.error("Pwd can not null ,request.getPwd() is : " + request.getGamblerPwd());
				result.setResultCode(GameblerResultCode.DealerAccountQuery_pwd.code);
				result.setResultDes(GameblerResultCode.DealerAccountQuery_pwd.msg);
				return false;
			}

			String md5 = new MD5().digest(request.getGamblerPwd(), "MD5");
			// The stored password sits on the left, so a null stored value throws a
			// NullPointerException, which the catch below reports as Md5Err.
			if (!gambler.getGambler_pwd().equals(md5)) {
				logger.error("Gambler_pwd error");
				result.setResultCode(GameblerResultCode.GameblerbindCard_pwdError.code);
				result.setResultDes(GameblerResultCode.GameblerbindCard_pwdError.msg);
				return false;
			}

			AccountType accountType = this.accountTypeCache.getAccountTypeById(request.getAccountTypeId());
			if (accountType == null) {
				logger.error("accountType is null" + request.getAccountTypeId());
				result.setResultCode(GameblerResultCode.GameblerModify_accountType.code);
				result.setResultDes(GameblerResultCode.GameblerModify_accountType.msg);
				return false;
			}

			// The city is looked up with the gambler's current province id and the requested city
			// id. A city id from another province therefore returns null and is rejected.
			CityInfo city = this.cityInfoCache.getCityInfoByid(gambler.getProvince_id(), request.getCityId());
			if (city == null) {
				logger.error("city error" + gambler.getProvince_id() + request.getCityId());
				result.setResultCode(GameblerResultCode.GameblerRegister_city.code);
				result.setResultDes(GameblerResultCode.GameblerRegister_city.msg);
				return false;
			}
			// A city that exists but whose work status is less than or equal to CodeCommon.no is
			// rejected with noCity rather than the not-found code.
			if (city.getWork_status() <= CodeCommon.no) {
				logger.error("city error,province id:" + gambler.getProvince_id() + ",cityid:" + request.getCityId());
				result.setResultCode(GameblerResultCode.GameblerRegister_noCity.code);
				result.setResultDes(GameblerResultCode.GameblerRegister_noCity.msg);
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
