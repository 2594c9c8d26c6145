/*
 * Answers a dealer's account summary request. procDealerAccountQuery unpacks the request,
 * dealerAccountQuery looks up the dealer's administrator, validate checks the supplied manager
 * name and password against that record, and convertDealAccControl copies each account row into a
 * response entry. Every step writes its outcome into the one AppResResult held by the response, so
 * the first failure sets the code and stops the chain. The reply reuses the incoming header, and
 * any unexpected exception becomes code 3020.
 */
package com.dravafen.service.imple;

import com.dravafen.arithmetic.MD5;
import com.dravafen.bean.account.TDealerAccount;
import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.gambler.TGamblerInfo;
import com.dravafen.dao.gambler.IDealerProxyFundsDao;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.agents.AgentSumAccountReq;
import com.dravafen.protocols.agents.AgentSumAccountReqRes;
import com.dravafen.protocols.agents.AgentSumAccountResInfo;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.service.inter.IDealerAccountQueryServ;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class DealerAccounQueryServImpl implements IDealerAccountQueryServ {
	
	private final static Logger logger = Logger.getLogger(DealerAccounQueryServImpl.class);
	
	@Resource
	private JdbcTemplate gamblerTemplate;
	@Resource
	private IDealerProxyFundsDao iDealerProxyFundsDao;
	
	 /**
	  * 验证管理员存在与否（是否匹配）
	  * @param admin
	  * @param header
	  * @param request
	  * @param result
	  * @return
	  */
	private boolean validate(TGamblerInfo admin,
			AppHeader header,AgentSumAccountReq request,AppResResult result){
		// Checks run in a fixed order: manager name, then a non-empty password, then the hashed
		// password. The first mismatch sets its code and returns false, so later checks never run.
		try {
				if(!(admin.getGambler_name()).equals(request.getDealerManager())){
					logger.error("Not registered administrator, header.getDealer_id() is: " + header.getDealer_id());
					result.setResultCode(GameblerResultCode.ProxyRecharge_noRegister.code);
					result.setResultDes(GameblerResultCode.ProxyRecharge_noRegister.msg);
					return false;
				}
				if(null == request.getPwd() || request.getPwd().equals("")){
					logger.error("Pwd can not null ,request.getPwd() is : " + request.getPwd());
					result.setResultCode(GameblerResultCode.DealerAccountQuery_pwd.code);
					result.setResultDes(GameblerResultCode.DealerAccountQuery_pwd.msg);
					return false;
				}
				 // The plain password is hashed with the "MD5" algorithm name and must equal the
				 // stored gambler_pwd as a string; a null hash counts as a mismatch.
				 String md5 = new MD5().digest(request.getPwd(), "MD5");
				 if(md5==null||!md5.equals(admin.getGambler_pwd())){
					 logger.error("password can not null");
					 result.setResultCode(GameblerResultCode.DealerAccountQuery_pwderrot.code);
					 result.setResultDes(GameblerResultCode.DealerAccountQuery_pwderrot.msg);
					 return false;
				 }
			return true;
		} catch (Exception ex) {
			logger.error("MD5 Exception");
			result.setResultCode(GameblerResultCode.GameblerResultCode_Md5Err.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_Md5Err.msg);
			return false;
		}
	}
	
	/**
	 * 代理商账户信息查询
	 * @param header
	 * @param request
	 * @param response
	 * @param dealer
	 */
	private void dealerAccountQuery(AppHeader header, AgentSumAccountReq request, AgentSumAccountReqRes response,DealerInfo dealer) {
		// The administrator is found from the header's dealer id with the literal 1 as the third
		// argument. The accounts below are read with dealer.getDealer_id() instead.
		TGamblerInfo admin = iDealerProxyFundsDao.findDealerAdmin(gamblerTemplate, header.getDealer_id(), 1);
		if(admin == null){
			logger.error("admin is null,header.getDealer_id() is: "+header.getDealer_id());
			response.getResult().setResultCode(GameblerResultCode.DealerAccountQuery_NOdealer.code);
			response.getResult().setResultDes(GameblerResultCode.DealerAccountQuery_NOdealer.msg);
			return;
		}
		boolean isValid = validate(admin, header, request, response.getResult());
		if(!isValid){
			logger.error("Check admin error,isValid is : " + isValid);
			return;
		}
		List<TDealerAccount> list = iDealerProxyFundsDao.findDealerAccountById(gamblerTemplate, dealer.getDealer_id());
		// An empty account list is reported as a query error, not as an empty success.
		if(list.size()<=0){
			logger.error("dealer:"+dealer.getDealer_id()+" without any account");
			response.getResult().setResultCode(GameblerResultCode.DealerAccountQuery_QueryError.code);
			response.getResult().setResultDes(GameblerResultCode.DealerAccountQuery_QueryError.msg);
			return;
		}
		List<AgentSumAccountResInfo> alist = new ArrayList<AgentSumAccountResInfo>();
		// The list reaches the response only after every row converts. If any row throws, no
		// entries are sent and the copy error code is set.
		try {
			for(int i=0;i<list.size();i++){
				AgentSumAccountResInfo rec = new AgentSumAccountResInfo();
				this.convertDealAccControl(rec, list.get(i));
				alist.add(rec);
			}
			response.setAgentAccountInfos(alist);
		} catch (Exception ex) {
			logger.error("copy dealer account error:",ex);
			response.getResult().setResultCode(GameblerResultCode.GameblerResultCode_copyErr.code);
			response.getResult().setResultDes(GameblerResultCode.GameblerResultCode_copyErr.msg);
			return;
		} 
		response.getResult().setResultCode(GameblerResultCode.success.code);
		response.getResult().setResultDes(GameblerResultCode.success.msg);
		response.setDealerManager(request.getDealerManager());
	}
	
	/**
	 * The agent recharge and withdraw totals become the income and payout sums. The type name is
	 * trimmed, which throws on null and makes the caller report a copy error.
	 */
	private void convertDealAccControl(AgentSumAccountResInfo rec,TDealerAccount da){
		rec.setAccountType(da.getAccount_type());
		rec.setAccBalance(da.getAcc_balance());
		rec.setOverdraw(da.getOverdraw());
		rec.setSumBetMoney(da.getSum_bet_money());
		rec.setSumCancelMoney(da.getSum_cancel_money());
		rec.setSumIncome(da.getSum_agent_recharge());
		rec.setSumPayOut(da.getSum_agent_withdraw());
		rec.setSumPrizeMoney(da.getSum_prize_money());
		rec.setAccountTypeName(da.getAccount_type_name().trim());
	}


	@Override
	public APPMessage procDealerAccountQuery(APPMessage xmlReq, DealerInfo dealer) {

		AgentSumAccountReq request = (AgentSumAccountReq) xmlReq.getContent();
		AgentSumAccountReqRes response = new AgentSumAccountReqRes();
		// The result exists before the work starts, so codes written by the nested methods always
		// reach the reply.
		response.setResult(new AppResResult());
		try {
			dealerAccountQuery(xmlReq.getHeader(), request, response,dealer);
		} catch (Exception e) {
			response.getResult().setResultCode(3020);
			logger.error("",e);
		}
		APPMessage resmsg = new APPMessage();
		resmsg.setHeader(xmlReq.getHeader());
		resmsg.setContent(response);

		return resmsg;
	}
	
}
