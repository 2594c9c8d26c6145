/*
 * Builds comma-separated report files with fixed-width fields for one game draw and writes each to
 * the path from FilePath.getClpFilePath. Each of the four public methods loads the draw, the
 * province id from SystemInfoCache and the stat rows it needs through DAOs against
 * metaJdbcTemplate. It returns a distinct negative code at the first missing piece. Otherwise it
 * appends fields to a StringBuilder, writes them with FileUtil.makeNewFile and returns -6 on a
 * negative write result or 0 on success. File names follow provinceId_code_drawName_SUFFIX.RPT,
 * amounts use the pattern "0.00", and every field is left-justified and space-padded by
 * String.format("%-Ns").
 */
package com.dravafen.service.impl.drawLucky;

import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.stat.LuckyNo;
import com.dravafen.bean.stat.StatForgetPrize;
import com.dravafen.bean.stat.StatGameDraw;
import com.dravafen.bean.stat.StatPrizeAnn;
import com.dravafen.bean.sysUser.SystemInfo;
import com.dravafen.dao.game.IGameDrawInfoDao;
import com.dravafen.dao.stat.ILuckyNoDao;
import com.dravafen.dao.stat.IStatForgetPrizeDao;
import com.dravafen.dao.stat.IStatGameDrawDao;
import com.dravafen.dao.stat.IStatPrizeAnnDao;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.define.game.ClpGameCode;
import com.dravafen.ehcache.system.SystemInfoCache;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.service.drawLucky.IDrawLuckyClpFileService;
import com.dravafen.util.FileUtil;

