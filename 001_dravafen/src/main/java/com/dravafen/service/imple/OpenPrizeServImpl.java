/*
 * Answers a draw-result query for a game. procOpenPrizeQuery unwraps the request, delegates to
 * findOpenPrize and wraps the response with the request's header, turning any exception from the
 * lookup into result code 3020. findOpenPrize runs a chain of lookups: first the game info, then
 * either the ordinary or the quick-draw record (depending on whether kenoDrawId is zero), then the
 * stored prize record. It stops at the first miss with a matching error code. The prize string is
 * unpacked into XML and handed to POpenPrizeQueryServer to build the reply XML.
 */
package com.dravafen.service.imple;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.bean.game.OpenprizeInfo;
import com.dravafen.dao.game.IGameDrawInfoDao;
import com.dravafen.dao.game.IGameKDrawInfoDao;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.define.game.KenoGameMark;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.bet.OpenPrizeQueryReq;
import com.dravafen.protocols.bet.OpenPrizeQueryReqRes;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.protocols.server.bet.POpenPrizeQueryServer;
import com.dravafen.redis.gamedraw.GameDrawInfoCache;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.redis.gamedraw.GameKDrawInfoRedis;
import com.dravafen.redis.stat.OpenPrizeRedis;
import com.dravafen.service.inter.IOpenPrizeQueryServ;
import com.dravafen.util.ZipStrUtils;

import java.io.File;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 
 * @desc: 查询开奖信息
 */
@Service
public class OpenPrizeServImpl implements IOpenPrizeQueryServ {
    
    private static final Logger logger = Logger.getLogger(OpenPrizeServImpl.class);

    @Resource
    private GameInfoRedis gameInfoCache;
    @Resource
    private OpenPrizeRedis openPrizeRedis;
    @Resource
    private JdbcTemplate metaJdbcTemplate;
    @Resource
    private IGameDrawInfoDao gameDrawInfoDao;
    @Resource
    private IGameKDrawInfoDao gameKDrawInfoDao;
    @Resource
    private GameDrawInfoCache gameDrawRedis;
    /**
     * Ordinary and quick-draw record caches; which one is consulted depends only on whether the
     * request's kenoDrawId is 0.
     */
    @Resource
    private GameKDrawInfoRedis gameKDrawRedis;
   
    /**
     * 开奖信息查询
     */
    @Override
    public APPMessage procOpenPrizeQuery(APPMessage xmlReq, DealerInfo dealer) {
        OpenPrizeQueryReq request = (OpenPrizeQueryReq)xmlReq.getContent();
        // The result object is attached before the lookup so that findOpenPrize and the catch
        // block can both write codes into it.
        OpenPrizeQueryReqRes response = new OpenPrizeQueryReqRes();
        response.setAppResResult(new AppResResult());
        try {
            findOpenPrize(xmlReq.getHeader(), request, dealer, response);
        }catch (Exception ex){
            // The response is still built and returned below, carrying code 3020 and no prize XML.
            logger.error("getOpenPrizeQuery error" + ex);
            response.getAppResResult().setResultCode(3020);
        }
        APPMessage resmsg = new APPMessage();
        resmsg.setHeader(xmlReq.getHeader());
        resmsg.setContent(response);
        return resmsg;
    }

