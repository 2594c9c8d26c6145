/*
 * Declares monitoring and control calls for servers: listing monitored servers and server types,
 * starting, stopping, restarting and checking a server, querying ETL and prize-file progress,
 * updating draw and keno draw states, and fetching risk numbers. Most calls take a source IP and
 * port as their last two arguments.
 */
package com.dravafen.service.fsMonitor;

import com.dravafen.bean.fs.ETLServerInfo;
import com.dravafen.bean.fs.MonServerInfo;
import com.dravafen.bean.fs.MonServerType;
import com.dravafen.bean.riskControl.AllRiskNoWithPlayId;
import com.dravafen.fsclient.protocols.struct.QueryETLPrizeFProcResponseBody;
import com.dravafen.fsclient.protocols.struct.QueryETLTotalResponseBody;

import java.util.List;

/**
 * 类名:IFsMonitorService 功能：fs工程监控相关接口
 * 
 */
public interface IFsMonitorService {

	// 控制server启动停止
	public int ControlServerState(String processName, int controlAction, int para1, int para2, int para3, int para4,
			String sourceIp, int sourcePort);

	/**
	 * Takes no arguments, unlike most calls here.
	 */
	public List<MonServerInfo> getMonServerInfo();

	/**
	 * Queries ETL totals scoped by dbId, gameId, drawId, kdrawId and playId.
	 */
	public QueryETLTotalResponseBody queryETLProc(int dbId, int gameId, int drawId, int kdrawId, int playId,
			String sourceIp, int sourcePort);

	/**
	 * Queries ETL prize-file progress, taking raffleTimes alongside the game, draw and kdrawId.
	 */
	public QueryETLPrizeFProcResponseBody queryETLPrizeFProc(int gameId, int drawId, int kdrawId, int raffleTimes,
			String sourceIp, int sourcePort);

	public List<MonServerType> getMonServerType();

	/**
	 * stopServer, startServer and getServerStatus share one argument list, picking a server by
	 * process name, server type, game, draw, kdrawId and svrPort.
	 */
	public int stopServer(String processName, int serverType, int gameId, int drawId, int kdrawId, int svrPort, String sourceIp,
			int sourcePort);

	public int startServer(String processName, int serverType, int gameId, int drawId, int kdrawId, int svrPort, String sourceIp,
			int sourcePort);

	public int getServerStatus(String processName, int serverType, int gameId, int drawId, int kdrawId, int svrPort,
			String sourceIp, int sourcePort);

	/**
	 * Overloaded below with gameId and drawId; both forms take processName and the command host and
	 * port.
	 */
	public List<ETLServerInfo> getETLServerList(String processName, String cmdIp, int cmdPort);

	/**
	 * Takes the same arguments as stopServer and startServer.
	 */
	public int restartETLService(String processName, int serverType, int gameId, int drawId, int kdrawId, int svrPort,
			String sourceIp, int sourcePort);

	/**
	 * Takes a kdrawId; updateDrawStat below takes no kdrawId.
	 */
	public int updateKenoDrawState(int gameId, int drawId, int kdrawId, int kdrawState, String sourceIp, int sourcePort);

	public int updateDrawStat(int gameId, int drawId, int state, String sourceIp, int sourcePort);

	// 风险号码统计
	public List<AllRiskNoWithPlayId> getRiskNoList(int gameId, int drawId, int kdrawId, String sourceIp, int sourcePort);

	/**
	 * Same arguments as getRiskNoList with playId added before them.
	 */
	public List<AllRiskNoWithPlayId> getRiskNoListByPlayId(int playId, int gameId, int drawId, int kdrawId,
			String sourceIp, int sourcePort);

	public List<ETLServerInfo> getETLServerList(String processName, String cmdIp, int cmdPort, int gameId,int drawId);

}
