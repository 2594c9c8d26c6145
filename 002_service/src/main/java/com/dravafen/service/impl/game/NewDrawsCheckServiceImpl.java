/*
 * Checks that a selling draw of a game is ready to open, then announces it to the manager server.
 * doCheck loads the draw and requires it to be in the selling status, and loads the game. For keno
 * games it also requires the count of keno sub-draws to match the game's configured count. It then
 * syncs the game's current draw id, compares terminal serial rows with the terminal list, writes
 * the draw and its keno sub-draws to Redis, and finally calls fsNewDraw. Each step that fails
 * returns its own negative code at once, and earlier database and cache writes stay in place.
 */
package com.dravafen.service.impl.game;

import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.bean.game.TmnSerialNo;
import com.dravafen.dao.business.ITmnSerialNoDao;
import com.dravafen.define.Draw.DrawProStatus;
import com.dravafen.define.fs.ServerName;
import com.dravafen.define.fs.SocketConfig;
import com.dravafen.define.game.KenoGameMark;
import com.dravafen.fsclient.protocols.body.CtrlSrvStatImpl;
import com.dravafen.fsclient.protocols.body.control.NewDrawImpl;
import com.dravafen.fsclient.protocols.struct.AllMessage;
import com.dravafen.fsclient.protocols.struct.MsgHead;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameKDrawInfoRedis;
import com.dravafen.service.game.IGameDrawInfoGambService;
import com.dravafen.service.game.IGameInfoService;
import com.dravafen.service.game.IGameKDrawInfoService;
import com.dravafen.service.game.INewDrawsCheckService;
import com.dravafen.service.terminal.ITmnInfoSer;
import com.dravafen.util.TimeUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class NewDrawsCheckServiceImpl implements INewDrawsCheckService {

	private final Logger logger = Logger.getLogger(NewDrawsCheckServiceImpl.class);
	
	@Resource
	private IGameDrawInfoGambService gameDrawInfoService;
	
	
	@Resource
	private IGameInfoService gameInfoService;
	@Resource
	private IGameKDrawInfoService gameKDrawInfoService;
	@Resource
	private ITmnSerialNoDao tmnSerialNoDao;
	/**
	 * Handed to the serial-number DAO so that the terminal serial query runs through this
	 * template.
	 */
	@Resource
	private JdbcTemplate termJdbcTemplate;
	
	@Resource
	private ITmnInfoSer tmnInfoSer;
	
	@Resource
	private GameDrawInfoCache gameDrawInfoCache;
	
	@Resource
	private GameKDrawInfoRedis gameKDrawInfoRedis;
	
	
	/**
	 * Returns 0 on success and a negative code for the first step that fails, from -3 to -13 and
	 * -1 for an exception. Only the -7 and -13 paths here, plus the failures inside fsNewDraw, put
	 * "code" and "msg" into resMap.
	 */
	@Override
	public int doCheck(int game_id,String draw_name, Map<String, Object> resMap) {
		try {
			GameDrawInfo gameDrawInfo = gameDrawInfoService.getDrawByGameIdAndDrawName(game_id, draw_name);
			if(gameDrawInfo == null) {
				logger.error(" there is no GameDrawInfo in meta DB where game_id ="+game_id+" and draw_name="+draw_name);
				return -3;
			}
			int draw_id = gameDrawInfo.getDraw_id(); //期数
			// A null process status throws when it is unboxed here, so the call lands in the catch
			// and returns -1.
			if(gameDrawInfo.getProcess_status().intValue() != DrawProStatus.SALING) { 
				logger.error(" the gameDrawInfo process_status is not 30  where game_id ="+game_id+" and draw_name="+draw_name+ "   ;process_status: "+gameDrawInfo.getProcess_status());
				return -4;
			}
			GameInfo gameInfo = gameInfoService.getGameInfoByGameId(game_id);
			if(gameInfo == null) {
				logger.error(" there is no GameInfo in meta DB where game_id ="+game_id);
				return -5;
			}
			
			int keno_game = gameInfo.getKeno_game();
			List<GameKDrawInfo> GameKDrawInfoList = null;
			// Example: if keno_draw_num is 10 but only 9 sub-draw rows exist, the call returns -7
			// and resMap carries the two counts. Non-keno games skip this check, and
			// GameKDrawInfoList stays null.
			if(keno_game == KenoGameMark.isKeno) { //快开游戏需检查快开期条数
				GameKDrawInfoList = gameKDrawInfoService.getKDrawList(game_id, draw_id);
				if(GameKDrawInfoList == null || GameKDrawInfoList.isEmpty()) {
					logger.error(" there is no GameKdrawInfo in meta DB where game_id ="+game_id+"  and draw_id="+draw_id );
					return -6;
				}
				int size = GameKDrawInfoList.size();
				int keno_draw_num = gameInfo.getKeno_draw_num();
				if(size != keno_draw_num) {
					logger.error("the keno_draw_num in gameInfo not equals gameKdrawInfo list size where game_id ="+game_id+"   draw_id="+draw_id);
					resMap.put("code", -7);
					String msg = "快开期条数 "+size+ "!= 游戏快开期数 "+keno_draw_num;
					resMap.put("msg", msg);
					return -7;
				}
			}
			
			// The game's current draw id is rewritten only when it differs. A result of 0 still
			// passes, because only values of -1 or below count as failure.
			if(gameInfo.getCur_draw_id().intValue() != draw_id ) {
				logger.info("the current_draw_id in gameInfo != "+draw_id+"     current_draw_id:"+gameInfo.getCur_draw_id());
				int re = gameInfoService.updateCurDrawId(game_id, draw_id);
				if(re <= -1) {
					logger.error(" update  gaminfo cur_draw_id fail");
					return -8;
				}
			}
			List<TmnSerialNo> tmnSerialList = tmnSerialNoDao.getSerialNoByGameIdAndDrawId(termJdbcTemplate, game_id, draw_id);//获取终端序列数据
			if(tmnSerialList == null || tmnSerialList.isEmpty()) {
				logger.error(" the tmnSerialList is null in DB where game_id = "+game_id+ "  and draw_id =" +draw_id);
				return -9;
			}
			
			List<TmnInfo> listTmninfo =  tmnInfoSer.selectTmnInfoList();
			int tmnInfoNum = listTmninfo.size(); //终端个数
			// Only the counts are compared, not which terminals the serial rows belong to.
			// Example: 50 terminals and 49 serial rows give -13.
			if(tmnSerialList.size() != tmnInfoNum) {
				logger.error("the tmn_serial_no datas size is "+tmnSerialList.size()+"  where game_id="+game_id+" and draw_id="+draw_id
						       +"  ; the tmninfo size ="+tmnInfoNum +"    ; not equal");
				resMap.put("code", -13);
				String msg = "流水号记录数 "+tmnSerialList.size()+"!= 终端记录数 "+tmnInfoNum;
				resMap.put("msg", msg.toString());
				return -13;
			}
			
			// Cache writes happen only after every check has passed. A failed keno sub-draw write
			// leaves the draw and any sub-draws already written in Redis.
			int re = gameDrawInfoCache.addGameDrawInfoIntoCache(gameDrawInfo);
			if(re < 0) {
				logger.error(" update gameDrawInfo cache fail");
				return -10;
			}
			if(keno_game == KenoGameMark.isKeno && GameKDrawInfoList != null && !GameKDrawInfoList.isEmpty()) {
				for(GameKDrawInfo gameKDrawInfo: GameKDrawInfoList) {
					int re2 = gameKDrawInfoRedis.addGameKdrawIntoCache(gameKDrawInfo);
					if(re2 < 0) {
						logger.error(" update gameKDrawInfoRedis cache fail");
						return -10;
					}
				}
			}
			
			logger.info("  start fs 3713");
			// Any negative result becomes -11, even when fsNewDraw has put -14 into resMap.
			int result = fsNewDraw(game_id,draw_id,gameInfo,resMap);//通知协议
			if(result >= 0) {
				return 0;
			}else {
				logger.error("Fs newDraw fail where game_id ="+game_id);
				return -11;
			}
		}catch(Exception ex) {
			logger.error("ex",ex);
		}
		return -1;
		
	}

	
	
	
	/**
	 * Sends a control packet with id 3801 to the monitor host. It carries the ETL server name, the
	 * action and the game, draw and keno draw ids as its three parameters. It returns -1 for no
	 * reply, -2 for a nonzero response code and 0 otherwise. Exceptions from the call are not
	 * caught here.
	 */
	private int fsStartETL3801(int game_id, int draw_id, int keno_draw_id, int action) {
		CtrlSrvStatImpl protocol = new CtrlSrvStatImpl();
        protocol.setServer_name(ServerName.ETL);
        protocol.setControl_action(action);
        protocol.setPara1(game_id);
        protocol.setPara2(draw_id);
        protocol.setPara3(keno_draw_id);

        
        // Every header field is zero except the packet id and the send time, and the reserve field
        // is a single byte.
        MsgHead mhead = new MsgHead();
        mhead.setPkt_type(0);
        mhead.setPkt_id(3801);
        mhead.setMajor_ver_num(0);
        mhead.setMinor_ver_num(0);
        mhead.setIdt_type(0);
        mhead.setIdt_id(0);
        mhead.setCred_id(0);
        mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
        mhead.setResp_code(0);
        mhead.setReserve(new byte[1]);
        
        AllMessage am = protocol.call(mhead, SocketConfig.MONITOR_HOST, SocketConfig.MONITOR_PORT);

        if (am == null) {
            logger.error("AllMessage from fs is null");
            return -1;
        }

        if (am.getHeader().getResp_code() != 0) {
        	logger.error("fs response error,resp_code:" + am.getHeader().getResp_code());
            return -2;
        }
        return 0;
	}
	
	/**
	 * Sends the new-draw packet (id 3713) with the game and draw ids. It returns 0 when the
	 * reply's response code is 0. Otherwise it puts a code and message into resMap and returns -11
	 * or -14.
	 */
	private int fsNewDraw(int game_id, int draw_id, GameInfo gameInfo, Map<String, Object> resMap) {
		try {
			int keno_game = gameInfo.getKeno_game();
			String game_code = gameInfo.getGame_code();
			NewDrawImpl protocal = new NewDrawImpl();
	        protocal.setGame_id(game_id);
	        protocal.setDraw_id(draw_id);
	        
	        MsgHead mhead = new MsgHead();
	        mhead.setPkt_type(0);
	        mhead.setPkt_id(3713);
	        mhead.setMajor_ver_num(0);
	        mhead.setMinor_ver_num(0);
	        mhead.setIdt_type(0);
	        mhead.setIdt_id(0);
	        mhead.setCred_id(0);
	        mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
	        mhead.setResp_code(0);
	        mhead.setReserve(new byte[1]);
	        AllMessage am = null;
	        // Keno games are routed by game code: "K3" goes to the K3 manager and "S10" to the S10
	        // manager. Any other keno code leaves am null, which then yields -11. Non-keno games
	        // go to the general manager.
	        if(keno_game == KenoGameMark.isKeno) {
	        	if("K3".equals(game_code)) {
	        		am = protocal.call(mhead, SocketConfig.K3MANAGER_HOST, SocketConfig.K3MANAGER_PORT);
	        	}else if("S10".equals(game_code)) {
	        		am = protocal.call(mhead, SocketConfig.S10MANAGER_HOST, SocketConfig.S10MANAGER_PORT);
	        	}
	        }else {
	        	 am = protocal.call(mhead, SocketConfig.MANAGER_HOST, SocketConfig.MANAGER_PORT);
	        }

	        if (am == null) {
	            logger.error("AllMessage from fs is null");
	            resMap.put("code",-11);
	            resMap.put("msg","开新期协议收取报文为空!");
	            return -11;
	        }

	        if (am.getHeader().getResp_code() != 0) {
	        	logger.error("fs response error,resp_code:" + am.getHeader().getResp_code());
	        	resMap.put("code", -14);
	        	resMap.put("msg","开新期协议出错");
	            return -14;
	        }
	        return 0;
		}catch(Exception ex) {
			logger.error("ex ",ex);
		}
		return -14;
		
	}
	
}
