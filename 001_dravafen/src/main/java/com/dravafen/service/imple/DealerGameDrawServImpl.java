/*
 * Answers a dealer's per-draw sales query for one game. DealerGameDrawQuery unpacks the request
 * and wraps dealerGameDrawQueryResult. That method validates the game id and draw name, confirms
 * the game exists in the Redis-backed game cache, and then reads the dealer's sale and undo totals
 * for that draw from the database. Each failure writes its own code into the shared result and
 * stops, and only a complete lookup sets success. The reply reuses the request header.
 */
package com.dravafen.service.imple;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.dealer.DealerGameDrawQuery;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.dao.dealer.IDealerGameDrawDao;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.dealer.DealerGameDrawQueryReq;
import com.dravafen.protocols.dealer.DealerGameDrawQueryRes;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.inter.IDealerGameDrawServ;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class DealerGameDrawServImpl implements IDealerGameDrawServ {

	private final static Logger logger = Logger.getLogger(DealerGameDrawServImpl.class);
	@Resource
	private IDealerGameDrawDao dealerGameDrawDao;
	@Resource
	private JdbcTemplate gamblerTemplate;
	@Resource
	private GameInfoRedis gameInfoRedis;

	/**
	 * 代销期次业绩查询
	 */
	@Override
	public APPMessage DealerGameDrawQuery(APPMessage appReq, DealerInfo dealer) {
		DealerGameDrawQueryReq request = (DealerGameDrawQueryReq) appReq
				.getContent();
		AppResResult result = new AppResResult();
		DealerGameDrawQueryRes response = new DealerGameDrawQueryRes();
		// The result is attached before the work begins, so codes written by
		// dealerGameDrawQueryResult reach the reply even when it returns early.
		response.setResult(result);
		try {
			dealerGameDrawQueryResult(request, dealer, result, response);
		} catch (Exception e) {
			response.getResult().setResultCode(3020);
			logger.error("",e);
		}
		APPMessage appRes = new APPMessage();
		appRes.setContent(response);
		appRes.setHeader(appReq.getHeader());
		return appRes;
	}
	
	private void dealerGameDrawQueryResult(DealerGameDrawQueryReq request,DealerInfo dealer,AppResResult result,DealerGameDrawQueryRes response){
		// Only null is rejected for the game id, while the draw name below must also be non-empty.
		if(request.getGame_id()==null){
			logger.error("request game_id is null ");
			 result.setResultCode(GameblerResultCode.DealerGameDrawQuery_gameIdError.code);
			 result.setResultDes(GameblerResultCode.DealerGameDrawQuery_gameIdError.msg);
			return;
		}
		if(request.getDraw_name()==null||request.getDraw_name().equals("")){
			logger.error("request draw_name is null ");
			 result.setResultCode(GameblerResultCode.DealerGameDrawQuery_drawNameError.code);
			 result.setResultDes(GameblerResultCode.DealerGameDrawQuery_drawNameError.msg);
			return;
		}
	   // The cached game info is used only as an existence check; none of its fields reach the
	   // response.
	   GameInfo gameInfo = gameInfoRedis.getGameInfoByid(request.getGame_id()); // 查询游戏信息
		
		if(gameInfo == null){
			logger.error("GameInfo is null where gameId: " + request.getGame_id());
			 result.setResultCode(GameblerResultCode.DealerGameDrawQuery_gameInfoError.code);
			 result.setResultDes(GameblerResultCode.DealerGameDrawQuery_gameInfoError.msg);
			return;
		}
		// The query is scoped by the calling dealer's id from DealerInfo, not by any id in the
		// request.
		DealerGameDrawQuery gameDrawResult = dealerGameDrawDao.dealerGameDrawQuery(dealer.getDealer_id(), request.getGame_id(), request.getDraw_name(), gamblerTemplate);
		if(gameDrawResult==null){
			logger.error("dealergamedrawquery is null where dealer_id is: " + dealer.getDealer_id() + " game_id is: " + request.getGame_id()+ " draw_name is:" + request.getDraw_name());
			 result.setResultCode(GameblerResultCode.DealerGameDrawQuery_resultError.code);
			 result.setResultDes(GameblerResultCode.DealerGameDrawQuery_resultError.msg);
			return;
		}
		// Game id and draw name are copied from the stored row rather than echoed from the
		// request.
		response.setGame_id(gameDrawResult.getGame_id());
		response.setDraw_name(gameDrawResult.getDraw_name());
		response.setSale_ticket_num(gameDrawResult.getSale_ticket_num());
		response.setSale_money(gameDrawResult.getSale_money());
		response.setUndo_ticket_num(gameDrawResult.getUndo_ticket_num());
		response.setUndo_money(gameDrawResult.getUndo_money());
		result.setResultCode(GameblerResultCode.success.code);
		result.setResultDes(GameblerResultCode.success.msg);
	}
	

}
