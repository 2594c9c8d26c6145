/*
 * Manages game configuration records kept in two places, the metadata database and the Redis game
 * cache, and pushes changes out to an external fs server over a socket protocol. Writes go to the
 * database first and then the cache; a cache failure after a successful database write is reported
 * by code, but the database change stays. ebmodifyGameInfo is the full rule-change path: merge
 * selected fields into the cached record, persist, refresh the cache, regenerate the rule XML for
 * active games, then ask fs to resync. Errors come back as negative int codes, each step using its
 * own value.
 */
package com.dravafen.service.impl.game;

import com.dravafen.bean.game.GameInfo;
import com.dravafen.dao.game.IGameInfoDao;
import com.dravafen.dao.page.Pagination;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.define.fs.SocketConfig;
import com.dravafen.define.system.WorkStatusDefine;
import com.dravafen.fsclient.protocols.body.syn.SyncGameInfoImpl;
import com.dravafen.fsclient.protocols.struct.AllMessage;
import com.dravafen.fsclient.protocols.struct.MsgHead;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.game.IGameInfoService;
import com.dravafen.service.game.IGameRuleFileMakeService;
import com.dravafen.util.TimeUtil;

import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class GameInfoServiceImpl implements IGameInfoService {
	
	private final Logger logger = Logger.getLogger(IGameInfoService.class);

	@Resource
	private IGameInfoDao gameInfoDao;
	
	@Resource
	private GameInfoRedis gameInfoCache;
	
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	
	@Resource
	private IGameRuleFileMakeService gameRuleFileMakeService;
	
	@Override
	public int insertGameInfo(GameInfo gameInfo) {
		// Returns 0 on success, -1 if the DAO reports a negative result, -3 if the cache insert
		// fails, and -2 if either call throws.
		try {
			int result = gameInfoDao.insertGameInfo(metaJdbcTemplate, gameInfo);
			if(result < 0){
				logger.error("insert gameinfo to db error");
				return -1;
			}
			int re = gameInfoCache.insertGameInfoToCache(gameInfo);
			if (re<0) {
				logger.error("insert gameinfo to cache error");
				return -3;
			} else {
				return 0;
			}
		} catch (Exception e) {
			logger.error("",e);
			return -2;
		}
	}

	@Override
	public int updateGameInfo(GameInfo gameInfo) {
		// The DAO update runs before the try block, so an exception here reaches the caller rather
		// than becoming -2; the other codes match insertGameInfo.
		int result = gameInfoDao.updateGameInfo(metaJdbcTemplate, gameInfo);
		try {
			if(result < 0){
				logger.error("update gameinfo to db error");
				return -1;
			}
			int ret = gameInfoCache.updateGameInfoByid(gameInfo);
			if (ret < 0) {
				logger.error("update gameinfo to cache error");
				return -3;
			} else {
				return 0;
			}
		} catch (Exception e) {
			logger.error("",e);
			return -2;
		}
	}

	@Override
	public GameInfo getGameInfoByGameId(int gameId) {
		return gameInfoDao.getGameInfoByGameId(metaJdbcTemplate, gameId);
	}

	@Override
	public Pagination<GameInfo> getGameInfoPageList(Map<String, Object> params) {
		return gameInfoDao.getGameInfoPageList(metaJdbcTemplate, params);
	}

	/**
	 * 到fs系统同步游戏信息
	 */
	@Override
	public int fsSynGameInfo(int game_id) {
		// Sends a synchronous request for game_id to the manager host and port from SocketConfig;
		// -1 means no reply, -2 a reply whose header carries a non-zero resp_code, and 0 success.
		// Apart from the packet id, the send time and a one-byte reserve, every header field is
		// zero.
		SyncGameInfoImpl protocol=new SyncGameInfoImpl();
		protocol.setGameid(game_id);
		MsgHead mhead=new MsgHead();//消息报文头
		mhead.setPkt_type(0);
		mhead.setPkt_id(3604);
		mhead.setMajor_ver_num(0);
		mhead.setMinor_ver_num(0);
		mhead.setIdt_type(0);
		mhead.setIdt_id(0);
		mhead.setCred_id(0);
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);
		mhead.setReserve(new byte[1]);
		AllMessage am = protocol.call(mhead, SocketConfig.MANAGER_HOST, SocketConfig.MANAGER_PORT);
		if(am == null){
			logger.error("AllMessage from fs is null");
			return -1;
		}
		if (am.getHeader().getResp_code()!=0) {
			logger.error("fs response error,resp_code:"+am.getHeader().getResp_code());
			return -2;
		}
		return 0;
	}

	/**
	 * 修改游戏所需规则信息，并且重新生成游戏的XML规则文件
	 */
	@Override
	public int ebmodifyGameInfo(GameInfo gameInfo) {
		// There is no try block, so an exception from the cache, DAO or file maker reaches the
		// caller. Only the twelve rule fields below are copied from the argument; every other
		// field keeps its cached value. Codes: -1 not cached, -2 DB update, -3 cache update, -4
		// XML build, -5 fs sync.
		int gameId = gameInfo.getGame_id();
		GameInfo gi = gameInfoCache.getGameInfoByid(gameId);
		if (gi==null) {
			logger.error("there is no game info in Ehcache where gameId = "+gameId);
			return -1;
		}
		gi.setTerminal_max_cash_money(gameInfo.getTerminal_max_cash_money());
		gi.setDraw_period(gameInfo.getDraw_period());
		gi.setDraw_time(gameInfo.getDraw_time());
		gi.setCash_period_day(gameInfo.getCash_period_day());
		gi.setMulti_draw_number(gameInfo.getMulti_draw_number());
		gi.setData_save_day(gameInfo.getData_save_day());
		gi.setTerminal_bet_money(gameInfo.getTerminal_bet_money());
		gi.setPrep_draw_num(gameInfo.getPrep_draw_num());
		gi.setLuckyno_time(gameInfo.getLuckyno_time());
		gi.setOpen_configure_id(gameInfo.getOpen_configure_id());
		gi.setGame_control_type(gameInfo.getGame_control_type());
		gi.setUsed_mark(gameInfo.getUsed_mark());
		int re = gameInfoDao.ebupdateGameInfo(metaJdbcTemplate, gi);
		if(re < 0){
			logger.error("modify game rule info from DB failed where gameid = "+gameId);
			return -2;
		}else{
			int ret = gameInfoCache.updateGameInfoByid(gi);
			if (ret < 0) {
				logger.error("update game rule info from Ehcache failed where gameid = "+gameId);
				return -3;
			}
		}
		// The rule XML is rebuilt only when the game is marked as working; the fs sync below runs
		// in both cases.
		if(gi.getUsed_mark() == WorkStatusDefine.work){
			String filePath = FilePath.getRootPath()+FilePath.getGameParaFileName(gameId);
			// Strips the extension at the last dot, so root/name.ext becomes root/name before
			// being handed to makeXMLFile; a path with no dot makes substring throw.
			filePath = filePath.substring(0, filePath.lastIndexOf("."));
			int re1 = gameRuleFileMakeService.makeXMLFile(filePath,gameId);
			if(re1 < 0){
				logger.error("game rule xml file make result : "+re1+" where gameId = "+gameId);
				return -4;
			}
		}
		// Runs after the DB and cache are already updated, so -5 means the stored change stands
		// but fs has not been told.
		int fsre = fsSynGameInfo(gameId);
		if(fsre < 0){
			logger.error("fs syn gameinfo error");
			return -5;
		}
		return 0;
	}

	@Override
	public int updateCurDrawId(int game_id, int draw_id) {
		// Returns whatever the DAO reports, or -1 when it throws.
		try{
			return gameInfoDao.updateCurDrawId(metaJdbcTemplate, game_id, draw_id);
		}catch(Exception ex){
			logger.error("ex:",ex);
			return -1;
		}
	}
	
}
