/*
 * Cancels a gambler's registration under a dealer. procGamblerCancel unwraps the request, runs
 * gamblerCancel and wraps the response with the request's own header. gamblerCancel finds the
 * gambler who is in USE status and then calls validateUser. validateUser checks the password, the
 * fund account's balance, pending bets and unclaimed prizes, in that order. The gambler's status
 * is set to 3 only if every check passes, and each outcome is reported by writing a code and
 * description into the AppResResult shared by all three methods.
 */
package com.dravafen.service.imple;

import com.dravafen.arithmetic.MD5;
import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.gambler.TGamblerAccount;
import com.dravafen.bean.gambler.TGamblerInfo;
import com.dravafen.bean.ticket.TicketBet;
import com.dravafen.bean.ticket.TicketPrize;
import com.dravafen.dao.account.IGamblerInfoAccountDao;
import com.dravafen.dao.gambler.IGamblerInfoDao;
import com.dravafen.dao.ticket.ITicketBetDao;
import com.dravafen.dao.ticket.ITicketPrizeDao;
import com.dravafen.define.Account.AccountStatus;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.define.system.CodeCommon;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.protocols.users.UserCancelReq;
import com.dravafen.protocols.users.UserCancelReqRes;
import com.dravafen.service.inter.IGamblerCancelServ;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class GamblerCancelServImpl implements IGamblerCancelServ {
	private static Logger logger = Logger.getLogger(GamblerCancelServImpl.class);
	@Resource
	private IGamblerInfoDao iGamblerInfoDao;
	@Resource
	private IGamblerInfoAccountDao iGamblerInfoAccountDao;
	@Resource
	private JdbcTemplate gamblerTemplate;
	@Resource
	private ITicketBetDao ticketBetDao;
	@Resource
	private ITicketPrizeDao ticketPrizeDao;

	@Override
	public APPMessage procGamblerCancel(APPMessage appReq, DealerInfo dealer) {
		// The cast happens outside the try block, so content of any other type throws a
		// ClassCastException out of this method instead of producing an error response.
		UserCancelReq request = (UserCancelReq) appReq.getContent();
		UserCancelReqRes response = new UserCancelReqRes();
		// gamblerCancel fills this result object in place, and the response carries whatever code
		// and description it leaves there.
		response.setAppResResult(new AppResResult());
		try {
			this.gamblerCancel(request, appReq.getHeader(), response.getAppResResult(), response, dealer);
		} catch (Exception e) {
			logger.error("", e);
			// Only exceptions that gamblerCancel does not catch land here, such as a DAO failure
			// during the gambler lookup or the status update. This handler sets code 3020 and
			// writes no description.
			response.getAppResResult().setResultCode(3020);

		}

		APPMessage appRes = new APPMessage();
		appRes.setHeader(appReq.getHeader());
		appRes.setContent(response);
		return appRes;
	}

	/**
	 * The lookup matches the name, the caller's dealer id, the role value 11 and USE status
	 * together. A name registered under another dealer, or one no longer in USE status, is
	 * therefore reported as not registered.
	 */
	public void gamblerCancel(UserCancelReq request, AppHeader header, AppResResult result,
			UserCancelReqRes response, DealerInfo dealer) {
		// get gambler info
		TGamblerInfo gambler = iGamblerInfoDao.findGamblerByNameDealerRoleStatus(this.gamblerTemplate,
				request.getGamblerName(), dealer.getDealer_id(), 11, AccountStatus.USE);
		if (gambler == null) { // 查询不到用户
			logger.error("gambler is null" + request.getGamblerName());
			result.setResultCode(GameblerResultCode.GameblerCancelGambler_noRegister.code);
			result.setResultDes(GameblerResultCode.GameblerCancelGambler_noRegister.msg);
			return;
		}
		// 验证密码、资金帐户及彩票
		if (!this.validateUser(request, result, dealer, gambler)) {
			logger.error("validateUser error");
			return;
		}

		// modify gambler status to cancelled
		int ret = iGamblerInfoDao.modifyGamblerStatus(this.gamblerTemplate, gambler.getGambler_id(),
				request.getModifyTime(), 3);
		// The status update must report exactly one row. Both 0 and any larger count are reported
		// as a cancel error, and the success code is not written.
		if (ret != 1) {
			logger.error("modifyGamblerStatus error" + ret);
			result.setResultCode(GameblerResultCode.GameblerCancelGambler_CancelGamblerError.code);
			result.setResultDes(GameblerResultCode.GameblerCancelGambler_CancelGamblerError.msg);
			return;
		}
		result.setResultCode(GameblerResultCode.success.code);
		result.setResultDes(GameblerResultCode.success.msg);
	}

	/**
	 * 注销用户验证
	 * 
	 * @param request
	 *            请求对象
	 * @param result
	 *            结果报文对象
	 * @param dealerInfo
	 *            经销商信息
	 * @param gambler
	 *            用户信息
	 * @return
	 */
	private boolean validateUser(UserCancelReq request, AppResResult result, DealerInfo dealerInfo,
			TGamblerInfo gambler) {
		// The checks run in a fixed order, and the first failure writes its code and returns
		// false. For example, a correct password with a non-matching balance returns
		// gamblerAccountError, and the two ticket queries are never run.
		try {
			MD5 mdEnc = new MD5();
			if (request.getGamblerPwd() == null || request.getGamblerPwd().equals("")) {
				logger.error("GamblerPwd error" + request.getGamblerPwd());
				result.setResultCode(GameblerResultCode.GameblerCancelGambler_noPwd.code);
				result.setResultDes(GameblerResultCode.GameblerCancelGambler_noPwd.msg);
				return false;
			}

			String md5 = mdEnc.digest(request.getGamblerPwd(), "MD5");
			// With the digest on the left, a null stored password counts as a mismatch instead of
			// throwing, provided digest returned a value.
			if (!md5.equals(gambler.getGambler_pwd())) {
				logger.error("GamblerPwd  MD5 error");
				result.setResultCode(GameblerResultCode.GameblerCancelGambler_pwdError.code);
				result.setResultDes(GameblerResultCode.GameblerCancelGambler_pwdError.msg);
				return false;
			}

			// 判断用户资金帐户
			TGamblerAccount gamblerAcc = this.iGamblerInfoAccountDao.findGamblerAccountById(this.gamblerTemplate,
					gambler.getGambler_id());
			// A missing fund account reuses the noRegister code, so a caller sees the same code
			// for a missing gambler and for a missing account.
			if (gamblerAcc == null) {
				logger.error("GamblerAccount  is null" + gambler.getGambler_id());
				result.setResultCode(GameblerResultCode.GameblerCancelGambler_noRegister.code);
				result.setResultDes(GameblerResultCode.GameblerCancelGambler_noRegister.msg);
				return false;
			}
			// The balance is converted to double and must equal CodeCommon.no exactly; any other
			// value, larger or smaller, blocks cancellation.
			if (gamblerAcc.getAcc_balance().doubleValue() != CodeCommon.no) {
				logger.error("cc_balance  " + gamblerAcc.getAcc_balance());
				result.setResultCode(GameblerResultCode.GameblerCancel_gamblerAccountError.code);
				result.setResultDes(GameblerResultCode.GameblerCancel_gamblerAccountError.msg);
				return false;
			}

			// 查询用户是否有正在投注或未开奖的彩票
			List<TicketBet> ticketBetList = ticketBetDao.getTicketBetByGamblerId(this.gamblerTemplate,
					gambler.getGambler_id());

			// Any returned bet row blocks cancellation. If the DAO returned null, isEmpty would
			// throw, and the catch below would report it as Md5Err.
			if (!ticketBetList.isEmpty()) {
				logger.error("gambler has ticket where gamblerId " + gambler.getGambler_id());
				result.setResultCode(GameblerResultCode.GameblerCancelGambler_TicketBetError.code);
				result.setResultDes(GameblerResultCode.GameblerCancelGambler_TicketBetError.msg);
				return false;
			}

			// 查询用户此账户是否有未兑奖的票
			List<TicketPrize> ticketPrizeList = ticketPrizeDao.getTicketPrizeListInfo(this.gamblerTemplate,
					gambler.getGambler_id());

			// Checked after the bets, so a gambler with both pending bets and unclaimed prizes
			// receives the TicketBetError code.
			if (!ticketPrizeList.isEmpty()) {
				logger.error("gambler has ticketPrize info where gamblerId:  " + gambler.getGambler_id());
				result.setResultCode(GameblerResultCode.GameblerCancelGambler_TicketPrizeError.code);
				result.setResultDes(GameblerResultCode.GameblerCancelGambler_TicketPrizeError.msg);
				return false;
			}

		} catch (Exception ex) {
			// Every exception in this method is mapped to the Md5Err code, whether it comes from
			// the digest or from one of the three DAO queries.
			logger.error("validateUser error:", ex);
			result.setResultCode(GameblerResultCode.GameblerResultCode_Md5Err.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_Md5Err.msg);
			return false;
		}
		return true;
	}
}
