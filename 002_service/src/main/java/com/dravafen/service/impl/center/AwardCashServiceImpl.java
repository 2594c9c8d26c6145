/*
 * Performs center-side cashing of a winning ticket. It looks up the prize record by cipher,
 * rejects tickets already cashed, verifies the cipher against the prize fields, checks the draw
 * state and cash deadline, and enforces a minimum prize for center cashing. It then builds a
 * work-order id and hands the request to the center cash DAO. Results travel as a map with string
 * "code" and "msg" entries, where "0" means success and each failed check returns its own negative
 * code. Prize and game data come from the gambler data source, and draw data comes from the meta
 * data source.
 */
package com.dravafen.service.impl.center;

import com.dravafen.arithmetic.Crypt3;
import com.dravafen.bean.cash.CashRequest;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.ticket.TicketPrize;
import com.dravafen.dao.center.ICenterCashDao;
import com.dravafen.dao.game.IGameDrawInfoDao;
import com.dravafen.dao.game.IGameInfoDao;
import com.dravafen.dao.ticket.ITicketPrizeDao;
import com.dravafen.define.Draw.DrawProStatus;
import com.dravafen.define.Ticket.TicketCenterCashStatus;
import com.dravafen.define.game.KenoGameMark;
import com.dravafen.service.center.IAwardCashService;
import com.dravafen.util.TimeUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class AwardCashServiceImpl implements IAwardCashService {
    private static final Logger logger = Logger.getLogger(AwardCashServiceImpl.class);

    /*系统参数配置数据源*/
    @Resource
    private JdbcTemplate metaJdbcTemplate;

    /*gambler数据源*/
    @Resource
    private JdbcTemplate gamblerTemplate;


    @Resource
    private ITicketPrizeDao ticketPrizeDao;

    @Resource
    private IGameInfoDao gameInfoDao;

    @Resource
    private ICenterCashDao centerCashDao;

    @Resource
    private IGameDrawInfoDao drawInfoDao;


    @Override
    public Map<String, Object> cash(CashRequest cashRequest) {
        // Starts with code -100 so that a map is always returned; every early exit overwrites both
        // code and msg.
        Map<String, Object> resMap = new HashMap<>();
        resMap.put("msg","\u4e2d\u5fc3\u5151\u5956\u670d\u52a1\u5c42\u521d\u59cb\u503c");//打包好的消息体
        resMap.put("code","-100");//0表示正常

        try{
            String cipher=cashRequest.getCipher();
            JdbcTemplate jdbcTemplate = gamblerTemplate;

            //1.密文为空则返回错误
            if(cipher==null){
                logger.error("ticket cipher convert to cipher fail,cipher is null,ticketCipher=" + cipher);
                resMap.put("code","-2");
                resMap.put("msg", "ticket cipher convert to cipher fail,cipher is null");
                return resMap;
            }

            TicketPrize ticketPrize = ticketPrizeDao.getTicketPrize(jdbcTemplate, cipher);
            //没有中奖记录表示此票未中奖
            if (ticketPrize == null) {
                logger.error("TicketPrize is null,cipher:" + cipher);
                resMap.put("msg", "\u6b64\u7968\u672a\u4e2d\u5956");
                resMap.put("code", "-3");
                return resMap;
            }

            //比较中奖记录的兑奖标志
            if (ticketPrize.getCashed_mark() == TicketCenterCashStatus.CASHYES) {
                logger.error("already cash, cipher = " + cipher);
                resMap.put("msg", "already cash");
                resMap.put("code", "-15");
                return resMap;
            }

            //3.进行兑奖验证
            //第一步, 对彩票密文进行校验
            Crypt3 crypt = new Crypt3();

            boolean checkOk = false;
            // Uses keno_draw_id when it is non-zero, else draw_id; the chosen value feeds both the
            // cipher check and the work-order id.
            int ticketDrawId = 0;
            //检查一下中奖记录是否有奇偶期,如果有，示兑奖信息中使用奇偶期兑奖
            if (ticketPrize.getKeno_draw_id()==0) {
                ticketDrawId = ticketPrize.getDraw_id();
            } else {
                ticketDrawId = ticketPrize.getKeno_draw_id();
            }

            int terminalId = ticketPrize.getTerminal_id();
            checkOk = crypt.checkCipher(cipher,
                    ticketPrize.getGame_id(), ticketPrize.getDraw_id(), ticketDrawId, terminalId,
                    ticketPrize.getSerial_no(),
                    TimeUtil.formatDate_YMDT(ticketPrize.getBet_time()));

            //校验失败
            if (!checkOk) {
                logger.error("check ticket error,cipher=" + cipher);
                resMap.put("msg", "check ticketcipher error");
                resMap.put("code", "-6");
                return resMap;
            }

            //查询此中彩票对应的游戏信息
            GameInfo gameInfo = gameInfoDao.getGameInfoByGameId(jdbcTemplate, ticketPrize.getGame_id());
            if (gameInfo == null) {
                logger.error("select game_info error, game_id=" + ticketPrize.getGame_id());
                resMap.put("msg", "select game_info error, game_id=" + ticketPrize.getGame_id());
                resMap.put("code", "-21");
                return resMap;
            }

            //校验成功, 则进行期校验
            int re = checkGameDraw(ticketPrize, gameInfo);
            if (re != 0) {
                resMap.put("msg","\u671f\u6821\u9a8c\u9519\u8bef");
                resMap.put("code",re+"");
                return resMap;
            }

            //对gambler单独的处理逻辑,对中奖金额进行判断，如果小于等于10000需要提示出票亭兑奖。否则在中心兑奖
            resMap = cashCheck4Gamb(ticketPrize);
            String code = (String)resMap.get("code");
            if(!"0".equals(code)){
                return resMap;
            }
            //4 设置工单号
            StringBuilder sb = new StringBuilder();
            sb.append("C-").append(ticketPrize.getGame_id()).append("-");
            sb.append(ticketDrawId).append("-");
            sb.append(terminalId).append("-");
            sb.append(ticketPrize.getSerial_no());
            cashRequest.setTicket_id(sb.toString());

            resMap=centerCashDao.cash(jdbcTemplate,cashRequest);

        }catch (NumberFormatException e){
            logger.error("\u5151\u5956\u670d\u52a1Service\u5f02\u5e38:"+e.getMessage());
            resMap.put("msg","\u5151\u5956\u670d\u52a1\u5f02\u5e38");
            resMap.put("code","-19");//-19表示服务异常
        }
        return resMap;
    }


    //对期的信息进行核对
    private int checkGameDraw(TicketPrize ticketPrize, GameInfo gameInfo) {
        //获取当前彩票的期信息
        GameDrawInfo drawInfo = drawInfoDao.getDrawByGameIdAndDrawId(metaJdbcTemplate, ticketPrize.getGame_id(),ticketPrize.getDraw_id());
        // Returns -8 when no draw row exists, -9 after cash_end, -10 once the status passes
        // GETMONEY, -11 for a non-Keno draw not yet at GETMONEY, and 0 otherwise.
        if (drawInfo == null) {
            logger.error("GameDrawInfo is null,game_id:" + ticketPrize.getGame_id() + ",draw_id:" + ticketPrize.getDraw_id());
            return -8;//GameDrawInfo is null
        }

        //检查当前时间是否超过兑奖结束时间
        Date now = new Date();
        // cash_end is compared with the server clock; a cash_end equal to now still passes because
        // before is strict.
        if (drawInfo.getCash_end().before(now)) {
            logger.error("cash ticket time over,current time:" + TimeUtil.formatDate_YMDT(now));
            return -9;//-9表示没有在兑奖时兑奖
        }

        //判断是否是可以兑奖期（开奖后 ）
        if (drawInfo.getProcess_status()>DrawProStatus.GETMONEY) {
            logger.error("draw error:" + drawInfo.getProcess_status()+",cash ticket is over");
            return -10;//兑奖期已结束
        }

        //Keno游戏不要求期状态达到可兑奖状态，其他游戏须达到可兑奖状态
        if (gameInfo.getKeno_game() == KenoGameMark.isKeno
                || drawInfo.getProcess_status()>=DrawProStatus.GETMONEY) {
            // Statuses above GETMONEY were already rejected, so a non-Keno draw passes only at
            // exactly GETMONEY, while a Keno draw passes at any status up to GETMONEY.
            return 0;
        } else {
            //非Keno游戏且期未到可兑奖状态
            logger.error("draw error:" + drawInfo.getProcess_status()+",this draw is not permit cash ticket");
            return -11;//彩期不允许兑奖
        }

    }


    /**
     * Only prizes strictly above 10000 may be cashed at the center. 10000 compares as 0 and
     * 9999.50 as -1, and both give code -17, while 10000.01 compares as 1 and keeps code "0".
     */
    private Map<String, Object> cashCheck4Gamb(TicketPrize ticketPrize) {//gambler model logic
        Map<String, Object> resMap = new HashMap<>();
        resMap.put("msg","\u5151\u5956\u6821\u9a8c");//打包好的消息体
        resMap.put("code","0");//0表示正常

        BigDecimal tenThousand = new BigDecimal(10000);
        if (ticketPrize.getTotal_prize().compareTo(tenThousand) != 1) {//表示等于或小于一万
            logger.error("gamb,prize is less than tenThousand,should auto cash");
            resMap.put("msg","\u4e2d\u5956\u91d1\u989d\u4e0d\u8d85\u8fc71\u4e07\uff0c\u4e0d\u80fd\u5728\u4e2d\u5fc3\u5151\u5956");
            resMap.put("code","-17");//17中心不允许兑奖
            return resMap;
        }
        return resMap;
    }
}
