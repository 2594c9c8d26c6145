/*
 * Ends a gambler session by removing the login record that LoginServImpl stores in
 * DealerLoginRedis under the dealer id and terminal id from the request header. procLogout wraps
 * roleLogout, which writes the outcome into the shared result.
 */
package com.dravafen.service.imple;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.sysUser.DealerLogin;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.protocols.users.RoleLogoutRes;
import com.dravafen.redis.login.DealerLoginRedis;
import com.dravafen.service.inter.ILogoutServ;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * 登出
 */
@Service
public class LogoutServImpl implements ILogoutServ{
	
	private static Logger logger = Logger.getLogger(LogoutServImpl.class);	
	@Resource
	private DealerLoginRedis dealerLoginRedis;
	@Override
	public APPMessage procLogout(APPMessage appReq, DealerInfo dealer) {
		RoleLogoutRes response =new RoleLogoutRes();
		response.setResult(new AppResResult());
		try {
			roleLogout(appReq.getHeader(), response.getResult(),
					response,dealer);
		} catch (Exception e) {
			logger.error("", e);
			response.getResult().setResultCode(3020);
		}
		APPMessage appRes=new APPMessage();
		appRes.setContent(response);
		appRes.setHeader(appReq.getHeader());
		return appRes;
	}
	
	public void roleLogout(AppHeader header,AppResResult result,RoleLogoutRes logout,DealerInfo dealer){
		boolean isLogout=false;		
		// Integer.parseInt throws on a non-numeric dealer id, and procLogout then answers with
		// 3020.
		DealerLogin dealerLogin =dealerLoginRedis.getDealerLoginInfo(Integer.parseInt(header.getDealer_id()), 
				header.getTerminal_id());
		if(dealerLogin!=null){
			dealerLoginRedis.delDealerLoginInfo(Integer.parseInt(header.getDealer_id()), 
					header.getTerminal_id());
			isLogout=true;
		}
		// No stored record means there is no active login, which is reported as
		// GameblerResultCode_nologin; a record that is found is deleted, and success is returned
		// with a fixed message.
		if(!isLogout){
			result.setResultCode(GameblerResultCode.GameblerResultCode_nologin.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_nologin.msg);	
			
		}else{
			result.setResultCode(GameblerResultCode.success.code);
			result.setResultDes("退出成功");
		}
	}

}
