/*
 * Registers a new gambler under the calling dealer. procRegisterGambler unwraps the request, calls
 * registerGambler and returns the response inside a new APPMessage with the request header.
 * registerGambler sets the province from the cached system info and runs validateRegistUser. That
 * covers dealer binding, the header dealer match and the account type, plus validateOther's field
 * checks when the dealer's terminal condition is CodeCommon.no. It then fills blank fields with
 * placeholders, hashes the password and calls the DAO. The DAO's nonzero return is mapped to a
 * name-repeat, mobile-repeat or generic error. Reference data comes from the injected caches, and
 * an entry counts as usable only when its work_status is above CodeCommon.no. The request object
 * is modified in place and then copied into the response.
 */
package com.dravafen.service.imple;

import com.dravafen.arithmetic.MD5;
import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.encoding.AccountType;
import com.dravafen.bean.encoding.BankCode;
import com.dravafen.bean.encoding.BankcardType;
import com.dravafen.bean.encoding.CityInfo;
import com.dravafen.bean.encoding.IdType;
import com.dravafen.bean.gambler.ValidateUserRegist;
import com.dravafen.bean.sysUser.SystemInfo;
import com.dravafen.dao.gambler.IGamblerInfoDao;
import com.dravafen.define.Account.AccountStatus;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.define.system.CodeCommon;
import com.dravafen.ehcache.AccountTypeCache;
import com.dravafen.ehcache.BankCodeCache;
import com.dravafen.ehcache.BankcardTypeCache;
import com.dravafen.ehcache.CityInfoCache;
import com.dravafen.ehcache.IdTypeCache;
import com.dravafen.ehcache.system.SystemInfoCache;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.protocols.users.GamblerRegistReq;
import com.dravafen.protocols.users.GamblerRegistReqRes;
import com.dravafen.service.inter.IGamblerRegisterService;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 *	Function: register gambler service implement
 */
@Service
public class GamblerRegisterServiceImpl implements IGamblerRegisterService{
	private static final Logger logger = Logger.getLogger(GamblerRegisterServiceImpl.class);
	@Resource
	private IGamblerInfoDao iGamblerInfoDao;
	@Resource
	private JdbcTemplate gamblerTemplate;
	
	/**
	 * A null from any of these cache lookups is treated as an unknown id.
	 */
	@Resource
	private AccountTypeCache accountTypeCache;
	@Resource
	private CityInfoCache cityInfoCache;
	@Resource
	private IdTypeCache idTypeCache;
	@Resource
	private BankcardTypeCache bankcardTypeCache;
	@Resource
	private BankCodeCache bankCodeCache;
	@Resource
	private SystemInfoCache systemInfoCache;

