/*
 * Builds an XML description of a game's draws that are on sale or in presale, optionally with each
 * draw's keno sub-draws, and writes it to a file. Game name, code and keno mark come from the
 * Redis game cache, while draw rows come from the metadata database through the DAOs using
 * metaJdbcTemplate. generateDrawKDrawInfoFile drives the full path: resolve the file, delete any
 * old copy, gather data with getDrawKDrawInfo, then serialise with createDrawKDrawInfoXml.
 * getDrawInfo and createDrawInfoXml form a simpler pair that leaves keno sub-draws out. Failures
 * are logged and turned into null or negative return codes rather than thrown.
 */
package com.dravafen.service.impl.game;

import com.dravafen.bean.game.DrawInfoFileBean;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.dao.game.IGameDrawInfoDao;
import com.dravafen.dao.game.IGameKDrawInfoDao;
import com.dravafen.define.Draw.DrawProStatus;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.define.game.KenoGameMark;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.game.IDrawInfoCreateService;
import com.dravafen.util.FileUtil;
import com.dravafen.util.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 彩期信息生成xml文档
 */
@Service
public class DrawInfoCreateServiceImpl implements IDrawInfoCreateService {
	
	private final Logger logger = Logger.getLogger(DrawInfoCreateServiceImpl.class);
	
	/**
	 * Connection template handed as an argument to every DAO call in this class.
	 */
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	
	/**
	 * Source of game id, name, code and keno mark; a game absent here makes both loaders return
	 * null.
	 */
	@Resource
	private GameInfoRedis gameInfoRedis;
	
	@Resource
	private IGameDrawInfoDao drawInfoDao;
	
	@Resource
	private IGameKDrawInfoDao kdrawInfoDao;


