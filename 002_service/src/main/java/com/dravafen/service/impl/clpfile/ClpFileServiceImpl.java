/*
 * Builds the comma-separated, fixed-width report files for one game draw: sale, overdue, cash,
 * pool and winning files, plus a keno entry point that writes all five for a draw in one call.
 * Each generator gathers game, draw, province and statistics data from Redis, Ehcache and the meta
 * database, and most stop with a negative code at the first missing piece. Fields are
 * left-justified and space-padded with String.format, and amounts are mostly written through
 * DecimalFormat "0.00". The text goes to FileUtil under a path from FilePath.getClpFilePath. Cash
 * files are appended in 1000-row batches and then handed to zipFile, which runs external zip and
 * rm processes. No mutable state is shared beyond the injected beans, and every method returns 0
 * on success.
 */
package com.dravafen.service.impl.clpfile;

import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.bean.realTimeStatistics.CurrentKDrawStat;
import com.dravafen.bean.stat.JackpotPoolInfo;
import com.dravafen.bean.stat.LuckyNo;
import com.dravafen.bean.stat.StatForgetPrize;
import com.dravafen.bean.stat.StatGameDraw;
import com.dravafen.bean.stat.StatKenoPrizeAnn;
import com.dravafen.bean.stat.StatPrizeAnn;
import com.dravafen.bean.sysUser.SystemInfo;
import com.dravafen.bean.ticket.TicketPrize;
import com.dravafen.dao.game.IGameDrawInfoDao;
import com.dravafen.dao.game.IGameKDrawInfoDao;
import com.dravafen.dao.stat.ICurrentKDrawStatDao;
import com.dravafen.dao.stat.IJackpotPoolInfoDao;
import com.dravafen.dao.stat.ILuckyNoDao;
import com.dravafen.dao.stat.IStatForgetPrizeDao;
import com.dravafen.dao.stat.IStatGameDrawDao;
import com.dravafen.dao.stat.IStatKenoPrizeAnnDao;
import com.dravafen.dao.stat.IStatPrizeAnnDao;
import com.dravafen.dao.ticket.ITicketPrizeDao;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.define.fs.SocketConfig;
import com.dravafen.define.game.ClpGameCode;
import com.dravafen.ehcache.system.SystemInfoCache;
import com.dravafen.fsclient.protocols.body.ETLToClpImpl;
import com.dravafen.fsclient.protocols.struct.AllMessage;
import com.dravafen.fsclient.protocols.struct.MsgHead;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.redis.stat.LuckyNoRedis;
import com.dravafen.service.clpfile.IClpFileService;
import com.dravafen.util.FileUtil;
import com.dravafen.util.TimeUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 生成上报省中心的文件
 */
@Service
public class ClpFileServiceImpl implements IClpFileService {
	private final Logger logger = Logger.getLogger(ClpFileServiceImpl.class);

	/**
	 * Looked up by game id in clpSaleFile, clpForgetFile, clpCashFile, clpPoolFile and
	 * clpWinnFile. A null result stops the method before any file is written.
	 */
	@Resource
	private GameInfoRedis gameInfoRedis;
	@Resource
	private IStatGameDrawDao statGameDrawDao;
	/**
	 * Only the sale and winn files take their draw row from this cache. The overdue, cash and pool
	 * files read the draw through drawInfoDao against the meta database.
	 */
	@Resource
	private GameDrawInfoCache drawInfoRedis;
	@Resource
	private SystemInfoCache systemInfoEhcache;
	@Resource
	private IGameDrawInfoDao drawInfoDao;
	@Resource
	private IStatForgetPrizeDao statForgetPrizeDao;
	@Resource
	private ILuckyNoDao luckyNoDao;
	@Resource
	private IStatPrizeAnnDao statPrizeAnnDao;
	/**
	 * Passed to every draw, statistics, lucky-number, prize and pool DAO call here. Ticket and
	 * keno sales data come from the two templates below.
	 */
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	/**
	 * Terminal-side database. clpCashFile merges its cashed tickets with gamblerTemplate's, and
	 * kenoClpSaleFile sums its keno stats with gamblerTemplate's. kenoClpCashFile reads tickets
	 * from this template alone.
	 */
	@Resource
	private JdbcTemplate termJdbcTemplate;
	@Resource
	private JdbcTemplate gamblerTemplate;
	@Resource
	private ITicketPrizeDao ticketPrizeDao ;
	@Resource
	private IJackpotPoolInfoDao jackpotPoolInfoDao;
	/**
	 * Queried once per keno draw against both the terminal and gambler templates in
	 * kenoClpSaleFile.
	 */
	@Resource
	private ICurrentKDrawStatDao currentKdrawStatDao ;
	/**
	 * Keno lucky numbers come from this cache. clpWinnFile instead reads them through luckyNoDao
	 * from the meta database.
	 */
	@Resource
	private LuckyNoRedis luckyNoRedis ;
	@Resource
	private IStatKenoPrizeAnnDao statKenoPrizeAnnDao;
	@Resource
	private IGameKDrawInfoDao kdrawInfoDao ;