    //查找开奖结果
    public void findOpenPrize(AppHeader header, OpenPrizeQueryReq request,DealerInfo dealer, OpenPrizeQueryReqRes response) {
        
        //基本信息
        GameInfo gi = gameInfoCache.getGameInfoByid(request.getGameId());
        // A missing game stops the query before any draw lookup; each later miss also sets its own
        // code and returns, leaving openPrzieXml unset.
        if (gi == null){             
            logger.error("there is no game info in Ehcache where game_id="+request.getGameId());
            response.getAppResResult().setResultCode(GameblerResultCode.DownloadNotice_game.code);
            response.getAppResResult().setResultDes(GameblerResultCode.DownloadNotice_game.msg);
            return;
        }
        
        GameKDrawInfo gameKDrawInfo = null;
        GameDrawInfo gameDrawInfo   = null;
        
        //kenoDrawId为0时查普通期信息，否则查快开期信息
        if(request.getKenoDrawId() == 0){ //非KENO游戏            
            // kenoDrawId 0 selects the ordinary draw record. Any other value, e.g. 7, selects the
            // quick-draw record for game, draw and keno draw 7. Only one of the two locals is
            // filled.
            gameDrawInfo = gameDrawRedis.getGameDrawInfoFromCache(request.getGameId(), request.getDrawId());
            if(gameDrawInfo==null){
                response.getAppResResult().setResultCode(GameblerResultCode.DownloadNotice_draw_id.code);
                response.getAppResResult().setResultDes(GameblerResultCode.DownloadNotice_draw_id.msg);
                logger.error("GameDrawInfo is null,game_id:" + request.getGameId() + ",draw_id:" + request.getDrawId());
                return;
            }
        } else {            
            gameKDrawInfo = gameKDrawRedis.getGameKDrawInfoFromCache(request.getGameId(), request.getDrawId(), request.getKenoDrawId());
            if(gameKDrawInfo==null){
                response.getAppResResult().setResultCode(GameblerResultCode.DownloadNotice_draw_id.code);
                response.getAppResResult().setResultDes(GameblerResultCode.DownloadNotice_draw_id.msg);
                logger.error("GameKDrawInfo is null,game_id:" + request.getGameId() + ",draw_id:" + request.getDrawId() + ", keno_draw_id:"+request.getKenoDrawId());
                return;
            }
        }
        
        int keno_game = gi.getKeno_game();
        OpenprizeInfo opi = null ;
        // The keno draw id goes to the file-name builder as text, e.g. 12 becomes "12".
        String kdraw_name = String.valueOf(request.getKenoDrawId());
        // The prize source depends on the game's keno flag, not on kenoDrawId. Non-keno games read
        // Redis with keno draw 0; keno games try the bulletin file first and fall back to Redis
        // with the request's kenoDrawId.
        if(keno_game == KenoGameMark.isNotKeno){//非KENO游戏
            opi = openPrizeRedis.getOpenprizeInfoByIds(request.getGameId(), request.getDrawId(), 0);
        } else {
            opi = getKenoPrizeFromFile(gi.getGame_id(),request.getDrawId(),kdraw_name);
            if(opi==null){
                opi = openPrizeRedis.getOpenprizeInfoByIds(request.getGameId(), request.getDrawId(), request.getKenoDrawId());
            }
        }
        
        if (opi == null) {
            logger.error("there is no open prize info in Redis where game_id=" + request.getGameId() + " and draw_id="	+ request.getDrawId()+ " and kdraw_id = " + request.getKenoDrawId());
            response.getAppResResult().setResultCode(GameblerResultCode.DownloadNotice_draw_idkdraw_id.code);
            response.getAppResResult().setResultDes(GameblerResultCode.DownloadNotice_draw_idkdraw_id.msg);
            return;
        }
        // The stored prize string is turned into bytes by ZipStrUtils.base2Byte and then gunzipped
        // into the prize XML text used by the generators below.
        String strOpenXML = ZipStrUtils.unGzip(ZipStrUtils.base2Byte(opi.getOpenprize_info()));
        logger.info("open prize info from redis:"+strOpenXML);          

        new POpenPrizeQueryServer();
        String xml = "";
        // Branches on the same kenoDrawId test as the draw lookup, so each generator receives the
        // draw object that was actually loaded and checked non-null.
        if(request.getKenoDrawId() == 0)
            xml = POpenPrizeQueryServer.generateXML1(gameDrawInfo, strOpenXML);
        else
            xml = POpenPrizeQueryServer.generateXML2(gameKDrawInfo, strOpenXML);
        logger.info("open prize info 4 res:" + xml);

        response.getAppResResult().setResultCode(GameblerResultCode.success.code);
        response.getAppResResult().setResultDes(GameblerResultCode.success.msg);
        response.setOpenPrzieXml(xml);
    }

    /**
     * 从快开公告文件读取开奖信息，文件不存在、内容为空或解析失败时返回null
     */
    private OpenprizeInfo getKenoPrizeFromFile(int game_id,int draw_id,String kdraw_name) {
    	try {
    	// FilePath builds the bulletin path from game id, draw id and keno draw name.
    	String kenoFileName = FilePath.createKenoBulletinFileName(game_id, draw_id, kdraw_name);
        File fileToSend = new File(kenoFileName);
        // A directory at that path counts as missing; returning null lets the caller fall back to
        // Redis.
        if (!fileToSend.exists() || fileToSend.isDirectory()) {
            logger.error("file not exist ,fileAbstractPath:" + kenoFileName);
            return null;
        }


      String fileContent = FileUtils.readFileToString(fileToSend, "UTF-8");
      if(fileContent==null || fileContent.trim().length()==0){
          logger.error("file content is null,filepath:" + kenoFileName);
          return null;
      }

       ObjectMapper mapper = new ObjectMapper();
       // The file holds JSON for an OpenprizeInfo, mapped with the Jackson 1 ObjectMapper;
       // malformed content throws and ends in the catch below.
       return mapper.readValue(fileContent, OpenprizeInfo.class);

    } catch (Exception e) {
       // Read and parse failures become null instead of propagating, so a bad file alone never
       // fails the query.
       logger.error("", e);
       return null;
    }

   }   
}
