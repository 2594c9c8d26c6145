/*
 * Saves a batch of edited game risk rules and then asks the FS manager server to resync that
 * game's information. modifyGameRiskRuleList runs the batch update first and only sends a sync
 * request, through fsSynGameInfo, when the update did not fail. fsSynGameInfo fills a message
 * header for the sync protocol and makes a call to the configured manager host and port.
 */
package com.dravafen.service.impl.game;

import com.dravafen.bean.game.GameRiskRule;
import com.dravafen.dao.game.IGameRiskRuleDao;
import com.dravafen.define.fs.SocketConfig;
import com.dravafen.fsclient.protocols.body.syn.SyncGameInfoImpl;
import com.dravafen.fsclient.protocols.struct.AllMessage;
import com.dravafen.fsclient.protocols.struct.MsgHead;
import com.dravafen.service.game.IGameRiskRuleService;
import com.dravafen.util.TimeUtil;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class GameRiskRuleServiceImpl implements IGameRiskRuleService {

	private final Logger logger = Logger.getLogger(GameRiskRuleServiceImpl.class);

	@Resource
	private IGameRiskRuleDao gameRiskRuleDao;

	@Resource
	private JdbcTemplate metaJdbcTemplate;

	/**
	 * 修改游戏风控规则列表
	 * @param grrList 游戏风控规则列表
	 * @return 0：成功； -1：批量修改gameRiskRule失败 ；-2：fs同步gameinfo失败
	 */
	@Override
	public int modifyGameRiskRuleList(List<GameRiskRule> grrList) {

		// 更新
		int tag = gameRiskRuleDao.updateBatchGameRiskRule(metaJdbcTemplate, grrList);
		// A negative DAO result stops here, so FS is never asked to resync after a failed update.
		if(tag < 0){
			logger.error("batch modify gameRiskRule info failed.");
			return -1;
		}

		// 通知FS同步游戏信息
		int game_id = grrList.get(0).getGame_id();
		int fsre = this.fsSynGameInfo(game_id);
		// By now the rules are already saved, so -2 means the data changed but FS was not synced.
		if(fsre <0){
			logger.error("fs syn gameinfo error where game_id = " + game_id);
			return -2;
		}

		return 0;
	}
	/**
	 * FS同步游戏信息
	 * @param game_id 游戏编码
	 * @return 0：成功 ；-1：从fs收到的应答包为空 ；-2：应答码不为0
	 */
	private int fsSynGameInfo(int game_id) {

		SyncGameInfoImpl protocol = new SyncGameInfoImpl();
		protocol.setGameid(game_id);

		MsgHead mhead = new MsgHead();
		mhead.setPkt_type(0);
		// 同步游戏信息协议号
		mhead.setPkt_id(3604);
		mhead.setMajor_ver_num(0);
		mhead.setMinor_ver_num(0);
		mhead.setIdt_type(0);
		mhead.setIdt_id(0);
		mhead.setCred_id(0);
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);
		mhead.setReserve(new byte[1]);

		// A null reply is treated as no answer from the manager server.
		AllMessage am = protocol.call(mhead, SocketConfig.MANAGER_HOST, SocketConfig.MANAGER_PORT);

		if (null == am) {
			logger.error("AllMessage from fs is null");
			return -1;
		} else if (am.getHeader().getResp_code() != 0) {
			logger.error("fs response error,resp_code:" + am.getHeader().getResp_code());
			return -2;
		}

		return 0;
	}

}
