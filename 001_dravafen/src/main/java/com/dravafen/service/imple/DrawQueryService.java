/*
 * Answers a game draw query. It loads the game from the GameInfoRedis cache, then reads that
 * game's presale and selling draws from the database. findDrawInfo picks a selling draw whose id
 * is not below the game's current draw id as the response draw. For keno games, it also attaches
 * the sub-draws of that draw. procGameDrawQuery wraps this in the message envelope and turns any
 * exception into code 3020.
 */
package com.dravafen.service.imple;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.dao.game.IGameDrawInfoDao;
import com.dravafen.dao.game.IGameKDrawInfoDao;
import com.dravafen.define.Draw.DrawProStatus;
import com.dravafen.define.game.KenoGameMark;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.bet.GameDrawInfoQueryReq;
import com.dravafen.protocols.bet.GameDrawInfoQueryRes;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.inter.IDrawQueryService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class DrawQueryService implements IDrawQueryService {
	private final static Logger logger = Logger.getLogger(DrawQueryService.class);
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	@Resource
	private IGameDrawInfoDao gameDrawInfoDao;
	@Resource
	private IGameKDrawInfoDao gameKDrawInfoDao;
	@Resource
	private GameInfoRedis gameInfoCache;

	public void findDrawInfo(GameInfo gameInfo, GameDrawInfoQueryRes response, AppResResult result) {
		int currentDrawId = gameInfo.getCur_draw_id();
		List<GameDrawInfo> gdList = gameDrawInfoDao.getGameDrawInfoByProcessStatus(metaJdbcTemplate,
				gameInfo.getGame_id(), DrawProStatus.PRESALE, DrawProStatus.SALING);
		// An empty draw set is reported as a database error, and the game id and code are left
		// unset on the response.
		if (gdList == null || gdList.isEmpty()) {
			logger.error("there is no game draw info in DB where gameId = " + gameInfo.getGame_id()
					+ " and processStatus in (" + DrawProStatus.PRESALE + "," + DrawProStatus.SALING + ")");
			result.setResultCode(GameblerResultCode.GameblerResultCode_database.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_database.msg);
			return;
		}

		int kenoGame = gameInfo.getKeno_game();
		// List order matters here. Each selling draw at or after the current draw replaces the
		// previous choice, so the last such draw in the list wins. Presale draws are never chosen.
		for (GameDrawInfo gameDrawInfo : gdList) {
			if (gameDrawInfo.getProcess_status() == DrawProStatus.SALING) {
				if (gameDrawInfo.getDraw_id() < currentDrawId) {
					logger.warn("the game draw is not the newest current draw where gameId = " + gameInfo.getGame_id()
							+ " and drawId = " + gameDrawInfo.getDraw_id());
					continue;
				}
				response.setGameDrawInfo(gameDrawInfo);
			}

			// 快开期次只取当前销售期的
			if (kenoGame == KenoGameMark.isKeno && gameDrawInfo == response.getGameDrawInfo()) {
				List<GameKDrawInfo> kdrawList = gameKDrawInfoDao.getKDrawList(metaJdbcTemplate, gameInfo.getGame_id(),
						gameDrawInfo.getDraw_id());
				// A keno game with no sub-draws keeps its chosen draw and still ends in success,
				// but without the keno fields.
				if (kdrawList == null || kdrawList.isEmpty()) {
					logger.error("this keno game has no game kdraw info in DB where gameId=" + gameInfo.getGame_id()
							+ " and drawId=" + gameDrawInfo.getDraw_id());
					continue;
				}
				response.setKeno(KenoGameMark.isKeno);
				response.setKenoNum(gameInfo.getKeno_draw_num());
				response.setGameKdrawInfos(kdrawList);
			}

		}
		// Success is set here even when no selling draw qualified; in that case this method never
		// sets the response draw.
		response.setGameId(gameInfo.getGame_id());
		response.setGameCode(gameInfo.getGame_code());
		result.setResultCode(GameblerResultCode.success.code);
		result.setResultDes(GameblerResultCode.success.msg);
	}

	private void findGameDrawInfo(int gameId, DealerInfo dealer, GameDrawInfoQueryRes response) {

		GameInfo game = gameInfoCache.getGameInfoByid(gameId);
		// An unknown game id is reported with the download-rules game code, and the database is
		// not queried.
		if (game == null) {
			response.getAppResResult().setResultCode(GameblerResultCode.DownloadGameRules_game.code);
			response.getAppResResult().setResultDes(GameblerResultCode.DownloadGameRules_game.msg);
			return;
		}
		findDrawInfo(game, response, response.getAppResResult());
	}

	@Override
	public APPMessage procGameDrawQuery(APPMessage appReq, DealerInfo dealer) {
		GameDrawInfoQueryReq request = (GameDrawInfoQueryReq) appReq.getContent();

		GameDrawInfoQueryRes response = new GameDrawInfoQueryRes();
		response.setAppResResult(new AppResResult());

		try {
			this.findGameDrawInfo(request.getGameId(), dealer, response);
		} catch (Exception ex) {
			// Only the exception's string form is logged, and the result gets code 3020 with no
			// description.
			logger.error("GameRuleFileName error" + ex);
			response.getAppResResult().setResultCode(3020);
		}
		APPMessage resmsg = new APPMessage();
		resmsg.setHeader(appReq.getHeader());
		resmsg.setContent(response);
		return resmsg;
	}

}
