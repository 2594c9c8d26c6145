/*
 * Handles a dealer's batch of per-user abstract requests, each naming a user, an amount, a type
 * and a dealer serial. procProxyAbstract unpacks the request and calls proxyAbstract. That method
 * first authenticates the dealer's administrator and the dealer identity through
 * validateDealerInfo. It then checks each entry with validateUser and validateSerial and passes
 * the valid ones to the DAO's proxyAbstract. Dealer-level failures stop the whole batch, while
 * per-user failures are recorded only in that user's entry and the loop goes on. The reply reuses
 * the request header, and unexpected exceptions become code 3020.
 */
package com.dravafen.service.imple;

import com.dravafen.arithmetic.MD5;
import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.gambler.TGamblerInfo;
import com.dravafen.dao.gambler.IDealerProxyFundsDao;
import com.dravafen.define.Account.TradeTypeDefine;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.agents.AgentAbstractUserInfo;
import com.dravafen.protocols.agents.AgentAbstractUserReqList;
import com.dravafen.protocols.agents.AgentAbstractUserResInfo;
import com.dravafen.protocols.agents.AgentAbstractUserResList;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.service.inter.IDealerProxyAbstractServ;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class DealerProxAbstractServImpl implements IDealerProxyAbstractServ{

	private final static Logger logger = Logger.getLogger(DealerProxAbstractServImpl.class);
	@Resource
	private IDealerProxyFundsDao iDealerProxyFundsDao;
	@Resource
	private JdbcTemplate gamblerTemplate;
	
	/**
	 * 处理代理商代扣
	 */
	@Override
	public APPMessage procProxyAbstract(APPMessage appReq, DealerInfo dealer) {
		AgentAbstractUserReqList request = (AgentAbstractUserReqList) appReq.getContent();
		AgentAbstractUserResList response = new AgentAbstractUserResList();
		// The shared result is attached first, so codes written by proxyAbstract and its
		// validators are in the reply even on early return.
		response.setResult(new AppResResult());
		try {
			proxyAbstract(appReq.getHeader(), request, response, dealer);
		} catch (Exception e) {
			response.getResult().setResultCode(3020);
			logger.error("",e);
		}
		APPMessage appRes = new APPMessage();
		appRes.setContent(response);
		appRes.setHeader(appReq.getHeader());
		return appRes;
	}
	
	/**
	 * 代理商代扣
	 * @param header
	 * @param reqList
	 * @param response
	 * @param dealer
	 */
	private void proxyAbstract(AppHeader header ,AgentAbstractUserReqList reqList ,AgentAbstractUserResList response,DealerInfo dealer){
		// The administrator is looked up by the header's dealer id with the literal 1 as the third
		// argument. Without a record, no user entry is processed.
		TGamblerInfo admin = iDealerProxyFundsDao.findDealerAdmin(gamblerTemplate, header.getDealer_id(), 1);
		if(admin == null){
			logger.error("Not registered administrator, header.getDealer_id() is: "+header.getDealer_id());
			response.getResult().setResultCode(GameblerResultCode.ProxyRecharge_dealerandroleerror.code);
			response.getResult().setResultDes(GameblerResultCode.ProxyRecharge_dealerandroleerror.msg);
			return;
		}
		boolean validDeal = validateDealerInfo(dealer,reqList,admin,header,response.getResult());
		if(!validDeal){
			logger.error("Check DealerInfo error,validDeal is: "+validDeal);
			return;
		}
		List<AgentAbstractUserInfo> userList = reqList.getAgentAbstractUsers();
		List<AgentAbstractUserResInfo> resList = new ArrayList<AgentAbstractUserResInfo>();
		// Each request entry yields one response entry in the same order, whether or not it passed
		// validation.
		for(int i=0;i<userList.size();i++){
			AgentAbstractUserResInfo user = new AgentAbstractUserResInfo();
			user.setGamblerName(userList.get(i).getGamblerName());
			user.setAbstractType(userList.get(i).getAbstractType());
			user.setAbstractMoney(userList.get(i).getAbstractMoney());
			user.setDealerSerial(userList.get(i).getDealerSerial());
			// validateUser reports failure by overwriting the shared batch result. Its code is
			// copied into this user's entry as a string before the next entry runs.
			boolean validUser = validateUser(userList.get(i),dealer.getTerminal_condition(),header,response.getResult());
			if(!validUser){
				logger.error("Check gamblerInfon error,validUser is : "+validUser);
				user.setResult(String.valueOf(response.getResult().getResultCode()));
				resList.add(user);
				continue;
			}else{
				// The two-element array is handed to the DAO. Element 0 is reported as the balance
				// before and element 1 as the balance after, and the DAO's integer return becomes
				// this entry's result string.
				BigDecimal [] account = new BigDecimal[2];
				int re = iDealerProxyFundsDao.proxyAbstract(gamblerTemplate, userList.get(i), admin, header.getDealer_id(),dealer.getTerminal_condition(),account);
				user.setBeforeAbstract(account[0]);
				user.setAfterAbstract(account[1]);
				user.setResult(re+"");
				resList.add(user);
              }
		}
		response.setList(resList);
		// Success is set once the loop ends, replacing any failure code left by validateUser, so
		// callers must read each entry's result to see which ones failed.
		response.getResult().setResultCode(GameblerResultCode.success.code);
		response.getResult().setResultDes(GameblerResultCode.success.msg);
	}
	
	/**
	 * 验证dealer信息
	 * @param dealer
	 * @param request
	 * @param admin
	 * @param header
	 * @param result
	 * @return
	 */
	private boolean validateDealerInfo(DealerInfo dealer , AgentAbstractUserReqList request, TGamblerInfo admin,
			AppHeader header,AppResResult result){
		// Checks run in order: manager name, non-empty password, password hash, request owner name
		// present, dealer owner name present, owner names equal, ID number present, ID number
		// equal. The first failure sets its own code and returns false.
		try {
		if(!(admin.getGambler_name()).equals(request.getDealerManager())){
			logger.error("Not registered administrator, header.getDealer_id() is: "+header.getDealer_id());
			result.setResultCode( GameblerResultCode.DealerProxyDrawing_noRegister.code);
			result.setResultDes( GameblerResultCode.DealerProxyDrawing_noRegister.msg);
			return false;
		}
		
		if(request.getPwd()== null || request.getPwd().equals("")){
			logger.error("Pwd can not null ,request.getPwd() is : "+request.getPwd());
			result.setResultCode(GameblerResultCode.DealerAccountQuery_pwd.code);
			result.setResultDes(GameblerResultCode.DealerAccountQuery_pwd.msg);
			return false;
		}
		// The password is hashed with the "MD5" algorithm name and compared as a string with the
		// administrator's stored password; a null hash counts as a mismatch.
		String md5 = new MD5().digest(request.getPwd(), "MD5");
		if(md5 == null || !md5.equals(admin.getGambler_pwd())){
			logger.error("password can not null");
		    result.setResultCode(GameblerResultCode.DealerProxyDrawing_pwdError.code);
			result.setResultDes(GameblerResultCode.DealerProxyDrawing_pwdError.msg);
			return false;
		}
		
		String ownerName = request.getOwnerName();
		if(ownerName == null || ownerName.equals("")){
			logger.error("Owner_name can not null,ownerName is: "+ownerName);
			result.setResultCode(GameblerResultCode.DealerProxyDrawing_name.code);
			result.setResultDes(GameblerResultCode.DealerProxyDrawing_name.msg);
			return false;
		}
		if(dealer.getOwner_name() == null || dealer.getOwner_name().equals("")){
			logger.error("Owner_name is error,dealer.getOwner_name() is: "+dealer.getOwner_name());
			result.setResultCode(GameblerResultCode.DealerProxyDrawing_dealer.code);
			result.setResultDes(GameblerResultCode.DealerProxyDrawing_dealer.msg);
			return false;
		}
		if(!dealer.getOwner_name().equals(ownerName)){
			logger.error("Owner_name is error,dealer.getOwner_name() is: "+dealer.getOwner_name());
			result.setResultCode(GameblerResultCode.DealerProxyDrawing_nameError.code);
			result.setResultDes(GameblerResultCode.DealerProxyDrawing_nameError.msg);
			return false;
		}
		
		if(request.getIDNo() == null || request.getIDNo().equals("")){
			logger.error("IDNo can not null,reqList.getIDNo() is: "+request.getIDNo());
			result.setResultCode(GameblerResultCode.DealerProxyDrawing_IdNo.code);
			result.setResultDes(GameblerResultCode.DealerProxyDrawing_IdNo.msg);
			return false;
		}
		if(request.getIDNo().equals(dealer.getId_no())){
			return true;
		}else{
			logger.error("Idno is error,reqList.getIDNo() is: "+request.getIDNo());
			result.setResultCode(GameblerResultCode.DealerProxyDrawing_IdNoError.code);
			result.setResultDes(GameblerResultCode.DealerProxyDrawing_IdNoError.msg);
			return false;
		}
		
		} catch (Exception ex) {
			logger.error("MD5 Exception",ex);
			result.setResultCode(GameblerResultCode.GameblerResultCode_Md5Err.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_Md5Err.msg);
			return false;
		}
	}
	
	/**
	 * The serial is split on "@" and accepted only when there are exactly four parts and the
	 * second parses to an int equal to trade. For trade 5, "a@5@b@c" passes and "a@x@b@c" fails on
	 * the parse. "a@5@b@" also fails, because split drops the trailing empty part and leaves
	 * three.
	 */
	public boolean validateSerial(int trade,String dealerSerial){
		String[] splitStrs = dealerSerial == null ? null : dealerSerial.split("@");
		if(null!=splitStrs && splitStrs.length==4){
			try {
				int strade = Integer.valueOf(splitStrs[1]);
				return (trade==strade);
			} catch (NumberFormatException e) {
				return false;
			}
		}
		else
			return false;
	}
	private boolean validateUser(AgentAbstractUserInfo userInfo,int tmnCondition,AppHeader header,AppResResult result){
		if(!validateSerial(TradeTypeDefine.DRAW_MONEY, userInfo.getDealerSerial())){
			logger.error("GamblerInfo are null,userInfo.getDealerSerial() is:  "+userInfo.getDealerSerial());
		
			result.setResultCode(GameblerResultCode.GameblerResultCode_number.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_number.msg);
			return false;
		}
		// The abstract type must be present and exactly 5; any other value, including null,
		// rejects the entry.
		if(userInfo.getAbstractType() == null || userInfo.getAbstractType().intValue()!=5){
			logger.error("AbstractType is error,userInfo.getAbstractType() is: "+userInfo.getAbstractType());
			result.setResultCode(GameblerResultCode.DealerProxyDrawing_DrawingType.code);
			result.setResultDes(GameblerResultCode.DealerProxyDrawing_DrawingType.msg);
			return false;
		}
		// A null amount is rejected first; otherwise its string form must pass
		// DealerProxRechargServImpl.isNumber.
		if(userInfo.getAbstractMoney() == null || !DealerProxRechargServImpl.isNumber(userInfo.getAbstractMoney().toString())){
			logger.error("Money can't have two decimal, userInfo.getRechargeMoney() is : "+userInfo.getAbstractMoney());
			result.setResultCode(GameblerResultCode.ProxyRecharge_MoneyError.code);
			result.setResultDes(GameblerResultCode.ProxyRecharge_MoneyError.msg);
			return false;
		}
	   
		return true;
	}
}