	@Override
	public APPMessage procRegisterGambler(APPMessage appReq,DealerInfo dealer){
		// The unchecked cast happens before the try, so a wrong content type throws to the caller.
		GamblerRegistReq requst = (GamblerRegistReq) appReq.getContent();
		GamblerRegistReqRes response = new GamblerRegistReqRes();
		response.setAppResResult(new AppResResult());
	
		try {
			registerGambler(appReq.getHeader(),requst,response.getAppResResult(),response,dealer);
		} catch (Exception e) {
			logger.error("", e);
			// Only the code is set; the description stays unset.
			response.getAppResResult().setResultCode(
					3020);
		}
		APPMessage appRes = new APPMessage();
		appRes.setHeader(appReq.getHeader());
		appRes.setContent(response);
		return appRes;
	}
	/**
	 * registerGambler:通过存储过程实现注册功能. <br/>   
	 * @param header
	 * @param request
	 * @param result
	 * @param response
	 */
	public void  registerGambler(AppHeader header,GamblerRegistReq request,
			AppResResult result,GamblerRegistReqRes response,DealerInfo dealer){
		
		//1.validateUser
		try{
			// Registration fails at once if the system info is missing.
			SystemInfo si = systemInfoCache.getSystemInfoByid();
			if(si == null){
				logger.error("ProvinceId in cache null");
				result.setResultCode(GameblerResultCode.GameblerRegister_registerError.code);
				result.setResultDes(GameblerResultCode.GameblerRegister_registerError.msg);
				return ;
			}
			// The province is overwritten from system info before validation, because
			// validateOther looks up the city by this province and the request's city id.
			request.setProvinceId(si.getProvince_id());
			// On failure, validateRegistUser has already written the specific code.
			if (!validateRegistUser(header,request, result,dealer)){
				logger.error("validate error");
				return ;
			}
			
			//2.set value
			if (request.getIsBindCard() != CodeCommon.yes){
				request.setCardType(0);
				request.setBankId("0");
				request.setAccountCard("0");
			}
			// Blank optional text fields are stored as the string "0" rather than null or empty.
			if (request.getEmail() == null || request.getEmail().equals("")){
				request.setEmail("0");
			}
			if (request.getRealName() == null || request.getRealName().equals("")){
				request.setRealName("0");
			}
			if (request.getBirthday() == null || request.getBirthday().equals("")){
				// A missing birthday is set to the current time.
				request.setBirthday(new Date());
			}
			if (request.getPhoneNo() == null || request.getPhoneNo().equals("")){
				request.setPhoneNo("0");
			}
			// The account is always created in USE status, role 11, lock status 0, with active
			// time equal to registration time. Client values for these fields are replaced.
			request.setGamblerStatusId(AccountStatus.USE);
			request.setAccountName("0");
			request.setActiveTime(request.getRegistTime());
			request.setNote("0");
			// role 11: gambler
			request.setGamblerRole(11);
			request.setLockStatus(0);
			// The plain password in the request is replaced by its MD5 digest before storage.
			// GamblerModifyPwdServImpl later compares old passwords against this same digest form.
			request.setGamblerPwd(new MD5().digest(request.getGamblerPwd(),"MD5"));
			
			//3.register user
			logger.info("request---"+request.getGamblerName());
			// The DAO returns 0 on success. Other values are matched against result-code values.
			// For example, a return equal to the name-repeat code becomes that code and message.
			int res = iGamblerInfoDao.registUser(gamblerTemplate,request);
			if(res != 0){
				logger.error("user register procedure result" + res);
				if(res == GameblerResultCode.GameblerRegister_namerepeat.code){
					logger.error("user register error with user name exist2" + res);
					result.setResultCode(GameblerResultCode.GameblerRegister_namerepeat.code);
					result.setResultDes(GameblerResultCode.GameblerRegister_namerepeat.msg);
					return ;
				}
				if(res == GameblerResultCode.GameblerRegister_MobileRepeat.code){
					logger.error("user register error with mobile phone exist" + res);
					result.setResultCode(GameblerResultCode.GameblerRegister_MobileRepeat.code);
					result.setResultDes(GameblerResultCode.GameblerRegister_MobileRepeat.msg);
					return ;
				}
				// Any other nonzero return is reported as a generic registration error.
				logger.error("user register error with db exception" + res);
				result.setResultCode(GameblerResultCode.GameblerRegister_registerError.code);
				result.setResultDes(GameblerResultCode.GameblerRegister_registerError.msg);
				return ;
			}
			
			//4.return success
			result.setResultCode(GameblerResultCode.success.code);
			result.setResultDes(GameblerResultCode.success.msg);
			
			// These values come from the modified request, so the status echoed is always USE.
			response.setGamblerName(request.getGamblerName());
			response.setGamblerStatusId(request.getGamblerStatusId());
			response.setAccountTypeId(request.getAccountTypeId());
			response.setChargeTypeId(request.getChargeTypeId());
			response.setPrizeTypeId(request.getPrizeTypeId());
			response.setIsBindDealer(request.getIsBandDealer());
			response.setDealerId(request.getDealerId());
		}catch(Exception ex){
			// The exception is appended to the message, so the log shows its string form rather
			// than a stack trace.
			logger.error("registUser error"+ex);
			result.setResultCode(GameblerResultCode.GameblerRegister_registerError.code);
			result.setResultDes(GameblerResultCode.GameblerRegister_registerError.msg);
		}
	}
	/**
	 * Checks run in this order: dealer binding flag, dealer id match, the optional field checks,
	 * then account type. The first failure writes its code and returns false.
	 */
	public boolean  validateRegistUser(AppHeader header,GamblerRegistReq gamblerRegistReq,
			AppResResult result,DealerInfo dealerInfo){
		if (gamblerRegistReq.getIsBandDealer() != CodeCommon.yes){
			logger.error("IsBandDealer error"+gamblerRegistReq.getIsBandDealer());
			result.setResultCode(GameblerResultCode.GameblerRegister_bindDealerId.code);
			result.setResultDes(GameblerResultCode.GameblerRegister_bindDealerId.msg);
			return false;
		}
		// equals is called on the request's dealer id, so a null there throws. registerGambler
		// catches it and reports it as a registration error.
		if (!gamblerRegistReq.getDealerId().equals(header.getDealer_id())){
			logger.error("IsBandDealer error"+gamblerRegistReq.getIsBandDealer());
			result.setResultCode(GameblerResultCode.GameblerRegister_dealer.code);
			result.setResultDes(GameblerResultCode.GameblerRegister_dealer.msg);
			return false;
		}
		// the remaining fields are only checked when the dealer's terminal condition is "no"
		if (dealerInfo.getTerminal_condition() == CodeCommon.no){
			if (!validateOther(gamblerRegistReq,result))
				return false;
		}		
		
		// The account type is checked for every request, whatever the dealer's terminal condition.
		AccountType accoutnType = accountTypeCache.getAccountTypeById(gamblerRegistReq.getAccountTypeId());
		if (accoutnType == null){
			logger.error("accoutnType error"+gamblerRegistReq.getAccountTypeId());
			result.setResultCode(GameblerResultCode.GameblerRegister_accountType.code);
			result.setResultDes(GameblerResultCode.GameblerRegister_accountType.msg);
			return false;
		}
		// A work_status at or below CodeCommon.no marks the account type disabled.
		if (accoutnType.getWork_status() <= CodeCommon.no){
			logger.error("accoutnType error"+gamblerRegistReq.getAccountTypeId());
			result.setResultCode(GameblerResultCode.GameblerRegister_accountTypeError.code);
			result.setResultDes(GameblerResultCode.GameblerRegister_accountTypeError.msg);
			return false;
		}
		return true;
	}
	/**
	 * Checks email, city, ID type, ID number, bank card and bank (only when binding), then mobile
	 * phone, stopping at the first failure.
	 */
	private boolean  validateOther(GamblerRegistReq gamblerRegistReq,
			AppResResult result){
		String email = gamblerRegistReq.getEmail();
		if (email != null && !email.equals("")){
			int at = email.lastIndexOf("@");
			int com = email.lastIndexOf(".com");
			if (at < 1){
				logger.error("email error"+email);
				result.setResultCode(GameblerResultCode.GameblerRegister_email.code);
				result.setResultDes(GameblerResultCode.GameblerRegister_email.msg);
				return false;
			}else if (com == -1){
				logger.error("email error"+email);
				result.setResultCode(GameblerResultCode.GameblerRegister_email.code);
				result.setResultDes(GameblerResultCode.GameblerRegister_email.msg);
				return false;
			}else if (!email.substring(com).equals(".com")){
				logger.error("email error"+email);
				result.setResultCode(GameblerResultCode.GameblerRegister_email.code);
				result.setResultDes(GameblerResultCode.GameblerRegister_email.msg);
				return false;
			}else if (com <= at){
				logger.error("email error"+email);
				result.setResultCode(GameblerResultCode.GameblerRegister_email.code);
				result.setResultDes(GameblerResultCode.GameblerRegister_email.msg);
				return false;
			}
		}
		// The province here was set from system info in registerGambler.
		CityInfo city = cityInfoCache.getCityInfoByid(gamblerRegistReq.getProvinceId(),gamblerRegistReq.getCityId());
		if (city == null){
			logger.error("city error"+gamblerRegistReq.getProvinceId()+gamblerRegistReq.getCityId());
			result.setResultCode(GameblerResultCode.GameblerRegister_city.code);
			result.setResultDes(GameblerResultCode.GameblerRegister_city.msg);
			return false;
		}
		if (city.getWork_status() <= CodeCommon.no){
			logger.error("city error"+gamblerRegistReq.getProvinceId()+gamblerRegistReq.getCityId());
			result.setResultCode(GameblerResultCode.GameblerRegister_city.code);
			result.setResultDes(GameblerResultCode.GameblerRegister_city.msg);
			return false;
		}
		IdType idType = idTypeCache.getIdTypeById(gamblerRegistReq.getIdTypeId());
		if (idType == null){
			logger.error("idType error"+gamblerRegistReq.getIdTypeId());
			result.setResultCode(GameblerResultCode.GameblerRegister_idType.code);
			result.setResultDes(GameblerResultCode.GameblerRegister_idType.msg);
			return false;
		}
		if (idType.getWork_status() <= CodeCommon.no){
			logger.error("idType error"+gamblerRegistReq.getIdTypeId());
			result.setResultCode(GameblerResultCode.GameblerRegister_idTypeError.code);
			result.setResultDes(GameblerResultCode.GameblerRegister_idTypeError.msg);
			return false;
		}
		// The ID number format is judged entirely by ValidateUserRegist.validateId.
		if (!ValidateUserRegist.validateId(gamblerRegistReq.getIdNo())){
			logger.error("IdNo error"+gamblerRegistReq.getIdNo());
			result.setResultCode(GameblerResultCode.GameblerRegister_IdNo.code);
			result.setResultDes(GameblerResultCode.GameblerRegister_IdNo.msg);
			return false;
		}
		// Card and bank are checked whenever IsBindCard differs from CodeCommon.no, and each must
		// exist and be enabled.
		if (gamblerRegistReq.getIsBindCard() != CodeCommon.no){
			BankcardType cardType = bankcardTypeCache.getBankcardTypeById(gamblerRegistReq.getCardType());
			if (cardType == null){
				logger.error("cardType error"+gamblerRegistReq.getCardType());
				result.setResultCode(GameblerResultCode.GameblerRegister_bankcard.code);
				result.setResultDes(GameblerResultCode.GameblerRegister_bankcard.msg);
				return false;
			}
			if (cardType.getWork_status() <= CodeCommon.no){
				logger.error("cardType error"+gamblerRegistReq.getCardType());
				result.setResultCode(GameblerResultCode.GameblerRegister_bankcardError.code);
				result.setResultDes(GameblerResultCode.GameblerRegister_bankcardError.msg);
				return false;
			}
			BankCode bankCode = bankCodeCache.getBankCodeById(gamblerRegistReq.getBankId());
			if (bankCode == null){
				logger.error("bankCode error"+gamblerRegistReq.getBankId());
				result.setResultCode(GameblerResultCode.GameblerRegister_bank.code);
				result.setResultDes(GameblerResultCode.GameblerRegister_bank.msg);
				return false;
			}
			if (bankCode.getWork_status()<= CodeCommon.no){
				logger.error("bankCode error"+gamblerRegistReq.getBankId());
				result.setResultCode(GameblerResultCode.GameblerRegister_bankError.code);
				result.setResultDes(GameblerResultCode.GameblerRegister_bankError.msg);
				return false;
			}
		}
		String phone = gamblerRegistReq.getMobilePhone();
		// The mobile phone is validated here separately from phoneNo, which registerGambler only
		// fills with a placeholder when it is blank.
		if (!ValidateUserRegist.validateTelp(phone)){
			logger.error("phone error"+phone);
			result.setResultCode(GameblerResultCode.GameblerRegister_MobilePhone.code);
			result.setResultDes(GameblerResultCode.GameblerRegister_MobilePhone.msg);
			return false;
		}
		return true;
	}

}
