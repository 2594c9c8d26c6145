/*
 * Reads the sub-draws of one draw and asks a management server over a socket to open a new draw.
 * getKDrawList passes the meta JdbcTemplate to the DAO together with the game and draw ids, and
 * returns the DAO's list. fsNewDraw looks the game up in Redis and builds a 3713 packet for the
 * game and draw. It picks the server by game code and maps the reply to 0, -1, -2 or -3. Apart
 * from the injected beans, nothing is kept between calls.
 */
package com.dravafen.service.impl.game;

import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.dao.game.IGameKDrawInfoDao;
import com.dravafen.define.fs.SocketConfig;
import com.dravafen.fsclient.protocols.body.control.NewDrawImpl;
import com.dravafen.fsclient.protocols.struct.AllMessage;
import com.dravafen.fsclient.protocols.struct.MsgHead;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.game.IGameKDrawInfoService;
import com.dravafen.util.TimeUtil;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 快乐彩子期：查询一期的子期，通知 FS 开新期
 */
@Service
public class GameKDrawInfoServiceImpl implements IGameKDrawInfoService {

	private static final Logger logger = Logger.getLogger(GameKDrawInfoServiceImpl.class);

	@Resource
	private IGameKDrawInfoDao gameKDrawInfoDao;
	@Resource
	private GameInfoRedis gameInfoRedis;
	/**
	 * The DAO takes the template as an argument, so this field decides which database the
	 * sub-draws are read from.
	 */
	@Resource
	private JdbcTemplate metaJdbcTemplate;

	@Override
	public List<GameKDrawInfo> getKDrawList(int interiorGameId, int interiorDrawId) {
		return gameKDrawInfoDao.getKDrawList(metaJdbcTemplate, interiorGameId, interiorDrawId);
	}

	/**
	 * 3713 开新期，发给游戏的 K3 或 S10 管理服务器，其他游戏发给管理服务器；0 成功，-1 无应答，-2 FS 出错，-3 无游戏
	 */
	@Override
	public int fsNewDraw(int interiorGameId, int interiorDrawId) {
		// The game comes from Redis, not the database. An absent game returns -3 before any packet
		// is built or sent.
		GameInfo gameInfo = gameInfoRedis.getGameInfoByid(interiorGameId);
		if (gameInfo == null) {
			logger.error("GameInfo from redis is null,game_id:" + interiorGameId);
			return -3;
		}
		NewDrawImpl protocal = new NewDrawImpl();
		protocal.setGame_id(interiorGameId);
		protocal.setDraw_id(interiorDrawId);
		// Head: packet type 0, packet id 3713, the send time as a fourteen-digit yyyyMMddHHmmss
		// string, and a one-byte reserve that is zero.
		MsgHead mhead = new MsgHead();
		mhead.setPkt_type(0);
		mhead.setPkt_id(3713);
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setReserve(new byte[1]);
		AllMessage am;
		// Routing is by game code: K3 and S10 each have their own host and port, and any other
		// code goes to the general manager. A null code goes there too, since equals is called on
		// the literal and so does not throw.
		if ("K3".equals(gameInfo.getGame_code())) {
			am = protocal.call(mhead, SocketConfig.K3MANAGER_HOST, SocketConfig.K3MANAGER_PORT);
		} else if ("S10".equals(gameInfo.getGame_code())) {
			am = protocal.call(mhead, SocketConfig.S10MANAGER_HOST, SocketConfig.S10MANAGER_PORT);
		} else {
			am = protocal.call(mhead, SocketConfig.MANAGER_HOST, SocketConfig.MANAGER_PORT);
		}
		// A null reply is reported as no answer, -1.
		if (am == null) {
			logger.error("AllMessage from fs is null");
			return -1;
		}
		// Only the header's response code is checked. Any nonzero value gives -2, and the body is
		// never read.
		if (am.getHeader().getResp_code() != 0) {
			logger.error("fs response error,resp_code:" + am.getHeader().getResp_code());
			return -2;
		}
		return 0;
	}
}
