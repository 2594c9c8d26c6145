/*
 * Spring service that prepares the static risk control state when the application starts.
 * initRiskMap first opens a socket pool to the configured risk host and port. It then reads every
 * game from the meta database and, for each game that has a risk handler, caches its play info in
 * GAMEPLAYINFOMAP. If the handler's initialisation succeeds, it also caches the handler's transfer
 * map in GAMETRANSMAP. GameRiskCtrl reads sockPool and GAMETRANSMAP on each request. dostoryPool
 * closes the pool on shutdown.
 */
package com.dravafen.griskcontrol;

import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GamePlayInfo;
import com.dravafen.dao.game.IGameInfoDao;
import com.dravafen.dao.game.IGamePlayInfoDao;
import com.dravafen.define.fs.SocketConfig;
import com.dravafen.game.GameFactory;
import com.dravafen.riskcontrol.BaseRiskControl;
import com.dravafen.socketpool.SockIOPool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class RiskCtrlSockPool {
	private static final Logger logger = Logger.getLogger(RiskCtrlSockPool.class) ;
	/**
	 * Set by initRiskMap at startup to the risk control server of the settings; dostoryPool shuts it down.
	 */
	public static SockIOPool sockPool;
	//存放 gameid,<gameplayid,gameplayinfo>
	public static Map<Integer,Map<Integer,GamePlayInfo>> GAMEPLAYINFOMAP = new HashMap<Integer, Map<Integer,GamePlayInfo>>();
	//存放 风控游戏gameid,<gameplayid ,transuint>
	public static Map<Integer,Map<Integer,Integer>> GAMETRANSMAP = new HashMap<Integer, Map<Integer,Integer>>();
	@Resource
	private IGameInfoDao gameInfoDao;
	@Resource
	private IGamePlayInfoDao gamePlayInfoDao;
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	
	@PostConstruct
	public void initRiskMap() {
		try {
			logger.warn("=======================init risk control start===================");
			// The pool is created before any database work, so sockPool is set even when
			// initialisation stops early because there are no games.
			sockPool = new SockIOPool(SocketConfig.RISKCTRL_HOST, SocketConfig.RISKCTRL_PORT);
			List<GameInfo> giList = gameInfoDao.selectGameInfo(metaJdbcTemplate);
			// Returning here leaves both static maps empty.
			if(giList ==null || giList.isEmpty()){
				logger.error("init risk no data fail,there is no game info in meta DB.");
				return;
			}
			for(GameInfo gi :giList){
				// Only games whose type maps to a risk handler get an entry in either map.
				BaseRiskControl riskgame = GameFactory.getGameFactory().getRiskGame(gi.getGame_type());
				if(riskgame == null){
					continue;//跳过其他游戏
				}
				List<GamePlayInfo> gameplayinfo = gamePlayInfoDao.getGamePlayInfoByGameId(metaJdbcTemplate, gi.getGame_id());
				if(gameplayinfo != null && !gameplayinfo.isEmpty()){
					Map<Integer, GamePlayInfo> playInfoList = new HashMap<Integer, GamePlayInfo>();
					for(GamePlayInfo gpi:gameplayinfo){
						//S3: 以玩法1的选号范围补充玩法0（全组选）
						if(gi.getGame_code().equals("S3") && gpi.getPlay_id() ==1){
							GamePlayInfo gpi0  = new GamePlayInfo();
							gpi0.setPlay_id(0);//gameplayid =0 设置为全组选
							gpi0.setPlay_type("");
							gpi0.setPlay_name("全组选");
							gpi0.setBet_max_no(gpi.getBet_max_no());
							gpi0.setBet_min_no(gpi.getBet_min_no());
							gpi0.setBet_no_num(gpi.getBet_no_num());
							gpi0.setBlue_max_no(gpi.getBlue_max_no());
							gpi0.setBlue_min_no(gpi.getBlue_min_no());
							gpi0.setBlue_no_num(gpi.getBlue_no_num());
							gpi0.setGame_id(gpi.getGame_id());
							gpi0.setMax_multiple(gpi.getMax_multiple());
							gpi0.setNo_order(gpi.getNo_order());
							gpi0.setNo_repeat(gpi.getNo_repeat());
							gpi0.setSign_num(gpi.getSign_num());
							gpi0.setStakes_price(gpi.getStakes_price());
							// Play 0 is stored when the row for play 1 is reached. If the same
							// list also has a row with play id 0, whichever of the two is put last
							// is the one kept.
							playInfoList.put(0, gpi0);
						}
							
						
						playInfoList.put(gpi.getPlay_id(), gpi);
						
					}
					// The play map is stored even when OnInitParam fails below. Such a game ends
					// up in GAMEPLAYINFOMAP but not in GAMETRANSMAP.
					GAMEPLAYINFOMAP.put(gi.getGame_id(), playInfoList);
					int retn = riskgame.OnInitParam(gi, playInfoList);
					if(retn != 0){
						logger.error("risk control init param fail");
					}else{
						// A transfer map is stored only after a successful initialisation, and
						// only if it is not null.
						Map<Integer, Integer> TransferMap = riskgame.OnInitTransferMap(gi);
						if(TransferMap != null){
							GAMETRANSMAP.put(gi.getGame_id(), TransferMap);
						}
						
					}
				}else{
					logger.error("there is no gamePlayInfoList in cache where gameId="+gi.getGame_id());
				}
				
			}
			// These checks only log and return. The maps keep whatever entries were added.
			if(GAMEPLAYINFOMAP.isEmpty()){
				logger.error("-----------------init risk control fail ,game play info map is empty -----------");
				return;
			}
			if(GAMETRANSMAP.isEmpty()){
				logger.error("-----------------init risk control fail ,game trans map is empty -----------");
				return;
			}
			logger.warn("=======================init risk control success===================");
		} catch (Exception e) {
			logger.error("-----------------init risk control exception", e);
		}
	}
	@PreDestroy
	public void dostoryPool() {
		// sockPool can still be null if the pool constructor threw during initRiskMap.
		if (sockPool != null) {
			sockPool.shutDown();
			logger.warn("===================  risk ctrl sock pool shutdown success =========================");
		}
	}
	
}
