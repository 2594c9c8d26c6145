/*
 * Copies lucky numbers and draw-result records for one game and a range of draw names from the
 * metadata database into Redis, one entry at a time. Both methods share the same code scheme: -2
 * when the database has no rows for the range, -1 when any Redis write fails or an exception is
 * thrown, and 0 when every entry was stored.
 */
package com.dravafen.service.impl.game;

import com.dravafen.bean.game.OpenprizeInfo;
import com.dravafen.bean.stat.LuckyNo;
import com.dravafen.dao.stat.ILuckyNoDao;
import com.dravafen.dao.ticket.IOpenPrizeInfoDao;
import com.dravafen.redis.stat.LuckyNoRedis;
import com.dravafen.redis.stat.OpenPrizeRedis;
import com.dravafen.service.game.IGameLuckyOpenService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class GameLuckyOpenServiceImpl implements IGameLuckyOpenService {

	private final Logger logger = Logger.getLogger(GameLuckyOpenServiceImpl.class);
	
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	
	@Resource
	private IOpenPrizeInfoDao openPrizeInfoDao;
	
	@Resource
	private OpenPrizeRedis openPrizeRedis;
	
	@Resource
	private LuckyNoRedis luckyNoRedis;
	
	@Resource
	private ILuckyNoDao luckyNoDao;
	
	/**
	 * 同步预开号码到redis
	 */
	@Override
	public int synLuckyNo(int game_id, String begin_draw_name,String end_draw_name) {
		try{
			// The draw range is given as names, not ids, and passed unchanged to the DAO, which
			// decides how the bounds are compared.
			List<LuckyNo> listLuckyNo = luckyNoDao.getLuckyNoList(metaJdbcTemplate,game_id, begin_draw_name, end_draw_name);
			if(listLuckyNo == null || listLuckyNo.isEmpty()){
				logger.error("there is no luckyNo list in meta DB where game_id ="+game_id+" and draw_nem betwwen "+begin_draw_name+"  and "+end_draw_name);
				return -2;
			}
			// Every entry is attempted; a failed addition, whichever it is, makes the result
			// negative.
			int re = 0;
			for(LuckyNo luckyNo:listLuckyNo){
				if(luckyNoRedis.addLuckyNoByKey(luckyNo) < 0){
					re = -1;
				}
			}
			// The size logged is the number of rows read, not the number stored, because failed
			// writes show up only through re.
			logger.info(" syn luckyNo success list size :"+listLuckyNo.size());
			return re;
		}catch(Exception ex){
			logger.error("ex",ex);
			return -1;
		}
	}

	/**
	 * 同步开奖信息到redis
	 */
	@Override
	public int synOpenPrize(int game_id, String begin_draw_name,String end_draw_name) {
		try{
			// Same query shape as the lucky-number path, reading result records for the draw-name
			// range.
			List<OpenprizeInfo> listOpenPrize = openPrizeInfoDao.getOpenprizeInfoList(metaJdbcTemplate, game_id, begin_draw_name, end_draw_name);
			if(listOpenPrize == null || listOpenPrize.isEmpty()){
				logger.error(" there is no openprizeinfo in meta DB where game_id="+game_id+" and draw_name between '"+begin_draw_name+" and '"+end_draw_name);
				return -2;
			}
			// Same pattern as synLuckyNo: every entry is attempted, and a failed addOpenPrizeByKey
			// makes the result negative.
			int re = 0;
			for(OpenprizeInfo openPrize:listOpenPrize){
				if(openPrizeRedis.addOpenPrizeByKey(openPrize) < 0){
					re = -1;
				}
			}
			logger.info(" syn openPrize success list size :"+listOpenPrize.size());
			return re;
		}catch(Exception ex){
			logger.error("ex",ex);
			return -1;
		}
	}

}