	/**
	 * 查询得到彩期信息
	 */
	@Override
	public DrawInfoFileBean getDrawInfo(int game_id) {
		// Returns null when the game is missing from Redis, when no draw is in SALING or PRESALE
		// status, or when any exception occurs; otherwise the bean carries every matching draw
		// without sub-draw lists attached.
		try{
			int isKeno = 0;								//0-false,1-true
			GameInfo gameInfo = gameInfoRedis.getGameInfoByid(game_id);			//从Redis中获取游戏信息
			if(gameInfo == null){
				logger.error("GameInfo is null in Redis,game_id:"+game_id);
				return null;
			}
			int gameId = gameInfo.getGame_id();
			String gameName = gameInfo.getGame_name();
			String gameCode = gameInfo.getGame_code();
			List<GameDrawInfo> gdiList = drawInfoDao.getGameDrawInfoByProcessStatus(metaJdbcTemplate, game_id, DrawProStatus.SALING, DrawProStatus.PRESALE);
			if(gdiList == null || gdiList.isEmpty() || gdiList.size()==0){		//判断是否为空
				logger.error("the draw info in DB is null where game_id = "+game_id+" and draw status = "+DrawProStatus.SALING+" or draw status = "+DrawProStatus.PRESALE);
				return null;
			}
			// isKeno stays 0 when keno_game matches neither mark, so an unrecognised value is
			// reported as non-keno.
			if(gameInfo.getKeno_game() == KenoGameMark.isNotKeno){			//判断是否为快乐彩
				isKeno = 0;
			}else if(gameInfo.getKeno_game() == KenoGameMark.isKeno){
				isKeno = 1;
			}
			DrawInfoFileBean drawInfoFileBean = new DrawInfoFileBean();		//封装彩期bean信息
			drawInfoFileBean.setIsKeno(isKeno);
			drawInfoFileBean.setGameId(gameId);
			drawInfoFileBean.setGameName(gameName);
			drawInfoFileBean.setGameCode(gameCode);
			drawInfoFileBean.setDrawList(gdiList);
			return drawInfoFileBean;
		} catch (Exception ex) {
			logger.error(ex);
			return null;
		}
	}
	
	
	/**
	 * 查询得到彩期信息，如果是快乐彩，返回彩期和快乐彩期信息，如果不是快乐彩，返回彩期的信息
	 */
	public DrawInfoFileBean getDrawKDrawInfo(int game_id) {
		// Same null rules as getDrawInfo, plus one more: for a keno game, a null sub-draw list for
		// any draw makes the whole result null, while an empty list is accepted. The draw objects
		// returned by the DAO are modified in place by attaching their sub-draw lists.
		try{
			int isKeno = 0;								//0-false,1-true
			GameInfo gameInfo = gameInfoRedis.getGameInfoByid(game_id);			//从Redis中获取游戏信息
			if(gameInfo == null){
				logger.error("GameInfo is null in Redis,game_id:"+game_id);
				return null;
			}
			int gameId = gameInfo.getGame_id();
			String gameName = gameInfo.getGame_name();
			String gameCode = gameInfo.getGame_code();
			List<GameDrawInfo> gdiList = drawInfoDao.getGameDrawInfoByProcessStatus(metaJdbcTemplate, game_id, DrawProStatus.SALING, DrawProStatus.PRESALE);
			if(gdiList == null || gdiList.isEmpty()){		//判断是否为空
				logger.error("the draw info in DB is null where game_id = "+game_id+" and draw status = "+DrawProStatus.SALING+" or draw status = "+DrawProStatus.PRESALE);
				return null;
			}
			if(gameInfo.getKeno_game() == KenoGameMark.isNotKeno){			//判断是否为快乐彩
				isKeno = 0;
			}else if(gameInfo.getKeno_game() == KenoGameMark.isKeno){
				isKeno = 1;
				// One DAO query per draw, so a keno game with 3 open draws issues 3 sub-draw
				// queries before the bean is built.
				for(GameDrawInfo gdi:gdiList){		//如果是快乐彩则添加快乐彩期
					List<GameKDrawInfo> lgkdi = kdrawInfoDao.getKDrawList(metaJdbcTemplate, game_id, gdi.getDraw_id());	//根据gameId，关联drawId得到快乐彩期信息
					if(lgkdi == null){
						logger.error("the kdaw info in db is null where gameId="+game_id+" ,drawId="+gdi.getDraw_id());
						return null;
					}
					gdi.setKdrawList(lgkdi);
				}
			}
			DrawInfoFileBean drawInfoFileBean = new DrawInfoFileBean();		//封装彩期bean信息
			drawInfoFileBean.setIsKeno(isKeno);
			drawInfoFileBean.setGameId(gameId);
			drawInfoFileBean.setGameName(gameName);
			drawInfoFileBean.setGameCode(gameCode);
			drawInfoFileBean.setDrawList(gdiList);
			return drawInfoFileBean;
		} catch (Exception ex) {
			logger.error("",ex);
			return null;
		}
	}

	
	/**
	 * 将得到信息写入xml
	 * @param drawInfoFileBean
	 * @param file
	 * @return
	 */
	private int createDrawKDrawInfoXml(DrawInfoFileBean drawInfoFileBean,File file){
		// Lays out drawinfo with the four game fields, then drawList holding one draw element per
		// draw and, where present, a nested kenoDrawList; returns 0 once written, or -1 after
		// logging any exception, including one raised by calling toString on a null field.
		try {
			Document document=DocumentHelper.createDocument();//创建文档
			   
			Element rootElement = document.addElement("drawinfo");//根节点    
		    rootElement.addElement("isKeno").setText(drawInfoFileBean.getIsKeno().toString());//子节点
		    rootElement.addElement("gameId").setText(drawInfoFileBean.getGameId().toString());
		    rootElement.addElement("gameName").setText(drawInfoFileBean.getGameName());
		    rootElement.addElement("gameCode").setText(drawInfoFileBean.getGameCode());
		    Element drawList = rootElement.addElement("drawList");//彩期信息根节点     
		    List<GameDrawInfo> gdiList = drawInfoFileBean.getDrawList();
		    for (GameDrawInfo gdi:gdiList) {
		    	Element draw = drawList.addElement("draw");//彩期根节点     
			    draw.addAttribute("drawId", gdi.getDraw_id().toString());//节点属性
			    draw.addAttribute("drawName", gdi.getDraw_name());
			    draw.addAttribute("salesBegin", TimeUtil.formatDate_YMDT(gdi.getSales_begin()));
			    draw.addAttribute("salesEnd", TimeUtil.formatDate_YMDT(gdi.getSales_end()));
			    draw.addAttribute("cashBegin", TimeUtil.formatDate_YMDT(gdi.getCash_begin()));
			    draw.addAttribute("cashEnd", TimeUtil.formatDate_YMDT(gdi.getCash_end()));
			    draw.addAttribute("processStatus", gdi.getProcess_status().toString());
			    List<GameKDrawInfo> gkdiList = gdi.getKdrawList();
			    // kenoDrawList is written only when the draw's sub-draw list is non-null; an empty
			    // list still produces an empty kenoDrawList element.
			    if(gkdiList != null){
				    Element kdrawList = draw.addElement("kenoDrawList");//快乐彩期根节点     
				    for(GameKDrawInfo gkdi:gkdiList){
				    	Element kdraw = kdrawList.addElement("kenoDraw");//快乐彩期节点     
					    // Each kenoDraw repeats its parent draw's id, taken from the enclosing
					    // draw rather than from the sub-draw record.
					    kdraw.addAttribute("drawId", gdi.getDraw_id().toString());//节点属性
					    kdraw.addAttribute("kenoDrawId", gkdi.getKeno_draw_id().toString());
					    kdraw.addAttribute("kenoDrawName", gkdi.getKeno_draw_name());
					    kdraw.addAttribute("salesBegin", TimeUtil.formatDate_YMDT(gkdi.getSales_begin()));
					    kdraw.addAttribute("salesEnd", TimeUtil.formatDate_YMDT(gkdi.getSales_end()));
					    kdraw.addAttribute("cashBegin", TimeUtil.formatDate_YMDT(gkdi.getCash_begin()));
					    kdraw.addAttribute("cashEnd", TimeUtil.formatDate_YMDT(gkdi.getCash_end()));
					    kdraw.addAttribute("kenoProcessStatus", gkdi.getKeno_process_status().toString());
					    kdraw.addAttribute("kdrawNo", gkdi.getKdraw_no().toString());
					    kdraw.addAttribute("multiKdrawNum", gkdi.getMulti_kdraw_num().toString());
				    }
			    }
			}
		    OutputFormat format=new OutputFormat();//格式化类
		    format.setEncoding("UTF-8");
		    OutputStream os=null;
		    // Opening the FileOutputStream creates or truncates the file; the finally block closes
		    // the stream even if writing fails, in which case the file may be left partly written
		    // and -1 is returned.
		    os=new FileOutputStream(file);//输出流，输出的文件路径
		    try {
			    XMLWriter xw=new XMLWriter(os,format);
			    xw.setOutputStream(os);
			    xw.write(document);
			    xw.close();
		    } finally {
			    os.close();
		    }
		    return 0;
		}  catch (Exception ex) {
			logger.error("",ex);
			return -1;
		}
	
	}



