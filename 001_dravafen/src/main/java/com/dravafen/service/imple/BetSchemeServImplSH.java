/*
 * Processes one bet-scheme (lottery ticket) request from a dealer and answers with a response
 * message carrying a result code. When the signing switch is on, the request is first checked
 * against an RSA signature made with the terminal's stored public key. It then validates the
 * scheme and dealer, the game, the draw and the bet line, and reserves risk-control quota. Next it
 * leases a terminal serial number from Redis, builds the ticket cipher, checksum and digests, and
 * saves the scheme through the DAO. The leased serial number is put back into Redis when a later
 * step fails, or advanced by one on success. Reserved risk quota is released when the cipher or
 * save step fails.
 */
package com.dravafen.service.imple;

import com.alibaba.fastjson.JSON;
import com.dravafen.arithmetic.CaTool;
import com.dravafen.arithmetic.DataChange;
import com.dravafen.arithmetic.Crypt3;
import com.dravafen.arithmetic.MD5;
import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.business.DealerPrivilege;
import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.encoding.AccountType;
import com.dravafen.bean.encoding.CityInfo;
import com.dravafen.bean.encoding.SchemeType;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.bean.game.GamePlayInfo;
import com.dravafen.bean.game.GameSignInfo;
import com.dravafen.bean.game.PlayBetMode;
import com.dravafen.bean.game.TmnSerialNoG;
import com.dravafen.bean.sysUser.SystemInfo;
import com.dravafen.bean.ticket.TicketBet;
import com.dravafen.dao.business.ITmnInfoDao;
import com.dravafen.dao.gambler.IBetSchemeDao;
import com.dravafen.define.Draw.DrawProStatus;
import com.dravafen.define.gambler.GamblerInfo;
import com.dravafen.define.game.GameControlType;
import com.dravafen.define.game.KenoGameMark;
import com.dravafen.define.system.CodeCommon;
import com.dravafen.define.system.WorkStatusDefine;
import com.dravafen.ehcache.AccountTypeCache;
import com.dravafen.ehcache.CityInfoCache;
import com.dravafen.ehcache.SchemeTypeCache;
import com.dravafen.ehcache.business.DealerPrivilegeCache;
import com.dravafen.ehcache.game.GamePlayInfoCache;
import com.dravafen.ehcache.game.GameSignInfoCache;
import com.dravafen.ehcache.game.PlayBetModeCache;
import com.dravafen.ehcache.system.SystemInfoCache;
import com.dravafen.game.GameFactory;
import com.dravafen.game.GameImpl;
import com.dravafen.game.struct.GamePlay_Info;
import com.dravafen.game.struct.GameResultCode;
import com.dravafen.gameDefine.PlayType;
import com.dravafen.griskcontrol.GameRiskCtrl;
import com.dravafen.griskcontrol.RiskCtrlSockPool;
import com.dravafen.protocols.bet.PBetSchemeRequst;
import com.dravafen.protocols.bet.PBetSchemeResponse;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.redis.business.TmnSerialNoCache;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.redis.gamedraw.GameKDrawInfoRedis;
import com.dravafen.service.inter.IBetSchemeServSH;
import com.dravafen.util.TimeUtil;

