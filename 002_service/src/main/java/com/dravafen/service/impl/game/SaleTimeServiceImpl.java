/*
 * Reads and moves the sales end time of a game's selling draw, both in the meta database and in
 * the Redis copy. updateDrawTime writes the database first, then finds the draw id from the cached
 * game info, reloads that draw from Redis, sets its sales end and writes it back.
 */
package com.dravafen.service.impl.game;

import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.dao.game.IGameDrawInfoDao;
import com.dravafen.define.Draw.DrawProStatus;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.game.ISaleTimeService;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class SaleTimeServiceImpl implements ISaleTimeService {
   
	private final Logger logger = Logger.getLogger(SaleTimeServiceImpl.class);
	
	@Resource
	private IGameDrawInfoDao gameDrawInfoDao;
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	
	@Resource
	private  GameDrawInfoCache gameDrawInfoCache;
	
	@Resource
	private GameInfoRedis gameinfocache;

	@Override
	public GameDrawInfo getTimeByGameId(int gameId) {
		GameDrawInfo gameDrawInfo = gameDrawInfoDao.getTimeByGameId(metaJdbcTemplate, gameId,DrawProStatus.SALING);
		if(gameDrawInfo == null) {
			logger.error("there is no game draw info data in DB where gameId = "+gameId+" and process_status = "+DrawProStatus.SALING);
			return null;
		}
		return gameDrawInfo;
	}
	
	/**
	 * Returns 0 on success. It returns -1 when no row was updated, -2 when there is no cached game
	 * info, -3 when there is no cached draw and -4 when the cache write fails. The database change
	 * stays when a later step fails.
	 */
	@Override
	public int updateDrawTime(int gameId,Date end_time) {
		int re = gameDrawInfoDao.updateDrawTime(metaJdbcTemplate, gameId, DrawProStatus.SALING, end_time);
		if(re <= 0) {
			logger.error("update end_time error from T_game_draw_info table in DB where gameId = "+gameId+" and processStatus = "+DrawProStatus.SALING);
			return -1;
		}
		//更新redis
		GameInfo lginfo = gameinfocache.getGameInfoByid(gameId);
		if(lginfo == null) {
			logger.error("can't get gameinfo from ehcache");
			return -2;
		}
		// The Redis entry is chosen by the game's current draw id, not by selling status.
		GameDrawInfo gameDrawInfo = gameDrawInfoCache.getGameDrawInfoFromCache(gameId, lginfo.getCur_draw_id());
		if(gameDrawInfo == null) {
			logger.error("select game draw info from Redis failed where gameId = "+gameId+" and drawId = "+lginfo.getCur_draw_id());
			return -3;
		}
		gameDrawInfo.setSales_end(end_time);
		int re1 =  gameDrawInfoCache.addGameDrawInfoIntoCache(gameDrawInfo);
		if(re1 < 0) {
			logger.error("update end time from Redis failed where gameId = "+gameId+" and drawId = "+lginfo.getCur_draw_id());
			return -4;
		}
		return 0;
		
		
	}

}