	/**
	 * 彩票销售文件
	 * @param game_id
	 * @param draw_id
	 * @return
	 */
	@Override
	public int clpSaleFile(int game_id, int draw_id) {
		// Each missing input gets its own negative code: -2 game, -3 draw, -4 system info, -5 sale
		// statistics, -6 write failure. The game info is only checked for presence; none of its
		// fields are used here.
		GameInfo gameInfo = gameInfoRedis.getGameInfoByid(game_id);
		if(gameInfo == null){
			logger.error("GameInfo is null from redis,game_id:"+game_id);
			return -2;
		}
		GameDrawInfo drawInfo = drawInfoRedis.getGameDrawInfoFromCache(game_id, draw_id);
		if(drawInfo == null){
			logger.error("GameDrawInfo is null,game_id:"+game_id+",draw_id:"+draw_id);
			return -3;
		}
		
		String drawName = drawInfo.getDraw_name();//期次名称

		//省编号
		SystemInfo systemInfo = systemInfoEhcache.getSystemInfoByid();
		if(systemInfo == null){
			logger.error("SystemInfo is null from db");
			return -4;
		}
		int provinceId =  systemInfo.getProvince_id();
		
		StatGameDraw statGameDraw = statGameDrawDao.getStatGameDrawById(metaJdbcTemplate,game_id, draw_id);
		if(statGameDraw == null){
			logger.error("StatGameDraw is null,game_id:"+game_id+",draw_id:"+draw_id);
			return -5;
		}

		// File name example: province 12, code G1 and draw name 0123 give 12_G1_0123_SALE.RPT.
		String clpGameCode = ClpGameCode.gameCodeMap.get(game_id);//省中心管理平台游戏代码
		String statFileName = provinceId+"_"+clpGameCode+"_"+drawName+"_SALE.RPT";
		
		// With "0.00", 12.5 is written as "12.50". A "%-13s" field then pads to at least 13
		// characters, and longer values are written whole, not cut.
		DecimalFormat df = new DecimalFormat("0.00");
		StringBuilder statFileContent = new StringBuilder();
		// The single record is the code, the draw name padded to 12, the province, the sale
		// amount, the undo amount and four trailing spaces, with no line terminator.
		statFileContent.append(clpGameCode).append(",");
		statFileContent.append(String.format("%-12s", drawName)).append(",");
		statFileContent.append(provinceId).append(",");
		statFileContent.append(String.format("%-13s",df.format(statGameDraw.getSale_money()))).append(",");
		statFileContent.append(String.format("%-13s",df.format(statGameDraw.getUndo_money()))).append(",");
		statFileContent.append(String.format("%-4s","")); //末尾多加4个空格
		
		// makeNewFile receives the whole content in one call. A negative result from it is the
		// only write failure this method sees, and it is mapped to -6.
		int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, statFileName), statFileContent.toString());
		if(re < 0){
			logger.error("create lottery stat file error,game_id:"+game_id+",draw_id:"+draw_id);
			return -6;
		}
		
		return 0;
	}

	/**
	 * 过期未兑奖文件
	 * 
	 * @param game_id
	 * @param statDrawId
	 * @return
	 */
	@Override
	public int clpForgetFile(int game_id, int statDrawId) {
		// Return codes are -1 for system info, -2 for game or draw info, -3 for an unknown start
		// draw and -6 for a write failure. Each case with simply nothing overdue still writes a
		// zero-filled file and returns 0.
		logger.info("lottery forget file,game_id:"+game_id+",draw_id:"+statDrawId);
		
		//省编号
		SystemInfo systemInfo = systemInfoEhcache.getSystemInfoByid();
		if(systemInfo == null){
			logger.error("SystemInfo is null from db");
			return -1;
		}
		int provinceId =  systemInfo.getProvince_id();

		GameInfo gameInfo = gameInfoRedis.getGameInfoByid(game_id);
		if(gameInfo == null){
			logger.error("GameInfo is null from redis,game_id:"+game_id);
			return -2;
		}
		// The game code chooses where the overdue range comes from, and whether the seventh prize
		// class is removed.
		String gameCode =  gameInfo.getGame_code();
		
		//过期未兑奖信息在销售期上
		GameDrawInfo drawInfo = drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, game_id, statDrawId);//这里的期次信息保存有过期未兑奖的期次些区间信息
		if(drawInfo == null){
			logger.error("GameDrawInfo is null,game_id:"+game_id+",draw_id:"+statDrawId);
			return -2;
		}
		
		String drawName = drawInfo.getDraw_name();//期次名称
		// The overdue layout always declares ten prize classes. Fewer real classes are padded with
		// zero pairs. If there are more, all are written, because the padding loop then runs zero
		// times.
		int totalClassNum = 10;
		String overdueDetail = ""; //过期未兑奖期次区间信息
		int overdueBeginDrawId = 0; //过期未兑奖起始期次
		int overdueEndDrawId = 0; //过期未兑奖截止期次
		
		DecimalFormat df = new DecimalFormat("0.00");
		
		//空文件内容
		
		String clpGameCode = ClpGameCode.gameCodeMap.get(game_id);
		String fileName = provinceId+"_"+clpGameCode+"_"+drawName+"_OVDU.RPT";
		
		// This zero-filled fallback record is built before the data path is chosen. It holds the
		// header, a total of 0.00, the class count 10, ten pairs of an 8-wide count 0 and a
		// 13-wide 0.00, then a 16-wide 0 where the detail string would go.
		StringBuilder emptyFileContent = new StringBuilder();
		emptyFileContent.append(clpGameCode).append(",");
		emptyFileContent.append(String.format("%-12s", drawName)).append(",");
		emptyFileContent.append(provinceId).append(",");
		emptyFileContent.append(String.format("%-13s", df.format(0))).append(",");
		emptyFileContent.append(totalClassNum).append(",");
		for(int i=0; i<totalClassNum; i++){
			emptyFileContent.append(String.format("%-8s", 0)).append(",");
			emptyFileContent.append(String.format("%-13s", df.format(0))).append(",");
		}
		
		emptyFileContent.append(String.format("%-16s", 0)).append(",");
		
		// These two game codes carry the overdue range as text on the draw row. Every other game
		// derives it from the summary table in the else branch.
		if(gameCode.equalsIgnoreCase("B001") || gameCode.equalsIgnoreCase("C730")){
			overdueDetail = drawInfo.getOverdue_no_detail();
			if(overdueDetail == null || "".equals(overdueDetail) ){
				logger.warn("overdueDetail from GameDrawInfo is null,game_id:"+game_id+",draw_id:"+statDrawId);
				int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), emptyFileContent.toString());
				if(re < 0){
					logger.error("create lottery forget file error,game_id:"+game_id+",draw_id:"+statDrawId);
					return -6;
				}
				return 0;
			}
			
			// After trimming, the text must hold a four-digit count followed by the start draw
			// name, 11 characters or more in all. Shorter text is treated as no data.
			overdueDetail = overdueDetail.trim();
			if(overdueDetail.length() < 11){
				logger.warn("overdueDetail length is less than 11,game_id:"+game_id+",draw_id:"+statDrawId);
				int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), emptyFileContent.toString());
				if(re < 0){
					logger.error("create lottery forget file error,game_id:"+game_id+",draw_id:"+statDrawId);
					return -6;
				}
				return 0;
			}
			
			// Integer.parseInt throws on non-digit characters, so the first four characters must
			// be digits. For example, "0003" followed by draw name N means three overdue draws
			// starting at N.
			int overdueNum = Integer.parseInt(overdueDetail.substring(0, 4)); //过期未兑奖期数
			if(overdueNum == 0){
				logger.warn("overdueNum is 0,game_id:"+game_id+",draw_id:"+statDrawId);
				int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), emptyFileContent.toString());
				if(re < 0){
					logger.error("create lottery forget file error,game_id:"+game_id+",draw_id:"+statDrawId);
					return -6;
				}
				return 0;
			}
			
			// Everything after the count is taken as the start draw name and resolved to its id. A
			// draw that cannot be found is an error (-3), not an empty file.
			String overdueBeginDrawName = overdueDetail.substring(4);
			GameDrawInfo overdueBeginDrawInfo = drawInfoDao.getDrawByGameIdAndDrawName(metaJdbcTemplate, game_id, overdueBeginDrawName);
			if(overdueBeginDrawInfo == null){
				logger.error("GameDrawInfo is null,game_id:"+game_id+",draw_name:"+overdueBeginDrawName);
				return -3;
			}
			
			overdueBeginDrawId = overdueBeginDrawInfo.getDraw_id();
			// The end is computed from the start id and the count, not looked up. Start id 100
			// with count 3 gives 102, and the per-draw loop below then visits 100, 101 and 102.
			overdueEndDrawId = overdueBeginDrawId + overdueNum - 1;
		}else{// 检索各游戏过期未兑奖汇总表
			// Returned draws are used by position. The first gives the start id, the last gives
			// the end id and the size gives the count, so the result depends on the order the DAO
			// returns.
			List<GameDrawInfo> drawList = statForgetPrizeDao.getDrawListByStatDraw(metaJdbcTemplate, game_id,statDrawId);
			if(drawList.isEmpty()){
				logger.warn("overdueNum is 0,game_id:"+game_id+",draw_id:"+statDrawId);
				int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), emptyFileContent.toString());
				if(re < 0){
					logger.error("create lottery forget file error,game_id:"+game_id+",draw_id:"+statDrawId);
					return -6;
				}
				return 0;
			}else{
				overdueBeginDrawId = drawList.get(0).getDraw_id();
				overdueEndDrawId = drawList.get(drawList.size() - 1).getDraw_id();
				// Rebuilds the same detail format as the stored text: five draws starting at draw
				// N become "0005" followed by N.
				overdueDetail = new DecimalFormat("0000").format(drawList.size()) + drawList.get(0).getDraw_name();
			}
		}
		
		logger.info("overdueDetail:"+overdueDetail+",overdueBeginDrawId:"+overdueBeginDrawId+",overdueEndDrawId:"+overdueEndDrawId);
		
		// A null total for the range writes the zero-filled record and returns 0, even though a
		// range was found.
		StatForgetPrize drawsForgetPrize = statForgetPrizeDao.sumForgetBetweenDraws(metaJdbcTemplate, game_id, overdueBeginDrawId, overdueEndDrawId);//过期未兑奖期间累计
		if(drawsForgetPrize == null){
			logger.warn("StatForgetPrize between draws is null,beginDrawId:"+overdueBeginDrawId+",endDrawId:"+overdueEndDrawId);
			int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), emptyFileContent.toString());
			if(re < 0){
				logger.error("create lottery forget file error,game_id:"+game_id+",draw_id:"+statDrawId);
				return -6;
			}
			return 0;
		}
		StringBuilder fileContent = new StringBuilder();
		fileContent.append(clpGameCode).append(",");
		fileContent.append(String.format("%-12s", drawName)).append(",");
		fileContent.append(provinceId).append(",");
		fileContent.append(String.format("%-13s", df.format(drawsForgetPrize.getForget_money()))).append(",");

		fileContent.append(totalClassNum).append(",");
				
		// Class detail for the whole range fills the first block of count/amount pairs, in the
		// order the DAO returns them.
		List<StatForgetPrize> drawsForgetClassList = statForgetPrizeDao.getClassDetailBetweenDraws(metaJdbcTemplate, game_id, overdueBeginDrawId, overdueEndDrawId);
		if(gameCode.equalsIgnoreCase("B001")){//双色球：去掉第7等级
			// Only lists longer than six lose their seventh entry. Later classes shift down one
			// position before the padding to ten.
			if(drawsForgetClassList.size() > 6){
				drawsForgetClassList.remove(6);
			}
		}
		
		for(StatForgetPrize forgetClass : drawsForgetClassList){
			fileContent.append(String.format("%-8s", forgetClass.getForget_stakes())).append(",");
			fileContent.append(String.format("%-13s", df.format(forgetClass.getForget_money()))).append(",");
		}
		
		for(int i=0;i<totalClassNum - drawsForgetClassList.size(); i++){
			fileContent.append(String.format("%-8s", 0)).append(",");
			fileContent.append(String.format("%-13s", df.format(0))).append(",");
		}
		
		// The 16-wide detail field closes the range block. Per-draw blocks follow on the same line
		// with nothing between them but commas.
		fileContent.append(String.format("%-16s", overdueDetail)).append(",");
		
		//每一期次过期未兑奖
		for(int forgetDrawId = overdueBeginDrawId; forgetDrawId <= overdueEndDrawId; forgetDrawId++){
			StatForgetPrize drawForgetPrize = statForgetPrizeDao.sumForgetByDraw(metaJdbcTemplate, game_id, forgetDrawId);
			if(drawForgetPrize == null){
				logger.warn("StatForgetPrize is null,game_id:"+game_id+",draw_id:"+forgetDrawId);
				drawForgetPrize = new StatForgetPrize();
			}
			fileContent.append(String.format("%-13s", df.format(drawForgetPrize.getForget_money()))).append(",");
			
			fileContent.append(totalClassNum).append(",");
			
			List<StatForgetPrize> drawForgetClassList = statForgetPrizeDao.getClassDetailByDraw(metaJdbcTemplate, game_id, forgetDrawId);
			if(gameCode.equalsIgnoreCase("B001")){//双色球：去掉第7等级
				if(drawForgetClassList.size() > 6){
					drawForgetClassList.remove(6);
				}
			}
			
			for(StatForgetPrize forgetClass : drawForgetClassList){
				long forget_stakes = forgetClass.getForget_stakes() ;
				fileContent.append(String.format("%-8s", forget_stakes)).append(",");
				// The per-draw amount is the per-stake prize, not a total. It is forced to 0.00
				// when the stake count is zero.
				fileContent.append(String.format("%-13s", df.format(forget_stakes == 0 ? 0 : forgetClass.getStake_prize()))).append(",");
			}
			
			for(int i=0; i<totalClassNum - drawForgetClassList.size(); i++){
				fileContent.append(String.format("%-8s", 0)).append(",");
				fileContent.append(String.format("%-13s", df.format(0))).append(",");
			}
		}
		
		// The whole record is one line with a trailing comma; no CRLF is appended in this method.
		int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), fileContent.toString());
		if(re < 0){
			logger.error("create lottery forget file error,game_id:"+game_id+",draw_id:"+statDrawId);
			return -6;
		}
		
		return 0;
	}

	/**
	 * 兑奖文件
	 * @return
	 */
	@Override
	public int clpCashFile(int gameId, int cashDrawId) {
		// Return codes are -1 for game, -2 for system info, -3 for the cash draw and -6 for any
		// write or zip failure. On success zipFile replaces the .DAT file with a .ZIP.
		logger.info("clp cash file,game_id:"+gameId+",draw_id:"+cashDrawId);
		GameInfo gameInfo = gameInfoRedis.getGameInfoByid(gameId);
		if(gameInfo == null){
			logger.error("GameInfo is null,game_id:"+gameId);
			return -1;
		}
		
		//省编号
		SystemInfo systemInfo = systemInfoEhcache.getSystemInfoByid();
		if(systemInfo == null){
			logger.error("SystemInfo is null from db");
			return -2;
		}
		int provinceId =  systemInfo.getProvince_id();
		
		GameDrawInfo cashDrawInfo = drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, gameId, cashDrawId);
		if(cashDrawInfo == null){
			logger.error("GameDrawInfo is null,game_id:"+gameId+",draw_id:"+cashDrawId);
			return -3;
		}
		
		String cashDrawName = cashDrawInfo.getDraw_name();//兑奖期次名称
		
		String clpGameCode = ClpGameCode.gameCodeMap.get(gameId);//省中心管理平台游戏代码
		String fileName = provinceId+"_"+clpGameCode+"_"+cashDrawName+"_CASH.DAT";
		String filePath = FilePath.getClpFilePath(gameId, fileName);//兑奖文件全路径
		
		//两个库的兑奖数据合并结果
		List<TicketPrize> ticketList = ticketPrizeDao.getCashedTicketByGameCashDraw(termJdbcTemplate,gameId, cashDrawId);//当前兑奖期次对应的兑奖数据
		// addAll changes the list returned by the first DAO call, so that call must return a
		// modifiable list. Terminal rows come first and gambler rows follow.
		ticketList.addAll(ticketPrizeDao.getCashedTicketByGameCashDraw(gamblerTemplate,gameId, cashDrawId));
		
		// With no cashed tickets, an empty file is still created and zipped, so an archive holding
		// an empty file is produced.
		if(ticketList.isEmpty()){
			int re = FileUtil.makeNewFile(filePath, "");
			if(re < 0){
				logger.error("create lottery cash file error,game_id:"+gameId+",draw_id:"+cashDrawId);
				return -6;
			}
			
			re = zipFile(filePath);
			if(re < 0){
				logger.error("zip lottery cash file error,game_id:"+gameId+",draw_id:"+cashDrawId);
				return -6;
			}
			
			return 0;
		}
		
		// Rows are appended, not rewritten. An earlier file with the same name must be removed
		// first, or its rows would stay ahead of the new ones.
		FileUtil.deleteFile(filePath);//数据有的情况再写文件，先删除旧的文件
		
		StringBuilder fileContent = new StringBuilder();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Each ticket becomes one CRLF-terminated row of twelve fields. The ticket's draw name
		// fills both the issue and the sale period fields, and the cash draw name fills the cash
		// period field.
		for(int i=0; i<ticketList.size(); i++){
			TicketPrize ticketPrize = ticketList.get(i);
			fileContent.append(String.format("%-30s", ticketPrize.getCipher())).append(",");//密文
			fileContent.append(String.format("%-12s", ticketPrize.getDraw_name())).append(",");//发行期
			fileContent.append(provinceId).append(",");//省ID
			fileContent.append(String.format("%-5s", clpGameCode)).append(",");//游戏识别码
			fileContent.append(String.format("%-12s", ticketPrize.getDraw_name())).append(",");//销售期
			fileContent.append(String.format("%-12s", cashDrawName)).append(",");//兑奖期
			fileContent.append(String.format("%-12s", ticketPrize.getTerminal_id())).append(",");//销售终端机号
			fileContent.append(String.format("%-6s", ticketPrize.getSerial_no())).append(",");//销售流水号
			fileContent.append(String.format("%-12s", ticketPrize.getCash_terminal_id())).append(",");//兑奖终端机号
			// The formatter is created per call and used on this thread only. The formatted time
			// is 19 characters for four-digit years, which matches the field width.
			fileContent.append(String.format("%-19s", dateFormat.format(ticketPrize.getCash_time()))).append(",");//兑奖时间
			fileContent.append(String.format("%-10s", ticketPrize.getOperator_id())).append(",");//兑奖人员工号
			// The prize goes through its own string form, not through "0.00", and it ends the row
			// without a comma.
			fileContent.append(String.format("%-13s", ticketPrize.getTotal_prize())) ;//兑奖金额
			
			fileContent.append("\r\n"); //加一次换行表示这条数据完结了
			
			// Flushes after every 1000th row (i = 999, 1999, ...), so the builder holds at most
			// 1000 rows. For example, 2500 tickets give two batch appends and then a final append
			// of 500 rows.
			if((i+1)%1000 == 0){ //每生成1000条数据
				int re = FileUtil.fileAppendWithoutNewLine(filePath, fileContent.toString());//把数据先写到文件
				if(re < 0){
					logger.error("create lottery cash file error,game_id:"+gameId+",draw_id:"+cashDrawId);
					return -6;
				}
				
				//清空数据
				fileContent = new StringBuilder();
			}
		}
		
		// Writes the remaining rows. When the row count is a multiple of 1000, this appends an
		// empty string.
		int re = FileUtil.fileAppendWithoutNewLine(filePath, fileContent.toString());//把数据先写到文件
		if(re < 0){
			logger.error("create lottery cash file error,game_id:"+gameId+",draw_id:"+cashDrawId);
			return -6;
		}
		
		// zipFile deletes the .DAT only after zip exits with 0.
		re = zipFile(filePath);
		if(re < 0){
			logger.error("zip lottery cash file error,game_id:"+gameId+",draw_id:"+cashDrawId);
			return -6;
		}
		
		return 0;
	}

	/**
	 * 彩池文件
	 * @return
	 */
	@Override
	public int clpPoolFile(int gameId, int drawId) {
		// Return codes are -1 for game, -2 for system info, -3 for draw, -5 when there is no pool
		// row and -6 when poolFile fails. The record layout itself is written by poolFile.
		logger.info("clp pool file,game_id:"+gameId+",draw_id:"+drawId);
		GameInfo gameInfo = gameInfoRedis.getGameInfoByid(gameId);
		if(gameInfo == null){
			logger.error("GameInfo is null,game_id:"+gameId);
			return -1;
		}
		gameInfo.getGame_code();
		
		//省编号
		SystemInfo systemInfo = systemInfoEhcache.getSystemInfoByid();
		if(systemInfo == null){
			logger.error("SystemInfo is null from db");
			return -2;
		}
		int provinceId =  systemInfo.getProvince_id();
		
		GameDrawInfo drawInfo = drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, gameId, drawId);
		if(drawInfo == null){
			logger.error("GameDrawInfo is null,game_id:"+gameId+",draw_id:"+drawId);
			return -3;
		}
		
		String drawName = drawInfo.getDraw_name();//期次名称
		
		String clpGameCode = ClpGameCode.gameCodeMap.get(gameId);//省中心管理平台游戏代码
		String fileName = provinceId+"_"+clpGameCode+"_"+drawName+"_POOL.RPT";
		String filePath = FilePath.getClpFilePath(gameId, fileName);
		
		JackpotPoolInfo jackpotPool = jackpotPoolInfoDao.getJackpotPoolInfo(metaJdbcTemplate,gameId, 0, drawId, 0);
		if(jackpotPool == null){
			logger.error("JackpotPoolInfo is null,game_id:"+gameId+",draw_id:"+drawId);
			return -5;
		}
		int re = poolFile(jackpotPool, clpGameCode, provinceId, drawName, filePath);
		if(re < 0){
			logger.error("create lottery pool file error,game_id:"+gameId+",draw_id:"+drawId);
			return -6;
		}
		
		return 0;
	}
	
	/**
	 * Writes one record of 17 amount fields after the code, draw and province. Each amount is
	 * left-justified in width 13, and five of them are the literal 0. The record keeps its
	 * trailing comma and has no line terminator. Returns -1 on a write failure.
	 */
	private int poolFile(JackpotPoolInfo jackpotPool, String clpGameCode, int provinceId, String drawName, String filePath){
		StringBuilder fileContent = new StringBuilder();
		// Unlike the sale, overdue and winn records, this record pads the game code to five
		// characters.
		fileContent.append(String.format("%-5s", clpGameCode)).append(",");
		fileContent.append(String.format("%-12s", drawName)).append(",");
		fileContent.append(provinceId).append(",");
		// The first amount is return_jackpot plus return_pool, printed as a double through %s
		// rather than through "0.00", and never in exponent form. For example, 1234.5 is written as
		// "1234.5" and 12345678.5 as "12345678.5". The other BigDecimal fields use their own string form.
		fileContent.append(String.format("%-13s", BigDecimal.valueOf(jackpotPool.getReturn_jackpot().add(jackpotPool.getReturn_pool()).doubleValue()).toPlainString())).append(",");
		fileContent.append(String.format("%-13s", 0)).append(",");
		
		// BigDecimal fields go through %s and keep their own scale. A value with scale 2 prints as
		// 1200.00, and one with scale 0 prints as 1200.
		fileContent.append(String.format("%-13s", jackpotPool.getBegin_pool())).append(",");
		fileContent.append(String.format("%-13s", jackpotPool.getReturn_pool())).append(",");
		fileContent.append(String.format("%-13s", jackpotPool.getForget_money_pool())).append(",");
		fileContent.append(String.format("%-13s", 0)).append(",");
		fileContent.append(String.format("%-13s", jackpotPool.getRound_money())).append(",");
		
		fileContent.append(String.format("%-13s", jackpotPool.getAppend_pool())).append(",");
		fileContent.append(String.format("%-13s", jackpotPool.getGet_pool())).append(",");
		fileContent.append(String.format("%-13s", jackpotPool.getEnd_pool())).append(",");
		fileContent.append(String.format("%-13s", jackpotPool.getBegin_jackpot())).append(",");
		fileContent.append(String.format("%-13s", jackpotPool.getReturn_jackpot())).append(",");
		
		fileContent.append(String.format("%-13s", jackpotPool.getForget_money_jackpot())).append(",");
		fileContent.append(String.format("%-13s", 0)).append(",");
		fileContent.append(String.format("%-13s", 0)).append(",");
		fileContent.append(String.format("%-13s", 0)).append(",");
		fileContent.append(String.format("%-13s", jackpotPool.getEnd_jackpot())).append(",");
		
		int re = FileUtil.makeNewFile(filePath, fileContent.toString());
		if(re < 0){
			logger.error("create lottery pool file error,game_id:"+jackpotPool.getGame_id()+",draw_id:"+jackpotPool.getDraw_id());
			return -1;
		}
		return 0;
	}

	@Override
	public int clpWinnFile(int game_id, int draw_id) {
		// Only the drawing with open id 1 of the draw is read and reported.
		int open_id = 1 ; //开奖序号
		
		// Return codes are -1 for game, -2 for draw, -3 for lucky number, -5 for system info, -4
		// when there are no prize rows and -6 for a write failure. System info is checked after
		// the lucky number, so -3 can come first.
		GameInfo gameInfo = gameInfoRedis.getGameInfoByid(game_id);
		if(gameInfo == null){
			logger.error("GameInfo from redis is null,game_id:"+game_id);
			return -1;
		}
		String gameCode =  gameInfo.getGame_code();
		
		GameDrawInfo drawInfo = drawInfoRedis.getGameDrawInfoFromCache(game_id, draw_id);
		if(drawInfo == null){
			logger.error("GameDrawInfo is null,game_id:"+game_id+",draw_id:"+draw_id);
			return -2;
		}
		
		String drawName = drawInfo.getDraw_name();//发行期次名称
		
		LuckyNo luckyNo = luckyNoDao.getLuckyNo(metaJdbcTemplate, game_id, draw_id, 0, open_id);
		if(luckyNo == null){
			logger.error("lucky no is null,gameid:"+game_id+",drawid:"+draw_id+",openid:"+open_id);
			return -3;
		}
		
		String luckyNoStr = "";//开奖号码
		// Example: prize numbers "01 02 03" with special number "07" become "010203+07". The C730
		// branch joins them with "@" instead, and other games use lucky_no with its spaces
		// removed.
		if("B001".equalsIgnoreCase(gameCode) || "P61".equalsIgnoreCase(gameCode)){//双色球
			luckyNoStr = luckyNo.getPrize_no().replace(" ", "") + "+" + luckyNo.getSpecial_no();
		}else if("C730".equalsIgnoreCase(gameCode)){//七乐彩
			luckyNoStr = luckyNo.getPrize_no().replace(" ", "") + "@" + luckyNo.getSpecial_no();
		}else{
			luckyNoStr = luckyNo.getLucky_no().replace(" ", "");
		}
		
		//省编号
		SystemInfo systemInfo = systemInfoEhcache.getSystemInfoByid();
		if(systemInfo == null){
			logger.error("SystemInfo is null from db");
			return -5;
		}
		int provinceId =  systemInfo.getProvince_id();
		
		DecimalFormat df = new DecimalFormat("0.00");
		
		// P61 takes this branch, so it gets the real prize table even though its lucky number uses
		// the "+" form above.
		if(!"B001".equalsIgnoreCase(gameCode) && !"C730".equalsIgnoreCase(gameCode)){
			List<StatPrizeAnn> prizeAnnList = statPrizeAnnDao.getStatPrizeAnnListByIds(metaJdbcTemplate,game_id, draw_id);

			if (prizeAnnList.isEmpty()) {
				logger.error("StatPrizeAnn is null,game_id:" + game_id+",draw_id:"+draw_id);
				return -4;
			}

			// Total payout is the sum over classes of the per-stake prize times the winner count:
			// 5000.00 × 2 plus 10.00 × 30 gives 10300.00.
			BigDecimal totalPrize = BigDecimal.ZERO;

			for (StatPrizeAnn prizeAnn : prizeAnnList) {
				// The winner count is narrowed to int with intValue before it is multiplied.
				totalPrize = totalPrize.add(prizeAnn.getStake_prize().multiply(
						new BigDecimal(prizeAnn.getPrize_num().intValue())));
			}

			String clpGameCode = ClpGameCode.gameCodeMap.get(game_id);//省中心管理平台游戏代码
			String fileName = provinceId + "_" + clpGameCode + "_" + drawName+ "_WINN.RPT";

			StringBuilder fileContent = new StringBuilder();
			fileContent.append(clpGameCode).append(",");
			fileContent.append(String.format("%-12s", drawName)).append(",");
			fileContent.append(provinceId).append(",");
			// The lucky number is padded to 100 characters; a longer string is written whole.
			fileContent.append(String.format("%-100s", luckyNoStr)).append(",");
			fileContent.append(String.format("%-13s", df.format(totalPrize)))
					.append(",");

			// Each class adds an 8-wide winner count and a 13-wide per-stake prize. Unlike the
			// overdue file, no class count field comes before them.
			for (StatPrizeAnn prize : prizeAnnList) {
				fileContent.append(String.format("%-8s", prize.getPrize_num()))
						.append(",");
				fileContent.append(
						String.format("%-13s", df.format(prize.getStake_prize())))
						.append(",");
			}

			// Pads to six classes. With four prize rows two zero pairs are added, and with more
			// than six rows none are added.
			int totalClassNum = 6;
			int lastClassNum = totalClassNum - prizeAnnList.size();
			for (int i = 0; i < lastClassNum; i++) {
				fileContent.append(String.format("%-8s", 0)).append(",");
				fileContent.append(String.format("%-13s", df.format(0))).append(",");
			}
			
			String fileContentStr = fileContent.toString();
			// Only this branch strips the final comma; the record from the other branch keeps it.
			fileContentStr = fileContentStr.substring(0, fileContentStr.length()-1);//删表最末尾的逗号

			int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), fileContentStr);
			if (re < 0) {
				logger.error("create lottery winn file error,game_id:" + game_id+",draw_id:"+draw_id);
				return -6;
			}
			
		}else{
			// The final argument 1 is passed as given. Rows here supply only winner counts, and
			// the record writes 0.00 for the total and for every class amount.
			List<StatPrizeAnn> prizeAnnList = statPrizeAnnDao.selectStatPrize(metaJdbcTemplate, game_id, draw_id, 1);

			if (prizeAnnList.isEmpty()) {
				logger.error("StatPrizeAnn is null,game_id:" + game_id);
				return -4;
			}

			String clpGameCode = ClpGameCode.gameCodeMap.get(game_id);//省中心管理平台游戏代码
			String fileName = provinceId + "_" + clpGameCode + "_" + drawName+ "_WINN.RPT";

			StringBuilder fileContent = new StringBuilder();
			fileContent.append(clpGameCode).append(",");
			fileContent.append(String.format("%-12s", drawName)).append(",");
			fileContent.append(provinceId).append(",");
			fileContent.append(String.format("%-100s", luckyNoStr)).append(",");
			fileContent.append(String.format("%-13s", df.format(0))).append(",");

			// This branch writes an explicit class count of 10 before the pairs, as the overdue
			// files do.
			fileContent.append(10).append(",");
			for (StatPrizeAnn prize : prizeAnnList) {
				fileContent.append(String.format("%-8s", prize.getPrize_num()))
						.append(",");
				fileContent.append(String.format("%-13s", df.format(0)))
						.append(",");
			}

			int totalClassNum = 10;
			int lastClassNum = totalClassNum - prizeAnnList.size();
			
			for (int i = 0; i < lastClassNum; i++) {
				fileContent.append(String.format("%-8s", 0)).append(",");
				fileContent.append(String.format("%-13s", df.format(0))).append(",");
			}

			int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), fileContent.toString());
			if (re < 0) {
				logger.error("create lottery lucky file error,game_id:" + game_id+",draw_id:"+draw_id);
				return -6;
			}
		}
		
		return 0;
	}

	

	/**
	 *	快开彩种的管理平台文件
	 * @param game_id
	 * @param draw_id
	 * @return
	 */
	@Override
	public int kenoClpFile(int game_id,int draw_id,String drawName) {
		
		// 44 is used only when no system info is cached; otherwise the configured province id
		// replaces it.
		int provinceId =  44 ;
		//省编号
		SystemInfo systemInfo = systemInfoEhcache.getSystemInfoByid();
		if(systemInfo != null){
			 provinceId =  systemInfo.getProvince_id();
		}
		String clpGameCode = ClpGameCode.gameCodeMap.get(game_id);//省中心管理平台游戏代码
		
		
		// Loaded once and shared by the sale and winn files; the forget, cash and pool files query
		// by draw id themselves. An empty list gives sale and winn files with no rows.
		List<GameKDrawInfo> kdrawList =  kdrawInfoDao.getKDrawList(metaJdbcTemplate, game_id, draw_id) ;
		
		
		// All five generators run, in the order sale, winn, forget, cash, pool, even when an
		// earlier one fails. Any failure turns the result into -1 once all of them have run.
		boolean success = true ;
		//销售文件
		int re = kenoClpSaleFile(provinceId,game_id,draw_id,drawName,kdrawList,clpGameCode);
		if(re < 0){
			success = false;
			logger.error("create keno clp sale file error,game_id:" + game_id+",draw_id:"+draw_id+",draw_name:"+drawName);
		}
		
		//中奖文件
		re = kenoClpWinnFile(provinceId,game_id,draw_id,drawName,kdrawList,clpGameCode);
		if(re < 0){
			success = false;
			logger.error("create keno clp winn file error,game_id:" + game_id+",draw_id:"+draw_id+",draw_name:"+drawName);
		}
		
		//逾期文件
		re = kenoClpForgetFile(provinceId,game_id,draw_id,drawName,clpGameCode);
		if(re < 0){
			success = false;
			logger.error("create keno clp forget file error,game_id:" + game_id+",draw_id:"+draw_id+",draw_name:"+drawName);
		}
		
		//兑奖文件
		re = kenoClpCashFile(provinceId,game_id,draw_id,drawName,clpGameCode);
		if(re < 0){
			success = false;
			logger.error("create keno clp cash file error,game_id:" + game_id+",draw_id:"+draw_id+",draw_name:"+drawName);
		}
		//奖池文件
		re = kenoClpPoolFile(provinceId,game_id,draw_id,drawName,clpGameCode);
		if(re < 0){
			success = false;
			logger.error("create keno clp pool file error,game_id:" + game_id+",draw_id:"+draw_id+",draw_name:"+drawName);
		}
		if(success){
			return 0 ;
		}
		return -1;
	}

	// 快开彩销售文件
	private int kenoClpSaleFile(int provinceId, int game_id, int draw_id, String drawName, List<GameKDrawInfo> kdrawList, String clpGameCode) {
		// Writes one CRLF-terminated line per keno draw: code, sales code, province and the merged
		// sale and undo amounts. Returns -6 if the file cannot be written.
		logger.warn("lottery sale file");
		String fileName = provinceId+"_"+clpGameCode+"_"+drawName+"_SALE.RPT";

		StringBuilder fileContent = new StringBuilder();
		
		CurrentKDrawStat termKdrawStat = null ;
		CurrentKDrawStat gambKdrawStat = null ;
		for(GameKDrawInfo kdrawInfo : kdrawList){
			int kenoDrawId = kdrawInfo.getKeno_draw_id();
			
			fileContent.append(clpGameCode).append(",");
			// The sales code drops the first two characters of the draw name and appends the keno
			// draw id, so draw name "AB0123" with keno id 5 gives "01235". A draw name shorter
			// than two characters makes substring throw.
			fileContent.append(drawName.substring(2)).append(kenoDrawId).append(",");//销售代号
			fileContent.append(provinceId).append(",");//省份id
			
			//终端库与投注库的销售统计合并
			termKdrawStat = currentKdrawStatDao.getCurrentKdraw(termJdbcTemplate, game_id, draw_id, kenoDrawId);
			if(termKdrawStat == null){
				termKdrawStat = new CurrentKDrawStat();
			}
			gambKdrawStat = currentKdrawStatDao.getCurrentKdraw(gamblerTemplate, game_id, draw_id, kenoDrawId);
			if(gambKdrawStat == null){
				gambKdrawStat = new CurrentKDrawStat();
			}
			
			// longValue drops the fraction of the summed BigDecimal: 100.80 plus 20.50 is 121.30,
			// written as "121".
			fileContent.append(String.format("%-13s", termKdrawStat.getSale_money().add(gambKdrawStat.getSale_money()).longValue())).append(",");//销售金额
			fileContent.append(String.format("%-13s", termKdrawStat.getUndo_money().add(gambKdrawStat.getUndo_money()).longValue()));//注销金额
			
			fileContent.append("\r\n");//数据分割
		}
		
		int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), fileContent.toString());
		if(re < 0){
			logger.error("create lottery sale file error,game_id:"+game_id+",draw_id:"+draw_id);
			return -6;
		}
		return 0;
	}

	// 快开彩中奖文件
	private int kenoClpWinnFile(int provinceId, int game_id, int draw_id,	String drawName, List<GameKDrawInfo> kdrawList, String clpGameCode) {
		logger.warn("lottery winn file");
		String fileName = provinceId+"_"+clpGameCode+"_"+drawName+"_WINN.RPT";

		StringBuilder fileContent = new StringBuilder();
		
		//数值处理属性
		DecimalFormat df = new DecimalFormat("0.00");
		
		String luckyNo =  "" ;
		for(GameKDrawInfo kdrawInfo : kdrawList){
			int kenoDrawId = kdrawInfo.getKeno_draw_id();
			
			fileContent.append(clpGameCode).append(",");
			fileContent.append(drawName.substring(2)).append(kenoDrawId).append(",");//销售代号
			fileContent.append(provinceId).append(",");//省份id
			// A keno draw without its lucky number in the cache, or without its prizes, gets no winn
			// file; the other files are still made.
			LuckyNo kenoLuckyNo = luckyNoRedis.getLuckyNoByIds(game_id, draw_id, kenoDrawId, 1);
			if(kenoLuckyNo == null){
				logger.error("lucky no is null,game_id:"+game_id+",draw_id:"+draw_id+",keno_draw_id:"+kenoDrawId);
				return -3;
			}
			luckyNo = kenoLuckyNo.getLucky_no().replace(" ", "");
			fileContent.append(String.format("%-100s", luckyNo)).append(",");//开奖号码
			//中奖金额
			Integer kenoTotalMoney = statKenoPrizeAnnDao.getKenoTotalMoney(metaJdbcTemplate, game_id, draw_id, kenoDrawId);
			if(kenoTotalMoney == null){
				logger.error("keno prize is null,game_id:"+game_id+",draw_id:"+draw_id+",keno_draw_id:"+kenoDrawId);
				return -4;
			}
			// The Integer total is formatted with "0.00", so 3500 becomes "3500.00".
			fileContent.append(String.format("%-13s", df.format(kenoTotalMoney))).append(",");
			// Prize rows are written in DAO order with no padding to a fixed class count, unlike
			// the non-keno winn file.
			List<StatKenoPrizeAnn> kenoPrizeList = statKenoPrizeAnnDao.selectStatPrize(metaJdbcTemplate, game_id, draw_id, kenoDrawId) ;
			
			int size = kenoPrizeList.size() ;
			
			// Commas go only between prize fields, so each line ends with the last amount. With no
			// prize rows, the line ends with the comma after the total.
			int last = size - 1 ;
			
			for(int i=0; i<size; i++){
				StatKenoPrizeAnn kenoPrize = kenoPrizeList.get(i) ;
				fileContent.append(String.format("%-8s", kenoPrize.getPrize_num())).append(",");
				fileContent.append(String.format("%-13s", df.format(kenoPrize.getStake_prize())));
				if(i != last){
					fileContent.append(",");
				}
			}
			
			fileContent.append("\r\n");//数据分割
		}
		
		int re = FileUtil.makeNewFile(FilePath.getClpFilePath(game_id, fileName), fileContent.toString());
		if(re < 0){
			logger.error("create lottery winn file error,game_id:"+game_id+",draw_id:"+draw_id);
			return -6;
		}
		return 0;
	}

	/**
	 * 快开彩提供管理平台过期彩票数据
	 *
	 * @param provinceId
	 * @param gameId
	 * @param statDrawId 统计期号
	 * @param statDrawName
	 * @param clpGameCode
	 * @return
	 */
	private int kenoClpForgetFile(int provinceId,int gameId, int statDrawId,String statDrawName, String clpGameCode) {
		// Follows the summary-table path of clpForgetFile, using the passed statistics draw name
		// and removing no class. When overdue data exists, it then adds a CRLF and 83 further
		// zero-valued lines. Returns -6 on a write failure and 0 otherwise, including when nothing
		// is overdue.
		logger.warn("lottery forget file");
		
		String fileName = provinceId+"_"+clpGameCode+"_"+statDrawName+"_OVDU.RPT";
		
		int totalClassNum = 10;
		String overdueDetail = ""; //过期未兑奖期次区间信息
		
		int overdueBeginDrawId = 0 ; //过期未兑奖起始期次
		int overdueEndDrawId = 0 ; //过期未兑奖截止期次
		
		DecimalFormat df = new DecimalFormat("0.00");

		StringBuilder emptyFileContent = new StringBuilder();
		emptyFileContent.append(clpGameCode).append(",");
		emptyFileContent.append(String.format("%-12s", statDrawName)).append(",");
		emptyFileContent.append(provinceId).append(",");
		emptyFileContent.append(String.format("%-13s", df.format(0))).append(",");
		emptyFileContent.append(totalClassNum).append(",");
		
		for(int i=0; i<totalClassNum; i++){
			emptyFileContent.append(String.format("%-8s", 0)).append(",");
			emptyFileContent.append(String.format("%-13s", df.format(0))).append(",");
		}
		emptyFileContent.append(String.format("%-16s", 0)).append(",");
		
		//期区间的过期未兑奖期数据
		List<GameDrawInfo> forgetDrawList = statForgetPrizeDao.getDrawListByStatDraw(metaJdbcTemplate, gameId, statDrawId);
		
		// An empty draw list, like a null range total below, writes only the single zero-filled
		// record, without the CRLF or the extra lines.
		if(forgetDrawList.isEmpty()){
			logger.warn("overdueNum is 0,game_id:"+gameId+",draw_id:"+statDrawId);
			int re = FileUtil.makeNewFile(FilePath.getClpFilePath(gameId, fileName), emptyFileContent.toString());
			if(re < 0){
				logger.error("create lottery forget file error,game_id:"+gameId+",draw_id:"+statDrawId);
				return -6;
			}
			return 0;
		}else{
			overdueBeginDrawId = forgetDrawList.get(0).getDraw_id();
			overdueEndDrawId = forgetDrawList.get(forgetDrawList.size() - 1).getDraw_id();
			overdueDetail = new DecimalFormat("0000").format(forgetDrawList.size()) + forgetDrawList.get(0).getDraw_name();
		}		
		logger.info("overdueDetail:"+overdueDetail+"overdueBeginDrawId:"+overdueBeginDrawId+",overdueEndDrawId:"+overdueEndDrawId);
		StatForgetPrize drawsForgetPrize = statForgetPrizeDao.sumForgetBetweenDraws(metaJdbcTemplate, gameId, overdueBeginDrawId, overdueEndDrawId);//过期未兑奖期间累计
		if(drawsForgetPrize == null){
			logger.warn("StatForgetPrize between draws is null,beginDrawId:"+overdueBeginDrawId+",endDrawId:"+overdueEndDrawId);
			int re = FileUtil.makeNewFile(FilePath.getClpFilePath(gameId, fileName), emptyFileContent.toString());
			if(re < 0){
				logger.error("create lottery forget file error,game_id:"+gameId+",draw_id:"+statDrawId);
				return -6;
			}
			return 0;
		}
		
		//有效数据
		StringBuilder fileContent = new StringBuilder();
		fileContent.append(clpGameCode).append(",");
		fileContent.append(String.format("%-12s", statDrawName)).append(",");
		fileContent.append(provinceId).append(",");
		fileContent.append(String.format("%-13s", df.format(drawsForgetPrize.getForget_money()))).append(",");

		fileContent.append(totalClassNum).append(",");
		
		List<StatForgetPrize> drawsForgetClassList = statForgetPrizeDao.getClassDetailBetweenDraws(metaJdbcTemplate, gameId, overdueBeginDrawId, overdueEndDrawId);
		for(StatForgetPrize forgetClass : drawsForgetClassList){
			fileContent.append(String.format("%-8s", forgetClass.getForget_stakes())).append(",");
			fileContent.append(String.format("%-13s", df.format(forgetClass.getForget_money()))).append(",");
		}
		
		for(int i=0;i<totalClassNum - drawsForgetClassList.size(); i++){
			fileContent.append(String.format("%-8s", 0)).append(",");
			fileContent.append(String.format("%-13s", df.format(0))).append(",");
		}
		
		fileContent.append(String.format("%-16s", overdueDetail)).append(",");
		
		//每一期次过期未兑奖
		for(int forgetDrawId = overdueBeginDrawId; forgetDrawId <= overdueEndDrawId; forgetDrawId++){
			StatForgetPrize drawForgetPrize = statForgetPrizeDao.sumForgetByDraw(metaJdbcTemplate, gameId, forgetDrawId);
			
			if(drawForgetPrize == null){
				logger.warn("StatForgetPrize is null,game_id:"+gameId+",draw_id:"+forgetDrawId);
				drawForgetPrize = new StatForgetPrize();
			}

			fileContent.append(String.format("%-13s", df.format(drawForgetPrize.getForget_money()))).append(",");
			
			fileContent.append(totalClassNum).append(",");
			
			List<StatForgetPrize> drawForgetClassList = statForgetPrizeDao.getClassDetailByDraw(metaJdbcTemplate, gameId, forgetDrawId);
			for(StatForgetPrize forgetClass : drawForgetClassList){
				long forget_stakes = forgetClass.getForget_stakes() ;
				fileContent.append(String.format("%-8s", forget_stakes)).append(",");
				fileContent.append(String.format("%-13s", df.format(forget_stakes == 0 ? 0 : forgetClass.getStake_prize()))).append(",");
			}
			
			for(int i=0; i<totalClassNum - drawForgetClassList.size(); i++){
				fileContent.append(String.format("%-8s", 0)).append(",");
				fileContent.append(String.format("%-13s", df.format(0))).append(",");
			}
		}
		
		// This CRLF separates the real record from the zero-valued lines that follow.
		fileContent.append("\r\n");
		
		//无效奖，暂时不处理无效奖的情况
		for(int i=0; i<83; i++){
			fileContent.append(clpGameCode).append(',');
			fileContent.append(String.format("%-12s",statDrawName)).append(",");
			fileContent.append(provinceId).append(",");
			fileContent.append(String.format("%-13s", df.format(0))).append(",");
			fileContent.append(totalClassNum).append(",");
			for(int j=0;j<totalClassNum; j++){
				fileContent.append(String.format("%-8s", 0)).append(",");
				fileContent.append(String.format("%-13s", df.format(0))).append(",");
			}
			
			fileContent.append(String.format("%-16s", overdueDetail)).append(",");
			
			fileContent.append(String.format("%-13s", df.format(0))).append(",");
			fileContent.append(totalClassNum).append(",");
			
			for(int j=0; j<totalClassNum; j++){
				fileContent.append(String.format("%-8s", 0)).append(",");
				fileContent.append(String.format("%-13s", df.format(0))).append(",");
			}
			
			fileContent.append("\r\n");
		}
		
		int re = FileUtil.makeNewFile(FilePath.getClpFilePath(gameId, fileName), fileContent.toString());
		if(re < 0){
			logger.error("create lottery forget file error,game_id:"+gameId+",draw_id:"+statDrawId);
			return -6;
		}
		
		return 0;
	}

	/**
	 * 兑奖文件
	 * @return
	 */
	public int kenoClpCashFile(int provinceId, int gameId, int cashDrawId,String cashDrawName,String clpGameCode) {
		// Uses the same row layout and 1000-row batching as clpCashFile. Here the tickets come
		// from the terminal database only, the sale period is built from the keno draw id and the
		// operator field is blank.
		logger.warn("lottery cash file");

		String fileName = provinceId+"_"+clpGameCode+"_"+cashDrawName+"_CASH.DAT";
		String filePath = FilePath.getClpFilePath(gameId, fileName);//兑奖文件全路径
		
		List<TicketPrize> ticketList = ticketPrizeDao.getCashedTicketByGameCashDraw(termJdbcTemplate,gameId, cashDrawId);//当前兑奖期次对应的兑奖数据
	
		if(ticketList.isEmpty()){
			int re = FileUtil.makeNewFile(filePath, "");
			if(re < 0){
				logger.error("create lottery cash file error,game_id:"+gameId+",draw_id:"+cashDrawId);
				return -6;
			}
			
			re = zipFile(filePath);
			if(re < 0){
				logger.error("zip lottery cash file error,game_id:"+gameId+",draw_id:"+cashDrawId);
				return -6;
			}
			
			return 0;
		}
		
		FileUtil.deleteFile(filePath);//数据有的情况再写文件，先删除旧的文件
		
		StringBuilder fileContent = new StringBuilder();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for(int i=0; i<ticketList.size(); i++){
			TicketPrize ticketPrize = ticketList.get(i);
			fileContent.append(String.format("%-30s", ticketPrize.getCipher())).append(",");//密文
			fileContent.append(String.format("%-12s", ticketPrize.getDraw_name())).append(",");//发行期
			fileContent.append(provinceId).append(",");//省ID
			fileContent.append(String.format("%-5s", clpGameCode)).append(",");//游戏识别码
			// Padding is applied before the keno id is appended. Draw name "AB0123" with keno id 5
			// gives "0123", then eight spaces, then "5", so for a four-character remainder this
			// field is 13 characters.
			fileContent.append(String.format("%-12s", ticketPrize.getDraw_name().substring(2))).append(ticketPrize.getKeno_draw_id()).append(",");//销售期
			fileContent.append(String.format("%-12s", cashDrawName)).append(",");//兑奖期
			fileContent.append(String.format("%-12s", ticketPrize.getTerminal_id())).append(",");//销售终端机号
			fileContent.append(String.format("%-6s", ticketPrize.getSerial_no())).append(",");//销售流水号
			fileContent.append(String.format("%-12s", ticketPrize.getCash_terminal_id())).append(",");//兑奖终端机号
			fileContent.append(String.format("%-19s", dateFormat.format(ticketPrize.getCash_time()))).append(",");//兑奖时间
			
			// Ten spaces keep the operator field's width, so the later columns stay aligned.
			fileContent.append(String.format("%-10s", "")).append(",");//兑奖人员工号
			fileContent.append(String.format("%-13s", ticketPrize.getTotal_prize())) ;//兑奖金额
				
			fileContent.append("\r\n"); //加一次换行表示这条数据完结了
			
			// The builder is emptied after each batch. A failed append therefore leaves the
			// earlier batches in the .DAT file and returns -6.
			if((i+1)%1000 == 0){ //每生成1000条数据
				int re = FileUtil.fileAppendWithoutNewLine(filePath, fileContent.toString());//把数据先写到文件
				if(re < 0){
					logger.error("create lottery cash file error,game_id:"+gameId+",draw_id:"+cashDrawId);
					return -6;
				}
				
				//清空数据
				fileContent = new StringBuilder();
			} 
		}
		int re = FileUtil.fileAppendWithoutNewLine(filePath, fileContent.toString());//把数据先写到文件
		if(re < 0){
			logger.error("create lottery cash file error,game_id:"+gameId+",draw_id:"+cashDrawId);
			return -6;
		}
		
		re = zipFile(filePath);
		if(re < 0){
			logger.error("zip lottery cash file error,game_id:"+gameId+",draw_id:"+cashDrawId);
			return -6;
		}
		
		return 0;
	}
	/**
	 * 彩池文件
	 * @return
	 */
	public int kenoClpPoolFile(int provinceId, int gameId, int drawId,
			String drawName, String clpGameCode) {
		// Returns -1 when no pool row exists and -2 when the file cannot be written.
		logger.warn("lottery pool file");

		String fileName = provinceId+"_"+clpGameCode+"_"+drawName+"_POOL.RPT";
		String filePath = FilePath.getClpFilePath(gameId, fileName);//彩池文件全路径
		
		// Queried with the same arguments as clpPoolFile, so both read the same pool row for a
		// given game and draw.
		JackpotPoolInfo jackpotPool = jackpotPoolInfoDao.getJackpotPoolInfo(metaJdbcTemplate,gameId, 0, drawId, 0);
		if(jackpotPool == null){
			logger.error("JackpotPoolInfo is null,game_id:"+gameId+",draw_id:"+drawId);
			return -1;
		}
		
		StringBuilder fileContent = new StringBuilder();
		fileContent.append(String.format("%-5s", clpGameCode)).append(",");
		fileContent.append(String.format("%-12s", drawName)).append(",");
		fileContent.append(provinceId).append(",");
		// Same pool layout as poolFile. The first amount is the sum of the two returns, printed as
		// a double, never in exponent form.
		fileContent.append(String.format("%-13s", BigDecimal.valueOf(jackpotPool.getReturn_jackpot().add(jackpotPool.getReturn_pool()).doubleValue()).toPlainString())).append(",");
		fileContent.append(String.format("%-13s", 0)).append(",");
		
		fileContent.append(String.format("%-13s", jackpotPool.getBegin_pool())).append(",");
		fileContent.append(String.format("%-13s", jackpotPool.getReturn_pool())).append(",");
		fileContent.append(String.format("%-13s", jackpotPool.getForget_money_pool())).append(",");
		fileContent.append(String.format("%-13s", 0)).append(",");
		fileContent.append(String.format("%-13s", jackpotPool.getRound_money())).append(",");
		
		fileContent.append(String.format("%-13s", jackpotPool.getAppend_pool())).append(",");
		fileContent.append(String.format("%-13s", jackpotPool.getGet_pool())).append(",");
		fileContent.append(String.format("%-13s", jackpotPool.getEnd_pool())).append(",");
		fileContent.append(String.format("%-13s", jackpotPool.getBegin_jackpot())).append(",");
		fileContent.append(String.format("%-13s", jackpotPool.getReturn_jackpot())).append(",");
		
		fileContent.append(String.format("%-13s", jackpotPool.getForget_money_jackpot())).append(",");
		fileContent.append(String.format("%-13s", 0)).append(",");
		fileContent.append(String.format("%-13s", 0)).append(",");
		fileContent.append(String.format("%-13s", 0)).append(",");
		fileContent.append(String.format("%-13s", jackpotPool.getEnd_jackpot())).append(",");
		
		
		int re = FileUtil.makeNewFile(filePath, fileContent.toString());
		if(re < 0){
			logger.error("create lottery pool file error,game_id:"+jackpotPool.getGame_id()+",draw_id:"+jackpotPool.getDraw_id());
			return -2;
		}
		
		return 0;
	}

	/**
	 * 压缩数据
	 * @param filePath
	 */
	private int zipFile(String filePath){
		//开始压缩成.zip
		try {
			// These two strings are built only for the log; the commands that actually run come
			// from the argument arrays below.
			String zip_comm = "zip -j "+filePath+".ZIP "+filePath ;
			String rm_comm = "rm -rf "+filePath ;
			
			logger.info(zip_comm);
			//按参数数组执行，路径不再被空格拆分
			Process zipProcess = Runtime.getRuntime().exec(new String[]{"zip", "-j", filePath+".ZIP", filePath});
			// waitFor makes rm start only after zip has exited. The "-j" option stores the file in
			// the archive without its directory path. A failed zip keeps the file.
			if(zipProcess.waitFor() != 0){
				logger.error("zip "+filePath+" error,exit:"+zipProcess.exitValue());
				return -1;
			}
			
			logger.info(rm_comm);
			// rm is waited for, but its exit status is not checked, so the method returns 0 once
			// zip has succeeded.
			Process rmProcess = Runtime.getRuntime().exec(new String[]{"rm", "-rf", filePath});
			rmProcess.waitFor();
		} catch (Exception e) {
			// IOException from exec and InterruptedException from waitFor both end here with -1.
			// The source file stays in place unless rm has already run.
			logger.error("zip "+filePath+" exception",e);
			return -1 ;
		} 
		return 0;
	}

	/**
	 * fs进程执行ETL
	 * 
	 * @param game_id
	 * @param draw_id
	 */
	@SuppressWarnings("unused")
	private int fsEtlToClp(int game_id, int draw_id) {
		// Sends an ETL request for one game draw to the manager host and port from SocketConfig,
		// then maps the reply: -1 for no reply, -2 for a non-zero response code, 0 otherwise.
		ETLToClpImpl protocol = new ETLToClpImpl();
		
		protocol.setGame_id(game_id);
		protocol.setDraw_id(draw_id);
		
		// Every header field is zero except the send time, taken from the current clock, and the
		// reserve field, a one-byte array.
		MsgHead mhead = new MsgHead();
		mhead.setPkt_type(0);
		mhead.setMajor_ver_num(0);
		mhead.setMinor_ver_num(0);
		mhead.setIdt_type(0);
		mhead.setIdt_id(0);
		mhead.setCred_id(0);
		mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
		mhead.setResp_code(0);
		mhead.setReserve(new byte[1]);
		
		AllMessage am = protocol.call(mhead, SocketConfig.MANAGER_HOST, SocketConfig.MANAGER_PORT);
		if(am == null){
			logger.error("AllMessage from fs is null");
			return -1;
		}else if(am.getHeader().getResp_code() != 0){
			logger.error("fs response error,resp_code:"+am.getHeader().getResp_code());
			return -2;
		}
		
		return 0;
	}
}