	/**
	 * 在xml文件中插入彩期和快乐彩期信息
	 * @param game_id
	 * @return
	 */
	@Override
	public int generateDrawKDrawInfoFile(int game_id) {
		// Returns 0 on success, -2 when FileUtil gives no file for the path, -1 when no draw data
		// could be gathered, -3 when writing the XML fails, and -4 on any other exception.
		logger.info("create game" + game_id + " draw info file");
		try{
			String filePath = FilePath.getDrawInfoFilePath(game_id);
			File file = FileUtil.getFile(filePath);
			if(file == null){
				logger.error("game" + game_id + " draw info xml file doesn't exist,filePath:"+filePath);
				return -2;
			}
			// The old file is removed before data is fetched, so if getDrawKDrawInfo then returns
			// null the previous file is already gone and nothing replaces it; the delete result is
			// not checked.
			if(file.exists()){
				file.delete();
			}
			DrawInfoFileBean drawInfoFileBean = getDrawKDrawInfo(game_id);
			if(drawInfoFileBean == null){
				logger.error("drawInfoFileBean is null,game_id:"+game_id);
				return -1;
			}
			int re = createDrawKDrawInfoXml(drawInfoFileBean, file);
			if (re<0) {
				logger.error("insert game" + game_id + " draw(kdraw) info into xml file error");
				return -3;
			}
			logger.info("create game" + game_id + " draw info xml success");
			return 0;
		} catch (Exception ex) {
			logger.error(ex);
			return -4;
		}
	}
	
	@Override
	public int createDrawInfoXml(DrawInfoFileBean drawInfoFileBean,File file){
		// Writes only the draw elements, ignoring any sub-draw lists the bean carries; returns 0
		// on success and -1 after logging any exception, with the same stream handling as
		// createDrawKDrawInfoXml.
		try {
			Document document=DocumentHelper.createDocument();//创建文档
			Element rootElement = document.addElement("drawinfo");//根节点    
			rootElement.addElement("isKeno").setText(drawInfoFileBean.getIsKeno().toString());//子节点
			rootElement.addElement("gameId").setText(drawInfoFileBean.getGameId().toString());
			rootElement.addElement("gameName").setText(drawInfoFileBean.getGameName());
			rootElement.addElement("gameCode").setText(drawInfoFileBean.getGameCode());
			Element drawList = rootElement.addElement("drawList");//彩期信息根节点     
			List<GameDrawInfo> gdiList = drawInfoFileBean.getDrawList();
			for(GameDrawInfo gdi:gdiList){
				Element draw = drawList.addElement("draw");//彩期根节点     
				draw.addAttribute("drawId", gdi.getDraw_id().toString());//节点属性
				draw.addAttribute("drawName", gdi.getDraw_name());
				draw.addAttribute("salesBegin", TimeUtil.formatDate_YMDT(gdi.getSales_begin()));
				draw.addAttribute("salesEnd", TimeUtil.formatDate_YMDT(gdi.getSales_end()));
				draw.addAttribute("cashBegin", TimeUtil.formatDate_YMDT(gdi.getCash_begin()));
				draw.addAttribute("cashEnd", TimeUtil.formatDate_YMDT(gdi.getCash_end()));
				draw.addAttribute("processStatus", gdi.getProcess_status().toString());
			}	
			OutputFormat format=new OutputFormat();//格式化类
			format.setEncoding("UTF-8");
			OutputStream os=null;
			os=new FileOutputStream(file);//输出流，输出的文件路径
			try {
				XMLWriter xw=new XMLWriter(os,format);
				xw.setOutputStream(os);
				xw.write(document);
				xw.close();
			} finally {
				os.close();
			}
		}  catch (Exception ex) {
			logger.error(ex);
			return -1;
		}
		return 0;
	}

}
