/*
 * Builds the winning-number summary for one draw and can write it to an XML file. getLuckyNumber
 * reads game metadata from Redis, draw metadata from a cache and the drawn numbers from the
 * database through the DAO. It then shapes the numbers by game type: each row becomes its own
 * entry for ordinary games, while keno rows are merged into one entry. createLuckyNumberXml
 * serialises a bean of that shape; the two calls share no state, so a caller passes the bean from
 * one to the other and treats a null result as nothing built.
 */
package com.dravafen.service.impl.openPrize;

import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.bean.openPrize.LuckyNoBean;
import com.dravafen.bean.openPrize.LuckyOpen;
import com.dravafen.bean.stat.LuckyNo;
import com.dravafen.dao.stat.ILuckyNoDao;
import com.dravafen.define.game.KenoGameMark;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.redis.gamedraw.GameKDrawInfoRedis;
import com.dravafen.service.openPrize.ILuckyNumberService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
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

@Service
public class LuckyNumberServiceImpl implements ILuckyNumberService {

	private final Logger logger = Logger.getLogger(LuckyNumberServiceImpl.class);	
		
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	@Resource
	private ILuckyNoDao luckyNoDao;
	@Resource
	private GameInfoRedis gameInfoRedis;
	@Resource
	private GameDrawInfoCache gameDrawInfoCache;
	@Resource
	private GameKDrawInfoRedis gameKDrawInfoRedis;
	
	/**
	 * Returns null, after logging, when the game, the draw, the number rows or (for keno) the keno
	 * draw cannot be found, and also when any exception is caught. If the keno flag matches
	 * neither KenoGameMark value, a bean is still returned, with a null entry list, isKeno 0 and
	 * an empty keno draw name.
	 */
	public LuckyNoBean getLuckyNumber(int game_id, int draw_id, int kdraw_id) {
		try {
			int isKeno = 0;
			int drawId = 0;
			String drawName = "";
			int kdrawId = 0;
			String kdrawName = "";
			// step 1:获取游戏信息
			GameInfo gameInfo = gameInfoRedis.getGameInfoByid(game_id);
			if (gameInfo == null) {
				logger.error("GameInfo is null in Redis,game_id:"+game_id);
				return null;
			}
			int gameId = gameInfo.getGame_id();
			String gameName = gameInfo.getGame_name();
			String gameCode = gameInfo.getGame_code();
			
			// step 2:获取期次信息
			GameDrawInfo gameDrawInfo = gameDrawInfoCache.getGameDrawInfoFromCache(game_id, draw_id);
			if (gameDrawInfo == null) {
				logger.error("GameDrawInfo is null in Redis,game_id:"+game_id+",draw_id:"+draw_id);
				return null;
			}
			List<LuckyOpen> listLuckyOpen = null;
			
			// Rows are fetched before the game-type branch so both branches use the same list; an
			// empty list ends the call with null for keno and ordinary games alike.
			List<LuckyNo> listLuckyNo = luckyNoDao.getLuckNoList(metaJdbcTemplate, game_id, draw_id, kdraw_id);
			if(listLuckyNo == null || listLuckyNo.isEmpty()){
				logger.error("LuckyNo is null,game_id:"+game_id+",draw_id:"+draw_id+",keno_draw_id:"+kdraw_id);
				return null;
			}
			drawId = gameDrawInfo.getDraw_id();
			drawName = gameDrawInfo.getDraw_name();
			if (gameInfo.getKeno_game() == KenoGameMark.isNotKeno) {
				isKeno = KenoGameMark.isNotKeno;
				kdrawId = 0;
				// Ordinary games report keno draw id 0 and name "0" instead of the blank defaults.
				kdrawName = "0";
				listLuckyOpen = getLuckyOpenList(game_id, draw_id, listLuckyNo);		
			}else if(gameInfo.getKeno_game() == KenoGameMark.isKeno){
				isKeno = KenoGameMark.isKeno;
				GameKDrawInfo gameKdrawInfo = gameKDrawInfoRedis.getGameKDrawInfoFromCache(game_id, draw_id, kdraw_id);
				if(gameKdrawInfo == null){
					logger.error("GameKDrawInfo is null in Redis,game_id:"+game_id+",draw_id:"+draw_id+",keno_draw_id:"+kdraw_id);
					return null;
				}
				kdrawId = gameKdrawInfo.getKeno_draw_id();
				kdrawName = gameKdrawInfo.getKeno_draw_name();
				listLuckyOpen = getKdLuckyOpenList(game_id, draw_id, kdraw_id, listLuckyNo);
			}
			
			LuckyNoBean luckyNoBean = new LuckyNoBean();
			luckyNoBean.setIsKeno(isKeno);
			luckyNoBean.setGameId(gameId);
			luckyNoBean.setGameName(gameName);
			luckyNoBean.setGameCode(gameCode);
			luckyNoBean.setDrawId(drawId);
			luckyNoBean.setDrawName(drawName);
			luckyNoBean.setKdrawId(kdrawId);
			luckyNoBean.setKdrawName(kdrawName);
			luckyNoBean.setListLuckOpen(listLuckyOpen);
			return luckyNoBean;
		} catch (Exception ex) {
			this.logger.error(ex);
		}
		return null;
	}
	
