/*
 * Works out which downloadable file applies to a game, a draw and an optional quick-draw period,
 * and returns its bare file name without serving it. procFileNameQuery wraps findFileName, which
 * looks up the game in GameInfoRedis and the draw in GameDrawInfoCache. It then builds a path
 * through FilePath for the requested file type and checks that the file exists on disk. Win and
 * account files also require the draw to have reached the GETMONEY stage, which validateBetSale
 * checks. Each failure writes its own result code and returns early; only a full pass sets success
 * and echoes the request identifiers.
 */
package com.dravafen.service.imple;

import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.define.Draw.DrawProStatus;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.define.game.KenoGameMark;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.bet.FileNameQueryReq;
import com.dravafen.protocols.bet.FileNameQueryReqRes;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.redis.gamedraw.GameKDrawInfoRedis;
import com.dravafen.service.inter.IFileNameQueryService;

import java.io.File;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class FileNameQueryServImpl implements IFileNameQueryService {
	private static Logger logger = Logger.getLogger(FileNameQueryServImpl.class);
	
	@Resource
	private GameDrawInfoCache gameDrawInfoCache;
	@Resource
	private GameInfoRedis gameInfoRedis;
	@Resource
	private GameKDrawInfoRedis gameKDrawInfoRedis;
	
	/**
	 * 校验期次处理状态是否已到兑奖阶段
	 * */
	private boolean validateBetSale(GameDrawInfo draw,AppResResult result){
		if( draw.getProcess_status()<DrawProStatus.GETMONEY){
			result.setResultCode(GameblerResultCode.DownloadFileS_draw.code);
			result.setResultDes(GameblerResultCode.DownloadFileS_draw.msg);
			return false;
		}
		return true;
	}
	
	/**
	 * 根据请求内容，返回指定文件名称和ID信息
	 * */
	private void findFileName(AppHeader header,FileNameQueryReq request,FileNameQueryReqRes response){
		//判断game状态
		GameInfo gameInfo = gameInfoRedis.getGameInfoByid(request.getGameId());
		// The game is checked first because its keno flag decides both the quick-draw lookup and
		// which path builder runs below.
		if( gameInfo==null ){
			response.getAppResResult().setResultCode(GameblerResultCode.DownloadFile_game.code);
			response.getAppResResult().setResultDes(GameblerResultCode.DownloadFile_game.msg);
			return ;
		}
		//判断draw状态
		GameDrawInfo draw = gameDrawInfoCache.getGameDrawInfoFromCache(request.getGameId(), request.getDrawId());
		if( draw==null ){
			response.getAppResResult().setResultCode(GameblerResultCode.DownloadFile_draw_id.code);
			response.getAppResResult().setResultDes(GameblerResultCode.DownloadFile_draw_id.msg);
			return ;
		}
		
		int gameId = request.getGameId();
		int drawId = request.getDrawId();
		int kdrawId = request.getKdrawId();
		
		// Only a keno game with a nonzero kdrawId looks up the quick-draw period; for a keno game
		// with kdrawId 0, the main draw's status is kept.
		if( gameInfo.getKeno_game()==KenoGameMark.isKeno  && (kdrawId !=0) ){ //是快开游戏且指定了快开期次
			GameKDrawInfo gameKDrawInfo = gameKDrawInfoRedis.getGameKDrawInfoFromCache(gameId, drawId, kdrawId);
			if( gameKDrawInfo== null ){
				response.getAppResResult().setResultCode(GameblerResultCode.DownloadFile_draw_id.code);
				response.getAppResResult().setResultDes(GameblerResultCode.DownloadFile_draw_id.msg);
				return ;
			}
			// Overwrites the draw's status with the quick-draw status so that validateBetSale
			// judges the specific period rather than the main draw.
			draw.setProcess_status(gameKDrawInfo.getKeno_process_status());
		}
		
		switch( request.getFileType() ){
			case 1:			
				// Rule files depend only on the game id, so they skip the draw stage check.
				String gameRulePath = FilePath.getGamblerRuleFile(gameId);
				logger.info("gamerule Path is: "+ gameRulePath);
				File file = new File(gameRulePath);
				if(!file.exists()){
					response.getAppResResult().setResultCode(GameblerResultCode.DownloadFileS_noFile.code);
					response.getAppResResult().setResultDes(GameblerResultCode.DownloadFileS_noFile.msg);
					return ;
				}
				// Only the last path segment is returned, so "a/b/rule5.txt" yields "rule5.txt". A
				// path with no "/" gives lastIndexOf -1, and the whole string is returned.
				response.setFile(gameRulePath.substring(gameRulePath.lastIndexOf("/")+1));
				break;
			case 2:	
				if( !validateBetSale(draw,response.getAppResResult()) )
					return ;
				if( gameInfo.getKeno_game()==KenoGameMark.isNotKeno ){		
					// The non-keno path uses the draw id from the cached draw and the dealer id
					// from the message header, so win files are looked up per dealer.
					String gameWinPath = FilePath.getGamblerWinFile(gameId,draw.getDraw_id(),header.getDealer_id());
					logger.info("gameWin Path is: "+gameWinPath);
					File file2 = new File(gameWinPath);
					if(!file2.exists()){
						response.getAppResResult().setResultCode(GameblerResultCode.DownloadFileS_noFile.code);
						response.getAppResResult().setResultDes(GameblerResultCode.DownloadFileS_noFile.msg);
						return ;
					}
					response.setFile(gameWinPath.substring(gameWinPath.lastIndexOf("/")+1));
					}else if ( gameInfo.getKeno_game()==KenoGameMark.isKeno ){
						// The keno builder takes the request's drawId together with kdrawId, and
						// builds the path even when kdrawId is 0.
						String gameWinPathKeno = FilePath.getGamblerWinFileKeno(gameId,drawId,header.getDealer_id(),kdrawId);
						logger.info("gameWin Path of fast-open is: "+gameWinPathKeno);
						File file3 = new File(gameWinPathKeno);
						if(!file3.exists()){
							response.getAppResResult().setResultCode(GameblerResultCode.DownloadFileS_noFile.code);
							response.getAppResResult().setResultDes(GameblerResultCode.DownloadFileS_noFile.msg);
							return ;
						}
						response.setFile(gameWinPathKeno.substring(gameWinPathKeno.lastIndexOf("/")+1));
				}
				break;
		case 3:
			if( !validateBetSale(draw,response.getAppResResult()) )
					return ;
			if( gameInfo.getKeno_game()==KenoGameMark.isNotKeno){
			// Account files follow the same pattern as win files, through their own FilePath
			// builders.
			String gameAccountPath = FilePath.getGamblerAccountFile(gameId,draw.getDraw_id(),header.getDealer_id());
			logger.info("gameAccount Path is: "+gameAccountPath);
			File file3 = new File(gameAccountPath);
			if(!file3.exists()){
				response.getAppResResult().setResultCode(GameblerResultCode.DownloadFileS_noFile.code);
				response.getAppResResult().setResultDes(GameblerResultCode.DownloadFileS_noFile.msg);
				return ;
			}
			response.setFile(gameAccountPath.substring(gameAccountPath.lastIndexOf("/")+1));
		}else if(gameInfo.getKeno_game()==KenoGameMark.isKeno){
			String gameAccountPathKeno = FilePath.getGamblerAccountFileKeno(gameId,drawId,header.getDealer_id(),kdrawId);
			logger.info("gameAccount Path is: "+gameAccountPathKeno);
			File file3 = new File(gameAccountPathKeno);
			if(!file3.exists()){
				response.getAppResResult().setResultCode(GameblerResultCode.DownloadFileS_noFile.code);
				response.getAppResResult().setResultDes(GameblerResultCode.DownloadFileS_noFile.msg);
				return ;
			}
			response.setFile(gameAccountPathKeno.substring(gameAccountPathKeno.lastIndexOf("/")+1));
		}
		break;
		default:
			response.getAppResResult().setResultCode(GameblerResultCode.DownloadFileS_FileType.code);
			response.getAppResResult().setResultDes(GameblerResultCode.DownloadFileS_FileType.msg);
			return ;
		}
		// Reached only when no branch returned early. kdrawId is echoed even when it was 0 and no
		// quick-draw lookup took place.
		response.getAppResResult().setResultCode(GameblerResultCode.success.code);
		response.getAppResResult().setResultDes(GameblerResultCode.success.msg);
		response.setGameId(request.getGameId());
		response.setDrawId(request.getDrawId());
		response.setFileType(request.getFileType());
		response.setKdrawId(kdrawId);
	}
	
	/**
	 * 文件下载地址查询接口
	 * */
	@Override
	public APPMessage procFileNameQuery(APPMessage xmlReq) {
		FileNameQueryReq request = (FileNameQueryReq)xmlReq.getContent();
		FileNameQueryReqRes response = new FileNameQueryReqRes();
		response.setAppResResult(new AppResResult());
		try{
			findFileName(xmlReq.getHeader(),request,response);
		}catch (Exception ex) {
			logger.error("",ex);
			// Exceptions from the caches or file checks end here with code 3020 and no
			// description.
			response.getAppResResult().setResultCode(3020);
		}
		
		APPMessage resmsg = new APPMessage();
		resmsg.setHeader(xmlReq.getHeader());
		resmsg.setContent(response);
		return resmsg;
	}

}
