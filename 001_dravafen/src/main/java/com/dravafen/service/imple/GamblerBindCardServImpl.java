/*
 * Binds a bank card to a player's account after checking the card type, the bank and the player's
 * identity. procBindCard wraps bindCardProce, which looks up the card type in BankcardTypeCache
 * and the bank in BankCodeCache, requiring each to exist and be active, then calls
 * validateAndBindCard. That method authenticates the player, refuses a player who already has a
 * card, matches the ID type and number, and updates the record through the DAO. The result code is
 * set at the failing step, or at success inside validateAndBindCard, and the card fields are
 * echoed only after success.
 */
package com.dravafen.service.imple;

import com.dravafen.arithmetic.MD5;
import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.encoding.BankCode;
import com.dravafen.bean.encoding.BankcardType;
import com.dravafen.bean.gambler.TGamblerInfo;
import com.dravafen.dao.gambler.IGamblerInfoDao;
import com.dravafen.define.Account.AccountStatus;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.define.system.CodeCommon;
import com.dravafen.ehcache.BankCodeCache;
import com.dravafen.ehcache.BankcardTypeCache;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.protocols.users.UserBindCardReq;
import com.dravafen.protocols.users.UserBindCardReqRes;
import com.dravafen.service.inter.IGamblerBindCardServ;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 银行卡绑定
 * */
@Service
public class GamblerBindCardServImpl implements IGamblerBindCardServ{
	private static Logger logger = Logger.getLogger(GamblerBindCardServImpl.class);
	@Resource
	private IGamblerInfoDao iGamblerInfoDao;
	@Resource
	private JdbcTemplate gamblerTemplate;
	@Resource
	private BankcardTypeCache bankcardTypeCache;
	@Resource
	private BankCodeCache bankCodeCache;
	@Override
	public APPMessage procBindCard(APPMessage appReq, DealerInfo dealer) {
		UserBindCardReq request = (UserBindCardReq) appReq.getContent();
		UserBindCardReqRes response = new UserBindCardReqRes();
		response.setAppResResult(new AppResResult());
		try {
			bindCardProce(appReq.getHeader(), request, response.getAppResResult(), response, dealer);
		} catch (Exception e) {
			logger.error("", e);
			// Any exception escaping bindCardProce yields code 3020 with no description.
			response.getAppResResult().setResultCode(3020);
		}
		APPMessage appRes = new APPMessage();
		appRes.setHeader(appReq.getHeader());
		appRes.setContent(response);
		return appRes;
	}

	private void bindCardProce(AppHeader header,
			UserBindCardReq request, AppResResult result,
			UserBindCardReqRes response, DealerInfo dealer) {
		// These cache checks run before any database access, so an unknown or disabled card type
		// or bank is rejected without a player lookup.
		BankcardType cardType = bankcardTypeCache.getBankcardTypeById(request.getCardType());
		if(cardType==null){
			logger.error("cardType error"+cardType);
			result.setResultCode(GameblerResultCode.GameblerbindCard_bindCardType.code);
			result.setResultDes(GameblerResultCode.GameblerbindCard_bindCardType.msg);
			return;
		}
		// A work status equal to CodeCommon.no marks the entry as disabled. A disabled bank is
		// reported with the GameblerRegister_bankError code.
		if(cardType.getWork_status()==CodeCommon.no){
			logger.error("cardType error"+cardType);
			result.setResultCode(GameblerResultCode.GameblerbindCard_bindCardTypeError.code);
			result.setResultDes(GameblerResultCode.GameblerbindCard_bindCardTypeError.msg);
			return;
		}
		BankCode bankCode = bankCodeCache.getBankCodeById(request.getBankId());
		if(bankCode==null){
			logger.error("bankCode error"+bankCode);
			result.setResultCode(GameblerResultCode.GameblerbindCard_bank.code);
			result.setResultDes(GameblerResultCode.GameblerbindCard_bank.msg);
			return;
		}
		if(bankCode.getWork_status()==CodeCommon.no){
			logger.error("bankCode error"+bankCode);
			result.setResultCode(GameblerResultCode.GameblerRegister_bankError.code);
			result.setResultDes(GameblerResultCode.GameblerRegister_bankError.msg);
			return;
		}
		// validateAndBindCard has already written the result code on every path, so this method
		// simply returns on failure.
		if(!validateAndBindCard(request,result,dealer)){
			logger.error("validateUser bind gambler card error");
			return;
		}
		// The response repeats the card, bank and card type from the request, not from the stored
		// record.
		response.setBankCard(request.getBankCard());
		response.setBankId(request.getBankId());
		response.setCardType(request.getCardType());
	}
	
