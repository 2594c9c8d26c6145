/*
 * Connects a monitoring front end to a remote fs server and several databases. Each fs call builds
 * a MsgHead with a packet id and sends a request body through that body's call method. A missing
 * reply or a non-zero response code becomes null or an error code for the caller. Start, stop and
 * query requests all go through ControlServerState, and restartETLService chains a draw-state
 * update with a start. The ETL list methods join draw lists read through the meta JdbcTemplate
 * with per-draw fs status and progress queries and ticket totals from other databases, while the
 * risk-number methods expand per-play fs replies into one row per index.
 */
package com.dravafen.service.impl.fsMonitor;

import com.dravafen.bean.fs.ETLServerInfo;
import com.dravafen.bean.fs.MonServerInfo;
import com.dravafen.bean.fs.MonServerType;
import com.dravafen.bean.game.GameDrawInfo;
import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GameKDrawInfo;
import com.dravafen.bean.game.GamePlayInfo;
import com.dravafen.bean.riskControl.AllRiskNoWithPlayId;
import com.dravafen.bean.ticket.TicketBet;
import com.dravafen.dao.system.IServerMonitorDao;
import com.dravafen.dao.ticket.ITicketBetDao;
import com.dravafen.define.Draw.DrawProStatus;
import com.dravafen.define.fs.ControlAction;
import com.dravafen.define.fs.DbId;
import com.dravafen.define.fs.ServerMonType;
import com.dravafen.define.game.GameControlType;
import com.dravafen.ehcache.game.GamePlayInfoCache;
import com.dravafen.fsclient.protocols.body.CtrlSrvStatImpl;
import com.dravafen.fsclient.protocols.body.QueryETLPrizeFProcImpl;
import com.dravafen.fsclient.protocols.body.QueryETLTotalImpl;
import com.dravafen.fsclient.protocols.body.QueryRiskCtrlNoImpl;
import com.dravafen.fsclient.protocols.body.control.UpdateDrawStatImpl;
import com.dravafen.fsclient.protocols.body.control.UpdateKDrawStatImpl;
import com.dravafen.fsclient.protocols.struct.AllMessage;
import com.dravafen.fsclient.protocols.struct.MsgHead;
import com.dravafen.fsclient.protocols.struct.QueryETLPrizeFProcResponseBody;
import com.dravafen.fsclient.protocols.struct.QueryETLTotalResponseBody;
import com.dravafen.fsclient.protocols.struct.QueryRiskCtrlNoResponseBody;
import com.dravafen.game.GameFactory;
import com.dravafen.redis.gamedraw.GameInfoRedis;
import com.dravafen.riskcontrol.BaseRiskControl;
import com.dravafen.service.fsMonitor.IFsMonitorService;
import com.dravafen.util.TimeUtil;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class FsMonitorServiceImpl implements IFsMonitorService {

	private static final Logger logger = Logger
			.getLogger(FsMonitorServiceImpl.class);

	@Resource
	private IServerMonitorDao serverMonitorDao;

	/**
	 * Source of monitor metadata: server types, server info, and the draw and keno-draw lists
	 * filtered by process status.
	 */
	@Resource
	private JdbcTemplate metaJdbcTemplate;

	/**
	 * Used with gamblerTemplate by the five-argument getETLServerList; the ticket sums from both
	 * databases are added to give the total.
	 */
	@Resource
	private JdbcTemplate termJdbcTemplate;

	/**
	 * Second ticket database summed with the term database when computing ETL totals.
	 */
	@Resource
	private JdbcTemplate gamblerTemplate;

	/**
	 * Used only by the three-argument getETLServerList to read the expected ticket total per draw
	 * or keno draw.
	 */
	@Resource
	private JdbcTemplate vaniJdbcTemplate;
	
	/**
	 * Game lookup the risk-number methods use first; a miss ends them with null and an error log
	 * naming redis.
	 */
	@Resource
	private GameInfoRedis gameInfoCache;

	/**
	 * Supplies the per-game play list, which both drives the per-play fs queries and is handed to
	 * the risk game as a map keyed by play id.
	 */
	@Resource
	private GamePlayInfoCache gamePlayInfoCache;
	
	/**
	 * Reads summed TicketBet rows per game, draw and keno draw for the five-argument ETL list.
	 */
	@Resource
	private ITicketBetDao ticketBetDao;

	/**
	 * Sends one packet-3804 query for a single play over a socket this method opens and closes
	 * itself. It returns the body only when a reply arrives with response code 0; a null reply, a
	 * non-zero code or any exception all yield null, so callers cannot tell these cases apart.
	 */
	private QueryRiskCtrlNoResponseBody fs3804(int game_id, int draw_id,
			int kdraw_id, int play_id, String host, int port) {
		SocketChannel socketChannel = null;
		Socket sock = null;
		try {
			QueryRiskCtrlNoImpl fscm = new QueryRiskCtrlNoImpl();
			fscm.setDraw_id(draw_id);
			fscm.setGame_id(game_id);
			fscm.setKdraw_id(kdraw_id);
			fscm.setPlay_id(play_id);

			// Only the packet type, the packet id and the send time vary between the fs calls in
			// this class; the other header fields are always set to these same values.
			MsgHead mhead = new MsgHead();
			mhead.setPkt_type(2);
			mhead.setPkt_id(3804);
			mhead.setMajor_ver_num(1);
			mhead.setMinor_ver_num(0);
			mhead.setIdt_type(0);
			mhead.setIdt_id(0);
			mhead.setCred_id(0);
			mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
			mhead.setResp_code(0);
			mhead.setReserve(new byte[1]);
			mhead.setPkt_len(0);

			// Each call pays for a fresh TCP connection, allowing up to 2000 ms to connect and
			// then 5000 ms per blocking read, so a slow server can hold a caller for several
			// seconds per play.
			socketChannel = SocketChannel.open();
			sock = socketChannel.socket();
			sock.setSoTimeout(5000);
			sock.connect(new InetSocketAddress(host, port),
					2000);

			AllMessage am = fscm.call(mhead, sock);
			if (null == am) {
				logger.error("  fs query risk no error");
				return null;
			}

			// A reply that arrives but carries a non-zero code is logged with that code and
			// treated as no data.
			if (am.getHeader().getResp_code() != 0) {
				logger.error("query risk no ,fs response error,errorcode:"
						+ am.getHeader().getResp_code());
				return null;
			}

			QueryRiskCtrlNoResponseBody resp = (QueryRiskCtrlNoResponseBody) am
					.getBody();
			logger.info("query risk control no success! ");
			return resp;
		} catch (Exception e) {
			logger.error("fs3804 query risk no exception", e);
		} finally {
			// Runs on every exit path, including the early null returns, so the socket and channel
			// are released; close failures are swallowed so they cannot replace the method's
			// result.
			try {
				if (null != sock) {
					sock.close();
				}
				if (null != socketChannel) {
					socketChannel.close();
				}
			} catch (Exception e) {

			}
		}

		// Reached only after the catch block, that is, when an exception was thrown before a
		// return.
		return null;
	}

	/**
	 * Builds the full risk-number table for a game by querying fs once per play of that game. It
	 * returns null when the game, its risk handler or its play list is missing, when the game's
	 * control type is NOCONTROL, or on any exception. Otherwise it returns a list that is empty
	 * when no play produced a usable reply.
	 */
	@Override
	public List<AllRiskNoWithPlayId> getRiskNoList(int gameId, int drawId,
			int kdrawId, String host, int port) {
		try {
			GameInfo gameinfo = gameInfoCache.getGameInfoByid(gameId);
			if (null == gameinfo) {
				logger.error(Thread.currentThread().getId()
						+ "\t"
						+ "redis has no game gameid:"
						+ gameId);
				return null;
			}
			// Unlike getRiskNoListByPlayId, this method refuses games without risk control before
			// any fs traffic is sent.
			if (gameinfo.getGame_control_type().intValue() == GameControlType.NOCONTROL) {
				logger.error("it is not risk control game,gameId:"
						+ gameinfo.getGame_id());
				return null;
			}

			// The risk handler is chosen by game type, not game id, so games of the same type
			// share one handler object.
			BaseRiskControl riskgame = GameFactory.getGameFactory().getRiskGame(
					gameinfo.getGame_type());
			if (null == riskgame) {
				logger.error(Thread.currentThread().getId()
						+ "\t"
						+ "there is no riskgame where gameType="
						+ gameinfo.getGame_type()
						+ ",gameid:"
						+ gameinfo.getGame_id());
				return null;
			}

			List<GamePlayInfo> gameplayinfo = gamePlayInfoCache
					.getGamePlayInfoListByIdFrmCache(gameId);
			if (null == gameplayinfo) {
				logger.error(Thread.currentThread().getId()
						+ "\t"
						+ "there is no gamePlayInfoList in cache where gameId="
						+ gameId);
				return null;
			}

			// Keyed by play id; if the cached list held a play id twice, the map keeps the later
			// entry while the loop below would still query both entries.
			Map<Integer, GamePlayInfo> playInfoList = new HashMap<Integer, GamePlayInfo>();
			for (GamePlayInfo gpi : gameplayinfo) {
				playInfoList.put(gpi.getPlay_id(), gpi);
			}

			// The handler is given the game and its plays before the transfer map is built, and
			// that map is then passed to every TransferIndexToRiskBalls call.
			riskgame.OnInitParam(gameinfo, playInfoList);
			Map<Integer, Integer> tmap = riskgame.OnInitTransferMap(gameinfo);
			List<AllRiskNoWithPlayId> riskNo = new ArrayList<AllRiskNoWithPlayId>();
			for (GamePlayInfo gpi : gameplayinfo) {
				int playid = gpi.getPlay_id();
				QueryRiskCtrlNoResponseBody qcnr = fs3804(gameId, drawId,
						kdrawId, playid, host, port);
				// A reply is used only when it has at least one stake count and exactly as many
				// control counts. A play whose reply fails this check adds no rows and does not
				// stop the other plays.
				if (null != qcnr && null != qcnr.getStakes_num()
						&& qcnr.getStakes_num().size() > 0
						&& null != qcnr.getRisk_ctrl_no_info_num()
						&& qcnr.getRisk_ctrl_no_info_num().size() == qcnr
								.getStakes_num().size()) {

					List<Integer> li = qcnr.getStakes_num();
					List<Integer> lic = qcnr.getRisk_ctrl_no_info_num();
					logger.warn("risk ctrl no info size:" + li.size()
							+ " playid:" + playid);
					// Each index becomes one row: with stakes [5, 0, 2] and control counts [10,
					// 10, 10], indexes 0, 1 and 2 give rows (sold 5, control 10), (0, 10) and (2,
					// 10), each with the risk number the handler derives from that index.
					for (int i1 = 0; i1 < li.size(); i1++) {
						AllRiskNoWithPlayId arnwpi = new AllRiskNoWithPlayId();
						arnwpi.setPlayId(playid);
						arnwpi.setSoldStake(li.get(i1));
						arnwpi.setControlStake(lic.get(i1));
						arnwpi.setRiskNo(riskgame.TransferIndexToRiskBalls(
								gameinfo, tmap, playid, i1));
						riskNo.add(arnwpi);
					}
				}
			}

			return riskNo;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		return null;
	}

	/**
	 * Same flow as getRiskNoList restricted to one play and one fs round trip; it does not look at
	 * the game's control type.
	 */
	@Override
	public List<AllRiskNoWithPlayId> getRiskNoListByPlayId(int playId,
			int gameId, int drawId, int kdrawId, String host, int port) {
		try {
			GameInfo gameinfo = gameInfoCache.getGameInfoByid(gameId);
			if (null == gameinfo) {
				logger.error(Thread.currentThread().getId()
						+ "\t"
						+ "redis has no game gameid:"
						+ gameId);
				return null;
			}

			BaseRiskControl riskgame = GameFactory.getGameFactory().getRiskGame(
					gameinfo.getGame_type());
			if (null == riskgame) {
				logger.error(Thread.currentThread().getId()
						+ "\t"
						+ "there is no riskgame where gameType="
						+ gameinfo.getGame_type()
						+ ",gameid:"
						+ gameinfo.getGame_id());
				return null;
			}

			List<GamePlayInfo> gameplayinfo = gamePlayInfoCache
					.getGamePlayInfoListByIdFrmCache(gameId);
			if (null == gameplayinfo) {
				logger.error(Thread.currentThread().getId()
						+ "\t"
						+ "there is no gamePlayInfoList in cache where gameId="
						+ gameId);
				return null;
			}

			Map<Integer, GamePlayInfo> playInfoList = new HashMap<Integer, GamePlayInfo>();
			for (GamePlayInfo gpi : gameplayinfo) {
				playInfoList.put(gpi.getPlay_id(), gpi);
			}

			// The handler is still initialised with every play of the game, because
			// index-to-number conversion may depend on the whole play map.
			riskgame.OnInitParam(gameinfo, playInfoList);
			Map<Integer, Integer> tmap = riskgame.OnInitTransferMap(gameinfo);
			if (null != tmap) {
				logger.info("trans map:" + tmap.toString());
			}

			List<AllRiskNoWithPlayId> riskNo = new ArrayList<AllRiskNoWithPlayId>();

			QueryRiskCtrlNoResponseBody qcnr = fs3804(gameId, drawId, kdrawId,
					playId, host, port);
			// If the reply is null or fails the size check, the method returns an empty list
			// rather than null, so callers see the same result as a play with nothing sold.
			if (null != qcnr && null != qcnr.getStakes_num()
					&& qcnr.getStakes_num().size() > 0
					&& null != qcnr.getRisk_ctrl_no_info_num()
					&& qcnr.getRisk_ctrl_no_info_num().size() == qcnr
							.getStakes_num().size()) {

				List<Integer> li = qcnr.getStakes_num();
				List<Integer> lic = qcnr.getRisk_ctrl_no_info_num();
				logger.warn("risk ctrl no info size:" + li.size() + " playid:"
						+ playId);
				for (int i1 = 0; i1 < li.size(); i1++) {
					AllRiskNoWithPlayId arnwpi = new AllRiskNoWithPlayId();
					arnwpi.setPlayId(playId);
					arnwpi.setSoldStake(li.get(i1));
					arnwpi.setControlStake(lic.get(i1));
					arnwpi.setRiskNo(riskgame.TransferIndexToRiskBalls(
							gameinfo, tmap, playId, i1));
					logger.warn("idx:" + i1 + " riskno:" + arnwpi.getRiskNo());
					riskNo.add(arnwpi);
				}
			}

			return riskNo;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		return null;
	}

	/**
	 * Sends a packet-3801 control request. The four numeric parameters are opaque here; the start,
	 * stop and query wrappers fill them with game id, draw id, keno draw id and server port. It
	 * returns 0 on success, -1 when no reply arrives or an exception is thrown, and otherwise the
	 * server's non-zero response code.
	 */
	@Override
	public int ControlServerState(String process_name, int control_action,
			int para1, int para2, int para3, int para4, String ip, int port) {
		try {
			CtrlSrvStatImpl fscm = new CtrlSrvStatImpl();
			fscm.setServer_name(process_name);
			fscm.setControl_action(control_action);
			fscm.setPara1(para1);
			fscm.setPara2(para2);
			fscm.setPara3(para3);
			fscm.setPara4(para4);

			MsgHead mhead = new MsgHead();
			mhead.setPkt_type(2);
			mhead.setPkt_id(3801);
			mhead.setMajor_ver_num(1);
			mhead.setMinor_ver_num(0);
			mhead.setIdt_type(0);
			mhead.setIdt_id(0);
			mhead.setCred_id(0);
			mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
			mhead.setResp_code(0);
			mhead.setReserve(new byte[1]);
			mhead.setPkt_len(0);
			String ports = String.valueOf(port);
			// This call variant takes the address and port as strings and manages its own
			// connection, unlike fs3804, which opens the socket here.
			AllMessage am = fscm.call(mhead, ip, ports);
			if (null == am) {
				logger.error("from fs error");
				return -1;
			}

			if (am.getHeader().getResp_code() != 0) {
				logger.error("fs response error:" + am.getHeader().getResp_code());
				return am.getHeader().getResp_code();
			}

			logger.info("control server state success!");
		} catch (Exception e) {
			logger.error("",
					e);
			return -1;
		}

		return 0;
	}

	/**
	 * Reads sale progress from the term database only and returns its sale ticket count, or -1
	 * when the query yields no body.
	 */
	private int queryETLProcAll(int game_id, int draw_id, int kdraw_id,
			String ip, int port) {
		
		QueryETLTotalResponseBody qrb = queryETLProc(DbId.TERM, game_id, draw_id, kdraw_id, 0, ip, port);
		if(null == qrb){
			logger.error("term db query etl total response is null");
			return -1;
		}
		// The reply is assumed to carry sales info; an absent one would throw here and be caught
		// by the caller's outer handler.
		return qrb.getSalesInfo().getSale_ticket_num();
	}

	/**
	 * Packet-3805 sales total query for one database id, game, draw, keno draw and play; callers
	 * in this class always pass play 0. It returns the reply body, or null on no reply, a non-zero
	 * code or an exception.
	 */
	@Override
	public QueryETLTotalResponseBody queryETLProc(int db_id, int game_id,
			int draw_id, int kdraw_id, int play_id, String ip, int port) {
		try {
			QueryETLTotalImpl fscm = new QueryETLTotalImpl();
			fscm.setDb_id(db_id);
			fscm.setDraw_id(draw_id);
			fscm.setGame_id(game_id);
			fscm.setKdraw_id(kdraw_id);
			fscm.setPlay_id(play_id);

			MsgHead mhead = new MsgHead();
			mhead.setPkt_type(2);
			mhead.setPkt_id(3805);
			mhead.setMajor_ver_num(1);
			mhead.setMinor_ver_num(0);
			mhead.setIdt_type(0);
			mhead.setIdt_id(0);
			mhead.setCred_id(0);
			mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
			mhead.setResp_code(0);
			mhead.setReserve(new byte[1]);
			mhead.setPkt_len(0);
			String ports = String.valueOf(port);
			AllMessage am = fscm.call(mhead, ip, ports);
			if (null == am) {
				logger.error("from fs error");
				return null;
			}

			if (am.getHeader().getResp_code() != 0) {
				logger.error("fs response error:" + am.getHeader().getResp_code());
				return null;
			}

			QueryETLTotalResponseBody resp = (QueryETLTotalResponseBody) am
					.getBody();
			logger.info("query sale info success! ");
			logger.info("sale info:" + resp.toString());
			return resp;
		} catch (Exception e) {
			logger.error("",
					e);
			return null;
		}
	}

	/**
	 * Packet-3803 query for prize-file progress of a draw and raffle round, returning the body
	 * with total and current ticket counts, or null on any failure.
	 */
	@Override
	public QueryETLPrizeFProcResponseBody queryETLPrizeFProc(int game_id,
			int draw_id, int kdraw_id, int raffle_times, String ip, int port) {
		try {
			QueryETLPrizeFProcImpl fscm = new QueryETLPrizeFProcImpl();
			fscm.setDraw_id(draw_id);
			fscm.setGame_id(game_id);
			fscm.setKdraw_id(kdraw_id);
			// The database id is fixed at 0 for this query, whatever the caller's context.
			fscm.setDb_id(0);
			fscm.setRaffle_times(raffle_times);

			MsgHead mhead = new MsgHead();
			mhead.setPkt_type(2);
			mhead.setPkt_id(3803);
			mhead.setMajor_ver_num(1);
			mhead.setMinor_ver_num(0);
			mhead.setIdt_type(0);
			mhead.setIdt_id(0);
			mhead.setCred_id(0);
			mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
			mhead.setResp_code(0);
			mhead.setReserve(new byte[1]);
			mhead.setPkt_len(0);
			String ports = String.valueOf(port);
			AllMessage am = fscm.call(mhead, ip, ports);
			if (null == am) {
				logger.error("from fs error");
				return null;
			}

			if (am.getHeader().getResp_code() != 0) {
				logger.error("fs response error:" + am.getHeader().getResp_code());
				return null;
			}

			QueryETLPrizeFProcResponseBody resp = (QueryETLPrizeFProcResponseBody) am
					.getBody();
			logger.info("query ETL prize file process  success! total ticket num:"
					+ resp.getTotal_ticket_num()
					+ " cur ticket num:"
					+ resp.getCur_ticket_num());
			return resp;
		} catch (Exception e) {
			logger.error("",
					e);
			return null;
		}
	}

	/**
	 * Packet-3701 draw-state update; this one and the keno variant use packet type 1 where the
	 * queries above use 2. It returns 0, -1, or the server's response code, like
	 * ControlServerState.
	 */
	@Override
	public int updateDrawStat(int gameid, int drawid, int draw_stat,
			String ip, int port) {

		try {
			UpdateDrawStatImpl up = new UpdateDrawStatImpl();
			up.setGame_id(gameid);
			up.setDraw_id(drawid);
			up.setDraw_stat(draw_stat);

			MsgHead mhead = new MsgHead();
			mhead.setPkt_type(1);
			mhead.setPkt_id(3701);
			mhead.setMajor_ver_num(1);
			mhead.setMinor_ver_num(0);
			mhead.setIdt_type(0);
			mhead.setIdt_id(0);
			mhead.setCred_id(0);
			mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
			mhead.setResp_code(0);
			mhead.setReserve(new byte[1]);
			mhead.setPkt_len(0);

			String ports = String.valueOf(port);
			AllMessage am = up.call(mhead, ip, ports);
			if (null == am) {
				logger.error("from fs error");
				return -1;
			}

			if (am.getHeader().getResp_code() != 0) {
				logger.error("fs response error:" + am.getHeader().getResp_code());
				return am.getHeader().getResp_code();
			}

			logger.info("update draw state success!");
		} catch (Exception e) {
			logger.error("",
					e);
			return -1;
		}

		return 0;
	}

	/**
	 * Packet-3703 keno draw-state update with the same return convention as updateDrawStat.
	 */
	@Override
	public int updateKenoDrawState(int game_id, int draw_id, int kdraw_id,
			int kdraw_stat, String ip, int port) {
		try {
			UpdateKDrawStatImpl fscm = new UpdateKDrawStatImpl();
			fscm.setGame_id(game_id);
			fscm.setDraw_id(draw_id);
			fscm.setKdraw_id(kdraw_id);
			fscm.setKdraw_stat(kdraw_stat);

			MsgHead mhead = new MsgHead();
			mhead.setPkt_type(1);
			mhead.setPkt_id(3703);
			mhead.setMajor_ver_num(1);
			mhead.setMinor_ver_num(0);
			mhead.setIdt_type(0);
			mhead.setIdt_id(0);
			mhead.setCred_id(0);
			mhead.setSend_time(TimeUtil.formatDate_YMDT14(new Date()));
			mhead.setResp_code(0);
			mhead.setReserve(new byte[1]);
			mhead.setPkt_len(0);
			String ports = String.valueOf(port);
			AllMessage am = fscm.call(mhead, ip, ports);
			if (null == am) {
				logger.error("from fs error");
				return -1;
			}

			if (am.getHeader().getResp_code() != 0) {
				logger.error("fs response error:" + am.getHeader().getResp_code());
				return am.getHeader().getResp_code();
			}

			logger.info("update keno draw state success!");
		} catch (Exception e) {
			logger.error("",
					e);
			return -1;
		}

		return 0;
	}

	/**
	 * Puts the draw back to SYNCHBACK and then starts the process. A keno draw id of 0 selects the
	 * plain draw update, anything else the keno update. It returns -1 if the state update fails,
	 * and then nothing is started; it returns -2 if the start fails after the state was already
	 * changed, and 0 on success.
	 */
	@Override
	public int restartETLService(String processName, int serverType,
			int gameId, int drawId, int kdrawId, int svrPort, String serverIp,
			int monPort) {
		if (kdrawId == 0) {
			int retn = updateDrawStat(gameId, drawId,
					DrawProStatus.SYNCHBACK, serverIp, monPort);
			if (0 != retn) {
				return -1;
			}
		} else {
			int retn = updateKenoDrawState(gameId, drawId, kdrawId,
					DrawProStatus.SYNCHBACK, serverIp, monPort);
			if (0 != retn) {
				return -1;
			}
		}

		// startServer returns ControlServerState's code, so any non-zero server code, or -1,
		// collapses into -2 here.
		int retn = startServer(processName, serverType, gameId, drawId,
				kdrawId, svrPort, serverIp, monPort);
		if (0 != retn) {
			return -2;
		}

		return 0;
	}

	@Override
	public List<MonServerType> getMonServerType() {
		return serverMonitorDao.selectMonServerType(metaJdbcTemplate);
	}

	/**
	 * The serverType argument is not placed in the request; only the process name, action and the
	 * four numbers travel to fs.
	 */
	@Override
	public int stopServer(String processName, int serverType, int gameId,
			int drawId, int kdrawId, int svrPort, String serverIp, int monPort) {
		return ControlServerState(processName, ControlAction.STOP,
				gameId, drawId, kdrawId, svrPort, serverIp, monPort);
	}

	@Override
	public int startServer(String processName, int serverType, int gameId,
			int drawId, int kdrawId, int svrPort, String serverIp, int monPort) {
		return ControlServerState(processName, ControlAction.START,
				gameId, drawId, kdrawId, svrPort, serverIp, monPort);
	}

	@Override
	public List<MonServerInfo> getMonServerInfo() {
		return this.serverMonitorDao.getMonServerInfo(metaJdbcTemplate);
	}

	/**
	 * The return value is whatever ControlServerState reports: 0 for a success reply, otherwise -1
	 * or the server's response code.
	 */
	@Override
	public int getServerStatus(String processName, int serverType, int gameId,
			int drawId, int kdrawId, int svrPort, String serverIp, int monPort) {
		return ControlServerState(processName, ControlAction.QUERY,
				gameId, drawId, kdrawId, svrPort, serverIp, monPort);
	}

	/**
	 * Lists ETL state for every draw and then every keno draw whose process status lies between
	 * SALING and DATACHECK as filtered by the DAO. Each entry costs two fs round trips and one
	 * database read, and any exception discards the whole list and returns null.
	 */
	@Override
	public List<ETLServerInfo> getETLServerList(String processName,
			String serverIp, int monPort) {
		try {
			List<ETLServerInfo> lesi = new ArrayList<ETLServerInfo>();
			List<GameDrawInfo> lgdi = serverMonitorDao
					.getGameDrawListBetween2Status(metaJdbcTemplate,
							DrawProStatus.SALING, DrawProStatus.DATACHECK);
			if (null != lgdi) {
				for (GameDrawInfo gdi : lgdi) {
					int status = getServerStatus(processName, ServerMonType.ETL,
							gdi.getGame_id(), gdi.getDraw_id(), 0, 0,
							serverIp, monPort);
					// Progress comes from the term database alone here and is -1 when that query
					// returns nothing; the five-argument overload adds the gamb database instead.
					int ETLProc = queryETLProcAll(gdi.getGame_id(),
							gdi.getDraw_id(), 0, serverIp, monPort);
					Integer totalticket = serverMonitorDao.getTotalTicket(
							vaniJdbcTemplate, gdi.getGame_id(), gdi.getDraw_id());

					ETLServerInfo esi = new ETLServerInfo();
					esi.setProcessName(processName);
					esi.setGameId(gdi.getGame_id());
					esi.setDrawId(gdi.getDraw_id());
					esi.setKdrawId(0);
					esi.setDrawProStatus(gdi.getProcess_status());
					esi.setDrawName(gdi.getDraw_name());
					esi.setStatus(status);
					esi.setProcess(ETLProc);
					// A missing total is reported as -1 so the entry is still listed.
					if (null == totalticket) {
						esi.setTotal(-1);
					} else {
						esi.setTotal((int) totalticket);
					}
					lesi.add(esi);
				}
			}

			// Keno draws follow plain draws in the same list; plain draws carry keno draw id 0,
			// which is how the two kinds can be told apart.
			List<GameKDrawInfo> lgkdi = serverMonitorDao
					.getGameKdrawListBetween2Status(metaJdbcTemplate,
							DrawProStatus.SALING, DrawProStatus.DATACHECK);
			if (null != lgkdi) {
				for (GameKDrawInfo gkdi : lgkdi) {
					int status = getServerStatus(processName, ServerMonType.ETL,
							gkdi.getGame_id(), gkdi.getDraw_id(),
							gkdi.getKeno_draw_id(), 0, serverIp, monPort);
					int ETLProc = queryETLProcAll(gkdi.getGame_id(),
							gkdi.getDraw_id(), gkdi.getKeno_draw_id(),
							serverIp, monPort);
					Integer totalticket = serverMonitorDao.getKenoTotalTicket(
							vaniJdbcTemplate, gkdi.getGame_id(),
							gkdi.getDraw_id(), gkdi.getKeno_draw_id());

					ETLServerInfo esi = new ETLServerInfo();
					esi.setProcessName(processName);
					esi.setGameId(gkdi.getGame_id());
					esi.setDrawId(gkdi.getDraw_id());
					esi.setKdrawId(gkdi.getKeno_draw_id());
					esi.setDrawProStatus(gkdi.getKeno_process_status());
					esi.setDrawName(gkdi.getKeno_draw_name());
					esi.setStatus(status);
					esi.setProcess(ETLProc);
					if (null == totalticket) {
						esi.setTotal(-1);
					} else {
						esi.setTotal((int) totalticket);
					}

					lesi.add(esi);
				}
			}

			return lesi;
		} catch (Exception e) {
			logger.error("",
					e);
			return null;
		}

	}
	
	/**
	 * Lists ETL state either for the keno draws of one game and draw, when drawId is positive, or
	 * for all plain draws in the SALING to DATACHECK range. Progress is the sum of the term and
	 * gamb sale ticket counts, and the total is the sum of the ticket counts from the two ticket
	 * databases.
	 */
	@Override
	public List<ETLServerInfo> getETLServerList(String processName,
			String serverIp, int serverPort,int gameId,int drawId) {
		try {
			List<ETLServerInfo> etlServerList = new ArrayList<ETLServerInfo>();
			if(drawId > 0){ //查询期次的ETL
				logger.info("get kdraw etl server list");
				List<GameKDrawInfo> kdrawList = serverMonitorDao
						.getKdrawByGameAndDrawBetween2Status(metaJdbcTemplate,
								gameId,drawId,DrawProStatus.SALING, DrawProStatus.DATACHECK);
				if (null != kdrawList) {
					for (GameKDrawInfo kdraw : kdrawList) {
						ETLServerInfo etlServer = new ETLServerInfo();
						etlServer.setProcessName(processName);
						etlServer.setGameId(kdraw.getGame_id());
						etlServer.setDrawId(kdraw.getDraw_id());
						etlServer.setKdrawId(kdraw.getKeno_draw_id());
						etlServer.setDrawProStatus(kdraw.getKeno_process_status());
						etlServer.setDrawName(kdraw.getKeno_draw_name());
						// 获取状态
						int status = getServerStatus(processName, ServerMonType.ETL,
								kdraw.getGame_id(), kdraw.getDraw_id(),
								kdraw.getKeno_draw_id(), 0, serverIp, serverPort);
						etlServer.setStatus(status);
						// 已处理ETL
						int saleTicketNum = 0 ;
						// If either progress query fails, the entry is still added but with only
						// its identity and status set; process and total are skipped for that
						// entry.
						QueryETLTotalResponseBody qrb = queryETLProc(DbId.TERM, kdraw.getGame_id(), kdraw.getDraw_id(), kdraw.getKeno_draw_id(), 0, serverIp, serverPort);
						if(null == qrb){
							logger.error("term db query etl total response is null");
							etlServerList.add(etlServer);
							continue;
						}
						// Example: term reports 120 sold tickets and gamb 30, so the process
						// becomes 150.
						saleTicketNum += qrb.getSalesInfo().getSale_ticket_num();
						qrb = queryETLProc(DbId.GAMB, kdraw.getGame_id(), kdraw.getDraw_id(), kdraw.getKeno_draw_id(), 0, serverIp, serverPort);
						if(null == qrb){
							logger.error("gamb db query etl total response is null");
							etlServerList.add(etlServer);
							continue;
						}
						saleTicketNum += qrb.getSalesInfo().getSale_ticket_num();
						etlServer.setProcess(saleTicketNum);
						//清算总数  
						TicketBet termTicket = this.ticketBetDao.getSumTicketBet(termJdbcTemplate, kdraw.getGame_id(), kdraw.getDraw_id(), kdraw.getKeno_draw_id());
						// A null sum or a zero count both become a count of 0, so a term sum of
						// null and a gamb count of 40 give a total of 40.
						if (null == termTicket || termTicket.getTicket_count() == 0) {
							termTicket = new TicketBet();
							termTicket.setTicket_count(0);
						}
						TicketBet gambTicket = this.ticketBetDao.getSumTicketBet(gamblerTemplate, kdraw.getGame_id(), kdraw.getDraw_id(), kdraw.getKeno_draw_id());
						if (null == gambTicket || gambTicket.getTicket_count() == 0) {
							gambTicket = new TicketBet();
							gambTicket.setTicket_count(0);
						}
						etlServer.setTotal(termTicket.getTicket_count() + gambTicket.getTicket_count());
						
						etlServerList.add(etlServer);
					}
				}
			}else { //查询游戏的ETL 
				logger.info("get draw etl server list");
				// In this branch the draw list is the status-filtered list from the meta database;
				// the gameId argument is not passed to this query.
				List<GameDrawInfo> drawList = serverMonitorDao
						.getGameDrawListBetween2Status(metaJdbcTemplate,
								DrawProStatus.SALING, DrawProStatus.DATACHECK);
				if (null != drawList) {
					for (GameDrawInfo draw : drawList) {
						ETLServerInfo etlServer = new ETLServerInfo();
						etlServer.setProcessName(processName);
						etlServer.setGameId(draw.getGame_id());
						etlServer.setDrawId(draw.getDraw_id());
						etlServer.setKdrawId(0);
						etlServer.setDrawProStatus(draw.getProcess_status());
						etlServer.setDrawName(draw.getDraw_name());
						// 获取状态
						int status = getServerStatus(processName, ServerMonType.ETL,
								draw.getGame_id(), draw.getDraw_id(),
								0, 0, serverIp, serverPort);
						etlServer.setStatus(status);
						// 已处理ETL
						int saleTicketNum = 0 ;
						// Plain draws query fs and the ticket databases with keno draw id 0,
						// following the same term-then-gamb order and skip rules as the keno
						// branch above.
						QueryETLTotalResponseBody qrb = queryETLProc(DbId.TERM, draw.getGame_id(), draw.getDraw_id(), 0, 0, serverIp, serverPort);
						if(null == qrb){
							logger.error("term db query etl total response is null");
							etlServerList.add(etlServer);
							continue;
						}
						saleTicketNum += qrb.getSalesInfo().getSale_ticket_num();
						qrb = queryETLProc(DbId.GAMB, draw.getGame_id(), draw.getDraw_id(), 0, 0, serverIp, serverPort);
						
						if(null == qrb){
							logger.error("gamb db query etl total response is null");
							etlServerList.add(etlServer);
							continue;
						}
						
						saleTicketNum += qrb.getSalesInfo().getSale_ticket_num();
						etlServer.setProcess(saleTicketNum);
						//清算总数  
						TicketBet termTicket = this.ticketBetDao.getSumTicketBet(termJdbcTemplate, draw.getGame_id(), draw.getDraw_id(), 0);
						if (null == termTicket || termTicket.getTicket_count() == 0) {
							termTicket = new TicketBet();
							termTicket.setTicket_count(0);
						}
						TicketBet gambTicket = this.ticketBetDao.getSumTicketBet(gamblerTemplate, draw.getGame_id(), draw.getDraw_id(), 0);
						if (null == gambTicket || gambTicket.getTicket_count() == 0) {
							gambTicket = new TicketBet();
							gambTicket.setTicket_count(0);
						}
						etlServer.setTotal(termTicket.getTicket_count() + gambTicket.getTicket_count());
						
						etlServerList.add(etlServer);
					}
				}
			}
			return etlServerList;
		} catch (Exception e) {
			logger.error("",e);
			return null;
		}
	}
	
}
