/*
 * Builds the XML files sent to gambler channels for one game: a rule file listing the game's
 * in-use plays, bet modes and signs, and per-draw account (bet) and win files, each with a keno
 * variant keyed by a k-draw id. Each public method checks its preconditions, such as the game
 * existing and the draw having reached process status GETMONEY. It then writes one file for the
 * given dealer, or loops over all dealers and stops at the first failure. The private make methods
 * query DAOs, build a JDOM tree and write it with XMLOutputter to a path from FilePath. The
 * non-keno methods read game and draw data from caches, the keno ones from the database, and the
 * keno methods first refresh the shared dealerMap that their all-dealer loops consult.
 */
package com.dravafen.service.impl.gambler;

import com.dravafen.arithmetic.Crypt3;
import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.business.DealerPrivilege;
import com.dravafen.bean.game.GameBetModeGamb;
import com.dravafen.bean.game.GameClassInfo;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.bean.game.GamePlayInfoGamb;
import com.dravafen.bean.game.GameSignInfo;
import com.dravafen.bean.game.PlayBetModeGamb;
import com.dravafen.bean.ticket.TicketBet;
import com.dravafen.bean.ticket.TicketPrize;
import com.dravafen.bean.ticket.TicketPrizeClass;
import com.dravafen.dao.business.IDealerInfoDao;
import com.dravafen.dao.business.IDealerPrivilegeDao;
import com.dravafen.dao.gambler.IBetSchemeDao;
import com.dravafen.dao.game.IGameClassInfoDao;
import com.dravafen.dao.game.IGameDrawInfoDao;
import com.dravafen.dao.game.IGameInfoDao;
import com.dravafen.dao.game.IGameKDrawInfoDao;
import com.dravafen.dao.ticket.ITicketBetDao;
import com.dravafen.dao.ticket.ITicketPrizeClassDao;
import com.dravafen.dao.ticket.ITicketPrizeDao;
import com.dravafen.define.Draw.DrawProStatus;
import com.dravafen.define.common.CodeCommon;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.define.system.WorkStatusDefine;
import com.dravafen.ehcache.game.GameBetModeGambCache;
import com.dravafen.ehcache.game.GamePlayInfoGamblerCache;
import com.dravafen.ehcache.game.GameSignInfoCache;
import com.dravafen.ehcache.game.PlayBetModeGamblerCache;
import com.dravafen.game.GameImpl;
import com.dravafen.gameDefine.GameType;
import com.dravafen.protocols.bet.TBetScheme;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.redis.gamedraw.GameKDrawInfoRedis;
import com.dravafen.service.gambler.IFileMakeService;
import com.dravafen.util.FileUtil;
import com.dravafen.util.TimeUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class FileMakeServiceImpl implements IFileMakeService {

	private static final Logger logger = Logger
			.getLogger(FileMakeServiceImpl.class);
	/**
	 * Static, so it is shared by every instance and call, and synchronized, for keno file calls
	 * may run at once. In this class it is only put into and never cleared, so each refresh adds
	 * or overwrites entries.
	 */
	private static final Map<String,DealerPrivilege> dealerMap = Collections.synchronizedMap(new HashMap<String, DealerPrivilege>());

	@Resource
	private GameInfoRedis gameInfoRedis;
	@Resource
	private GamePlayInfoGamblerCache gamePlayInfoGamblerCache;
	@Resource
	private PlayBetModeGamblerCache playBetModeGamblerCache;
	@Resource
	private GameSignInfoCache gameSignInfoCache;
	@Resource
	private GameBetModeGambCache gameBetModeGambCache;
	/**
	 * Handed to the dealer, dealer-privilege, ticket-bet, bet-scheme and ticket-prize DAOs.
	 */
	@Resource
	private JdbcTemplate gamblerTemplate;
	/**
	 * Handed to the game, draw, k-draw and game-class DAOs.
	 */
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	@Resource
	private ITicketBetDao ticketBetDao;
	@Resource
	private IBetSchemeDao betSchemeDao;
	@Resource
	private ITicketPrizeDao ticketPrizeDao;
	@Resource
	private ITicketPrizeClassDao ticketPrizeClassDao;
	/**
	 * Typed GameDrawInfoCache; accountFile and winFile read draw state from it, while winFileKeno
	 * reads the draw through gameDrawInfoDao instead.
	 */
	@Resource
	private GameDrawInfoCache gameDrawInfoRedis;

	@Resource
	private GameKDrawInfoRedis gameKDrawInfoRedis;
	@Resource
	private IDealerInfoDao dealerInfoDao;
	@Resource
	private IGameClassInfoDao gameClassInfoDao;
	@Resource
	private IDealerPrivilegeDao dealerPrivilegeDao;
	@Resource
	private IGameInfoDao gameInfoDao;
	@Resource
	private IGameKDrawInfoDao gameKDrawInfoDao;
	@Resource
	private IGameDrawInfoDao gameDrawInfoDao;

	/**
	 * 查询dealerPrivilege的关系
	 */
	private void getDealerWithPrivilege(){
		// Loads every dealer privilege row; a row whose key is already in dealerMap replaces the
		// older entry, and a later row with the same key in this list wins over an earlier one.
		List<DealerPrivilege> dealerList = dealerPrivilegeDao.selectDealerPrivilege(gamblerTemplate);
		for(DealerPrivilege dp:dealerList){
			// The key is the dealer id and the game id with "_" between, so dealer "151" and game
			// 5 give "151_5", apart from dealer "1511" and game 1. Lookups in the keno methods must
			// build it the same way.
			String key = dp.getDealer_id()+"_"+dp.getGame_id();
			dealerMap.put(key,dp);
		}
	}

	/**
	 * 生成规则文件
	 * @param gameId 游戏ID
	 * @return 0生成规则文件成功，-2没有此游戏，-3游戏没有play信息，-4play不存在投注方式，-5游戏投注方式信息不存在，
	 * 		   -6生成规则文件失败，-7游戏不在使用中
	 */
	@Override
	public int ruleFile(int gameId){
		// 查询游戏、玩法、游戏型号从缓存表;对规则文件前准备，按照游戏id，抽取对应的玩法，只把在使用中的，共同生成一份规则文件

		//查询游戏信息从缓存表
		GameInfo gameInfo=gameInfoRedis.getGameInfoByid(gameId);
		// gameInfoRedis is the only source for the game here, and this check comes first, so a
		// game with no cache entry reports -2 even if it would also fail the in-use check.
		if(gameInfo==null){
			logger.error("there is no game info in Ehcache where gameId = "+gameId);
			return -2;
		}

		//判断游戏是否工作
		if(gameInfo.getUsed_mark() != WorkStatusDefine.work){
			// Only used_mark equal to WorkStatusDefine.work passes; every other value returns -7
			// before any play data is read.
			logger.error("this game is not used where gameId = "+gameId);
			return -7;
		}

		//从Ehcache中查询GamePlayInfo
		List<GamePlayInfoGamb> gpiList=gamePlayInfoGamblerCache.getGamePlayInfoListByIdFrmCache(gameId);

		//判断gpiList是否为空
		if(gpiList==null||gpiList.isEmpty()){
			logger.error("there is no game play info data in Ehcache where gameId = "+gameId);
			return -3;
		}

		// Plays, bet modes and signs below are dropped only when their work status equals
		// WorkStatusDefine.notwork, so any other status counts as in use. This is looser than the
		// game check above, which needs an exact match with work.
		List<GamePlayInfoGamb> usedGpiList=new ArrayList<GamePlayInfoGamb>();

		//遍历gpiList,循环查找PlayBetMode
		for(GamePlayInfoGamb gamePlayInfo:gpiList){
			int playId=gamePlayInfo.getPlay_id();
			//判断玩法是否在使用中
			if(gamePlayInfo.getWork_status()==WorkStatusDefine.notwork){
				logger.warn("the play is not in used where gameId = "+gameId+" and playId = "+playId);
				continue;
			}
			//查询玩法的玩法方式从缓存中
			List<PlayBetModeGamb> pbmList=playBetModeGamblerCache.getPlayBetModeListByIdFrmCache(gameId, playId);
			//判断pbmList是否为空
			if(pbmList==null||pbmList.isEmpty()){
				// Missing bet-mode data for any in-use play aborts the whole rule file with -4,
				// and the plays already collected are discarded.
				logger.error("there is no play bet mode data in Ehcache where gameId = "+gameId+" and playId = "+playId);
				return -4;
			}
			// An empty filtered list is allowed: if every mode of the play is skipped, the play is
			// still written, only without a modeNum attribute or betMode elements.
			List<PlayBetModeGamb> usedPbmList=new ArrayList<PlayBetModeGamb>();

			//遍历pbmList检查下注方式状态
			for(PlayBetModeGamb pbm:pbmList){
				// Order matters: a mode that is itself not in use is skipped before the game-wide
				// lookup, so a missing GameBetModeGamb returns -5 only for modes the play still
				// uses.
				int bet_mode=pbm.getBet_mode();
				if(pbm.getWork_status()==WorkStatusDefine.notwork){
					logger.warn("the bet mode is not in used where gameId = "+gameId+
									" and playId = "+playId+" and bet_mode = "+bet_mode);
					continue;
				}
				//查询游戏型号细信息从缓存
				GameBetModeGamb gbm = gameBetModeGambCache.findGameBetModeBybetModeId(bet_mode);

				//判断gbm是否存在
				if(gbm==null){
					logger.error("there is no game bet mode data in Ehcache where bet_mode = "+bet_mode
									+" or when query error");
					return -5;
				}

				//游戏型号没有使用
				if(gbm.getWork_status()==WorkStatusDefine.notwork){
					logger.warn("the game bet mode is not in used where gameId = "+gameId
							+" and playId = "+playId+" and bet_mode = "+bet_mode);
					continue;
				}
				// The display name comes from the game-wide GameBetModeGamb. It is copied onto the
				// play's PlayBetModeGamb so buildGameRuleXML can write betModeName from pbmList
				// alone.
				String bet_mode_name=gbm.getBet_mode_name();
				pbm.setBet_mode_name(bet_mode_name);	//GameBetModeGamb的名称赋给PlayBetModeGamb的bet_mode_name字段
				usedPbmList.add(pbm);
			}

			// Set even when empty, because buildGameRuleXML calls size() on pbmList without a null
			// check.
			gamePlayInfo.setPbmList(usedPbmList);

			//从Ehcache中查询标记信息
			List<GameSignInfo> gsiList=gameSignInfoCache.getGameSignInfoListByIdFrmCache(gameId, playId);
			// Signs are optional. With no sign data, setGsiList is not called for the play and the
			// play is still added below.
			if(gsiList!=null&&!gsiList.isEmpty()){
				List<GameSignInfo> usedGsiList=new ArrayList<GameSignInfo>();
				for(GameSignInfo gsi:gsiList){
					if(gsi.getWork_status()==WorkStatusDefine.notwork){
						logger.warn("the game sign is not in used where gameId = "+gameId
									+" and playId = "+playId+" and sign id = "+gsi.getSign_id());
						continue;
					}
					usedGsiList.add(gsi);
				}
				gamePlayInfo.setGsiList(usedGsiList);
			}else{
				//标记信息为空
				logger.warn("there is no game sign info data in Ehcache where gameId = "+gameId
						+" and playId = "+playId);
			}
			// Reached only when every in-use bet mode of this play was resolved; the play is added
			// even if its filtered mode and sign lists are empty.
			usedGpiList.add(gamePlayInfo);
		}

		//生成游戏规则文件
		String filePath=FilePath.getGamblerRuleFile(gameId);
		logger.info("ruleFile path is: "+filePath);
		// buildGameRuleXML returns -8 on any exception; that is folded into -6 here, so callers of
		// ruleFile see -6 for every build or write failure.
		int re=buildGameRuleXML(gameInfo, usedGpiList, filePath);
		if(re<0){
			logger.error("build game rule xml file failed where gameId = "+gameId);
			return -6;
		}

		return 0;
	}

	/**
	 * 生成帐单文件
	 * @param gameId 游戏ID
	 * @param drawId 奖期ID
	 * @param dealerId 渠道ID
	 * @return 0生成帐单文件成功，-1没有奖期信息，-2没有开奖，-3没有通道信息，-4生成帐单文件失败
	 */
	@Override
	public int accountFile(int gameId, int drawId,String dealerId){
		// Draw state comes from the Redis-backed GameDrawInfoCache, not from gameDrawInfoDao as in
		// winFileKeno.
		GameDrawInfo drawInfo = gameDrawInfoRedis.getGameDrawInfoFromCache(gameId, drawId);
		if(drawInfo==null){
			logger.error("GameDrawInfo is null in redis,game_id:"+gameId+",draw_id: "+drawId );
			return -1;
		}
		// process_status must be at least DrawProStatus.GETMONEY; a lower value returns -2 and no
		// file is written.
		if(drawInfo.getProcess_status()<com.dravafen.define.Draw.DrawProStatus.GETMONEY){
			logger.error("GameDrawInfo has not finished lucky,draw_status:"+drawInfo.getProcess_status()+
					",game_id:"+gameId+",draw_id: "+drawId );
			return -2;
		}
		// Only the empty string selects all dealers; any other value, null included, is used as a
		// single dealer id.
		if("".equals(dealerId)){
			// No privilege check is made here, unlike the keno methods. A file is written for each
			// dealer row, and the loop stops at the first failure, leaving the files already
			// written for earlier dealers in place.
			List<DealerInfo> dealerList = dealerInfoDao.getAllDealerInfo(gamblerTemplate);
			if(dealerList.isEmpty()){
				logger.error("dealer list is null");
				return -3;
			}else{
				for(DealerInfo dealer:dealerList){
					String filePath=FilePath.getGamblerAccountFile(gameId, drawId,dealer.getDealer_id());
					logger.info("accountFile path is:"+filePath);
					int re=makeAccountXMLFile(filePath, gameId, drawId,dealer.getDealer_id());
					if(re<0){
						logger.error("make gambler account file error,game_id:"+gameId+",draw_id:"+drawId+",dealer_id:"+dealer.getDealer_id());
						return -4;
					}
				}
			}
		}else{
			String filePath=FilePath.getGamblerAccountFile(gameId, drawId,dealerId);
			logger.info("accountFile path is: "+filePath);
			//帐单生成
			int re=makeAccountXMLFile(filePath, gameId, drawId,dealerId);
			if(re<0){
				logger.error("make gambler account file error,game_id:"+gameId+",draw_id:"+drawId+",dealer_id:"+dealerId);
				return -4;
			}
		}
		return 0;
	}

	/**
	 * 生成中奖文件
	 * @param gameId 游戏ID
	 * @param drawId 奖期ID
	 * @return 0生成中奖文件成功，-1没有奖期信息，-2未开奖，-3渠道信息为空，-4生成中奖文件失败，-5无游戏信息
	 */
	@Override
	public int winFile(int gameId, int drawId,String dealerId){
		//查询游戏信息从缓存表
		GameInfo gameInfo=gameInfoRedis.getGameInfoByid(gameId);
		// Game info is loaded here, but not in accountFile, because makeWinXMLFile takes the whole
		// GameInfo. It is checked before the draw, so a missing game gives -5 whatever the draw's
		// state.
		if(gameInfo==null){
			logger.error("there is no game info in Ehcache where gameId = "+gameId);
			return -5;
		}
		//查询从缓存奖期信息
		GameDrawInfo drawInfo = gameDrawInfoRedis.getGameDrawInfoFromCache(gameId, drawId);
		if(drawInfo == null){
			logger.error("GameDrawInfo is null in redis,game_id:"+gameId+",draw_id: "+drawId );
			return -1;
		}
		//判断奖期是否开奖
		if(drawInfo.getProcess_status()<DrawProStatus.GETMONEY){
			logger.error("GameDrawInfo has not finished lucky,draw_status:"+drawInfo.getProcess_status()+
					",game_id:"+gameId+",draw_id: "+drawId );
			return -2;
		}
		// Same dealer selection as accountFile: the empty string means every dealer row with no
		// privilege filter, stopping at the first file that fails with -4.
		if("".equals(dealerId)){
			List<DealerInfo> dealerList = dealerInfoDao.getAllDealerInfo(gamblerTemplate);
			if(dealerList.isEmpty()){
				logger.error("dealer list is null");
				return -3;
			}else{
				for(DealerInfo dealer:dealerList){
					String filePath=FilePath.getGamblerWinFile(gameId, drawId, dealer.getDealer_id());
					logger.info("winFile path is:"+filePath);
					//中奖文件生成
					int re=makeWinXMLFile(filePath, gameInfo, drawId,dealer.getDealer_id());
					if(re<0){
						logger.error("make gambler win file error,game_id:"+gameId+",draw_id:"+drawId+",dealer_id:"+dealer.getDealer_id());
						return -4;
					}
				}
			}
		}else{
			String filePath=FilePath.getGamblerWinFile(gameId, drawId, dealerId);
			logger.info("winFile path is:"+filePath);
			//中奖文件生成
			int re=makeWinXMLFile(filePath, gameInfo, drawId,dealerId);
			if(re<0){
				logger.error("make gambler win file error,game_id:"+gameId+",draw_id:"+drawId+",dealer_id:"+dealerId);
				return -4;
			}
		}
		return 0;
	}

	/**
	 * 构建游戏规则文件生成
	 */
	private int buildGameRuleXML(GameInfo gameInfo,
			List<GamePlayInfoGamb> gpiList, String filePath) {
		// Builds root, then game, then ginfo holding the game fields, then a pinfo sibling with
		// one play element per entry. Any exception thrown while building the tree or writing the
		// file is logged and returns -8.
		try {
			Element root = new Element("root");//建立根节点
			Document Doc = new Document(root); // 将根节点加入到文档中（也就是说让XML文件知道谁是老大）
			Element game = new Element("game"); //建立game节点
			root.addContent(game);  //把它加入到root根下
			Element ginfo = new Element("ginfo"); //建立ginfo节点
			game.addContent(ginfo); //把它加入到game节点下

			ginfo.addContent(new Element("gameId").setText(gameInfo.getGame_id()+""));
			ginfo.addContent(new Element("gametype").setText(gameInfo.getGame_type()));
			ginfo.addContent(new Element("gameName").setText(gameInfo.getGame_name()));

			//对于short_name为null单独判断
			if(gameInfo.getShort_name()==null||gameInfo.getShort_name().equals("")){
				ginfo.addContent(new Element("shortname").setText(""));
			}else{
				ginfo.addContent(new Element("shortname").setText(gameInfo.getShort_name()));
			}

			ginfo.addContent(new Element("gameCode").setText(gameInfo.getGame_code()));
			ginfo.addContent(new Element("betMinNo").setText(gameInfo.getOpen_min_no()+""));
			ginfo.addContent(new Element("betMaxNo").setText(gameInfo.getOpen_max_no()+""));
			ginfo.addContent(new Element("openBasicNum").setText(gameInfo.getOpen_basic_num()+""));
			ginfo.addContent(new Element("prizeClassNumber").setText(gameInfo.getPrize_class_number()+""));
			ginfo.addContent(new Element("fixPrizeClassNumber").setText(gameInfo.getFix_prize_class_number()+""));
			ginfo.addContent(new Element("centerMaxCashClass").setText(gameInfo.getCenter_max_cash_class()+""));
			ginfo.addContent(new Element("centerMaxCashMoney").setText(gameInfo.getCenter_max_cash_money()+""));
			ginfo.addContent(new Element("deptMaxCashClass").setText(gameInfo.getDepartment_max_cash_class()+""));
			ginfo.addContent(new Element("deptMaxCashMoney").setText(gameInfo.getDepartment_max_cash_money()+""));
			ginfo.addContent(new Element("termMaxCashClass").setText(gameInfo.getTerminal_max_cash_class()+""));
			ginfo.addContent(new Element("termMaxCashMoney").setText(gameInfo.getTerminal_max_cash_money()+""));
			ginfo.addContent(new Element("drawPeriodType").setText(gameInfo.getDraw_period_type()+""));
			ginfo.addContent(new Element("repeatSelect").setText(gameInfo.getRepeat_select()+""));
			ginfo.addContent(new Element("openSpecialNum").setText(gameInfo.getOpen_special_num()+""));

			// openBlueNum is written only when the game id is 5; for every other game the element
			// is absent, not empty.
			if(gameInfo.getGame_id()==5){
				ginfo.addContent(new Element("openBlueNum").setText(gameInfo.getOpen_blue_num()+""));
			}

			ginfo.addContent(new Element("drawPeriod").setText(gameInfo.getDraw_period()));
			ginfo.addContent(new Element("drawTime").setText(gameInfo.getDraw_time() ));
			ginfo.addContent(new Element("cashPeiodDay").setText(gameInfo.getCash_period_day()+""));
			ginfo.addContent(new Element("unionType").setText( gameInfo.getUnion_type()+""));
			ginfo.addContent(new Element("usedMark").setText(gameInfo.getUsed_mark()+""));
			ginfo.addContent(new Element("saleMark").setText(gameInfo.getSale_mark()+""));
			ginfo.addContent(new Element("cashMark").setText(gameInfo.getCash_mark()+""));
			ginfo.addContent(new Element("dataSaveDay").setText(gameInfo.getData_save_day()+""));
			ginfo.addContent(new Element("gameVersion").setText(gameInfo.getGame_version()));
			ginfo.addContent(new Element("TerminalBetMoney").setText(gameInfo.getTerminal_bet_money()+""));
			ginfo.addContent(new Element("gameControlType").setText(gameInfo.getGame_control_type()+""));
			ginfo.addContent(new Element("bindGameId").setText(gameInfo.getBind_game_id()+""));
			ginfo.addContent(new Element("cashMethod").setText(gameInfo.getCash_method()+""));

			// A begin time of exactly "00:00:00" is written as empty. Any other value has its
			// colons removed, so "08:30:00" becomes "083000". A null begin_time throws here, which
			// ends the build with -8.
			if(gameInfo.getBegin_time().equals("00:00:00")){
				ginfo.addContent(new Element("beginTime").setText(""));
			}else{
				ginfo.addContent(new Element("beginTime").setText(gameInfo.getBegin_time().replace(":", "").trim()));
			}

			// End time follows the same rule: "00:00:00" gives an empty element and "23:59:59"
			// gives "235959".
			if(gameInfo.getEnd_time().equals("00:00:00")){
				ginfo.addContent(new Element("endTime").setText(""));
			}else{
				ginfo.addContent(new Element("endTime").setText(gameInfo.getEnd_time().replace(":", "").trim()));
			}
			ginfo.addContent(new Element("kenoGame").setText(gameInfo.getKeno_game()+""));
			ginfo.addContent(new Element("kenoDrawNum").setText(gameInfo.getKeno_draw_num()+""));
			ginfo.addContent(new Element("drawLength").setText(gameInfo.getDraw_length()+""));
			ginfo.addContent(new Element("nextDrawTime").setText(gameInfo.getNext_draw_time()+""));
			ginfo.addContent(new Element("bulletinTime").setText(gameInfo.getBulletin_time()+""));
			ginfo.addContent(new Element("reBulletinTime").setText(gameInfo.getRe_bulletin_time()+""));

			Element pinfo = new Element("pinfo"); //建立pinfo为game的子节点
			// The num attribute counts the plays left after ruleFile's filtering, not all plays of
			// the game.
			int gpiListSize=gpiList.size();
			pinfo.setAttribute("num", gpiListSize+""); //设置属性，play的个数
			game.addContent(pinfo);

			// Sorts the list in place by play_id, so the XML order does not depend on cache order;
			// this also reorders the list the caller passed in.
			Collections.sort(gpiList, new Comparator<GamePlayInfoGamb>() {
				public int compare(GamePlayInfoGamb arg0, GamePlayInfoGamb arg1) {
					return arg0.getPlay_id().compareTo(arg1.getPlay_id());
				}
			});
			for(GamePlayInfoGamb gamePlayInfo:gpiList){
				Element play = new Element("play");  //建立玩法
				play.addContent(new Element("playId").setText(gamePlayInfo.getPlay_id()+""));
				play.addContent(new Element("playName").setText(gamePlayInfo.getPlay_name()));
				play.addContent(new Element("stakesPrize").setText(gamePlayInfo.getStakes_price()+""));
				play.addContent(new Element("maxMultiple").setText(gamePlayInfo.getMax_multiple()+""));
				play.addContent(new Element("betMinNo").setText(gamePlayInfo.getBet_min_no()+""));
				play.addContent(new Element("betMaxNo").setText(gamePlayInfo.getBet_max_no()+""));
				play.addContent(new Element("betNoNum").setText(gamePlayInfo.getBet_no_num()+""));
				play.addContent(new Element("noOrder").setText(gamePlayInfo.getNo_order()+""));
				play.addContent(new Element("signNum").setText(gamePlayInfo.getSign_num()+""));
				play.addContent(new Element("prizeProportion").setText(gamePlayInfo.getPrize_proportion()+""));

				// The per-play blue-number limits follow the same game-id-5 rule as openBlueNum.
				if(gameInfo.getGame_id()==5){
					play.addContent(new Element("blueNoNum").setText(gamePlayInfo.getBlue_no_num()+""));
					play.addContent(new Element("blueMinNo").setText(gamePlayInfo.getBlue_min_no()+""));
					play.addContent(new Element("blueMaxNo").setText(gamePlayInfo.getBlue_max_no()+""));
				}

				// For lists built by ruleFile, pbmList is set on every play before it is added, so
				// it is not null here. An empty list adds no modeNum attribute and no betMode
				// elements.
				List<PlayBetModeGamb> pbmList=gamePlayInfo.getPbmList();
				int pbmListSize=pbmList.size();
				if(pbmListSize > 0){
					play.setAttribute("modeNum", pbmListSize+""); //投注方式个数

					// Bet modes are sorted by bet_mode id, so betMode elements appear in ascending
					// id order.
					Collections.sort(pbmList, new Comparator<PlayBetModeGamb>() {
						public int compare(PlayBetModeGamb arg0, PlayBetModeGamb arg1) {
							return arg0.getBet_mode().compareTo(arg1.getBet_mode());
						}
					});

					for(PlayBetModeGamb playBetMode:pbmList){
						Element betMode = new Element("betMode");
						Element betModeId = new Element("betModeId");
						betModeId.setText(playBetMode.getBet_mode()+"");
						betMode.addContent(betModeId);
						Element betModeName = new Element("betModeName");
						betModeName.setText(playBetMode.getBet_mode_name());
						betMode.addContent(betModeName);
						play.addContent(betMode);
					}
				}

				// gsiList stays unset on plays that had no sign data in the cache; in that case no
				// signNum attribute or sign elements are written.
				List<GameSignInfo> gsiList=gamePlayInfo.getGsiList();
				if(gsiList != null && !gsiList.isEmpty()){
					int gsiListSize=gsiList.size();
					if(gsiListSize > 0){

						// This signNum attribute holds the count of in-use signs. It is separate
						// from the signNum child element written above from the play's own
						// sign_num field.
						play.setAttribute("signNum", gsiListSize+"");

						Collections.sort(gsiList, new Comparator<GameSignInfo>() {
							public int compare(GameSignInfo arg0, GameSignInfo arg1) {
								return arg0.getSign_id().compareTo(arg1.getSign_id());
							}
						});

						for(GameSignInfo gameSignInfo:gsiList){
							Element sign = new Element("sign");
							sign.addContent(new Element("signId").setText(gameSignInfo.getSign_id()+""));
							sign.addContent(new Element("betSign").setText(gameSignInfo.getBet_sign()));
							sign.addContent(new Element("noSign").setText(gameSignInfo.getNo_string()));
							sign.addContent(new Element("betMinNo").setText(gameSignInfo.getBet_min_no()+""));
							sign.addContent(new Element("betMaxNo").setText(gameSignInfo.getBet_max_no()+""));
							sign.addContent(new Element("noDiff").setText(gameSignInfo.getNo_diff()+""));
							play.addContent(sign);
						}
					}
				}
				pinfo.addContent(play);
			}

			// Uses the default XMLOutputter format, while the keno files use FormatXML. The stream
			// is closed in finally even when output fails, and that failure is then caught below
			// as -8.
			XMLOutputter XMLOut = new XMLOutputter();
			// root创建XML文档
			FileOutputStream out = new FileOutputStream(FileUtil.makeNewFile(filePath));
			try {
				XMLOut.output(Doc, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			logger.error("when build game rule xml file error",e);
			return -8;
		}
		return 0;
	}

	/**
	 * Writes the account file for one dealer: a draw root with game and draw ids, a drawSum of
	 * ticket count and bet money, then one scheme element per bet scheme. Returns 0, or -8 when
	 * any exception is thrown, including a DAO failure.
	 */
	private int makeAccountXMLFile(String filePath, int gameId, int drawId,String dealerId) {

		try{
			TicketBet sumTicket=ticketBetDao.getSumTicketAndMoneyBet(gamblerTemplate,gameId,drawId,dealerId);
			// A null sum is treated as no tickets, so drawSum shows sucessNum 0 and totalMoney 0
			// instead of failing.
			if(sumTicket==null){
				sumTicket=new TicketBet();
				sumTicket.setTicket_count(0);
				sumTicket.setBet_money(BigDecimal.ZERO);
			}

			//构实draw元素
			Element draw=new Element("draw");

			//创建XML文档
			Document Doc=new Document(draw);

			draw.setAttribute("game_id", gameId+"");
			draw.setAttribute("draw_id", drawId+"");

			//构实drawSum元素
			Element drawSum=new Element("drawSum");
			drawSum.setAttribute("sucessNum", sumTicket.getTicket_count()+"");
			// totalMoney is the BigDecimal's string form, so a sum of 12.50 is written as 12.50
			// and the zero default as 0.
			drawSum.setAttribute("totalMoney", sumTicket.getBet_money()+"");
			draw.addContent(drawSum);

			long start = System.currentTimeMillis();
			// 0 is passed as the k-draw id, where makeAccountXMLFileKeno passes its real kdrawId
			// to the same DAO method.
			List<TBetScheme> schemeList = betSchemeDao.getBetSchemeInfo(gamblerTemplate, gameId, drawId,0,dealerId);
			for (int i = 0; i < schemeList.size(); i++) {
				Element scheme=new Element("scheme");
				// The id attribute is a 1-based running number, so the third scheme gets id 3; it
				// is independent of schemeId.
				scheme.setAttribute("id", i+1+"");

				TBetScheme bet = schemeList.get(i);
				scheme.setAttribute("schemeId", bet.getScheme_id());
				scheme.setAttribute("gamblerName", bet.getGambler_name());
				// A null buyer message is written as "0", so gamblerIdNo is never set from a null
				// value.
				if(bet.getBuyer_message()==null){
					scheme.setAttribute("gamblerIdNo", "0");
				}else{
					scheme.setAttribute("gamblerIdNo", bet.getBuyer_message());
				}
				scheme.setAttribute("dealSerial", bet.getGambler_serial_no());
				scheme.setAttribute("playId", bet.getPlay_id()+"");
				// A new SimpleDateFormat is built for each scheme, and buy_time is written with
				// the pattern yyyy-MM-dd HH:mm:ss on a 24-hour clock.
				scheme.setAttribute("buyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(bet.getBuy_time()));
				scheme.setAttribute("betMoney", bet.getBet_money()+"");

				draw.addContent(scheme);
			}

			// The logged time covers only the scheme query and loop, in seconds; 1250 ms logs
			// 1.25.
			long end = System.currentTimeMillis();
			logger.info("prepare 4 makeAccountXMLFile time:" + (end - start)
					/ 1000.0f);


			XMLOutputter XMLOut = new XMLOutputter();
			// root创建XML文档
			FileOutputStream out = new FileOutputStream(FileUtil.makeNewFile(filePath));
			try {
				XMLOut.output(Doc, out);
			} finally {
				out.close();
			}
		}catch(Exception e){
			logger.error("when build makeAccountXMLFile error",e);
			return -8;
		}
		return 0;
	}

	/**
	 * Writes the win file for one dealer and draw: a draw root, a point element with counts, and
	 * one bonusItem per prize row, each holding a bonusNode per prize class. Returns 0, -10 when
	 * encryption yields null, -6 when a ticket has no prize-class rows, or -8 on IOException.
	 */
	private int makeWinXMLFile(String filePath, GameInfo gameInfo,
			int drawId,String dealerId) {
		try{
			// The isBombBonus threshold: compareTo returns -1 only when total_prize is below
			// 10001, so 10000.99 gives false and 10001.00 gives true.
			BigDecimal winMoney=new BigDecimal(10001);

			// Class metadata is loaded once per file and then looked up by class_id for every
			// prize class below.
			Map<Integer, GameClassInfo> gameClassMap = getClassByGameId(gameInfo.getGame_id());
			//查询合并相同的注单信息
			List<TicketPrize> prizeList=ticketPrizeDao.getTicketPrizeInfoList(gamblerTemplate,gameInfo.getGame_id(),drawId,0,dealerId);
			//构实draw元素
			Element draw=new Element("draw");
			//创建XML文档
			Document Doc=new Document(draw);
			draw.setAttribute("game_id", gameInfo.getGame_id()+"");
			draw.setAttribute("draw_id", drawId+"");
			// maxItem and the three point counts all equal the number of prize rows, and opentime
			// is fixed at "0".
			draw.setAttribute("maxItem", prizeList.size()+"");

			//构实point元素
			Element point=new Element("point");
			//返回打印，兑奖，复控成功的条数
			point.setAttribute("dump", prizeList.size()+"");
			point.setAttribute("cash", prizeList.size()+"");
			point.setAttribute("db", prizeList.size()+"");
			point.setAttribute("opentime", "0");
			draw.addContent(point);

			long start = System.currentTimeMillis();
			for(int i=0;i<prizeList.size();i++){
				Element bonusItem=new Element("bonusItem");
				TicketPrize ticketPrize=prizeList.get(i);

				// sn is 0-based, unlike the 1-based id of scheme elements in the account file, so
				// the first item has sn 0.
				bonusItem.setAttribute("sn", i+"");
				bonusItem.setAttribute("dumpID", ticketPrize.getSequence_id()+"");
				//注单加密
				Crypt3 crypt3 = new Crypt3();
				String cipher=crypt3.encryptTicketCipherS(ticketPrize.getCipher());

				if(cipher==null){
					logger.error("cipher is error: " + cipher);
					// Returning here abandons the whole file; nothing has been written yet, since
					// output happens only after the loop.
					return -10;
				}
				bonusItem.setAttribute("cipher", cipher);
				if(ticketPrize.getTotal_prize().compareTo(winMoney)==-1){
					bonusItem.setAttribute("isBombBonus", "false");
				}else{
					bonusItem.setAttribute("isBombBonus", "true");
				}
				bonusItem.setAttribute("prizeMoney", ticketPrize.getTotal_prize()+"");
				bonusItem.setAttribute("serinalNo", ticketPrize.getSerial_no()+"");
				bonusItem.setAttribute("terminalId", ticketPrize.getTerminal_id()+"");
				bonusItem.setAttribute("prizeMark", ticketPrize.getMulti_prize_mark()+"");
				bonusItem.setAttribute("dealerSerialNo", ticketPrize.getGambler_serial_no());

				List<TicketPrizeClass> TicketPrizeClassList=ticketPrizeClassDao.
						getTicketPrizeClassList(gamblerTemplate, ticketPrize.getCipher());

				if(TicketPrizeClassList ==null || TicketPrizeClassList.isEmpty()){
					logger.error("there is no TicketPrizeClass data where ticketPrize.getCipher() = "+ticketPrize.getCipher());
					// Every prize row needs at least one prize-class row; otherwise the file is
					// abandoned with -6 before anything is written.
					return -6;
				}

				// Set when any single class pays at least 10001 per prize. totalPrize / prizeNum
				// uses integer division, so 30003 over 3 gives 10001 and sets it, while 30002 over
				// 3 gives 10000 and does not.
				boolean bigStakePrize=false;
				for(TicketPrizeClass ticketPrizeClass:TicketPrizeClassList){
					int totalPrize=ticketPrizeClass.getTotal_prize();
					int prizeNum=ticketPrizeClass.getPrize_num();
					if(totalPrize/prizeNum>=winMoney.intValue()){
						bigStakePrize=true;
					}
					Element bonusNode=new Element("bonusNode");
					// The condition tests getBet_mode(). For compound and dantuo tickets the
					// written value comes from getBetMode(), and for all other modes from
					// getBet_mode().
					if(ticketPrize.getBet_mode()==GameImpl.MODE_COMPOUND||ticketPrize.getBet_mode()==GameImpl.MODE_DANTUO){
						bonusNode.setAttribute("betMode", ticketPrize.getBetMode()+"");
					}else{
						bonusNode.setAttribute("betMode", ticketPrize.getBet_mode()+"");
					}
					bonusNode.setAttribute("multiple", ticketPrize.getBet_multiple()+"");
					bonusNode.setAttribute("open_id", ticketPrizeClass.getOpen_id()+"");

					// The class_id attribute is read back from the GameClassInfo found in
					// gameClassMap, which is keyed by that same id.
					GameClassInfo classInfo = gameClassMap.get(ticketPrizeClass.getClass_id());
					bonusNode.setAttribute("class_id", classInfo.getClass_id()+"");
					if(classInfo.getClass_name() == null || classInfo.getClass_name().equals("")){
						bonusNode.setAttribute("class", "");
					}else{
						bonusNode.setAttribute("class", classInfo.getClass_name());
					}
					bonusNode.setAttribute("prize_num", ticketPrizeClass.getPrize_num()+"");
					bonusNode.setAttribute("prizeMoney", ticketPrizeClass.getTotal_prize()+"");
					// Single-mode tickets hold several lines joined by "##", and stake_no is
					// 1-based, so stake_no 2 takes the second line. The first
					// GameImpl.PLAY_ID_LENGTH characters of that line are then cut off.
					if(ticketPrize.getBet_mode()==GameImpl.MODE_SINGLE){
						//单式
						String betLine=ticketPrize.getBet_line().split("##")[ticketPrizeClass.getStake_no()-1].substring(GameImpl.PLAY_ID_LENGTH);
						bonusNode.setAttribute("betLine",betLine);
					}else{
						bonusNode.setAttribute("betLine",ticketPrize.getBetLine());
					}

					bonusItem.addContent(bonusNode);
				}

				// 渠道151、152按单注奖金判断是否大奖
				if(dealerId.equals("151") || dealerId.equals("152")){
					if(bigStakePrize){
						bonusItem.setAttribute("isBombBonus", "true");
					}else{
						bonusItem.setAttribute("isBombBonus", "false");
					}
				}

				draw.addContent(bonusItem);
			}
			long end = System.currentTimeMillis();
			logger.info("prepare 4 makeWinXMLFile time:" + (end - start)/ 1000.0f);

			XMLOutputter XMLOut = new XMLOutputter();
			// root创建XML文档
			FileOutputStream out = new FileOutputStream(FileUtil.makeNewFile(filePath));
			try {
				XMLOut.output(Doc, out);
			} finally {
				out.close();
			}
		}catch(IOException e){
			logger.error("when build makeWinXMLFile error",e);
			return -8;
		}
		return 0;
	}

	/**
	 * 根据gameid，查询此游戏的所有GameClassInfo，按class_id建立映射
	 *
	 * @param gameid
	 * @return
	 */
	private Map<Integer, GameClassInfo> getClassByGameId(int gameid) {
		// An empty query result gives an empty map, and a later row with the same class_id
		// replaces an earlier one.
		Map<Integer, GameClassInfo> classMap=new HashMap<Integer, GameClassInfo>();
		List<GameClassInfo> gameClassList=gameClassInfoDao.selectGameClassInfoByGameId(metaJdbcTemplate, gameid);
		for(GameClassInfo gameClassInfo:gameClassList){
			classMap.put(gameClassInfo.getClass_id(), gameClassInfo);
		}
		return classMap;
	}
	@SuppressWarnings("unused")
	private String getWinBetLine(String betLine, int stake_no,GameInfo gameInfo,int betMode){
		try {
			GameType gt = Enum.valueOf(GameType.class,gameInfo.getGame_type());
			if(gt==GameType.S){
				if(betMode==GameImpl.MODE_SINGLE||betMode==GameImpl.MODE_SINGLE_QUICK){
					// 将线分割
					betLine=betLine.split("##")[stake_no-1].substring(GameImpl.PLAY_ID_LENGTH);
					String lineStart= betLine.substring(0,2);
					betLine=betLine.substring(2);
					//去掉奇数位上的0
					StringBuffer buffer= new StringBuffer(betLine);
					for(int i=1;i<=betLine.length();i++){
						if(i%2!=0){
							String s=betLine.substring(i-1, i);
							if(s.equals("0")){
								buffer.replace(i-1, i, " ");
							}
						}
					}
					betLine=lineStart+buffer.toString().replace(" ","");
				}else if(betMode ==GameImpl.MODE_POSITION){
					//将定位胆清空
					betLine = "";
				}else{
					betLine=betLine.split("##")[stake_no-1].substring(GameImpl.PLAY_ID_LENGTH);
				}
			}else{
				betLine=betLine.split("##")[stake_no-1].substring(GameImpl.PLAY_ID_LENGTH);
			}

			return betLine;

		} catch (Exception e) {
			logger.error("", e);
			return null;
		}
	}

	/**
	 * Return codes: 0 on success, -1 when there is no k-draw row, -2 when the k-draw is below
	 * GETMONEY, -3 when there are no dealers at all, -4 when a file fails.
	 */
	@Override
	public int accountFileKeno(int gameId, int drawId,String dealerId, int kdrawId) {
		// dealerMap is refreshed on every call before anything else, so the privilege loop below
		// sees current rows; the refresh happens even when the k-draw check then fails.
		getDealerWithPrivilege();
		GameKDrawInfo kdrawInfo = gameKDrawInfoDao.getKDrawByPrimary(metaJdbcTemplate, gameId, drawId, kdrawId);
		if(kdrawInfo==null){
			logger.error("GameKDrawInfo is null in redis,game_id:"+gameId+",draw_id: "+drawId+",kdraw_id:"+kdrawId );
			return -1;
		}
		// The k-draw must have reached process status GETMONEY before any file is made, as in
		// winFileKeno.
		if(kdrawInfo.getKeno_process_status()<DrawProStatus.GETMONEY){
			logger.error("GameDrawInfo has not finished lucky,draw_status:"+kdrawInfo.getKeno_process_status()+
					",game_id:"+gameId+",draw_id: "+drawId+",kdraw_id:"+kdrawInfo.getKeno_draw_id() );
			return -2;
		}

		// Unlike winFileKeno and the non-keno methods, a null dealerId here also selects the
		// all-dealer branch.
		if(dealerId != null && !dealerId.equals("")){
			String filePathKeno=FilePath.getGamblerAccountFileKeno(gameId, drawId,dealerId,kdrawId);
			logger.debug("accountFileKeno path is: "+filePathKeno);
			int re=makeAccountXMLFileKeno(filePathKeno, gameId, drawId, dealerId,kdrawId);
			if(re<0){
				logger.error("make gambler account file error,game_id:"+gameId+
					",draw_id:"+drawId+",dealer_id:"+dealerId);
				return -4;
			}
		}else {
			// 未指定渠道时为所有有该游戏权限的渠道生成
			List<DealerInfo> dealerList = dealerInfoDao.getAllDealerInfo(gamblerTemplate);
			if(dealerList.isEmpty()){
				logger.error("There is no dealer in db");
				return -3;
			}
			// Only dealers with a dealerMap entry for this game whose game_permit equals
			// CodeCommon.yes get a file. Others are skipped without a log line, so the method can
			// return 0 having written nothing.
			for(DealerInfo dealer:dealerList){
				String key = dealer.getDealer_id()+"_"+gameId;
				DealerPrivilege dealerPrivilege = dealerMap.get(key);
				if(dealerPrivilege!=null&&dealerPrivilege.getGame_permit()== CodeCommon.yes){
					// The id used in the path and the queries comes from the privilege row, which
					// matched this dealer's id when the key was built.
					String dealerIdWithPrivilege = dealerPrivilege.getDealer_id();
					String filePathKeno=FilePath.getGamblerAccountFileKeno(gameId, drawId,dealerIdWithPrivilege,kdrawId);
					logger.debug("accountFileKeno path is:"+filePathKeno);
					int re=makeAccountXMLFileKeno(filePathKeno, gameId, drawId, dealerIdWithPrivilege,kdrawId);
					if(re<0){
						logger.error("make gambler account file error,game_id:"+gameId+
								",draw_id:"+drawId+",dealer_id:"+dealerIdWithPrivilege);
						return -4;
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Writes the keno account file for one dealer and k-draw: a keno root carrying only
	 * keno_draw_id, a kenoSum, and 1-based scheme elements as in makeAccountXMLFile, written with
	 * FormatXML. Returns 0, or -8 on IOException.
	 */
	private int makeAccountXMLFileKeno(String filePathKeno,int gameId,int drawId,String dealerId,int kdrawId){
		try {
			TicketBet sumTicketKeno = ticketBetDao.getKSumTicketAndMoneyBet(gamblerTemplate, gameId, drawId, dealerId, kdrawId);
			//构实keno元素
			Element keno = new Element("keno");

			//创建XML文档
			Document doc = new Document(keno);

			keno.setAttribute("keno_draw_id",kdrawId+"");
			//构实kenoSum元素
			Element kenoSum = new Element("kenoSum");
			kenoSum.setAttribute("sucessNum", sumTicketKeno.getTicket_count()+"");
			kenoSum.setAttribute("totalMoney", sumTicketKeno.getBet_money()+"");
			keno.addContent(kenoSum);

			long start = System.currentTimeMillis();

			// Same DAO call as the non-keno account file, but with the real kdrawId in place of 0.
			List<TBetScheme> schemeList=betSchemeDao.getBetSchemeInfo(gamblerTemplate,gameId, drawId,kdrawId,dealerId);

			// 循环生成标签
			for (int i = 0; i < schemeList.size(); i++) {
				Element scheme = new Element("scheme");
				scheme.setAttribute("id", i + 1 + "");

				TBetScheme bet = schemeList.get(i);
				scheme.setAttribute("schemeId", bet.getScheme_id());
				scheme.setAttribute("gamblerName", bet.getGambler_name());
				if (bet.getBuyer_message() == null) {
					scheme.setAttribute("gamblerIdNo", "0");
				} else {
					scheme.setAttribute("gamblerIdNo", bet.getBuyer_message());
				}
				scheme.setAttribute("dealSerial", bet.getGambler_serial_no());
				scheme.setAttribute("playId", bet.getPlay_id()+"");
				// TimeUtil.formatDate_YMDT formats buy_time here, in place of the SimpleDateFormat
				// used by makeAccountXMLFile.
				scheme.setAttribute("buyTime", TimeUtil.formatDate_YMDT(bet.getBuy_time()));
				scheme.setAttribute("betMoney", bet.getBet_money()+"");

				keno.addContent(scheme);
			}
			long end = System.currentTimeMillis();
			logger.info("makeAccountXMLFileKeno time:" + (end - start)
					/ 1000.0f);

			//输出到文件
			XMLOutputter XMLOut = new XMLOutputter(FormatXML());
			// root创建XML文档
			FileOutputStream out = new FileOutputStream(FileUtil
					.makeNewFile(filePathKeno));
			try {
				XMLOut.output(doc, out);
			} finally {
				out.close();
			}
		} catch (IOException ex) {
			logger.error("Make the accountXMLFile of fastOpen failed.", ex);
			return -8;
		}
		return 0;
	}

	/**
	 * XML输出格式：utf-8编码，单空格缩进
	 * @return
	 */
	private Format FormatXML() {
		// Starts from JDOM's compact format, then sets the encoding to utf-8 and the indent to a
		// single space.
		Format format = Format.getCompactFormat();
		format.setEncoding("utf-8");
		format.setIndent(" ");
		return format;
	}

	/**
	 * 从数据库查询生成中奖文件
	 */
	@Override
	public int winFileKeno(int gameId, int drawId,String dealerId,int kdrawId) {
		// Refreshes dealerMap first, like accountFileKeno. Game, draw and k-draw are then read
		// from the database in that order, and the first missing one decides the code: -5 for the
		// game, -1 for the draw, -3 for the k-draw.
		getDealerWithPrivilege();
		GameInfo gameInfo = gameInfoDao.getGameInfoByGameId(metaJdbcTemplate,gameId);
		if(gameInfo == null){
			logger.error("there is no game info in db where gameId = "+gameId);
			return -5;
		}

		GameDrawInfo drawInfo = gameDrawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate,gameId, drawId);
		if (drawInfo == null) {
			logger.error("GameDrawInfo is null in db,game_id:" + gameId
					+ ",draw_id: " + drawId);
			return -1;
		}

		GameKDrawInfo kDrawInfo = gameKDrawInfoDao.getKDrawByPrimary(metaJdbcTemplate,gameId, drawId, kdrawId);
		if(kDrawInfo==null){
			logger.error("There is no kdrawInfo in db,game_id:" + gameId
					+ ",draw_id:" + drawId+",kdrawId:"+kdrawId);
			return -3;
		}

		// Only the k-draw's status is compared with GETMONEY; for the parent draw, only its
		// presence is checked.
		if(kDrawInfo.getKeno_process_status()<DrawProStatus.GETMONEY){
			logger.error("This kdraw has not finished lucky ,kdraw_status:"+kDrawInfo.getKeno_process_status()+
							",game_id:"+gameId+",draw_id: "+drawId+",kdraw_id:"+kdrawId);
			return -2;
		}

		// Only the empty string selects all dealers, so a null dealerId goes to the single-dealer
		// branch. The all-dealer loop uses the same privilege filter as accountFileKeno, but an
		// empty dealer list returns -4 here, not -3.
		if("".equals(dealerId)){
			List<DealerInfo> dealerList = dealerInfoDao.getAllDealerInfo(gamblerTemplate);
			if(dealerList.isEmpty()){
				logger.error("dealer list is null");
				return -4;
			}
			for(DealerInfo dealer:dealerList){
				String key = dealer.getDealer_id()+"_"+gameId;
				DealerPrivilege dealerPrivilege = dealerMap.get(key);
				if(dealerPrivilege!=null&&dealerPrivilege.getGame_permit()== CodeCommon.yes){
					String dealerIdWithPrivilege =dealerPrivilege.getDealer_id();
					String filePathKeno=FilePath.getGamblerWinFileKeno(gameId, drawId,dealerIdWithPrivilege,kdrawId);
					logger.info("winFileKeno path is :"+filePathKeno);
					//中奖文件生成
					int re=makeWinXMLFileKeno(filePathKeno, kDrawInfo, dealerIdWithPrivilege);
					if(re<0){
						logger.error("make gambler win file error,game_id:"+gameId+
								",draw_id:"+drawId+",dealer_id:"+dealerIdWithPrivilege);
						return -5;
					}
				}
			}
		}else{
			String filePathKeno=FilePath.getGamblerWinFileKeno(gameId, drawId,dealerId,kdrawId);
			logger.info("winFileKeno path is:"+filePathKeno);
			//中奖文件生成
			int re=makeWinXMLFileKeno(filePathKeno, kDrawInfo, dealerId);
			if(re<0){
				logger.error("make gambler win file error,game_id:"+gameId+
					",draw_id:"+drawId+",dealer_id:"+dealerId);
				return -5;
			}
		}
		return 0;
	}

	/**
	 * 创建生成中奖文件过程
	 */
	private int makeWinXMLFileKeno(String filePathKeno,GameKDrawInfo gameKDrawInfo,String dealerId){
		// Uses the same bonusItem and bonusNode layout as makeWinXMLFile, under a keno root that
		// also carries keno_draw_id. There is no dealer-specific override, so isBombBonus always
		// follows the row's total prize against 10001. Output uses FormatXML, and -10, -6 and -8
		// mean the same as in makeWinXMLFile.
		try {
			BigDecimal winMoney=new BigDecimal(10001);
			// The ids come from the k-draw row, so the class lookup and the prize query use
			// gameKDrawInfo's game id.
			int drawId=gameKDrawInfo.getDraw_id();
			int gameId=gameKDrawInfo.getGame_id();
			int kdrawId=gameKDrawInfo.getKeno_draw_id();
			Map<Integer, GameClassInfo> gameClassMap = getClassByGameId(gameId);
			//查询合并相同的注单信息
			List<TicketPrize> prizeList = ticketPrizeDao.getTicketPrizeInfoList(
					gamblerTemplate, gameId, drawId,kdrawId, dealerId);
			//构实keno元素
			Element keno = new Element("keno");
			//创建XML文档
			Document doc = new Document(keno);
			keno.setAttribute("game_id", gameKDrawInfo.getGame_id()+"");
			keno.setAttribute("draw_id", drawId+"");
			keno.setAttribute("keno_draw_id", kdrawId+"");
			keno.setAttribute("maxItem", prizeList.size()+"");
			//构实point元素
			Element point=new Element("point");
			//返回打印，兑奖，复控成功的条数
			point.setAttribute("dump", prizeList.size()+"");
			point.setAttribute("cash", prizeList.size()+"");
			point.setAttribute("db", prizeList.size()+"");
			point.setAttribute("opentime", "0");
			keno.addContent(point);

			long start = System.currentTimeMillis();
			for(int i=0;i<prizeList.size();i++){
				Element bonusItem=new Element("bonusItem");
				TicketPrize ticketPrize=prizeList.get(i);
				bonusItem.setAttribute("sn", i+"");
				bonusItem.setAttribute("dumpID", ticketPrize.getSequence_id()+"");
				//注单加密
				Crypt3 crypt3 = new Crypt3();
				String cipher=crypt3.encryptTicketCipherS(ticketPrize.getCipher());
				if(cipher==null){
					logger.error("cipher is error: " + cipher);
					return -10;
				}
				bonusItem.setAttribute("cipher", cipher);
				// Same threshold as makeWinXMLFile: a total of 10000.50 gives false and 10001
				// gives true.
				if(ticketPrize.getTotal_prize().compareTo(winMoney)==-1){
					bonusItem.setAttribute("isBombBonus", "false");
				}else{
					bonusItem.setAttribute("isBombBonus", "true");
				}
				bonusItem.setAttribute("prizeMoney", ticketPrize.getTotal_prize()+"");
				bonusItem.setAttribute("serinalNo", ticketPrize.getSerial_no()+"");
				bonusItem.setAttribute("terminalId", ticketPrize.getTerminal_id()+"");
				bonusItem.setAttribute("prizeMark", ticketPrize.getMulti_prize_mark()+"");
				bonusItem.setAttribute("dealerSerialNo", ticketPrize.getGambler_serial_no());

				List<TicketPrizeClass> TicketPrizeClassList=ticketPrizeClassDao.
						getTicketPrizeClassList(gamblerTemplate, ticketPrize.getCipher());
				if(TicketPrizeClassList ==null || TicketPrizeClassList.isEmpty()){
					logger.error("there is no TicketPrizeClass data where ticketPrize.getCipher() = "+ticketPrize.getCipher());
					return -6;
				}
				for(TicketPrizeClass ticketPrizeClass:TicketPrizeClassList){
					Element bonusNode=new Element("bonusNode");
					if(ticketPrize.getBet_mode()==GameImpl.MODE_COMPOUND||ticketPrize.getBet_mode()==GameImpl.MODE_DANTUO){
						bonusNode.setAttribute("betMode", ticketPrize.getBetMode()+"");
					}else{
						bonusNode.setAttribute("betMode", ticketPrize.getBet_mode()+"");
					}
					bonusNode.setAttribute("multiple", ticketPrize.getBet_multiple()+"");
					bonusNode.setAttribute("open_id", ticketPrizeClass.getOpen_id()+"");

					GameClassInfo classInfo = gameClassMap.get(ticketPrizeClass.getClass_id());
					bonusNode.setAttribute("class_id", classInfo.getClass_id()+"");
					if(classInfo.getClass_name() == null || classInfo.getClass_name().equals("")){
						bonusNode.setAttribute("class", "");
					}else{
						bonusNode.setAttribute("class", classInfo.getClass_name());
					}
					bonusNode.setAttribute("prize_num", ticketPrizeClass.getPrize_num()+"");
					bonusNode.setAttribute("prizeMoney", ticketPrizeClass.getTotal_prize()+"");
					// Single-mode lines are cut exactly as in makeWinXMLFile: the stake_no-th "##"
					// part, without its first GameImpl.PLAY_ID_LENGTH characters.
					if(ticketPrize.getBet_mode()==GameImpl.MODE_SINGLE){
						//单式
						String betLine=ticketPrize.getBet_line().split("##")[ticketPrizeClass.getStake_no()-1].substring(GameImpl.PLAY_ID_LENGTH);
						bonusNode.setAttribute("betLine",betLine);
					}else{
						bonusNode.setAttribute("betLine",ticketPrize.getBetLine());
					}
					bonusItem.addContent(bonusNode);
				}
				keno.addContent(bonusItem);
			}
			long end = System.currentTimeMillis();
			logger.info("prepare 4 makeWinXMLFile time:" + (end - start)/ 1000.0f);

			XMLOutputter XMLOut = new XMLOutputter(FormatXML());
			// root创建XML文档
			FileOutputStream out = new FileOutputStream(FileUtil.makeNewFile(filePathKeno));
			try {
				XMLOut.output(doc, out);
			} finally {
				out.close();
			}
		} catch (IOException ex) {
			logger.error("make win file keno exception",ex);
			return -8;
		}
		return 0;
	}

}