	/**
	 * 绑定银行卡之前，进行合法性校验
	 * */
	private boolean validateAndBindCard(UserBindCardReq request,AppResResult result,DealerInfo dealer){
		try{
				//首先判断用户是属于合法存在的用户
				TGamblerInfo gamber = iGamblerInfoDao.findGamblerByNameDealerRoleStatus(gamblerTemplate,
						request.getGamblerName(), dealer.getDealer_id(), 11, AccountStatus.USE);
				
				if( gamber==null ){
					logger.error("gambler is null"+request.getGamblerName());
					result.setResultCode(GameblerResultCode.GameblerbindCard_noRegister.code);
					result.setResultDes(GameblerResultCode.GameblerbindCard_noRegister.msg);
					return false;
				}
				//再判断密码
				String md5 = new MD5().digest(request.getGamblerPwd(), "MD5");
				if(!gamber.getGambler_pwd().equals(md5)){
					logger.error("Gambler_pwd error");
					result.setResultCode(GameblerResultCode.GameblerbindCard_pwdError.code);
					result.setResultDes(GameblerResultCode.GameblerbindCard_pwdError.msg);
					return false;
				}

			//If the gambler card has been binded,can not done other operations.
			if( (gamber.getAccount_card()!=null) && (!gamber.getAccount_card().equals("0")) ){
				logger.error("Account_card error"+gamber.getAccount_card());
				result.setResultCode(GameblerResultCode.GameblerbindCard_AccountCard.code);
				result.setResultDes(GameblerResultCode.GameblerbindCard_AccountCard.msg);
				return false;
			}

			//If the idType does not match, can not done other operations.
			if( gamber.getId_type_id()!=request.getIdType() ){
				logger.error("Id_type_id error"+gamber.getId_type_id());
				result.setResultCode(GameblerResultCode.GameblerbindCard_idType.code);
				result.setResultDes(GameblerResultCode.GameblerbindCard_idType.msg);
				return false;
			}
			//If the idNo does not match, can not done other operations.
			if (!gamber.getId_no().equals(request.getIdNo())) {
				logger.error("Id_no error"+gamber.getId_no());
				result.setResultCode(GameblerResultCode.GameblerbindCard_IdNo.code);
				result.setResultDes(GameblerResultCode.GameblerbindCard_IdNo.msg);
				return false;
			}
			// The update must report exactly one affected row. Zero, or more than one, is reported
			// as GameblerbindCard_bindCardError.
			int ret = iGamblerInfoDao.bindCard(gamblerTemplate,gamber.getGambler_id(),request.getCardType(),request.getBankId(), request.getBankCard());
			if(ret!=1){
				logger.error("bindCard error"+ret);
				result.setResultCode(GameblerResultCode.GameblerbindCard_bindCardError.code);
				result.setResultDes(GameblerResultCode.GameblerbindCard_bindCardError.msg);
				return false;
			}
			result.setResultCode(GameblerResultCode.success.code);
			result.setResultDes(GameblerResultCode.success.msg);
			return true;
		}catch (Exception ex) {
			// Any exception from the lookup, hashing or update is reported with the
			// GameblerResultCode_Md5Err code.
			logger.error("validateUser error:",ex);
			result.setResultCode(GameblerResultCode.GameblerResultCode_Md5Err.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_Md5Err.msg);
			return false;
		}
	}
}