import java.text.DecimalFormat;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class DrawLuckyServiceClpFileImpl implements IDrawLuckyClpFileService {
	
	private static final Logger logger = Logger.getLogger(DrawLuckyServiceClpFileImpl.class);

	@Resource
	private GameInfoRedis gameInfoRedis;
	@Resource
	private IGameDrawInfoDao drawInfoDao;
	@Resource
	private GameDrawInfoCache drawInfoRedis;
	/**
	 * Passed as the first argument to every DAO call here, so all statistics are read from the
	 * database behind this template.
	 */
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	@Resource
	private IStatGameDrawDao statGameDrawDao;
	/**
	 * Supplies the province id, which is both the first part of every file name and the third
	 * field of every report.
	 */
	@Resource
	private SystemInfoCache systemInfoEhcache;
	@Resource
	private IStatForgetPrizeDao statForgetPrizeDao;
	@Resource
	private ILuckyNoDao luckyNoDao;
	@Resource
	private IStatPrizeAnnDao statPrizeAnnDao;
	
	/**
	 * Writes the SALE report as one line: code, draw name, province, sale money, undo money and an
	 * empty four-wide tail. Returns -2, -3, -4 or -5 when the game info, cached draw, system info
	 * or stat row is missing.
	 */
	@Override
	public int clpSaleFile(int game_id, int draw_id) {
		
		GameInfo gameInfo = gameInfoRedis.getGameInfoByid(game_id);
		if(gameInfo == null) {
			logger.error("GameInfo is null from redis,game_id:" + game_id);
			return -2;
		}
		
		GameDrawInfo drawInfo = drawInfoRedis.getGameDrawInfoFromCache(game_id, draw_id);
		
		if(drawInfo == null) {
			logger.error("GameDrawInfo is null,game_id:"+game_id+",draw_id:"+draw_id);
			return -3;
		}
		
		String drawName = drawInfo.getDraw_name();
		
		//查询省分code
		SystemInfo systemInfo = systemInfoEhcache.getSystemInfoByid();
		if(systemInfo == null) {
			logger.error("SystemInfo is null from db");
			return -4;
		}
		int provinceId = systemInfo.getProvince_id();
		// The sale and undo amounts come from the database stat row, not from the cached draw.
		StatGameDraw statGameDraw = statGameDrawDao.getStatGameDrawById(metaJdbcTemplate, game_id, draw_id);
		
		if(statGameDraw == null) {
			logger.error("StatGameDraw is null,game_id:"+game_id+",draw_id:"+draw_id);
			return -5;
		}
		
		// Report-side game code looked up by game_id; it is used both in the file name and as the
		// first field.
		String clpGameCode = ClpGameCode.gameCodeMap.get(game_id);
		
		// For example, province 11, code 10001 and draw D001 give "11_10001_D001_SALE.RPT".
		String statFileName = provinceId + "_" + clpGameCode + "_" + drawName + "_SALE.RPT";
		DecimalFormat df = new DecimalFormat("0.00");
		StringBuilder statFileContent = new StringBuilder();
		statFileContent.append(clpGameCode).append(",");
		// %-12s pads the draw name on the right to 12 characters, but a longer name is written in
		// full and widens the field.
		statFileContent.append(String.format("%-12s",drawName)).append(",");
		statFileContent.append(provinceId).append(",");
		// A sale amount of 1234.5 becomes "1234.50", padded to 13 characters.
		statFileContent.append(String.format("%-13s", df.format(statGameDraw.getSale_money()))).append(",");
		statFileContent.append(String.format("%-13s", df.format(statGameDraw.getUndo_money()))).append(",");
		// The last field is four spaces with no trailing comma.
		statFileContent.append(String.format("%-4s", ""));
		

		int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, statFileName), statFileContent.toString());
		if(re < 0) {
			logger.error("create lottery stat file error,game_id:"+game_id+",draw_id:"+draw_id);
			return -6;
		}
		return 0;
	}

	/**
	 * Writes the OVDU report. It finds an inclusive range of overdue draw ids, writes the range
	 * total and ten class slots, then the overdue detail, then one block per draw in the range.
	 * When no overdue data is found it writes the all-zero content, which still counts as success.
	 */
	@Override
	public int clpForgetFile(int game_id, int draw_id) {
		logger.info("lottery forget file,game_id:"+game_id+",draw_id:"+draw_id);
		
		//查询省分code
		SystemInfo systemInfo = systemInfoEhcache.getSystemInfoByid();
		if(systemInfo == null) {
			logger.error("SystemInfo is null from db");
			return -1;
		}
		int provinceId = systemInfo.getProvince_id();
		
		GameInfo gameInfo = gameInfoRedis.getGameInfoByid(game_id);
		if(gameInfo == null) {
			logger.error("GameInfo is null from redis,game_id:" + game_id);
			return -2;
		}
		String gameCode = gameInfo.getGame_code();
		
		// This draw is read through the DAO, whereas the other methods read it from the Redis
		// cache.
		GameDrawInfo drawInfo = drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, game_id, draw_id);
		
		if(drawInfo == null) {
			logger.error("GameDrawInfo is null,game_id:"+game_id+",draw_id:"+draw_id);
			return -2;
		}
		String drawName = drawInfo.getDraw_name();
		
		// Every block carries exactly this many class slots when there are ten or fewer classes;
		// shorter lists are padded with zero slots.
		int totalClassNum = 10;
		String overdueDetail = "";
		int overdueBeginDrawId = 0;
		int overdueEndDrawId = 0;
		DecimalFormat df = new DecimalFormat("0.00");
		String clpGameCode = ClpGameCode.gameCodeMap.get(game_id);
		String fileName = provinceId + "_" + clpGameCode + "_" + drawName + "_OVDU.RPT";
		/**
		 * 奖金金额为0
		 */
		StringBuilder emptyFileContent = new StringBuilder();
		
		// The all-zero content has the same header as a real file, a 0.00 total, ten "0"/"0.00"
		// slots and a 0 in the 16-wide overdue detail field.
		emptyFileContent.append(clpGameCode).append(",");
		emptyFileContent.append(String.format("%-12s",drawName)).append(",");
		emptyFileContent.append(provinceId).append(",");
		emptyFileContent.append(String.format("%-13s",df.format(0))).append(",");
		emptyFileContent.append(totalClassNum).append(",");
		for(int i=0;i<totalClassNum;i++) {
			emptyFileContent.append(String.format("%-8s", 0)).append(",");
			emptyFileContent.append(String.format("%-13s", df.format(0))).append(",");
		}
		emptyFileContent.append(String.format("%-16s", 0)).append(",");
		
		
		// For these two codes, compared case-insensitively, the range comes from the draw's own
		// overdue detail string; other games query the forget-prize table.
		if(gameCode.equalsIgnoreCase("B001") || gameCode.equalsIgnoreCase("C730")) {//B001和C730直接用期盘的逾期号
			overdueDetail = drawInfo.getOverdue_no_detail();
			if(overdueDetail == null || "".equals(overdueDetail)) {
					logger.warn("overdueDetail from GameDrawInfo is null,game_id:"+game_id+",draw_id:"+draw_id);
					int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), emptyFileContent.toString());
					if(re < 0) {
						logger.error("create lottery forget file error,game_id:"+game_id+",draw_id:"+draw_id);
						return -6;
					}
					return 0;
			}
			overdueDetail = overdueDetail.trim();
			// The detail must hold a four-digit count plus a draw name. Anything under 11
			// characters is treated as having no overdue data.
			if(overdueDetail.length() < 11) {
				logger.warn("overdueDetail length is less than 11,game_id:"+game_id+",draw_id:"+draw_id);
				int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), emptyFileContent.toString());
				if(re < 0) {
					logger.error("create lottery forget file error,game_id:"+game_id+",draw_id:"+draw_id);
					return -6;
				}
				return 0;
			}
			// The first four characters are the overdue draw count. A non-numeric prefix makes
			// parseInt throw NumberFormatException out of this method.
			int overdueNum = Integer.parseInt(overdueDetail.substring(0, 4));
			if(overdueNum == 0) {
				logger.warn("overdueNum is 0,game_id:"+game_id+",draw_id:"+draw_id);
				int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), emptyFileContent.toString());
				if(re < 0) {
					logger.error("create lottery forget file error,game_id:"+game_id+",draw_id:"+draw_id);
					return -6;
				}
				return 0;
			}
			
			// The rest of the string is the name of the first overdue draw, which is mapped back
			// to its draw id.
			String overdueBeginDrawName = overdueDetail.substring(4);
			GameDrawInfo overdueBeginDrawInfo = drawInfoDao.getDrawByGameIdAndDrawName(metaJdbcTemplate, game_id, overdueBeginDrawName);
			if(overdueBeginDrawInfo == null) {
				logger.error("GameDrawInfo is null,game_id:"+game_id+",draw_name:"+overdueBeginDrawName);
				return -3;
			}
			overdueBeginDrawId = overdueBeginDrawInfo.getDraw_id();
			// Overdue draws are taken as consecutive ids. For example, detail "0003DRAW0101" with
			// DRAW0101 at id 500 gives the range 500 to 502.
			overdueEndDrawId = overdueBeginDrawId + overdueNum - 1;
			
		}else {
			// The other games take the range from the first and last elements of the returned
			// list; an empty list writes the zero file.
			List<GameDrawInfo> drawList = statForgetPrizeDao.getDrawListByStatDraw(metaJdbcTemplate, game_id, draw_id);
			
			if(drawList.isEmpty()) {
				logger.warn("overdueNum is 0,game_id:"+game_id+",draw_id:"+draw_id);
				int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), emptyFileContent.toString());
				if(re < 0) {
					logger.error("create lottery forget file error,game_id:"+game_id+",draw_id:"+draw_id);
					return -6;
				}
				return 0;
			}
			overdueBeginDrawId = drawList.get(0).getDraw_id();
			overdueEndDrawId = drawList.get(drawList.size()-1).getDraw_id();
			
			// Rebuilds the detail in the same layout as the stored string. Three draws starting at
			// DRAW0101 give "0003DRAW0101".
			overdueDetail = new DecimalFormat("0000").format(drawList.size()) + drawList.get(0).getDraw_name();
		}
		
		logger.info("overdueDetail:"+overdueDetail+",overdueBeginDrawId:"+overdueBeginDrawId+",overdueEndDrawId:"+overdueEndDrawId);
		
		//统计多期逾期奖金
		StatForgetPrize drawsForgetPrize = statForgetPrizeDao.sumForgetBetweenDraws(metaJdbcTemplate, game_id, overdueBeginDrawId, overdueEndDrawId);
		// Totals the forget money over the whole inclusive range. A null result writes the zero
		// file rather than failing.
		if(drawsForgetPrize == null) {
			logger.warn("StatForgetPrize between draws is null,beginDrawId:"+overdueBeginDrawId+",endDrawId:"+overdueEndDrawId);
			int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), emptyFileContent.toString());
			if(re < 0) {
				logger.error("create lottery forget file error,game_id:"+game_id+",draw_id:"+draw_id);
				return -6;
			}
			return 0;
		}
		
		StringBuilder fileContent = new StringBuilder();
		
		fileContent.append(clpGameCode).append(",");
		fileContent.append(String.format("%-12s",drawName)).append(",");
		fileContent.append(provinceId).append(",");
		fileContent.append(String.format("%-13s",df.format(drawsForgetPrize.getForget_money()))).append(",");
		fileContent.append(totalClassNum).append(",");
		
		
		List<StatForgetPrize> drawsForgetClassList = statForgetPrizeDao.getClassDetailBetweenDraws(metaJdbcTemplate, game_id, overdueBeginDrawId, overdueEndDrawId);
		// For B001 the seventh class entry (index 6) is dropped when more than six are present, so
		// it never takes a slot.
		if(gameCode.equalsIgnoreCase("B001") && drawsForgetClassList.size()>6) {//B001去掉第7个奖级
			drawsForgetClassList.remove(6);
		}
		
		for(StatForgetPrize forgetClass : drawsForgetClassList) {
			fileContent.append(String.format("%-8s", forgetClass.getForget_stakes())).append(",");
			fileContent.append(String.format("%-13s", df.format(forgetClass.getForget_money()))).append(",");
		}
		// Pads the class slots up to ten. If the list has more than ten entries the loop does not
		// run and every entry is still written.
		for(int i=0;i<totalClassNum-drawsForgetClassList.size();i++) {
			fileContent.append(String.format("%-8s", 0)).append(",");
			fileContent.append(String.format("%-13s", df.format(0))).append(",");
		}
		
		
		// The overdue detail is followed directly by the per-draw blocks on the same line.
		fileContent.append(String.format("%-16s",overdueDetail)).append(",");
		
		//统计单期逾期奖金
		for(int forgetDrawId = overdueBeginDrawId;forgetDrawId<=overdueEndDrawId;forgetDrawId++) {
			
			// Each draw in the range adds a block of its money, the class count 10 and its class
			// slots. That costs two DAO queries per draw, so a long range means many queries.
			StatForgetPrize drawForgetPrize = statForgetPrizeDao.sumForgetByDraw(metaJdbcTemplate, game_id, forgetDrawId);
			
			if(drawForgetPrize == null) {
				logger.warn("StatForgetPrize is null,game_id:"+game_id+",draw_id:"+forgetDrawId);
				// A missing per-draw row is replaced by a new StatForgetPrize, so the block is
				// still written and the slot layout stays aligned.
				drawForgetPrize = new StatForgetPrize();
			}
			fileContent.append(String.format("%-13s", df.format(drawForgetPrize.getForget_money()))).append(",");
			fileContent.append(totalClassNum).append(",");
			
			
			List<StatForgetPrize> drawForgetClassList = statForgetPrizeDao.getClassDetailByDraw(metaJdbcTemplate, game_id, forgetDrawId);
			if(gameCode.equalsIgnoreCase("B001") && drawForgetClassList.size()>6) {//B001去掉第7个奖级
				drawForgetClassList.remove(6);
			}
			for(StatForgetPrize forgetClass : drawForgetClassList) {
				long forget_stakes = forgetClass.getForget_stakes();
				fileContent.append(String.format("%-8s", forget_stakes)).append(",");
				// Per-draw slots show the per-stake prize rather than the total money used in the
				// range section, and 0.00 when no stakes were forgotten.
				if(forget_stakes == 0) {
					
					fileContent.append(String.format("%-13s", df.format(0))).append(",");
				}else {
					fileContent.append(String.format("%-13s", df.format(forgetClass.getStake_prize()))).append(",");
				}
				
			}
			for(int i=0;i<totalClassNum-drawForgetClassList.size();i++) {
				fileContent.append(String.format("%-8s", 0)).append(",");
				fileContent.append(String.format("%-13s", df.format(0))).append(",");
			}
		}
		
		
		// Only the full content reaches this write; every early exit above writes the zero content
		// instead.
		int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), fileContent.toString());
		if(re < 0) {
			logger.error("create lottery forget file error,game_id:"+game_id+",draw_id:"+draw_id);
			return -6;
		}
		return 0;
	}

	@Override
	public int clpWinnFile(int game_id, int draw_id, int open_id) {
		GameDrawInfo drawInfo = drawInfoRedis.getGameDrawInfoFromCache(game_id, draw_id);
		
		if(drawInfo == null) {
			logger.error("GameDrawInfo is null,game_id:"+game_id+",draw_id:"+draw_id);
			return -2;
		}
		
		LuckyNo luckyNo = luckyNoDao.getLuckyNo(metaJdbcTemplate, game_id, draw_id, 0, open_id);
		
		if(luckyNo == null) {
			logger.error("lucky no is null,gameid:"+game_id+",drawid:"+draw_id+",openid:"+open_id);
			return -3;
		}
		
		List<StatPrizeAnn> prizeAnnList = statPrizeAnnDao.selectStatPrize(metaJdbcTemplate, game_id, draw_id, open_id);
		
		if(prizeAnnList.isEmpty()) {
			logger.error("StatPrizeAnn is null,game_id:" + game_id);
			return -4;
		}
		
		//查询省分code
		SystemInfo systemInfo = systemInfoEhcache.getSystemInfoByid();
		if(systemInfo == null) {
			logger.error("SystemInfo is null from db");
			return -5;
		}
		int provinceId = systemInfo.getProvince_id();
		
		String clpGameCode = ClpGameCode.gameCodeMap.get(game_id);
		String fileName = provinceId + "_" + clpGameCode + "_" + drawInfo.getDraw_name() + "_WINN.RPT";
		DecimalFormat df = new DecimalFormat("0.00");
		StringBuilder fileContent = new StringBuilder();
		
		fileContent.append(clpGameCode).append(",");
		
		fileContent.append(String.format("%-12s", drawInfo.getDraw_name())).append(",");
		fileContent.append(provinceId).append(",");
		// Code "10001" joins main and special numbers with "+", others with "@". Spaces are
		// removed from the main numbers, so "01 02 03" and "07" become "010203+07", padded to 100
		// characters.
		if("10001".equals(clpGameCode)) {
			fileContent.append(String.format("%-100s", luckyNo.getPrize_no().replace(" ", "") + "+" + luckyNo.getSpecial_no())).append(",");
		}else {
			fileContent.append(String.format("%-100s", luckyNo.getPrize_no().replace(" ", "") + "@" + luckyNo.getSpecial_no())).append(",");
		}
		
		fileContent.append(String.format("%-13s", df.format(0))).append(",");
		// The class count is written as 10 no matter how many prize rows exist.
		fileContent.append(10).append(",");
		//各奖级金额都写0
		for(StatPrizeAnn prize : prizeAnnList) {
			// Each class writes its winner count with an amount of 0.00.
			fileContent.append(String.format("%-8s", prize.getPrize_num())).append(",");
			fileContent.append(String.format("%-13s", df.format(0))).append(",");
		}
		int totalClassNum = 10;
		// With more than ten prize rows this goes negative, so no padding is added and every row
		// is still written.
		int lastClassNum = totalClassNum - prizeAnnList.size();
		for(int i=0;i<lastClassNum;i++) {
			fileContent.append(String.format("%-8s", 0)).append(",");
			fileContent.append(String.format("%-13s", df.format(0))).append(",");
		}
		
		int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), fileContent.toString());
		if(re < 0) {
			logger.error("create lottery winn file error,game_id:"+game_id+",draw_id:"+draw_id);
			return -6;
		}
		return 0;
	}

	@Override
	public int multiClpWinnFile(int game_id, int draw_id, int open_id) {
		GameDrawInfo drawInfo = drawInfoRedis.getGameDrawInfoFromCache(game_id, draw_id);
		
		if(drawInfo == null) {
			logger.error("GameDrawInfo is null,game_id:"+game_id+",draw_id:"+draw_id);
			return -2;
		}
		
		LuckyNo luckyNo = luckyNoDao.getLuckyNo(metaJdbcTemplate, game_id, draw_id, 0, open_id);
		
		if(luckyNo == null) {
			logger.error("lucky no is null,gameid:"+game_id+",drawid:"+draw_id+",openid:"+open_id);
			return -3;
		}
		
		//查询省分code
		SystemInfo systemInfo = systemInfoEhcache.getSystemInfoByid();
		if(systemInfo == null) {
			logger.error("SystemInfo is null from db");
			return -5;
		}
		int provinceId = systemInfo.getProvince_id();
		int totalClassNum = 10;
		
		String clpGameCode = ClpGameCode.gameCodeMap.get(game_id);
		String fileName = provinceId + "_" + clpGameCode + "_" + drawInfo.getDraw_name() + "_WINN.RPT";
		DecimalFormat df = new DecimalFormat("0.00");
		StringBuilder fileContent = new StringBuilder();
		
		fileContent.append(clpGameCode).append(",");
		
		fileContent.append(String.format("%-12s", drawInfo.getDraw_name())).append(",");
		fileContent.append(provinceId).append(",");
		
		fileContent.append(String.format("%-100s", luckyNo.getPrize_no().replace(" ", "") + "+" + luckyNo.getSpecial_no())).append(",");
		
		fileContent.append(String.format("%-13s", df.format(0))).append(",");
		fileContent.append(totalClassNum).append(",");
		
		
		List<StatPrizeAnn> prizeAnnList;
		// Fixed at two padding slots whatever the list sizes. The line has ten slots only when the
		// open-1 list and the open_id section together fill eight.
		int lastClassNum = totalClassNum - 8;
		//单期奖金
		prizeAnnList = statPrizeAnnDao.selectStatPrize(metaJdbcTemplate, game_id, draw_id, 1);
		
		if(prizeAnnList.isEmpty()) {
			logger.error("StatPrizeAnn is null,game_id:" + game_id + ",draw_id:" + draw_id+",open_id:1");
			return -4;
		}
		logger.info("get StatPrizeAnn success,game_id:" + game_id + ",draw_id:" + draw_id+",open_id:1,size:"+prizeAnnList.size());
		
		for(StatPrizeAnn prize : prizeAnnList) {
			fileContent.append(String.format("%-8s", prize.getPrize_num())).append(",");
			fileContent.append(String.format("%-13s", df.format(prize.getStake_prize()))).append(",");
			
		}
		
		//多期奖金
		prizeAnnList = statPrizeAnnDao.selectStatPrize(metaJdbcTemplate, game_id, draw_id, open_id);
		if(prizeAnnList.isEmpty()) {
			logger.error("StatPrizeAnn is null,game_id:" + game_id + ",draw_id:" + draw_id+",open_id:"+open_id);
			return -4;
		}
		int prizeCount = prizeAnnList.size();
		logger.info("get StatPrizeAnn success,game_id:" + game_id + ",draw_id:" + draw_id+",open_id:"+open_id+",size:"+prizeCount);
		// A single multi-draw row still takes two slots. Class 12 fills the first slot and class
		// 13 the second, with zeros in the other slot; any other class id writes no slots.
		if(prizeCount == 1) {
			StatPrizeAnn prize = prizeAnnList.get(0);
			if(prize.getClass_id().intValue() == 12) {
				//一等级派送
				fileContent.append(String.format("%-8s", prize.getPrize_num())).append(",");
				fileContent.append(String.format("%-13s", df.format(prize.getStake_prize()))).append(",");
				fileContent.append(String.format("%-8s", 0)).append(",");
				fileContent.append(String.format("%-13s", df.format(0))).append(",");
			}
			
			if(prize.getClass_id().intValue() == 13) {
				//二等级派送
				fileContent.append(String.format("%-8s", 0)).append(",");
				fileContent.append(String.format("%-13s", df.format(0))).append(",");
				fileContent.append(String.format("%-8s", prize.getPrize_num())).append(",");
				fileContent.append(String.format("%-13s", df.format(prize.getStake_prize()))).append(",");
			}
		}
		// Two rows are written in list order. Counts other than one or two add no slots here.
		if(prizeCount == 2) {
			for(StatPrizeAnn prize : prizeAnnList) {
				fileContent.append(String.format("%-8s", prize.getPrize_num())).append(",");
				fileContent.append(String.format("%-13s", df.format(prize.getStake_prize()))).append(",");
				
			}
		}
		for(int i=0;i<lastClassNum;i++) {
			fileContent.append(String.format("%-8s", 0)).append(",");
			fileContent.append(String.format("%-13s", df.format(0))).append(",");
		}
		
		
		// Ends the line with an empty four-wide field and no trailing comma, matching the SALE
		// report.
		fileContent.append(String.format("%-4s", ""));
		
		int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), fileContent.toString());
		if(re < 0) {
			logger.error("create lottery lucky file error,game_id:"+game_id+",draw_id:"+draw_id);
			return -6;
		}
		return 0;
	}

}
