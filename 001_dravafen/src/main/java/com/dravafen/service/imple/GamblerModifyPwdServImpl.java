/*
 * Handles a gambler's request to change their password. procModifyGamblerPwd unwraps the request
 * and calls modifyGamblerPwd, which writes its outcome into the response's AppResResult instead of
 * returning it. It then wraps the response in a new APPMessage. modifyGamblerPwd loads the in-use
 * gambler account for the name under the calling dealer and lets validateUser check the new and
 * old passwords. It then stores the MD5 digest of the new password. Each failed step sets a code
 * and message and returns early, so the first failure decides the reply.
 */
package com.dravafen.service.imple;

import com.dravafen.arithmetic.MD5;
import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.gambler.TGamblerInfo;
import com.dravafen.dao.gambler.IGamblerInfoDao;
import com.dravafen.define.Account.AccountStatus;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.protocols.users.UserModifyPwdReq;
import com.dravafen.protocols.users.UserModifyPwdReqRes;
import com.dravafen.service.inter.IGamblerModifyPwdServ;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 *	Function: modify gambler password service implement
 */
@Service
public class GamblerModifyPwdServImpl implements IGamblerModifyPwdServ{
	private static Logger logger = Logger.getLogger(GamblerModifyPwdServImpl.class);
	
	/**
	 * Both injected beans are used together: every DAO call is handed gamblerTemplate explicitly.
	 */
	@Resource
	private IGamblerInfoDao iGamblerInfoDao;
	@Resource
	private JdbcTemplate gamblerTemplate;
	
	@Override
	public APPMessage procModifyGamblerPwd(APPMessage appReq,DealerInfo dealer) {
		// The cast runs outside the try, so content of another type throws to the caller instead
		// of producing a reply.
		UserModifyPwdReq request = (UserModifyPwdReq) appReq.getContent();	
		UserModifyPwdReqRes response = new UserModifyPwdReqRes();
		// The result object must exist before the call, because modifyGamblerPwd writes codes into
		// it.
		response.setAppResResult(new AppResResult());
		
		// 1. on error
		try{
			// response.getAppResResult() is the same object as the response's result, so codes
			// written through either reference end up in the reply.
			modifyGamblerPwd(request,appReq.getHeader(),response,response.getAppResResult(),dealer);
		}catch(Exception e){
			logger.error("",e);
			// Only the code is set here; the description stays unset.
			response.getAppResResult().setResultCode(
					3020
					);
		}
		
		// 2. return result code
		APPMessage appRes=new APPMessage();
		// The request header is echoed back unchanged on the reply.
		appRes.setHeader(appReq.getHeader());
		appRes.setContent(response);
					
		return appRes;
	}
	
	/**
	 * 
	 * Function: modify gambler Pwd :business logic <br/>   
	 *
	 * @param request
	 * @param header
	 * @param result
	 */
	public void modifyGamblerPwd(UserModifyPwdReq request,AppHeader header, 
			UserModifyPwdReqRes response,AppResResult result,DealerInfo dealer){
		
		try{
			// 1. validate gambler information (role 11: gambler)
			TGamblerInfo gamblerInfo = iGamblerInfoDao.findGamblerByNameDealerRoleStatus(gamblerTemplate, 
					request.getGamblerName(), dealer.getDealer_id(),11,AccountStatus.USE);
			// Null covers any mismatch on name, dealer id, role 11 or USE status, so an account
			// under another dealer or in another status is reported as not registered.
			if (gamblerInfo == null){
				logger.error("gamblerInfo is null"+request.getGamblerName());
				result.setResultCode(GameblerResultCode.GameblerModifyPwd_noRegister.code);
				result.setResultDes(GameblerResultCode.GameblerModifyPwd_noRegister.msg);
				return;
			}
			// validateUser has already set the failure code and message, so only a log line is
			// added here.
			if (!validateUser(request,result,dealer,gamblerInfo)){
				logger.error("validateUser error");
				return;
			}
	
			// 2.modify Pwd
			String pwd = new MD5().digest(request.getNewPwd(), "MD5");
			int res = iGamblerInfoDao.modifyGamblerPwd(gamblerTemplate, gamblerInfo.getGambler_id(), pwd);
			// Only a negative return counts as a failure; a return of 0 is not treated as an error
			// here.
			if(res < 0){
				logger.error("modifyGamblerPwd error"+res);
				result.setResultCode(GameblerResultCode.GameblerModifyPwd_modifyPwdError.code);
				result.setResultDes(GameblerResultCode.GameblerModifyPwd_modifyPwdError.msg);
				return;
			}
			
			// 3. return success
			result.setResultCode(GameblerResultCode.success.code);
			result.setResultDes(GameblerResultCode.success.msg);
			
	    } catch (Exception ex) {
	    	logger.error("modifyGamblerPwd error:",ex);
			// Any exception in this method, including one from the DAO lookup, is reported with
			// the Md5Err code.
			result.setResultCode(GameblerResultCode.GameblerResultCode_Md5Err.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_Md5Err.msg);
	    }
	}
	
	/**
	 * Checks run in this order: new password present, old password matches, new differs from old.
	 * Each failure writes its code into result and returns false.
	 */
	private boolean validateUser(UserModifyPwdReq request,AppResResult result,
			DealerInfo dealerInfo,TGamblerInfo gamblerInfo){
		try {
			//2. validate new Pwd
			if (request.getNewPwd() == null || request.getNewPwd().equals("")){
				logger.error("NewPwd error"+request.getNewPwd());
				result.setResultCode(GameblerResultCode.GameblerModifyPwd_NewPwd.code);
				result.setResultDes(GameblerResultCode.GameblerModifyPwd_NewPwd.msg);
				return false;
			}
			//3. validate old Pwd
			String md5 = new MD5().digest(request.getOldPwd(), "MD5");
			// The digest is on the left, so a null stored password yields a mismatch rather than
			// an exception.
			if (!md5.equals(gamblerInfo.getGambler_pwd())){
				logger.error("Gambler_pwd error");
				result.setResultCode(GameblerResultCode.GameblerModifyPwd_OldPwdError.code);
				result.setResultDes(GameblerResultCode.GameblerModifyPwd_OldPwdError.msg);
				return false;
			}
			//4. validate NewPwd=Pwd
			if (request.getNewPwd().equals(request.getOldPwd())){
				logger.error("NewPwd OldPwd same");
				result.setResultCode(GameblerResultCode.GameblerModifyPwd_NewPwd.code);
				result.setResultDes(GameblerResultCode.GameblerModifyPwd_NewPwd.msg);
				return false;
			}
			return true;
	    } catch (Exception ex) {
	    	logger.error("validateUser error:",ex);
			// Exceptions here, such as from the digest, become Md5Err and a false return.
			result.setResultCode(GameblerResultCode.GameblerResultCode_Md5Err.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_Md5Err.msg);
			return false;
	    }
	}
}
