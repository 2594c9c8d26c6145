/*
 * Answers a dealer's bet scheme query with the stored scheme, a ticket checksum and a result code.
 * procBetSchemeQuery wraps betSchemeQueryResult, which works as a chain of lookups. It finds the
 * scheme by dealer serial, dealer id, gambler name and active account status. It decrypts the
 * scheme's cipher to find the ticket bet, rejects cancelled tickets, and loads the game info. It
 * then copies the scheme into the response and computes the checksum. Each failed step sets its
 * own result code and returns early.
 */
package com.dravafen.service.imple;

import com.dravafen.arithmetic.Crypt3;
import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.ticket.TicketBet;
import com.dravafen.dao.gambler.IBetSchemeDao;
import com.dravafen.dao.ticket.ITicketBetDao;
import com.dravafen.define.Account.AccountStatus;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.game.GameImpl;
import com.dravafen.protocols.bet.PBetSchemeQueryReq;
import com.dravafen.protocols.bet.PBetSchemeQueryRes;
import com.dravafen.protocols.bet.TBetScheme;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.inter.IBetSchemeQueryServ;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class BetSchemeQueryServImpl implements IBetSchemeQueryServ {
	private static final Logger logger = Logger.getLogger(BetSchemeQueryServImpl.class) ;
	
	@Resource
	private IBetSchemeDao betSchemeDao;
	@Resource
	private JdbcTemplate gamblerTemplate;
	@Resource
	private ITicketBetDao ticketBetDao;
	@Resource
	private GameInfoRedis gameInfoRedis;
	@Resource
	private GameDrawInfoCache drawRedis;
	

	@Override
	public APPMessage procBetSchemeQuery(APPMessage appReq,DealerInfo dealer) {
		// This cast runs outside the try block, so content of another type throws out of this
		// method instead of producing result code 3020.
		PBetSchemeQueryReq request = (PBetSchemeQueryReq)appReq.getContent();
		AppResResult result = new AppResResult();
		PBetSchemeQueryRes  response = new PBetSchemeQueryRes();
		response.setResult(result);
		try {
			betSchemeQueryResult(request,dealer, result,response);
		} catch (Exception e) {
			// Result code 3020 covers any exception from the query. The response is still returned
			// with whatever fields were already set.
			response.getResult().setResultCode(3020);
			logger.error("", e);
		}
		APPMessage appRes = new APPMessage();
		appRes.setContent(response);
		appRes.setHeader(appReq.getHeader());
		return appRes;
	}
	
	private void betSchemeQueryResult(PBetSchemeQueryReq requst,DealerInfo dealer,AppResResult result,PBetSchemeQueryRes response){
		// Both a null and an empty dealer serial are rejected before any database access.
		if(requst.getDealerSerial()==null || requst.getDealerSerial().equals("")){
			logger.error("DealerSerial is null ");
			result.setResultCode(GameblerResultCode.BettingQuery_SerialNumber.code);
			result.setResultDes(GameblerResultCode.BettingQuery_SerialNumber.msg);
			return;
		}
		TBetScheme bet = betSchemeDao.findTBetScheme(requst.getDealerSerial(), dealer.getDealer_id(), requst.getGamblerName(), AccountStatus.USE, gamblerTemplate);
		if(bet==null){
			logger.error("betscheme is null where dealerSerial is: "+requst.getDealerSerial()+" dealer_id is: "+dealer.getDealer_id()+" gamblerName is:"+requst.getGamblerName());
			result.setResultCode(GameblerResultCode.BettingQuery_noInformation.code);
			result.setResultDes(GameblerResultCode.BettingQuery_noInformation.msg);
			return;
		}
		//解密得到明文
		String cipher = new Crypt3().decryptTicketCipherS(bet.getCipher());
		// A null plaintext means decryption failed. The plaintext is the key used to look up the
		// ticket bet.
		if(cipher==null){
			logger.error("cipher is error where ticket cipher: "+bet.getCipher());
			result.setResultCode(GameblerResultCode.GameblerResultCode_cipherErr.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_cipherErr.msg);
			return;
		}
		TicketBet ticketBet = ticketBetDao.getTicketBet(gamblerTemplate, cipher);
		//tickeBet is null,can not make ticketcheckSum
		if(ticketBet ==null){
			logger.error("ticketBet is null where cipher: "+cipher);
			result.setResultCode(GameblerResultCode.BettingQuery_QueryFailure.code);
			result.setResultDes(GameblerResultCode.BettingQuery_QueryFailure.msg);
			return;
		}
		// Cancelled tickets are reported before the game info is loaded or any response fields are
		// copied.
		if(ticketBet.getUndo_mark()==1){//已撤销
			result.setResultCode(GameblerResultCode.BettingQuery_cancellation.code);
			result.setResultDes(GameblerResultCode.BettingQuery_cancellation.msg);
			return;
		}
		GameInfo gameInfo = gameInfoRedis.getGameInfoByid(bet.getGame_id());
		if(gameInfo ==null){
			logger.error("GameInfo is null where gameId: "+bet.getGame_id());
			result.setResultCode(GameblerResultCode.BettingQuery_QueryFailure.code);
			result.setResultDes(GameblerResultCode.BettingQuery_QueryFailure.msg);
			return;
		}
		try {
			// The copy runs before the setters below, so the checksum, cipher and QR values set
			// afterwards replace any same-named values taken from the scheme.
			BeanUtils.copyProperties(response, bet);
		} catch (IllegalAccessException | InvocationTargetException e) {
			logger.error("", e);
			result.setResultCode(GameblerResultCode.GameblerResultCode_copyErr.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_copyErr.msg);
			return;
		}
		//做 checksum
		String ticketCheckSum = makeTicketCheckSum(bet, gameInfo, ticketBet);
		if(ticketCheckSum ==null){
			logger.error("make ticket check code fail");
			result.setResultCode(GameblerResultCode.GameblerResultCode_checkCodeErr.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_checkCodeErr.msg);
			return;
		}
		response.setChecksum(ticketCheckSum);
		// The response carries the scheme's encrypted cipher, not the decrypted value used for the
		// lookup.
		response.setCipher(bet.getCipher());
		// Only a null trade number becomes "0". Any other value copied from the scheme is kept.
		if(null ==bet.getOut_trade_no()){
			response.setOut_trade_no("0");
		}
		response.setQrcodestr("");
		response.setModulesize(0);
		response.setErrcorrectlevel(0);
		result.setResultCode(GameblerResultCode.success.code);
		result.setResultDes(GameblerResultCode.success.msg);
	
	}
	/**
	 * 做 checksum
	 * ticket check sum
	 * 终端号 + 投注时间 + 随机串 + 游戏代码 + 期号 +
	 * 流水号 + 投注方式 + 彩票玩法 + 倍数 + 投注号码
	 */
	String makeTicketCheckSum(TBetScheme bet ,GameInfo gameInfo,TicketBet ticketBet){
		// Any exception here, including a null draw from the cache, gives null, which the caller
		// reports as a check code error.
		try{
			// Lowercase hex padded to 8 digits, so terminal 255 gives "000000ff". Serial number,
			// bet mode, play id and multiple below are padded to 4 digits, so 26 gives "001a".
			// Values above 0xffff print more digits.
			String tmnNo = String.format("%08x", bet.getTerminal_id());
			String betTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(bet.getBuy_time());
			// This same fixed string goes into the sign of every ticket.
			String randStr = "lottery2015";
			String serialNo = String.format("%04x", bet.getSerial_no());
			String betMode = String.format("%04x", ticketBet.getBet_mode());
			//多种betline
			int firstPlayId = Integer.parseInt(ticketBet.getBet_line().substring(0, GameImpl.PLAY_ID_LENGTH));
			String playId = String.format("%04x", firstPlayId);
			String multi = String.format("%04x", bet.getBet_multiple());
			String gameCode = gameInfo.getGame_code();
			// The draw name comes from the cached draw for the scheme's game and draw. It is not
			// stored on the scheme.
			GameDrawInfo gdraw = drawRedis.getGameDrawInfoFromCache(bet.getGame_id(), bet.getDraw_id());
			String drawName = gdraw.getDraw_name();
			String betLine = ticketBet.getBet_line();
			// The arguments follow the field order listed in the comment above this method.
			return new Crypt3().makeTicketSign(tmnNo, betTime, randStr, gameCode, 
					drawName, serialNo, betMode, playId, multi, betLine);
		}catch(Exception e){
			logger.error("", e);
			return null;
		}
		
	}



	
	
}