	/**
	 * Copies each row's open id, main numbers and special numbers into its own entry, keeping row
	 * order; the game and draw ids are not used.
	 */
	private List<LuckyOpen> getLuckyOpenList(int game_id,int draw_id,List<LuckyNo> listLuckyNo){
		List<LuckyOpen> listLuckyOpen = new ArrayList<LuckyOpen>();
		for(LuckyNo luckyNo : listLuckyNo){
			LuckyOpen luckyOpen = new LuckyOpen();
			luckyOpen.setOpenId(luckyNo.getOpen_id());	
			luckyOpen.setBaseNum(luckyNo.getPrize_no());
			luckyOpen.setSpecialNum(luckyNo.getSpecial_no());
			listLuckyOpen.add(luckyOpen);				
		}
		return listLuckyOpen;
	}
	
	/**
	 * Joins every row's numbers with no separator into one entry with open id 0; for example, rows
	 * with prize numbers "0102" and "0304" give base "01020304". Special numbers are joined the
	 * same way, so rows with empty specials give "".
	 */
	private List<LuckyOpen> getKdLuckyOpenList(int game_id,int draw_id,int kdraw_id,List<LuckyNo> listLuckyNo){
		String prize_no = "";
		String special_no = "";
		for(LuckyNo luckyNo : listLuckyNo){
			prize_no += luckyNo.getPrize_no();	
			special_no += luckyNo.getSpecial_no();
		}
		List<LuckyOpen> listLuckyOpen = new ArrayList<LuckyOpen>();
		LuckyOpen luckyOpen = new LuckyOpen();
		luckyOpen.setOpenId(0);	
		luckyOpen.setBaseNum(prize_no);
		luckyOpen.setSpecialNum(special_no);
		listLuckyOpen.add(luckyOpen);	
		return listLuckyOpen;
	}

	/**
	 * Writes a root luckyno element with the header fields, then one openId element per entry
	 * carrying an id attribute, a baseNo child and, only when the special numbers are not the
	 * empty string, a trimmed specialNo child. Returns 0 on success and -1 after logging any
	 * exception.
	 */
	public int createLuckyNumberXml(LuckyNoBean luckyNoBean, File file){
		try{
			Document document = DocumentHelper.createDocument();
			Element el_luckyno = document.addElement("luckyno");
			el_luckyno.addElement("isKeno").setText(luckyNoBean.getIsKeno().toString());
			el_luckyno.addElement("gameId").setText(luckyNoBean.getGameId().toString());
			el_luckyno.addElement("gameName").setText(luckyNoBean.getGameName());
			el_luckyno.addElement("gameCode").setText(luckyNoBean.getGameCode());
			el_luckyno.addElement("drawId").setText(luckyNoBean.getDrawId().toString());
			el_luckyno.addElement("drawName").setText(luckyNoBean.getDrawName());
			el_luckyno.addElement("kdrawId").setText(luckyNoBean.getKdrawId().toString());
			el_luckyno.addElement("kdrawName").setText(luckyNoBean.getKdrawName());
			List<LuckyOpen> listLuckyOpen = luckyNoBean.getListLuckOpen();
			for(LuckyOpen lo : listLuckyOpen){
				Element el_openId = el_luckyno.addElement("openId").addAttribute("id",lo.getOpenId().toString());
				el_openId.addElement("baseNo").setText(lo.getBaseNum());
				if(!"".equals(lo.getSpecialNum())){
					el_openId.addElement("specialNo").setText(lo.getSpecialNum().trim());
				}	
			}	
			// Only the encoding is set, so the remaining dom4j output options keep their defaults.
			OutputFormat format = new OutputFormat();
			format.setEncoding("UTF-8");
			OutputStream os = null;			
			os = new FileOutputStream(file);
			try {
				XMLWriter xw = new XMLWriter(os,format);				
				xw.setOutputStream(os);
				xw.write(document);		
			} finally {
				// Closing in finally releases the file handle even when writing throws; that
				// exception then reaches the outer catch and the method returns -1.
				os.close();
			}
			
		} catch (Exception ex) {
			this.logger.error(ex);
			return -1;
		}
		return 0;
	}	

}
