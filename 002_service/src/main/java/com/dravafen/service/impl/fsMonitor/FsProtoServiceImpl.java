/*
 * Announces a new draw to the fs servers after finding the game and draw in the meta database.
 * fsProto resolves the draw name to a draw_id, then sends one or three request packets in a fixed
 * order and stops at the first failure. Each private helper builds a protocol body and a MsgHead,
 * sends them with call to a host and port from SocketConfig, and returns 0, -1 when no reply
 * arrives, or -2 when the reply carries a non-zero resp_code.
 */
package com.dravafen.service.impl.fsMonitor;

import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.dao.game.IGameDrawInfoDao;
import com.dravafen.dao.game.IGameInfoDao;
import com.dravafen.define.fs.ControlAction;
import com.dravafen.define.fs.ServerName;
import com.dravafen.define.fs.SocketConfig;
import com.dravafen.define.game.KenoGameMark;
import com.dravafen.fsclient.protocols.body.CtrlSrvStatImpl;
import com.dravafen.fsclient.protocols.body.control.NewDrawImpl;
import com.dravafen.fsclient.protocols.body.syn.SyncDrawInfoImpl;
import com.dravafen.fsclient.protocols.struct.AllMessage;
import com.dravafen.fsclient.protocols.struct.MsgHead;
import com.dravafen.service.fsMonitor.IFsProtoService;
import com.dravafen.util.TimeUtil;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class FsProtoServiceImpl implements IFsProtoService{
	
	private final Logger logger = Logger.getLogger(FsProtoServiceImpl.class);

	@Resource
	private IGameInfoDao   gameInfoDao;

	@Resource
	private IGameDrawInfoDao   gameDrawInfoDao;
	
	@Resource
	private JdbcTemplate metaJdbcTemplate; //meta DB DataSource

	/**
	 * Returns 0 on success, -1 for an unknown game, -2 for an unknown draw name, and -3, -4 or -5
	 * when NewDraw, StartETL or SyncDrawInfo fails. Packets already accepted are not undone when a
	 * later one fails.
	 */
	@Override
	public int fsProto(int game_id, String draw_name) {
		GameInfo gameInfo = gameInfoDao.getGameInfoByGameId(metaJdbcTemplate,game_id);
		if(gameInfo == null){
			logger.error(" there is no GameInfo in meta DB where game_id ="+game_id);
			return -1;
		}
		GameDrawInfo gdi = gameDrawInfoDao.getDrawByGameIdAndDrawName(metaJdbcTemplate, game_id, draw_name);
		if(gdi == null){
		  	logger.error("there is no game draw info in DB where game_id ="+game_id+" and draw_name = "+ draw_name);
			return -2;
		}
		int draw_id = gdi.getDraw_id();
		
		int keno_game = gameInfo.getKeno_game();
		// Keno games get only the NewDraw packet, so they never return -4 or -5.
		if(keno_game == KenoGameMark.isKeno){//keno game: only tell fs the new draw information
			int result = fsNewDraw(game_id, draw_id);
			if(result < 0){
				logger.error("keno game, fs protocol(3713 NewDraw) error,game_id:"+game_id+",draw_id:"+draw_id);
				return -3;
			}
		}else{
			int result = fsNewDraw(game_id, draw_id);
			if(result < 0){
				logger.error("fs protocol(3713 NewDraw) error,game_id:"+game_id+",draw_id:"+draw_id);
				return -3;
			}
			result = fsStartETL(game_id, draw_id, 0, ControlAction.START);
			if(result < 0){
				logger.error("fs protocol(3801 StartETL) error,game_id:"+game_id+",draw_id:"+draw_id);
				return -4;
			}
			result = fsSyncDraw(game_id, draw_id);
			if(result < 0){
				logger.error("fs protocol(3606 SyncDrawInfo) error,game_id:"+game_id+",draw_id:"+draw_id);
				return -5;
			}
		}
		
		logger.info("fs new draw success where game_id=" + game_id + " and draw_name="+ draw_name);
		return 0;
	}

	/**
	 * Sends pkt_id 3713 (logged as NewDraw) to the manager host. Header fields are zero except
	 * pkt_id, send_time (the current time via TimeUtil.formatDate_YMDT14) and a one-byte reserve.
	 * A reply with resp_code 5, say, is logged and yields -2.
	 */
	private int fsNewDraw(int game_id,int draw_id){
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
		
		AllMessage am = protocal.call(mhead, SocketConfig.MANAGER_HOST, SocketConfig.MANAGER_PORT);
		if(am == null){
			logger.error("AllMessage from fs is null");
			return -1;
		}
		if(am.getHeader().getResp_code()!=0){
			logger.error("fs response error,resp_code:"+am.getHeader().getResp_code());
			return -2;
		}
		
		return 0;
	}
	
	/**
	 * Uses the same header layout with pkt_id 3801 (logged as StartETL), addressing ServerName.ETL
	 * with para1 to para3 as the game, draw and keno draw ids; unlike the other helpers it goes to
	 * the monitor host and port.
	 */
	private int fsStartETL(int game_id,int draw_id,int keno_draw_id,int action){
		CtrlSrvStatImpl protocol = new CtrlSrvStatImpl();
		protocol.setServer_name(ServerName.ETL);
		protocol.setControl_action(action);
		protocol.setPara1(game_id);
		protocol.setPara2(draw_id);
		protocol.setPara3(keno_draw_id);
		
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
		if(am == null){
			logger.error("AllMessage from fs is null");
			return -1;
		}
		if(am.getHeader().getResp_code()!=0){
			logger.error("fs response error,resp_code:"+am.getHeader().getResp_code());
			return -2;
		}
		
		return 0;
	}
	
	/**
	 * Same header and result rules as fsNewDraw, with pkt_id 3606 (logged as SyncDrawInfo) sent to
	 * the manager host.
	 */
	private int fsSyncDraw(int game_id,int draw_id){
		SyncDrawInfoImpl protocal = new SyncDrawInfoImpl();
		protocal.setGameId(game_id);
		protocal.setDrawId(draw_id);
		
		MsgHead mhead = new MsgHead();
		mhead.setPkt_type(0);
		mhead.setPkt_id(3606);
		mhead.setMajor_ver_num(0);
		mhead.setMinor_ver_num(0);
		mhead.setIdt_type(0);
		mhead.setIdt_id(0);
		mhead.setCred_id(0);
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);
		mhead.setReserve(new byte[1]);
		
		AllMessage am = protocal.call(mhead, SocketConfig.MANAGER_HOST, SocketConfig.MANAGER_PORT);
		if(am == null){
			logger.error("AllMessage from fs is null");
			return -1;
		}
		if(am.getHeader().getResp_code()!=0){
			logger.error("fs response error,resp_code:"+am.getHeader().getResp_code());
			return -2;
		}
		
		return 0;
	}
}
