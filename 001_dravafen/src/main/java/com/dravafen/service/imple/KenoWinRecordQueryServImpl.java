/*
 * Answers the keno draw-record query behind action 240. It checks that the requested game is a
 * keno game in Redis, loads the keno periods of the requested draw from the database, and looks up
 * each period's lucky number in Redis, building one record per period that has one. Every outcome
 * sets its code and description on the same AppResResult, and the reply reuses the request header.
 */
package com.dravafen.service.imple;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.bean.stat.LuckyNo;
import com.dravafen.dao.game.IGameKDrawInfoDao;
import com.dravafen.define.game.KenoGameMark;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.bet.KenoWinRecord;
import com.dravafen.protocols.bet.KenoWinRecordQueryReq;
import com.dravafen.protocols.bet.KenoWinRecordQueryReqRes;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.redis.stat.LuckyNoRedis;
import com.dravafen.service.inter.IKenoWinRecordQueryServ;

/**
 * 快乐彩的开奖记录查询：一期里已开奖的 Keno 期及其开奖号码（第一次开奖）
 */
@Service
public class KenoWinRecordQueryServImpl implements IKenoWinRecordQueryServ {

	private static final Logger logger = Logger.getLogger(KenoWinRecordQueryServImpl.class);

	@Resource
	private GameInfoRedis gameInfoRedis;
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	@Resource
	private IGameKDrawInfoDao gameKDrawInfoDao;
	@Resource
	private LuckyNoRedis luckyNoRedis;

	@Override
	public APPMessage procKenoWinRecordQuery(APPMessage appMessage, DealerInfo dealerinfo) {
		// The cast sits outside the try, so content of another type throws out of this method;
		// null content instead fails inside findKenoWinRecord and is answered with 3020.
		KenoWinRecordQueryReq request = (KenoWinRecordQueryReq) appMessage.getContent();
		KenoWinRecordQueryReqRes response = new KenoWinRecordQueryReqRes();
		// Created before the lookup so both the failure path and findKenoWinRecord can set the
		// code on it.
		response.setAppResResult(new AppResResult());
		try {
			findKenoWinRecord(request, response);
		} catch (Exception ex) {
			logger.error("KenoWinRecordQuery error", ex);
			// Only the code is set here; records already added before the exception stay in the
			// response.
			response.getAppResResult().setResultCode(3020);
		}
		APPMessage resmsg = new APPMessage();
		// Echoing the header keeps action, dealer and terminal ids of the reply equal to the
		// request's.
		resmsg.setHeader(appMessage.getHeader());
		resmsg.setContent(response);
		return resmsg;
	}

	private void findKenoWinRecord(KenoWinRecordQueryReq request, KenoWinRecordQueryReqRes response) {
		AppResResult result = response.getAppResResult();
		GameInfo gi = gameInfoRedis.getGameInfoByid(request.getGameId());
		// A game that is missing from Redis or not marked as keno is rejected before any database
		// access.
		if (gi == null || gi.getKeno_game() != KenoGameMark.isKeno) {
			logger.error("there is no keno game in Redis where game_id=" + request.getGameId());
			result.setResultCode(GameblerResultCode.DownloadNotice_game.code);
			result.setResultDes(GameblerResultCode.DownloadNotice_game.msg);
			return;
		}
		List<GameKDrawInfo> kdrawList = gameKDrawInfoDao.getKDrawList(metaJdbcTemplate, request.getGameId(), request.getDrawId());
		if (kdrawList.isEmpty()) {
			logger.error("there is no keno draw in DB where game_id=" + request.getGameId() + " and draw_id=" + request.getDrawId());
			result.setResultCode(GameblerResultCode.DownloadNotice_draw_id.code);
			result.setResultDes(GameblerResultCode.DownloadNotice_draw_id.msg);
			return;
		}
		for (GameKDrawInfo kdraw : kdrawList) {
			// A period with no lucky number in Redis is skipped, not treated as an error.
			LuckyNo luckyNo = luckyNoRedis.getLuckyNoByIds(request.getGameId(), request.getDrawId(), kdraw.getKeno_draw_id(), 1);
			if (luckyNo == null) {
				continue;
			}
			KenoWinRecord record = new KenoWinRecord();
			record.setKenoDrawId(kdraw.getKeno_draw_id());
			record.setKenoDrawName(kdraw.getKeno_draw_name());
			record.setLuckyNo(luckyNo.getLucky_no());
			response.getKenoWinRecords().add(record);
		}
		// Example: three periods with a lucky number for only one give success with one record;
		// with none found, this code is returned and the list stays empty.
		if (response.getKenoWinRecords().isEmpty()) {
			result.setResultCode(GameblerResultCode.DownloadNotice_draw_idkdraw_id.code);
			result.setResultDes(GameblerResultCode.DownloadNotice_draw_idkdraw_id.msg);
			return;
		}
		// Reached only when at least one record was added.
		result.setResultCode(GameblerResultCode.success.code);
		result.setResultDes(GameblerResultCode.success.msg);
	}
}
