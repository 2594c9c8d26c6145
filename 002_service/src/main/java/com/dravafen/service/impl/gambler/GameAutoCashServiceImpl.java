/*
 * Runs automatic cashing for a draw through the gambler database, with a separate single-call path
 * for keno games.
 */
package com.dravafen.service.impl.gambler;

import com.dravafen.dao.game.IGameAutoCashDao;
import com.dravafen.service.gambler.IGameAutoCashService;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class GameAutoCashServiceImpl implements IGameAutoCashService{
	private static final Logger logger = Logger.getLogger(GameAutoCashServiceImpl.class);

	@Resource
	private JdbcTemplate gamblerTemplate;
	@Resource
	private IGameAutoCashDao autoCashDao;

	/**
	 * Runs the auto-cash DAO call and, only if it returns 0, the dealer draw statistics call
	 * (logged as T_STAT_DEALER_DRAW); returns -1 or -2 for the step that failed, else 0.
	 * Exceptions from the DAO are not caught here and reach the caller.
	 */
	@Override
	public int autoCash(int gameId,int drawId,int kenoDrawId){
		int re = this.autoCashDao.autoCash(gamblerTemplate, gameId, drawId, kenoDrawId);
		if(re != 0){
			logger.error("call dao for auto cash error,game_id:"+gameId+",draw_id:"+drawId+",keno_draw_id:"+kenoDrawId);
			return -1;
		}else{
			logger.info("call dao for auto cash success,game_id:"+gameId+",draw_id:"+drawId+",keno_draw_id:"+kenoDrawId);
		}
		
		re = this.autoCashDao.statDealerDarw(gamblerTemplate, gameId, drawId, kenoDrawId);
		if(re != 0){
			logger.error("call dao for T_STAT_DEALER_DRAW error,game_id:"+gameId
					+",draw_id:"+drawId
					+",keno_draw_id:"+kenoDrawId);
			return -2;
		}else{
			logger.info("call dao for T_STAT_DEALER_DRAW success,game_id:"+gameId
					+",draw_id:"+drawId
					+",keno_draw_id:"+kenoDrawId);
		}
		
		
		return 0;
	}

	/**
	 * A single DAO call; any non-zero DAO result becomes -1, and exceptions propagate to the
	 * caller.
	 */
	@Override
	public int kenoAutoCash(int gameId, int drawId, int kenoDrawId) {
		int re = this.autoCashDao.kenoAutoCash(gamblerTemplate, gameId, drawId, kenoDrawId);
		if(re != 0){
			logger.error("keno auto cash,call dao error,game_id:"+gameId +",draw_id:"+drawId+",keno_draw_id:"+kenoDrawId);
			return -1;
		}
		return 0;
	}
}
