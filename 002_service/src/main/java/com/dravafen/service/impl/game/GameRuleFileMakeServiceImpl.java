/*
 * Builds a compressed XML rule file for one game from cached game, play, bet-mode and sign data,
 * then advances the system sync number and the game's sync code. makeXMLFile loads and validates
 * the game, keeps only plays, bet modes and signs that are in work, and attaches the filtered
 * lists to each GamePlayInfo. buildGameRuleXML then walks those objects by reflection to emit XML,
 * writes the file and compresses it. The sync updates run only after the file step succeeds, and
 * they run in a fixed order.
 */
package com.dravafen.service.impl.game;

import com.dravafen.bean.encoding.GameBetMode;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GamePlayInfo;
import com.dravafen.bean.game.GameSignInfo;
import com.dravafen.bean.game.PlayBetMode;
import com.dravafen.dao.terminal.ISynCodeInfoDao;
import com.dravafen.define.system.WorkStatusDefine;
import com.dravafen.ehcache.game.GameBetModeCache;
import com.dravafen.ehcache.game.GamePlayInfoCache;
import com.dravafen.ehcache.game.GameSignInfoCache;
import com.dravafen.ehcache.game.PlayBetModeCache;
import com.dravafen.ehcache.system.SystemInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.game.IGameRuleFileMakeService;
import com.dravafen.util.GZipUtils;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.XMLOutputter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class GameRuleFileMakeServiceImpl implements IGameRuleFileMakeService {

	private final Logger logger = Logger.getLogger(GameRuleFileMakeServiceImpl.class);

	@Resource
	private GameInfoRedis gameInfoCache;

	@Resource
	private GamePlayInfoCache gamePlayInfoCache;

	@Resource
	private PlayBetModeCache playBetModeCache;

	@Resource
	private GameSignInfoCache gameSignInfoCache;

	@Resource
	private SystemInfoCache systemInfoCache;

	@Resource
	private GameBetModeCache gameBetModeCache;

	@Resource
	private ISynCodeInfoDao synCodeInfoDao;

	@Resource
	private JdbcTemplate metaJdbcTemplate;

	/**
	 * 游戏规则文件生成服务方法
	 * @param filePath 文件路径全称
	 * @param gameId 游戏ID
	 * @return 0：成功；-1：获取游戏信息为null;-2:游戏未启用或更新同步码表失败；-3:gpiList为空;-4:pbmList为空;-5:gbm为空;-7:游戏规则XML文件构建失败;-8:更新EH缓存或数据库系统信息失败
	 */
	@Override
	public int makeXMLFile(String filePath, int gameId) {

		logger.info("game rule xml file path: " + filePath);

		// Despite its name, gameInfoCache is the Redis-backed GameInfoRedis.
		GameInfo gameInfo = gameInfoCache.getGameInfoByid(gameId);
		if (gameInfo == null) {
			logger.error("there is no game info data in Redis where gameId = " + gameId);
			return -1;
		} else {
			if (gameInfo.getUsed_mark() == WorkStatusDefine.notwork) {
				logger.error("the game is not in used where gameid = " + gameId);
				return -2;
			}
		}

		List<GamePlayInfo> gpiList = gamePlayInfoCache.getGamePlayInfoListByIdFrmCache(gameId);
		if (gpiList == null || gpiList.isEmpty()) {
			logger.error("there is no game play info data in Ehcache where gameId = " + gameId);
			return -3;
		}

		// A play that is not in work is skipped with a warning. A working play with no bet modes
		// aborts the whole build with -4.
		List<GamePlayInfo> usedGpiList = new ArrayList<GamePlayInfo>();
		for (GamePlayInfo gamePlayInfo : gpiList) {
			int playId = gamePlayInfo.getPlay_id();

			if (gamePlayInfo.getWork_status() == WorkStatusDefine.notwork) {
				logger.warn("the play is not in used where gameId = " + gameId + " and playId = " + playId);
				continue;
			}

			// 获取PlayBetMode信息
			List<PlayBetMode> pbmList = playBetModeCache.getPlayBetModeListByIdFrmCache(gameId, playId);
			if (pbmList == null || pbmList.isEmpty()) {
				logger.error("there is no play bet mode data in Ehcache where gameId = " + gameId + " and playId = " + playId);
				return -4;
			}

			//获取投注方式名称
			List<PlayBetMode> usedPbmList = new ArrayList<PlayBetMode>();
			for (PlayBetMode pbm : pbmList) {
				int bet_mode = pbm.getBet_mode();
				if (pbm.getWork_status() == WorkStatusDefine.notwork) {
					logger.warn("the bet mode is not in used where gameId = " + gameId + " and playId = " + playId + " and bet_mode = " + bet_mode);
					continue;
				}

				//从GameBetModeCache查找投注方式
				GameBetMode gbm = gameBetModeCache.findGameBetModeBybetModeId(bet_mode);
				if (gbm == null) {
					logger.error("there is no game bet mode data in Ehcache where bet_mode = " + bet_mode + " or when query error");
					return -5;
				}
				if (gbm.getWork_status() == WorkStatusDefine.notwork) {
					logger.warn("the game bet mode is not in used where gameId = " + gameId + " and playId = " + playId + " and bet_mode = " + bet_mode);
					continue;
				}

				String bet_mode_name = gbm.getBet_mode_name();
				// Sets the name on the PlayBetMode object returned by the cache; buildGameRuleXML
				// reads it back for betModeName.
				pbm.setBet_mode_name(bet_mode_name);

				usedPbmList.add(pbm);
			}

			// Every play that reaches this point gets a pbmList, which buildGameRuleXML relies on
			// when it calls size() without a null check.
			gamePlayInfo.setPbmList(usedPbmList);

			// 获取GameSignInfo
			List<GameSignInfo> gsiList = gameSignInfoCache.getGameSignInfoListByIdFrmCache(gameId, playId);
			// Missing sign info only warns, leaving the play's gsiList as it was. buildGameRuleXML
			// checks that list for null.
			if (gsiList == null || gsiList.isEmpty()) {
				logger.warn("there is no game sign info data in Ehcache where gameId = " + gameId + " and playId = " + playId);
			} else {
				List<GameSignInfo> usedGsiList = new ArrayList<GameSignInfo>();
				for (GameSignInfo gsi : gsiList) {
					if (gsi.getWork_status() == WorkStatusDefine.notwork) {
						logger.warn("the game sign is not in used where gameId = " + gameId + " and playId = " + playId + " and sign id = " + gsi.getSign_id());
						continue;
					}

					usedGsiList.add(gsi);
				}

				gamePlayInfo.setGsiList(usedGsiList);
			}

			usedGpiList.add(gamePlayInfo);
		}

		// 构建XML文件
		int re = buildGameRuleXML(gameInfo, usedGpiList, filePath);
		if (re < 0) {
			logger.error("build game rule xml file failed where gameId = " + gameId);
			return -7;
		}

		// 更新EH缓存及数据库系统同步号
		int re1 = systemInfoCache.updateSynSystemInfoByid(metaJdbcTemplate);
		if (re1 < 0) {
			logger.error("update system_syn_no failed from Ehcache or DB.");
			return -8;
		}

		//更新同步码表[系统缓存]
		int re2 = synCodeInfoDao.updateSynCode(metaJdbcTemplate, 5, gameId);
		if(re2<0){
			logger.error("update SynCodeInfo error,syn_type:5,item_no:"+gameId);
			return -2;
		}

		return 0;
	}
	/**
	 * 游戏规则XML文件构建服务方法
	 * @param gameInfo 游戏信息
	 * @param gpiList 玩法列表
	 * @param filePath 文件路径
	 * @return 0：成功；-1：游戏规则XML文件压缩失败;-2：游戏规则XML文件构建出现异常
	 */
	private int buildGameRuleXML(GameInfo gameInfo, List<GamePlayInfo> gpiList, String filePath) {

		// Any reflection, I/O or XML exception is caught here and reported as -2.
		try {
			Element root = new Element("root");
			Document Doc = new Document(root);
			Element game = new Element("game");
			root.addContent(game);
			Element ginfo = new Element("ginfo");
			game.addContent(ginfo);

			// getDeclaredFields returns only fields declared on GameInfo itself, not inherited
			// ones. Child element order follows the order reflection returns.
			Field[] gameInfoFields = gameInfo.getClass().getDeclaredFields();
			for (Field field : gameInfoFields) {
				String name = field.getName();
				if ("cash_fee_rate".equals(name) || "serialVersionUID".equals(name)) {
					continue;
				}

				Element e = new Element(name);

				// The getter name is "get" plus the field name with its first letter uppercased,
				// so field game_id maps to getGame_id. A field without such a public getter throws
				// NoSuchMethodException, and the whole build fails with -2.
				Method m = gameInfo.getClass().getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));

				Object o = m.invoke(gameInfo);
				// A null value yields an empty element rather than no element.
				if (o != null) {
					e.setText(o.toString());
				}

				ginfo.addContent(e);
			}

			Element pinfo = new Element("pinfo");
			int gpiListSize = gpiList.size();
			pinfo.setAttribute("num", gpiListSize + "");
			game.addContent(pinfo);

			for (GamePlayInfo gamePlayInfo : gpiList) {
				Element play = new Element("play");

				Field[] gamePlayInfoFields = gamePlayInfo.getClass().getDeclaredFields();
				for (Field field : gamePlayInfoFields) {
					String name = field.getName();
					// The nested lists are written separately below, so they are excluded from the
					// plain field elements along with game_name.
					if ("game_name".equals(name) || "pbmList".equals(name) || "gsiList".equals(name) || "serialVersionUID".equals(name)) {
						continue;
					}

					Element e = new Element(name);

					Method m = gamePlayInfo.getClass().getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));

					Object o = m.invoke(gamePlayInfo);
					if (o != null) {
						e.setText(o.toString());
					}

					play.addContent(e);
				}

				List<PlayBetMode> pbmList = gamePlayInfo.getPbmList();
				int pbmListSize = pbmList.size();
				// The modeNum attribute is set only when at least one bet mode survived filtering.
				if (pbmListSize > 0) {
					play.setAttribute("modeNum", pbmListSize + "");
					for (PlayBetMode playBetMode : pbmList) {
						Element betMode = new Element("betMode");
						Element betModeId = new Element("betModeId");
						betModeId.setText(playBetMode.getBet_mode() + "");
						betMode.addContent(betModeId);
						Element betModeName = new Element("betModeName");
						betModeName.setText(playBetMode.getBet_mode_name());
						betMode.addContent(betModeName);
						play.addContent(betMode);
					}
				}

				List<GameSignInfo> gsiList = gamePlayInfo.getGsiList();
				if (gsiList != null && !gsiList.isEmpty()) {
					int gsiListSize = gsiList.size();
					if (gsiListSize > 0) {
						play.setAttribute("signNum", gsiListSize + "");
						for (GameSignInfo gameSignInfo : gsiList) {
							Element sign = new Element("sign");

							// Each sign is written field by field using the same getter-naming
							// rule as above.
							Field[] gameSignInfoFields = gameSignInfo.getClass().getDeclaredFields();
							for (Field field : gameSignInfoFields) {
								String name = field.getName();
								if ("serialVersionUID".equals(name)) {
									continue;
								}

								Element e = new Element(name);

								Method m = gameSignInfo.getClass().getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));

								Object o = m.invoke(gameSignInfo);
								if (o != null) {
									e.setText(o.toString());
								}

								sign.addContent(e);
							}

							play.addContent(sign);
						}
					}
				}

				pinfo.addContent(play);
			}

			XMLOutputter XMLOut = new XMLOutputter();
			// try-with-resources closes the stream, so the file is complete before it is
			// compressed.
			try (FileOutputStream fos = new FileOutputStream(filePath)) {
				XMLOut.output(Doc, fos);
			}

			// A negative result from compression is reported as -1, which is separate from the
			// exception path.
			int re = GZipUtils.compress(filePath, Boolean.TRUE);
			if (re < 0) {
				logger.error("compress XML file error.");
				return -1;
			}
		} catch (Exception e) {
			logger.error("when build game rule xml file error", e);
			return -2;
		}

		return 0;
	}

}
