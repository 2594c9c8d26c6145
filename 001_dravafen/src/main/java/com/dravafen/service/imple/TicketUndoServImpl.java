/*
 * Cancels a lottery ticket for a dealer. procTicketUndo unwraps the request and delegates to
 * betTicketUndo, which runs its checks in a fixed order and returns at the first failure with that
 * check's result code. The checks are: serial number present, bet scheme found, gambler ID number
 * for two dealers, cipher decrypts, ticket found and not yet cancelled. Only after all checks pass
 * does it ask the undo DAO to mark the ticket, then fill the serial number and scheme id into the
 * response. Every DAO call uses the same gamblerTemplate.
 */
package com.dravafen.service.imple;

import com.dravafen.arithmetic.Crypt3;
import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.ticket.TicketBet;
import com.dravafen.dao.gambler.IBetSchemeDao;
import com.dravafen.dao.ticket.ITicketBetDao;
import com.dravafen.dao.ticket.ITicketUndoDao;
import com.dravafen.define.Account.AccountStatus;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.bet.PBetSchemeQueryRes;
import com.dravafen.protocols.bet.PBetSchemeRequst;
import com.dravafen.protocols.bet.TBetScheme;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.service.inter.ITicketUndoServ;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * <p>Title：彩票注销</p>
 *
 */
@Service
public class TicketUndoServImpl implements ITicketUndoServ {

    private static final Logger logger = Logger.getLogger(TicketUndoServImpl.class);
    
    @Resource
    private IBetSchemeDao       betSchemeDao;
    @Resource
    private JdbcTemplate        gamblerTemplate;
    @Resource
    private ITicketBetDao       ticketBetDao;
    @Resource
    private ITicketUndoDao      ticketUndoDao;
    
    /**
     * 注销彩票
     */
    @Override
    public APPMessage procTicketUndo(APPMessage appReq, DealerInfo dealer) {
        PBetSchemeRequst request = (PBetSchemeRequst)appReq.getContent();
        // result is attached to the response here, so betTicketUndo writes codes into the same
        // object that is returned.
        AppResResult result = new AppResResult();
        PBetSchemeQueryRes response = new PBetSchemeQueryRes();
        response.setResult(result);
        try {
            betTicketUndo(request, dealer, result, response);
        }catch (Exception e) {
            // Any exception from the checks or the undo is logged and reported as code 3020.
            response.getResult().setResultCode(3020);
            logger.error("", e);
        }
        
        APPMessage appRes = new APPMessage();
        appRes.setContent(response);
        appRes.setHeader(appReq.getHeader());
        return appRes;
    }
    
    /**
     * 注销彩票：校验投注方案、彩民身份和密文后，将彩票变更为已注销
     * @param request
     * @param dealer
     * @param result
     * @param response
     */
    private void betTicketUndo(PBetSchemeRequst request, DealerInfo dealer, AppResResult result, PBetSchemeQueryRes response) {
        
        // Null and empty serial numbers are both rejected before any database access.
        if (request.getGambler_serial_no() == null || request.getGambler_serial_no().equals("")) {
            logger.error("DealerSerial is null ");
            result.setResultCode(GameblerResultCode.BettingQuery_SerialNumber.code);
            result.setResultDes(GameblerResultCode.BettingQuery_SerialNumber.msg);
            return ;
        }
        
        // The scheme is looked up by serial number, the calling dealer's id, the gambler name and
        // AccountStatus.USE together.
        TBetScheme bet = betSchemeDao.findTBetScheme(request.getGambler_serial_no(), dealer.getDealer_id(), request.getGamblerName(), AccountStatus.USE, gamblerTemplate);
        if (bet == null) {
            logger.error("betscheme is null where dealerSerial is: " + request.getGambler_serial_no() + " dealer_id is: " + dealer.getDealer_id() +
                    " gamblerName is:" + request.getGamblerName());
            result.setResultCode(GameblerResultCode.BettingQuery_noInformation.code);
            result.setResultDes(GameblerResultCode.BettingQuery_noInformation.msg);
            return ;
        }
        
        String dealerId = dealer.getDealer_id();
        // Only dealers "151" and "152" also require the request's gambler ID number to equal the
        // scheme's buyer_message; other dealers skip this check.
        if(dealerId.equals("151") || dealerId.equals("152")){
        	if(!bet.getBuyer_message().equals(request.getGamblerIdNo()))
        	{
        		logger.error("The ticket which wants to be canceled has a wrong gambler_id_no: " + request.getGamblerIdNo());
            	result.setResultCode(8008);
            	result.setResultDes("彩民身份证号码不匹配");
            	return ;
        	}
        }
        
        // 密文解密
        String cipher = new Crypt3().decryptTicketCipherS(bet.getCipher());
        if (cipher == null) {
            logger.error("cipher is error where ticket cipher: " + bet.getCipher());
            result.setResultCode(GameblerResultCode.GameblerResultCode_cipherErr.code);
            result.setResultDes(GameblerResultCode.GameblerResultCode_cipherErr.msg);
            return ;
        }
        
        // 注销
        TicketBet ticketBet = ticketBetDao.getTicketBet(gamblerTemplate, cipher);
        if (ticketBet == null) {
                logger.error("ticketBet is null where cipher: " + cipher);
                result.setResultCode(GameblerResultCode.BettingQuery_QueryFailure.code);
                result.setResultDes(GameblerResultCode.BettingQuery_QueryFailure.msg);
            return ;
        }
        // undo_mark 1 means the ticket is already cancelled, so a repeated cancel request is
        // rejected instead of undone twice.
        if(ticketBet.getUndo_mark()==1){
            logger.error("The ticket has been canceled, cipher: " + cipher);
            result.setResultCode(GameblerResultCode.BettingQuery_cancellation.code);
            result.setResultDes(GameblerResultCode.BettingQuery_cancellation.msg);
            return ;
        }

        try {
            Date time = new Date();
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
            String timeStr = format.format(time);
            // Formatting to yyyy-MM-dd and parsing back drops the time of day, so undoTime is
            // midnight at the start of the current day in the default time zone.
            Date undoTime = format.parse(timeStr);
            logger.info("Params: " + cipher + "、 " + undoTime + "、 " + request.getIsSettled());
            // isSettled passes unchanged from the request to the DAO.
            int re = ticketUndoDao.gamblerTicketUndo(cipher, undoTime, request.getIsSettled(), gamblerTemplate);
            // The DAO's return value is read as a status: 0 means success, any other value ends
            // with code 8009.
            if(re != 0){
                logger.error("ticketUndo failed, cipher: " + cipher);
                result.setResultCode(8009);
                result.setResultDes("注销票失败");
                return;
            }
            // Serial number and scheme id are filled in only on success.
            response.setGambler_serial_no(request.getGambler_serial_no());
            response.setScheme_id(bet.getScheme_id());
            result.setResultCode(GameblerResultCode.success.code);
            result.setResultDes(GameblerResultCode.success.msg);
        } catch (ParseException ex) {
            logger.error("Time parse error.");
            java.util.logging.Logger.getLogger(TicketUndoServImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
