/*
 * Sends a ticket's split stakes to an external risk control server and can later reverse them.
 * gameRiskControl looks up the game's BaseRiskControl by game type and initialises it with the
 * game and play info. It then splits the ticket into stakes with DetachTicket and sends them with
 * operation mode 1 through the shared RiskCtrlSockPool.sockPool. gameRiskControlBack repeats the
 * lookup and initialisation and sends the stakes with operation mode 2. It reuses the stakeInfo
 * list if it is already filled, so the list is state carried on this instance from the request to
 * its reversal.
 */
package com.dravafen.griskcontrol;

import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GamePlayInfo;
import com.dravafen.bean.ticket.TicketBet;
import com.dravafen.fsclient.protocols.body.RiskCtrlImpl;
import com.dravafen.fsclient.protocols.struct.AllMessage;
import com.dravafen.fsclient.protocols.struct.MsgHead;
import com.dravafen.fsclient.protocols.struct.RiskCtrlResponseBody;
import com.dravafen.fsclient.protocols.struct.StakeInfo;
import com.dravafen.game.GameFactory;
import com.dravafen.riskcontrol.BaseRiskControl;
import com.dravafen.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class GameRiskCtrl {
	
	private static final Logger logger = Logger.getLogger(GameRiskCtrl.class);
	/**
	 * Filled by DetachTicket. gameRiskControlBack only detaches again when this list is empty, so
	 * a reversal on the same instance sends whatever an earlier gameRiskControl call stored here.
	 */
	private List<StakeInfo> stakeInfo = new ArrayList<StakeInfo>();
	
	/**
	 * Builds a risk request of packet type 4, id 4202 and protocol version 1.0, with operation
	 * mode 1, and returns the server's raw reply. The caller must handle a null reply and check
	 * the header response code.
	 */
	private AllMessage fsRiskCtrl(int game_id,int draw_id,int kdraw_id,int multiple,List<StakeInfo> stak_info){
		RiskCtrlImpl fscm = new RiskCtrlImpl();
		fscm.setDraw_id(draw_id);
		fscm.setGame_id(game_id);
		fscm.setKdraw_id(kdraw_id);
		fscm.setOpt_mod(1);
		fscm.setMultiple(multiple);
		fscm.setStak_info(stak_info);

		MsgHead mhead = new MsgHead();
		mhead.setPkt_type(4);
		mhead.setPkt_id(4202);
		mhead.setMajor_ver_num(1);
		mhead.setMinor_ver_num(0);
		mhead.setIdt_type(0);
		mhead.setIdt_id(0);
		mhead.setCred_id(0);
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);
		mhead.setReserve(new byte[1]);
		mhead.setPkt_len(0);

		return fscm.callWithPool(mhead, RiskCtrlSockPool.sockPool, "");
	}
	
	
	/**
	 * Sends the same packet as fsRiskCtrl but with operation mode 2, and turns the reply into a
	 * code: -1 when there is no reply, -2 when the response code is not zero, and 0 on success.
	 */
	private int fsRiskCtrlBack(int game_id,int draw_id,int kdraw_id,int multiple,List<StakeInfo> stak_info){
		RiskCtrlImpl fscm = new RiskCtrlImpl();
		fscm.setDraw_id(draw_id);
		fscm.setGame_id(game_id);
		fscm.setKdraw_id(kdraw_id);
		fscm.setOpt_mod(2);
		fscm.setMultiple(multiple);
		fscm.setStak_info(stak_info);

		MsgHead mhead = new MsgHead();
		mhead.setPkt_type(4);
		mhead.setPkt_id(4202);
		mhead.setMajor_ver_num(1);
		mhead.setMinor_ver_num(0);
		mhead.setIdt_type(0);
		mhead.setIdt_id(0);
		mhead.setCred_id(0);
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);
		mhead.setReserve(new byte[1]);
		mhead.setPkt_len(0);
		AllMessage am = fscm.callWithPool(mhead, RiskCtrlSockPool.sockPool, "");
		if(am == null){
			logger.error(" risk control back fail,can not get message");
			return -1;
		}
		if(am.getHeader().getResp_code() !=0){
			logger.error("risk control back, fs response error,error code:"+am.getHeader().getResp_code());
			return -2;
		}
		logger.info("risk control back success! ");
		return 0;
	}
	
	
	/**
	 * Returns "" when the server accepts every stake and null on any failure. When the server
	 * refuses some stakes, it returns the text built by TransferIndexToRiskBalls.
	 */
	public String gameRiskControl(GameInfo gameInfo,Map<Integer, GamePlayInfo> playInfoList,Map<Integer, Integer> transferMap,TicketBet tb){
		try {
			String gameType = gameInfo.getGame_type();
			BaseRiskControl riskgame = GameFactory.getGameFactory().getRiskGame(gameType);
			if(riskgame ==null){
				logger.error("the game type is not risk control type,type:" + gameType);
				return null;
			}
			
			// The handler is initialised again with this game's parameters on every call before it
			// splits the ticket.
			int retn = riskgame.OnInitParam(gameInfo, playInfoList);
			if(retn != 0) {
				logger.error("risk control init param fail,gameInfo:" + gameInfo.toString());
				return null;
			}
			
			// The stakes are written into the instance field, not a local list, so
			// gameRiskControlBack can send the same stakes later.
			int rn = riskgame.DetachTicket(transferMap, tb.getBet_mode(), tb.getBet_section(), tb.getBet_num(),
					tb.getBet_money(), tb.getBet_multiple(), tb.getBet_line(), stakeInfo);

			if(rn != 0) {
				logger.error("detatch ticket fail,return code=" + rn + " ,betmode:" + tb.getBet_mode() +
						"betline:" + tb.getBet_line() + " betsection:" + tb.getBet_section() + " betnum:" + tb.getBet_num());
				return null;
			}
			//请求风控
			AllMessage am = fsRiskCtrl(tb.getGame_id(), tb.getDraw_id(), tb.getKeno_draw_id(), tb.getBet_multiple(), stakeInfo);
			if(am == null){
				logger.error("risk control fail ,all message is null");
				return null;
			}
			// A response code of 3504 means the body lists the stakes that cannot be bet. They are
			// mapped back to balls using the transfer map that RiskCtrlSockPool stored for this
			// game at startup.
			if(am.getHeader().getResp_code() ==0){
				return "";
			}else if(am.getHeader().getResp_code() ==3504){
				//风控返回不能投注的拆分注
				logger.warn(((RiskCtrlResponseBody)am.getBody()).getStake_info());
				return riskgame.TransferIndexToRiskBalls(gameInfo, 
						RiskCtrlSockPool.GAMETRANSMAP.get(gameInfo.getGame_id()), 
						((RiskCtrlResponseBody)am.getBody()).getStake_info());
				
			}else{
				logger.error("fs risk cotrol fail ,return code is "+am.getHeader().getResp_code());
				return null;
			}
		} catch (Exception e) {
			logger.error("", e);
			return null;
		}
	}
	
	
	/**
	 * The return codes are: -3 for no risk handler for the game type, -4 for a failed
	 * initialisation, -5 for a failed split, -99 for an exception, and otherwise the code from
	 * fsRiskCtrlBack (0, -1 or -2).
	 */
	public int gameRiskControlBack(GameInfo gameInfo,Map<Integer, GamePlayInfo> playInfoList,Map<Integer, Integer> transferMap,TicketBet tb){
		try{
			String gameType = gameInfo.getGame_type();
			BaseRiskControl riskgame = GameFactory.getGameFactory().getRiskGame(gameType);
			if(riskgame ==null){
				logger.error("the game type is not risk control type,type:" + gameType);
				return -3;
			}
			
			int retn = riskgame.OnInitParam(gameInfo, playInfoList);
			if(retn != 0){
				logger.error("risk control back init param fail,retun="+retn);
				return -4;
			}
			// The ticket is split again only when no stakes remain from an earlier gameRiskControl
			// call on this instance.
			if(stakeInfo.isEmpty()) {
				int rn = riskgame.DetachTicket(transferMap, tb.getBet_mode(), tb.getBet_section(), tb.getBet_num(),
						tb.getBet_money(), tb.getBet_multiple(), tb.getBet_line(), stakeInfo);

				if(rn != 0) {
					logger.error("detatch ticket fail,betmode:" + tb.getBet_mode() +
							"betline:" + tb.getBet_line() + " betsection:" + tb.getBet_section() + " betnum:" + tb.getBet_num());
					return -5;
				}
			}
			
			return fsRiskCtrlBack(tb.getGame_id(), tb.getDraw_id(), tb.getKeno_draw_id(), tb.getBet_multiple(), stakeInfo);
		}catch (Exception e) {
			logger.error(e.getMessage(), e);
			return -99;
		}
		
	}

}