import java.security.PublicKey;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class BetSchemeServImplSH implements IBetSchemeServSH {

	private static final Logger logger = Logger.getLogger(BetSchemeServImplSH.class);
	private static final int LONG_CIPHER_MARK = 1;

	/**
	 * Collaborators are injected by field name; the ehcache-backed ones supply reference data such
	 * as privileges, account, scheme and play types, signs, bet modes, cities and system info,
	 * while the Redis-backed ones supply game, draw, keno draw and serial-number state.
	 */
	@Resource
	private DealerPrivilegeCache dealerPrivilegeEhcache;
	@Resource
	private AccountTypeCache accountTypeEhcache;
	@Resource
	private SchemeTypeCache schemeTypeCache;
	@Resource
	private GameInfoRedis gameRedis;
	@Resource
	private GameDrawInfoCache drawRedis;
	@Resource
	private GameKDrawInfoRedis kdrawRedis;
	@Resource
	private GamePlayInfoCache gamePlayInfoCache;
	@Resource
	private GameSignInfoCache signCache;
	@Resource
	private TmnSerialNoCache tmnSerialRedis;
	@Resource
	private PlayBetModeCache playbetmodecache;
	@Resource
	private IBetSchemeDao betSchemeDao;
	@Resource
	private JdbcTemplate gamblerTemplate;
	@Resource
	private SystemInfoCache systemInfoEhcache;
	@Resource
	private CityInfoCache cityInfoEhcache;
	@Resource
	private ITmnInfoDao iTmnInfoDao;

	/**
	 * Entry point. Returns null, so no reply is built, when signing is enabled and verification
	 * cannot pass: no terminal record, no betsign, a bad signature, or an exception while
	 * verifying. Otherwise it always returns a message that reuses the request header.
	 */
	@Override
	public APPMessage procBetScheme(APPMessage appReq, DealerInfo dealer) {

		// The message content must be a PBetSchemeRequst; the casts and later field reads depend
		// on it.
		PBetSchemeRequst request = (PBetSchemeRequst) appReq.getContent();
		// 外部交易号为空时默认"0"
		if (request.getOut_trade_no() == null) {
			request.setOut_trade_no("0");
		}
		// 验签开关
		Integer isSign = null;
		// Signature checking runs only when the configured flag parses to the integer 1; a parse
		// failure is logged and leaves isSign null.
		try {
			isSign = Integer.parseInt(GamblerInfo.IS_SIGN);
		} catch (Exception e) {
			logger.info("Integer.parseInt ex", e);
		}

		if (isSign == 1) {
			// 验签
			TmnInfo tmnInfo = iTmnInfoDao.getTmnInfoByTerminalId(gamblerTemplate, request.getTerminal_id());
			if (tmnInfo == null) {
				logger.info("get TmnInfo By TerminalId is null");
				return null;
			} else {
				// 验签
				String gameId = request.getGame_id().toString();
				String drawId = request.getDraw_id().toString();
				String betLine = request.getBet_line().toString();
				String createTine = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(request.getBuy_time());
				// The signed text joins the fields with no separators. For example, game 3, draw
				// 12 and bet line "AB" give "312AB" followed by the buy time formatted as
				// yyyy-MM-dd HH:mm:ss. The terminal must sign exactly this text, and getBytes uses
				// the platform default charset.
				String str = gameId + drawId + betLine + createTine;
				String betsign = request.getBetsign();
				if (betsign == null) {
					logger.info("request betsign is null ,Unable to verify the signature");
					return null;
				} else {
					boolean rv;
					try {
						// 签名为十六进制串
						rv = ExternalRSAStringVerify("SHA1", tmnInfo.getPublic_key(), str.getBytes(), new DataChange().hexString2Bytes(betsign));
						if (rv != true) {
							logger.info("ExternalRSAVerify err!");
							return null;
						} else {
							logger.info("ExternalRSAVerify ok!");
						}
					} catch (Exception ex) {
						logger.info("ExternalRSAStringVerify ex", ex);
						return null;
					}
				}
			}
		}

		// The response is built only after verification has passed. The out trade number is echoed
		// back so the caller can match the reply, and betSchemeResult fills the result in place.
		PBetSchemeResponse response = new PBetSchemeResponse();
		response.setOutTradeNo(request.getOut_trade_no());
		response.setResult(new AppResResult());
		try {
			betSchemeResult(appReq.getHeader(), request, response, dealer);
		} catch (Exception e) {
			// betSchemeResult catches its own exceptions, so this is a second safety net that maps
			// any escape to 3020.
			response.getResult().setResultCode(3020);
			logger.error("", e);
		}

		APPMessage appRes = new APPMessage();
		appRes.setContent(response);
		appRes.setHeader(appReq.getHeader());

		return appRes;
	}

	/**
	 * 返回投注处理结果
	 * 
	 * @param head
	 * @param request
	 * @param response
	 * @param dealer
	 */
	private void betSchemeResult(AppHeader head, PBetSchemeRequst request, PBetSchemeResponse response,
			DealerInfo dealer) {
		// Steps run in a fixed order. Reference data and validation come first, then the risk
		// reservation, then the serial lease, cipher and save. Each failure sets the result code
		// and returns early.
		try {
			// 开始时间(ms)
			long startTime = System.currentTimeMillis();
			// The description defaults to "0" and is replaced only by the failure and success
			// branches that set their own text.
			response.getResult().setResultDes("0");
			// 验证收到信息
			SystemInfo systemInfo = systemInfoEhcache.getSystemInfoByid(31);
			if (null == systemInfo) {
				logger.error("SystemInfo from Ehcache is null");
				response.getResult().setResultCode(5300);
				return;
			}
			GameInfo gameInfo = gameRedis.getGameInfoByid(request.getGame_id());
			if (null == gameInfo) {
				logger.error("GameInfo from redis is null,game_id:" + request.getGame_id());
				response.getResult().setResultCode(1614);
				response.getResult().setResultDes("游戏为空");
				return;
			}
			// Besides validating, this sets dealer_id on the request, and the save depends on that
			// value.
			if (!validateDealerInfo(response.getResult(), dealer, systemInfo, request)) {
				logger.error("validate DealerInfo error,jsonObject:"
						+ JSON.toJSONString(dealer));
				return;
			}

			// checkBetInfo fills this map with every play id used in the bet line, keyed by play
			// id.
			Map<Integer, GamePlayInfo> playMap = new HashMap<Integer, GamePlayInfo>();
			// 校验游戏信息
			int re = checkBetInfo(gameInfo, response.getResult(), request, playMap);
			if (re != 0) {
				logger.error("check betinfo error");
				return;
			}

			// 投注风控
			GameRiskCtrl grc = new GameRiskCtrl();
			String riskno = null;
			if (gameInfo.getGame_control_type().intValue() != GameControlType.NOCONTROL) {
				riskno = grc.gameRiskControl(
						gameInfo,
						RiskCtrlSockPool.GAMEPLAYINFOMAP.get(gameInfo.getGame_id()),
						RiskCtrlSockPool.GAMETRANSMAP.get(gameInfo.getGame_id()),
						request2TicketBet(request));
				if (riskno == null) {
					logger.error("game risk control fail,risk no is null");
				} else if (!riskno.isEmpty()) {
					logger.error("have risk control number: " + riskno);
				}
			}
			// 获取终端的流水号
			TmnSerialNoG tmnSerialNoG = getTmnSerialNo(head, request, response.getResult(), dealer);
			if (null == tmnSerialNoG) {
				logger.error("The TmnSerialNoG from redis is null,"
						+ " game_id:" + request.getGame_id() + ",draw_id: " + request.getDraw_id() + ",dealer_id: "
						+ dealer.getDealer_id());
				return;
			}
			// The request's terminal id and serial are replaced with the leased values, so the
			// cipher, checksum and saved record all use them. request2TicketBet reads neither
			// field, so the TicketBet built for a later release matches the one used for the
			// reservation.
			request.setTerminal_id(tmnSerialNoG.getTerminal_id());
			request.setSerial_no(tmnSerialNoG.getSerial_no());
			// 获取ticket cipher
			re = getCipher(request, gameInfo, response);
			if (re != 0) {
				logger.error("create cipher error");
				response.getResult().setResultCode(re);
				response.getResult().setResultDes("投注失败");
				// 释放风控额度
				if (gameInfo.getGame_control_type().intValue() != GameControlType.NOCONTROL && riskno != null) {
					grc.gameRiskControlBack(gameInfo, RiskCtrlSockPool.GAMEPLAYINFOMAP.get(gameInfo.getGame_id()),
							RiskCtrlSockPool.GAMETRANSMAP.get(gameInfo.getGame_id()), request2TicketBet(request));
				}
				// 归还流水号
				re = tmnSerialRedis.addSerialNoIntoRedis(tmnSerialNoG);
				if (re != 0) {
					logger.error("return TmnSerialNoG to redis error,"
							+ "jsonObject:" + JSON.toJSONString(tmnSerialNoG));
				}
				return;
			}

			long beforeDaoTime = System.currentTimeMillis();// dao层前时间

			// A non-zero daoResult is treated as an error code and passed straight to the client.
			int daoResult = betSchemeDao.saveTBetScheme(request, tmnSerialNoG.getCity_id(),
					tmnSerialNoG.getTerminal_condition(), systemInfo.getProvince_id(), response, gamblerTemplate);
			long afterDaoTime = System.currentTimeMillis();

			logger.error("bet use time:" + TimeUtil.getTime2(afterDaoTime - beforeDaoTime));
			if (daoResult != 0) {
				// 下注返回失败,判断是否需要释放风控额度
				logger.error("call bet dao fail,error code:" + daoResult);
				if (gameInfo.getGame_control_type().intValue() != GameControlType.NOCONTROL && riskno != null) {
					int retn = grc.gameRiskControlBack(
							gameInfo,
							RiskCtrlSockPool.GAMEPLAYINFOMAP.get(gameInfo.getGame_id()),
							RiskCtrlSockPool.GAMETRANSMAP.get(gameInfo.getGame_id()),
							request2TicketBet(request));
					if (retn != 0) {
						logger.error("call bet dao fail,game risk control back fail");
					}
				}
				// 归还流水号
				if (daoResult == 6022) {
					logger.info("call bet dao fail,tmn serial no is equal or greater than 60000,"
							+ "no need to return to redis,JSONObject: " + JSON.toJSONString(tmnSerialNoG));
				} else {
					re = tmnSerialRedis.addSerialNoIntoRedis(tmnSerialNoG);
					if (re != 0) {
						logger.error("call bet dao fail,return TmnSerialNoG to redis error"
								+ ",jsonObject:" + JSON.toJSONString(tmnSerialNoG));
					}
				}
				response.getResult().setResultCode(daoResult);
				response.getResult().setResultDes("投注失败");
				return;
			}

			// 归还流水号
			int newSerialNo = tmnSerialNoG.getSerial_no() + 1;
			if (newSerialNo >= 60000) {
				logger.info("call bet dao success,new tmn serial no is equal or greater than 60000,"
						+ "no need to return to redis,JSONObject: " + JSON.toJSONString(tmnSerialNoG));
			} else {
				tmnSerialNoG.setSerial_no(newSerialNo);

				re = tmnSerialRedis.addSerialNoIntoRedis(tmnSerialNoG);
				if (re != 0) {
					logger.error("call bet dao success,return TmnSerialNoG to redis error"
							+ ", JSONObject: " + JSON.toJSONString(tmnSerialNoG));
				} else {
					logger.info("call bet dao success, return TmnSerialNoG to redis success, JSONObject: "
							+ JSON.toJSONString(tmnSerialNoG));
				}
			}
			// The success fields are copied from the request as the cipher step and the DAO left
			// it; the checksum was set by getCipher.
			response.getResult().setResultCode(0);
			response.getResult().setResultDes("投注成功！");
			response.setDealerSerial(request.getGambler_serial_no());
			response.setSerialNo(request.getSerial_no());
			response.setTerminalid(request.getTerminal_id());
			response.setChecksum(request.getChecksum());
			response.setGamblerName(request.getGamblerName());

		} catch (Exception e) {
			logger.error("", e);
			// Any exception from the steps above, including unknown play type names, ends here as
			// result code 3020.
			response.getResult().setResultCode(3020);
		}
	}

	/**
	 * 验证dealerInfo类
	 * 
	 * @param request
	 * @return
	 */
	private boolean validateDealerInfo(AppResResult result, DealerInfo dealer, SystemInfo systemInfo,
			PBetSchemeRequst request) {

		// The checks run in a fixed order and stop at the first failure, which sets both the
		// result code and the description. A scheme type passes only when it exists and its
		// work_status is above notwork.
		SchemeType schemeType = schemeTypeCache.getSchemeTypeByid(request.getScheme_type());
		if (schemeType == null || schemeType.getWork_status() <= WorkStatusDefine.notwork) {
			logger.error("when validate scheme but type is error");
			result.setResultCode(1612);
			result.setResultDes("请选择有效的方案类型");
			return false;
		}

		if (!validateSchemeLevel(request.getSecrecy_level())) {
			logger.error("when validate scheme but level is error");
			result.setResultCode(1613);
			result.setResultDes("请选择有效的方案等级");
			return false;
		}

		// Privileges are looked up per dealer and game pair, so a dealer may be allowed to sell
		// one game but not another.
		DealerPrivilege privilege = dealerPrivilegeEhcache.getDealerPrivilegeByGameId(
				dealer.getDealer_id(), request.getGame_id());
		if (privilege == null) {
			logger.error("ehcache get dealer game privilege error");
			result.setResultCode(8030);
			result.setResultDes("获取运营商特权失败");
			return false;
		}

		if (privilege.getGame_permit() == WorkStatusDefine.notwork) {
			logger.error("dealer game not permit,gameid:" + request.getGame_id());
			result.setResultCode(8035);
			result.setResultDes("运营商游戏不允许销售");
			return false;
		}

		AccountType accountType = accountTypeEhcache.getAccountTypeById(request.getAccountType());
		if (accountType == null) {
			logger.error("when validate account but is error");
			result.setResultCode(1675);
			result.setResultDes("账户类型错误");
			return false;
		}

		// The account type must be exactly "work"; any other status is rejected with the same code
		// 1675 as a missing type.
		if (accountType.getWork_status() != WorkStatusDefine.work) {
			logger.error("accountType is not work");
			result.setResultCode(1675);
			result.setResultDes("账户类型错误");
			return false;
		}

		// isSettled must equal one of the two CodeCommon flags; any other value is rejected.
		if (request.getIsSettled() != CodeCommon.no && request.getIsSettled() != CodeCommon.yes) {
			logger.error("request issettled is error,issettled:"
					+ request.getIsSettled());
			result.setResultCode(8190);
			result.setResultDes("是否后期结算字段值错误");
			return false;
		}
		// 获取城市编号
		CityInfo city = cityInfoEhcache.getCityInfoByid(systemInfo.getProvince_id(), request.getCity_id());
		if (city == null) {
			logger.error("get city from cache error,provinceid:"
					+ systemInfo.getProvince_id() + ",cityid:" + request.getCity_id());
			result.setResultCode(6171);
			result.setResultDes("没有该城市编号");
			return false;
		}
		// dealer_id is written to the request only after every check has passed.
		request.setDealer_id(dealer.getDealer_id());
		return true;
	}

	/**
	 * 验证SchemeLevel是否有效
	 * 
	 * @param secrecyLevel
	 * @return
	 */
	private boolean validateSchemeLevel(int secrecyLevel) {

		// Only the three levels 0, 1 and 2 are accepted; anything else, including negative values,
		// fails.
		if (secrecyLevel == 0) {// 公开
			return true;
		}
		if (secrecyLevel == 1) {// 跟单可见
			return true;
		}
		if (secrecyLevel == 2) { // 私有
			return true;
		}
		return false;
	}

	/**
	 * 游戏状态检查
	 * 
	 * @param gameInfo
	 * @param result
	 * @return
	 */
	private int gameCheck(GameInfo gameInfo, AppResResult result) {

		// The return value equals the result code that was set, so callers can pass it on or test
		// it for non-zero.
		if (gameInfo.getUsed_mark() == WorkStatusDefine.notwork) {
			logger.error("gameInfo UsedMark is not use." + "Used_mark="
					+ gameInfo.getUsed_mark());
			result.setResultCode(4400);
			result.setResultDes("游戏不可用");
			return 4400;
		}
		if (gameInfo.getSale_mark() == WorkStatusDefine.notwork) { // 游戏销售标记不是可以销售-->不可下注
			logger.error("gameInfo SaleMark is not work.Sale_mark="
					+ gameInfo.getSale_mark());
			result.setResultCode(4401);
			result.setResultDes("不允许销售改游戏");
			return 4401;
		}
		return 0;
	}

	/**
	 * 期检查
	 * 
	 * @param gameid
	 * @param drawid
	 * @param bettime
	 * @param recode
	 * @return
	 */
	private int drawCheck(int gameid, int drawid, Date bettime, AppResResult recode) {

		// A missing draw sets result code 1615 but returns 6631. Callers only test the return for
		// non-zero and report the result code.
		GameDrawInfo gdraw = drawRedis.getGameDrawInfoFromCache(gameid, drawid);
		if (gdraw == null) {
			logger.error("gamedraw not in redis:" + gameid + "\tdrawid:" + drawid);
			recode.setResultCode(1615);
			recode.setResultDes("请选择有效期");
			return 6631;
		}
		if (gdraw.getProcess_status() != DrawProStatus.SALING) { // 期销售状态不是销售中-->期不对
			logger.error("draw error:" + gdraw.getProcess_status() + ",gameid="
					+ gameid + ",drawid=" + drawid);
			recode.setResultCode(3098);
			recode.setResultDes("投注期只能是当前期");
			return 3098;
		}
		// buy_time comes from the client. It must fall between sales_begin and sales_end, and
		// sales_end must also still be ahead of the server clock. For example, a bet stamped
		// before the end but arriving after the end fails the next check with 6653.
		if (bettime.before(gdraw.getSales_begin())) {// 投注时间在开始时间之前-->期还没开始
			logger.error("sale is not begin" + "  the bettime is:" + bettime
					+ "  gdraw.getSales_begin() is :" + TimeUtil.formatDate_YMDT(gdraw.getSales_begin()) + ",gameid="
					+ gameid + ",drawid=" + drawid);
			recode.setResultCode(6652);
			recode.setResultDes("投注时间必须在期销售开始时间之后");
			return 6652;
		}
		if (gdraw.getSales_end().before(new Date())) { // 销售结束时间在当前时间之前-->期已经停售
			logger.error("sale is end," + " Sales_end=" + gdraw.getSales_end() + ","
					+ "gameid=" + gameid + ",drawid=" + drawid);
			recode.setResultCode(6653);
			recode.setResultDes("期的销售结束时间已经到了");
			return 6653;
		}

		// A buy time after the sale end reuses 6652 and the same description as a bet placed
		// before the sale start.
		if (bettime.after(gdraw.getSales_end())) {// 投注时间在结束时间之后-->期不在销售期间
			logger.error(" gdraw saletime is end" + ",gameid=" + gameid
					+ ",drawid=" + drawid);
			recode.setResultCode(6652);
			recode.setResultDes("投注时间必须在期销售开始时间之后");
			return 6652;
		}

		return 0;
	}

	/**
	 * keno期检查
	 * 
	 * @param gameid
	 * @param drawid
	 * @param kdrawid
	 * @param bettime
	 * @param recode
	 * @return
	 */
	private int kdrawCheck(int gameid, int drawid, int kdrawid, Date bettime, AppResResult recode) {

		// Keno draws are keyed by game, draw and keno draw id. Failures return negative codes, and
		// no sales-begin check is made here.
		GameKDrawInfo kdraw = kdrawRedis.getGameKDrawInfoFromCache(gameid, drawid, kdrawid);
		if (kdraw == null) {
			logger.error("when validate bet but kdraw is null");
			recode.setResultCode(1617);
			recode.setResultDes("请选择有效keno期");
			return -1;
		}

		if (kdraw.getKeno_process_status() != DrawProStatus.SALING) {
			logger.error("draw error:" + kdraw.getKeno_process_status()
					+ ", gameid: " + gameid + "\tdrawid:" + drawid + "\tkdrawid:" + kdrawid);
			recode.setResultCode(3098);
			recode.setResultDes("投注期只能是当前期");
			return -3098;
		}

		if (kdraw.getSales_end().before(new Date())) { // 销售结束时间在当前时间之前-->期已经停售
			logger.error("sale is end, " + "gameid: " + gameid + "\tdrawid:" + drawid
					+ "\tkdrawid:" + kdrawid);
			recode.setResultCode(6653);
			recode.setResultDes("期的销售结束时间已经到了");
			return -6653;
		}

		if (bettime.after(kdraw.getSales_end())) {// 投注时间在结束时间之后-->期不在销售期间
			logger.error(" gdraw saletime is end, " + "gameid: " + gameid
					+ "\tdrawid:" + drawid + "\tkdrawid:" + kdrawid);
			recode.setResultCode(6654);
			recode.setResultDes("投注时间必须在期销售结束时间之前");
			return -6654;
		}

		return 0;
	}

	/**
	 * 游戏类型、玩法验证
	 * 
	 * @param playid
	 * @param gameimpl
	 * @param allSplitsNum
	 * @param allBetSplit
	 * @param stakesmap
	 * @param recode
	 */
	private void checkGamePlayInfo(int playid, String betStake, PBetSchemeRequst treq, GameImpl gameimpl,
			List<Integer> allSplitsNum, List<String> allBetSplit, Map<Integer, Integer> stakesmap, List<Double> oneMoney,
			GameResultCode recode, Map<Integer, GamePlayInfo> gameplayinfomap) {
		// Checks one play segment of the bet line and reports the outcome only through
		// recode.gcode, which the caller reads after the call; 0 means success.
		GamePlayInfo gameplayinfo = null;
		gameplayinfo = gamePlayInfoCache.getGamePlayInfoByid(treq.getGame_id(), playid);
		if (gameplayinfo == null) {
			logger.error("there is no gamePlayInfo in cache where gameId=" + treq.getGame_id() + " and playId="
					+ playid);
			recode.setGcode(6231);
			return;
		}

		if (gameplayinfo.getWork_status() == WorkStatusDefine.notwork) {// 不可用
			logger.error(" gamePlayInfo work_statuw is notwork where"
					+ " gameId=" + treq.getGame_id() + " and playId=" + playid);
			recode.setGcode(6252);
			return;
		}

		// The first GamePlayInfo seen for each play id is recorded for the caller.
		if (!gameplayinfomap.containsKey(playid)) {
			gameplayinfomap.put(playid, gameplayinfo);
		}
		// The bet mode is validated per game and play, so one bet mode may be enabled for some
		// plays only.
		PlayBetMode playbetmode = playbetmodecache.getBetModeById(treq.getGame_id(), playid, treq.getNewbetmode());
		if (playbetmode == null) {
			logger.error("there is no playBetMode in cache where gameId=" + treq.getGame_id() + " and playId=" + playid
					+ " and betMode=" + treq.getNewbetmode());
			recode.setGcode(6331);
			return;
		}

		if (playbetmode.getWork_status() == WorkStatusDefine.notwork) {
			logger.error(" playbetMode workStatus is notWork where gameId=" + treq.getGame_id() + "and betMode="
					+ treq.getNewbetmode());
			recode.setGcode(6352);
			return;
		}

		List<Integer> splitsNum = new ArrayList<Integer>();
		List<String> betSplit = new ArrayList<String>();
		// The segment is split into numbers and sub-bets. These are appended to the ticket-wide
		// lists before the sign and content checks run, and verifySectionInfo later counts the
		// whole ticket from these lists.
		gameimpl.splitBetLine(treq.getNewbetmode(), betStake, splitsNum, betSplit);
		allSplitsNum.addAll(splitsNum);
		allBetSplit.addAll(betSplit);
		int signnum = gameplayinfo.getSign_num();
		List<GameSignInfo> lgamesin = null;
		// Plays with a sign count need one matching sign entry. Any bet_area 2 entry accepts every
		// stake, while a bet_area 1 entry accepts only a stake text exactly equal to its
		// no_string.
		if (signnum > 0) {
			lgamesin = signCache.getGameSignInfoListByIdFrmCache(treq.getGame_id(), playid);
			if (lgamesin == null || lgamesin.isEmpty()) {
				logger.error("there is no gamesign in cache where gameId=" + treq.getGame_id() + "and playid="
						+ playid);
				recode.setGcode(6431);
				return;
			}
			int falg = 0;
			for (GameSignInfo gs : lgamesin) {
				if (gs.getBet_area() == 2) {
					falg++;
					break;
				} else if (gs.getBet_area() == 1 && gs.getNo_string().equals(betStake)) {
					falg++;
					break;
				}
			}
			if (falg == 0) {
				logger.error("game sign error,gameId=" + treq.getGame_id() + " and playId=" + playid);
				recode.setGcode(6452);
				return;
			}
		}
		GamePlay_Info gapl = changeplayinfo(gameplayinfo);
		// play_id = 0 时玩法改为空
		if (playid == 0) {
			gapl.setPlayId(0);
			gapl.setPlayType("");
		}
		// On failure verifyBetInfo has already set recode, so the method only returns.
		if (!gameimpl.verifyBetInfo(treq.getNewbetmode(), gapl, betSplit, splitsNum, recode)) {
			logger.error(" check the number content has wrong,BetMode:" + treq.getNewbetmode() + ",errorCode:"
					+ recode.getGcode() + ",errorMsg:" + recode.getGdescription());
			return;
		}
		// The multiple must be between 1 and the play's max_multiple, inclusive; otherwise the
		// result is 3102.
		if (treq.getBet_multiple() > 0 && treq.getBet_multiple() <= gameplayinfo.getMax_multiple()) { // max_multiple
			List<int[]> lists = new ArrayList<int[]>();
			int betSplitSize = betSplit.size();
			for (int i = 0; i < betSplitSize; i++) {
				// Every sub-bet's numbers are parsed into one shared list, so the stake count
				// covers the whole segment.
				gameimpl.String2IntList(treq.getNewbetmode(), betSplit.get(i), lists);
			}
			int stake;
			if (playid == 0) {
				stake = gameimpl.calculateMoneyStake(null, treq.getNewbetmode(), lists, gameplayinfo.getBet_no_num(),
						gameplayinfo.getBlue_no_num());
			} else {
				// The play_type string must equal a PlayType constant name; otherwise valueOf
				// throws, and the exception reaches betSchemeResult.
				PlayType pt = Enum.valueOf(PlayType.class, gameplayinfo.getPlay_type());
				stake = gameimpl.calculateMoneyStake(pt, treq.getNewbetmode(), lists, gameplayinfo.getBet_no_num(),
						gameplayinfo.getBlue_no_num());
			}
			if (stake < 0) {
				logger.error("stake is error,gameId=" + treq.getGame_id() + " and playId=" + playid);
				recode.setGcode(3103);
				return;
			}

			// The stake is scaled by the multiple and summed per play. For example, 3 stakes at
			// multiple 2 add 6 to that play, and at a stake price of 2.0 add 12.0 to oneMoney.
			stake *= treq.getBet_multiple();
			int prevStake = 0;
			if (stakesmap.containsKey(playid)) {
				prevStake = stakesmap.get(playid);
			}
			stakesmap.put(playid, stake + prevStake);
			oneMoney.add(stake * gameplayinfo.getStakes_price().doubleValue());
			recode.setGcode(0);
		} else {
			logger.error("bet Multiple is Wrong where the Multiple=" + treq.getBet_multiple());
			recode.setGcode(3102);
		}
	}

	/**
	 * 类型转换
	 * 
	 * @param gameplayinfo
	 * @return
	 */
	private GamePlay_Info changeplayinfo(GamePlayInfo gameplayinfo) {
		// Copies the cached play record into the structure that GameImpl validation takes; the
		// stake price is narrowed to float.
		GamePlay_Info playInfo = new GamePlay_Info();
		playInfo.setBetMaxNo(gameplayinfo.getBet_max_no());
		playInfo.setBetMinNo(gameplayinfo.getBet_min_no());
		playInfo.setBetNoNum(gameplayinfo.getBet_no_num());

		playInfo.setBlueMaxNo(gameplayinfo.getBlue_max_no());
		playInfo.setBlueMinNo(gameplayinfo.getBlue_min_no());
		playInfo.setBlueNoNum(gameplayinfo.getBlue_no_num());

		playInfo.setGameId(gameplayinfo.getGame_id());
		playInfo.setMaxMultiple(gameplayinfo.getMax_multiple());
		playInfo.setNoOrder(gameplayinfo.getNo_order());
		playInfo.setPlayId(gameplayinfo.getPlay_id());
		playInfo.setSignNum(gameplayinfo.getSign_num());
		playInfo.setStakesPrice(gameplayinfo.getStakes_price().floatValue());
		playInfo.setNoRepeat(gameplayinfo.getNo_repeat());
		playInfo.setPlayType(gameplayinfo.getPlay_type());
		return playInfo;
	}

	/**
	 * 玩法注数统计
	 * 
	 * @param stakesmap
	 * @param playStakes
	 * @return
	 */
	private int stakes(Map<Integer, Integer> stakesmap, StringBuffer playStakes) {
		// Sums the per-play stakes and writes "playId#stakes;" for each entry. For example, {1→6,
		// 3→2} gives total 8 and "1#6;3#2;", in HashMap iteration order.
		int allstake = 0;
		Set<Map.Entry<Integer, Integer>> entries = stakesmap.entrySet();
		if (entries != null) {
			Iterator<Map.Entry<Integer, Integer>> iterator = entries.iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer, Integer> entry = iterator.next();
				Object key = entry.getKey();
				Object value = entry.getValue();

				allstake += (Integer) value;

				playStakes.append((Integer) key);
				playStakes.append("#");
				playStakes.append(value);
				playStakes.append(";");
			}
		}
		return allstake;
	}

	/**
	 * 复制投注信息到新投注字段
	 * 
	 * @param request
	 */
	void cloneBetInfo(PBetSchemeRequst request) {
		// All later validation, cipher, checksum and risk steps read these "new" fields rather
		// than the client's original ones.
		request.setNewbetline(request.getBet_line());
		request.setNewbetmode(request.getBet_mode());
		request.setNewbetsection(request.getBet_section());
		request.setNewplayid(request.getPlay_id());
	}

	/**
	 * 校验投注信息
	 * 
	 * @param gameInfo
	 * @param result
	 * @param request
	 * @param gamePlayMap
	 * @return
	 */
	private int checkBetInfo(GameInfo gameInfo, AppResResult result, PBetSchemeRequst request,
			Map<Integer, GamePlayInfo> gamePlayMap) {

		// 校验游戏状态
		int re = gameCheck(gameInfo, result);
		if (re != 0) {
			logger.error("gameInfo GameCheck has Wrong,re:" + re + ",gameid:"
					+ request.getGame_id());
			return re;
		}

		// This caps the client-declared bet money per ticket; checkNewBetLine later requires that
		// money to equal the computed amount.
		if(request.getBet_money().doubleValue() > gameInfo.getTerminal_bet_money().doubleValue()){
			logger.error("betMoneyCheck has Wrong," +
					"bet_money:" +request.getBet_money().doubleValue() + ",terminal_bet_money:"+gameInfo.getTerminal_bet_money().doubleValue());
			result.setResultCode(5005);
			result.setResultDes("投注金额校验失败");
			return 5005;
		}

		// 校验期Keno期
		if (gameInfo.getKeno_game() == KenoGameMark.isKeno) {
			re = kdrawCheck(request.getGame_id(), request.getDraw_id(), request.getKeno_draw_id(),
					request.getBuy_time(), result);
		} else { // 查看期信息
			re = drawCheck(request.getGame_id(), request.getDraw_id(), request.getBuy_time(), result);
		}

		if (re != 0) {
			logger.error("drawCheck has problem,re:" + re + ",gameid:"
					+ request.getGame_id());
			return re;
		}

		// cloneBetInfo must run before checkNewBetLine, which reads only the "new" fields.
		cloneBetInfo(request);

		re = checkNewBetLine(request, gameInfo, gamePlayMap); // 联合校验
		if (re != 0) {
			result.setResultCode(re);
			// The detailed code is kept in result, and -5 only tells the caller that the joint
			// check failed.
			return -5;
		}
		// The game code is stored for saving only after every check has passed.
		request.setGamecode(gameInfo.getGame_code());
		return 0;
	}

	/**
	 * 联合校验
	 * 
	 * @param request
	 * @param gameinfo
	 * @param gameplayinfomap
	 * @return 0：校验通过；！0：校验不通过
	 */
	private int checkNewBetLine(PBetSchemeRequst request, GameInfo gameinfo,
			Map<Integer, GamePlayInfo> gameplayinfomap) {

		// Chooses the GameImpl by game type, then splits the bet line into parallel lists of play
		// ids and stake strings, one entry per segment.
		GameImpl gameimpl = GameFactory.getGameFactory().getGame(gameinfo.getGame_type());
		if (null == gameimpl) {
			logger.error("there is no gameimpl where gameType=" + gameinfo.getGame_type()
					+ ",gameid:" + request.getGame_id());
			return 3099;
		}

		GameResultCode recode = new GameResultCode();

		List<Integer> listPlay = new ArrayList<Integer>();
		List<String> betStake = new ArrayList<String>();
		gameimpl.getBetStake(request.getNewbetline(), listPlay, betStake, recode);
		if (listPlay.isEmpty() || betStake.isEmpty()) {
			logger.error("betline error,gameid:" + request.getGame_id() + ",code:"
					+ recode.getGcode());
			return 3100;
		}

		// GameImpl limits how many stakes a ticket may hold for the bet mode.
		if (!gameimpl.checkTicketStakes(request.getNewbetmode(), betStake.size())) {
			logger.error("ticket stake wrong,betmode=" + request.getNewbetmode()
					+ " ,stake=" + betStake.size());
			return 3100;
		}

		// 保存拆分号码
			List<Integer> splitsNum = new ArrayList<Integer>();
			List<String> betSplit = new ArrayList<String>();
			Map<Integer, Integer> stakesmap = new HashMap<Integer, Integer>();
			List<Double> oneMoney = new ArrayList<Double>();
			int pla = request.getNewplayid();
			int listPlaySize = listPlay.size();
			// play_id 0 marks a mixed-play ticket, which needs at least two different play ids
			// among the segments. A ticket whose segments all share one play id is rejected with
			// 3101.
			if (pla == 0) {
				Set set = new HashSet();
				set.addAll(listPlay);
				if (set.size() == 1) {
					logger.error("Only more than one play can use play_id = 0, play_id: " + pla + ",listPlaySize:"
							+ listPlaySize);
					return 3101;
				}
			}
			for (int i = 0; i < listPlaySize; i++) {
				// On mixed tickets each segment whose play id is not 0 requires bet mode 1 or 13.
				// On single-play tickets every segment must carry the declared play id.
				if (pla == 0 && pla != listPlay.get(i) && request.getBet_mode()!=1 && request.getBet_mode()!=13) // 多个不同玩法时，投注方式只能是1或13
				{
					logger.error("more than one play in one ticket ," +
							"betmode should be single,betmode="+request.getBet_mode()+" ,playId="+pla+" ,playList="+listPlay);
					return 3101;
				}
				if (pla != 0 && pla != listPlay.get(i)) {
					logger.error("check game play info error,re:" + pla + ",gameid:" + request.getGame_id());
					return 3101;
				}
				// 玩法校验
				checkGamePlayInfo(listPlay.get(i), betStake.get(i), request, gameimpl, splitsNum, betSplit, stakesmap, oneMoney,
						recode, gameplayinfomap);

				if (recode.getGcode() != 0) {
					logger.error("check game play info error,gameid:"
							+ request.getGame_id());
					return recode.getGcode();
				}
			}

			// Checks the client's section data and bet_num against the split numbers collected
			// from every segment.
			if (!gameimpl.verifySectionInfo(request.getNewbetsection(), request.getBet_num(), splitsNum,
					recode)) {
				logger.error("verifySectionInfo has problem" + "\tclient   :"
						+ request.getNewbetsection() + "   server :" + splitsNum.size() + " bet_line :"
						+ request.getNewbetline() + ", gameid: " + request.getGame_id());
				return recode.getGcode();
			}

			// 统计投注参与的玩法号码
			StringBuffer playStakes = new StringBuffer();
			int allstake = stakes(stakesmap, playStakes);
			request.setPlaystakes(playStakes.toString());
			request.setStake(allstake);

			double allmoney = 0;
			for (Double d : oneMoney) {
				allmoney += d;
			}
			// Money is compared in cents after rounding, so floating-point sums still match. For
			// example, an allmoney of 11.9999999 rounds to 1200, the same as a bet_money of 12.00.
			if (Math.round(allmoney * 100) == Math.round(request.getBet_money().doubleValue() * 100)) {
				return 0;
			} else {
				logger.error("check betMoney has problem,gameid:"
						+ request.getGame_id() + " allmoney is :" + allmoney
						+ " request.getBet_money().doubleValue() is : " + request.getBet_money().doubleValue());
				return 3104;
			}


	}

	/**
	 * 获取终端流水号
	 * 
	 * @param header
	 * @param request
	 * @param result
	 * @param dealer
	 * @return
	 */
	private TmnSerialNoG getTmnSerialNo(AppHeader header, PBetSchemeRequst request, AppResResult result,
			DealerInfo dealer) {

		// Dealers with terminal_condition yes lease by the physical terminal id in the header;
		// other dealers lease by the request's city id. Both keys also include game, draw and
		// dealer.
		TmnSerialNoG tmnSerialNoG = null;
		if (dealer.getTerminal_condition() == CodeCommon.yes) {
			tmnSerialNoG = tmnSerialRedis.getSerialNoWithPhy(request.getGame_id(), request.getDraw_id(),
					dealer.getDealer_id(), header.getTerminal_id());
		} else {
			tmnSerialNoG = tmnSerialRedis.getSerialNoWithCity(request.getGame_id(), request.getDraw_id(),
					dealer.getDealer_id(), request.getCity_id());
		}

		if (null == tmnSerialNoG) {
			logger.error("The TmnSerialNoG from redis is null,"
					+ " game_id:" + request.getGame_id() + ",draw_id: " + request.getDraw_id() + ",dealer_id: "
					+ dealer.getDealer_id());
			result.setResultCode(8176);
			result.setResultDes("redis中投注机流水号为空");
			return null;
		}

		try {
			logger.info("get TmnSerialNoG from redis,jsonObject:" + JSON.toJSONString(tmnSerialNoG));
			// The leased record must match the dealer's terminal mode. In physical mode its city
			// must also equal the request's city. On a mismatch the record is put back into Redis
			// and null is returned.
			if (dealer.getTerminal_condition().intValue() != tmnSerialNoG.getTerminal_condition().intValue()) {
				logger.error("terminal_condition does not equels,"
						+ "dealer condition:" + dealer.getTerminal_condition() + ","
						+ "TmnSerialNoG condition:" + tmnSerialNoG.getTerminal_condition());
				result.setResultCode(8177);
				result.setResultDes("Dealer与TmnSerialNoG的terminal_condition不相等");
				// 归还流水号
				int re = tmnSerialRedis.addSerialNoIntoRedis(tmnSerialNoG);
				if (re != 0) {
					logger.error("return TmnSerialNoG to redis error,"
							+ "jsonObject:" + JSON.toJSONString(tmnSerialNoG));
				}
				return null;
			}
			if (dealer.getTerminal_condition() == CodeCommon.yes) {
				if (request.getCity_id().intValue() != tmnSerialNoG.getCity_id().intValue()) {
					logger.error("city_id does not equals,"
							+ "header city_id:" + request.getCity_id() + ","
							+ "TmnSerialNoG city_id:" + tmnSerialNoG.getCity_id());
					result.setResultCode(8178);
					result.setResultDes("header与TmnSerialNoG的city_id不相等");
					// 归还流水号
					int re = tmnSerialRedis.addSerialNoIntoRedis(tmnSerialNoG);
					if (re != 0) {
						logger.error("return TmnSerialNoG to redis error,"
								+ "jsonObject:" + JSON.toJSONString(tmnSerialNoG));
					}
					return null;
				}
			}
			return tmnSerialNoG;
		} catch (Exception e) {
			logger.error("", e);
			return tmnSerialNoG;
		}

	}

	/**
	 * 生成票校验码
	 * 
	 * @param request
	 * @return
	 */
	String makeTicketCheckSum(PBetSchemeRequst request, GameInfo gameInfo) {
		try {
			// The fields are hex-formatted with fixed widths. The terminal id uses 8 digits, so
			// 255 becomes "000000ff", and the serial, mode, play and multiple use 4 digits, so
			// serial 300 becomes "012c".
			String tmnNo = String.format("%08x", request.getTerminal_id());
			String betTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(request.getBuy_time());
			String randStr = "lottery2015";

			String serialNo = String.format("%04x", request.getSerial_no());
			String betMode = String.format("%04x", request.getNewbetmode());
			// The play id is taken from the first PLAY_ID_LENGTH characters of the normalized bet
			// line, which is the first segment's play.
			int firstPlayId = Integer.parseInt(request.getNewbetline().substring(0, GameImpl.PLAY_ID_LENGTH));
			String playId = String.format("%04x", firstPlayId);
			String multi = String.format("%04x", request.getBet_multiple());
			String gameCode = gameInfo.getGame_code();
			// The draw name always comes from the main draw record, keno games included.
			GameDrawInfo gdraw = drawRedis.getGameDrawInfoFromCache(request.getGame_id(), request.getDraw_id());
			String drawName = gdraw.getDraw_name();
			String betLine = request.getNewbetline();

			return new Crypt3().makeTicketSign(tmnNo, betTime, randStr, gameCode, drawName, serialNo,
					betMode, playId, multi, betLine);

		} catch (Exception ex) {
			logger.error("", ex);
		}
		return null;
	}

	/**
	 * 获取ticket密码
	 * 
	 * @param request
	 * @param gameinfo
	 * @param response
	 * @return
	 */
	private int getCipher(PBetSchemeRequst request, GameInfo gameinfo, PBetSchemeResponse response) {

		// 待加密串
		int drawId = request.getDraw_id();
		int kenoDrawId = request.getKeno_draw_id();
		int gameId = request.getGame_id();
		int node = request.getTerminal_id();
		int seq_no = request.getSerial_no();
		Date betTime = request.getBuy_time();
		Calendar cal = Calendar.getInstance();

		cal.setTime(betTime);
		// 加密
		Crypt3 crypt = new Crypt3();
		String betCipher = "";
		if (gameinfo.getKeno_game() == KenoGameMark.isKeno) {
			betCipher = crypt.makeTicketCipherS(node, gameId, kenoDrawId, seq_no, betTime);
		} else {
			betCipher = crypt.makeTicketCipherS(node, gameId, drawId, seq_no, betTime);
		}

		if (betCipher == null || betCipher.length() == 0) {
			logger.error("make bet cipher fail");
			return 3096;
		}

		// The client receives the encrypted cipher, while the request keeps the base cipher for
		// the checksum, the digests and the save.
		String ticketCipher = crypt.encryptTicketCipherS(betCipher);
		if (ticketCipher == null) {
			logger.error("make ticket cipher fail");
			return 3096;
		}

		response.setCipher(ticketCipher);
		request.setCipher(betCipher);
		/*---------------------------请求校验码----------------------------------*/
		String ticketCheckSum = makeTicketCheckSum(request, gameinfo);
		if (ticketCheckSum == null) {
			logger.error("make ticket check code fail");
			return 3096;
		}
		request.setChecksum(ticketCheckSum);

		// 投注号码md5摘要
		int saledraw = request.getDraw_id();
		// Both digests use the draw actually on sale, which is the keno draw for keno games. One
		// covers the normalized bet line and one covers the client's original line.
		if (gameinfo.getKeno_game() == KenoGameMark.isKeno) {
			saledraw = request.getKeno_draw_id();
		}
		try {
			MD5 md5 = new MD5();
			String newbetlineMD5 = md5.genTicketDigest(betCipher, request.getGame_id(), saledraw,
					request.getSerial_no(), request.getNewbetline());
			request.setNewbetlinemd5(newbetlineMD5);

			String betlineMD5 = md5.genTicketDigest(betCipher, request.getGame_id(), saledraw,
					request.getSerial_no(), request.getBet_line());
			request.setBet_line_md5(betlineMD5);
		} catch (Exception e) {
			logger.error("", e);
			return 3020;
		}

		return 0;
	}

	/**
	 * PBetSchemeRequst=>TicketBet 风控使用
	 * 
	 * @param request
	 * @return
	 */
	TicketBet request2TicketBet(PBetSchemeRequst request) {
		// Built from the normalized fields and the total stake set by checkNewBetLine, so it is
		// only meaningful after checkBetInfo has succeeded. The same fields are read for reserving
		// and for releasing quota.
		TicketBet ticketBet = new TicketBet();
		ticketBet.setBet_line(request.getNewbetline());
		ticketBet.setBet_mode(request.getNewbetmode());
		ticketBet.setBet_section(request.getNewbetsection());
		ticketBet.setPlay_id(request.getNewplayid());
		ticketBet.setBet_num(request.getBet_num());
		ticketBet.setBet_money(request.getBet_money());
		ticketBet.setGame_id(request.getGame_id());
		ticketBet.setDraw_id(request.getDraw_id());
		ticketBet.setKeno_draw_id(request.getKeno_draw_id());
		ticketBet.setBet_stakes(request.getStake()); // 已转换成总注数
		ticketBet.setBet_multiple(request.getBet_multiple());
		return ticketBet;
	}



	/**
	 * RSA 外部调用验签
	 * 
	 * @param hashalg RSA 定义的哈希算法，如 MD5，SHA1，SHA256
	 * @param pubkey PEM格式公钥
	 * @param indata 源数据
	 * @param signdata 采用 hashalg 算法的签名结果
	 * @return
	 * @throws Exception
	 */
	public boolean ExternalRSAStringVerify(String hashalg, String pubkey, byte[] indata, byte[] signdata)
			throws Exception {
		boolean rv = false;

		// The algorithm name is the hash name plus "withRSA"; for example, "SHA1" gives
		// "SHA1withRSA".
		String alg = hashalg + "withRSA";

		CaTool ct = new CaTool();
		PublicKey pk;
		// The key is loaded outside the try, so a PEM load failure propagates as an exception.
		// Errors inside the try only return false.
		pk = ct.loadPublicKeyFromPem(pubkey);

		try {
			Signature sg = Signature.getInstance(alg);
			sg.initVerify(pk);
			sg.update(indata);
			if (sg.verify(signdata)) {
				rv = true;
			} else {
				rv = false;
			}
			return rv;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
