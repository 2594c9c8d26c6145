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
	public int ControlServerState(String serverType, int serverId, int commmand, int gameId, int drawId, int timeout,
			String sourceIp, int sourcePort);

	/**
	 * Every remote call below ends with sourceIp and sourcePort.
	 */
	public List<MonServerInfo> getMonServerInfo();

	public QueryETLTotalResponseBody queryETLProc(int gameId, int drawId, int dataType, int lanId, int searchId,
			String sourceIp, int sourcePort);

	public QueryETLPrizeFProcResponseBody queryETLPrizeFProc(int gameId, int drawId, int operType, int lanId,
			String sourceIp, int sourcePort);

	public List<MonServerType> getMonServerType();

	/**
	 * stopServer, startServer, getServerStatus and restartETLService share one parameter list and
	 * differ only in name.
	 */
	public int stopServer(String cmd, int serverType, int gameId, int wsId, int serverId, int timeout, String sourceIp,
			int sourcePort);

	public int startServer(String cmd, int serverType, int gameId, int wsId, int serverId, int timeout, String sourceIp,
			int sourcePort);

	public int getServerStatus(String cmd, int serverType, int gameId, int wsId, int serverId, int timeout,
			String sourceIp, int sourcePort);

	/**
	 * Overloaded below with packageType and message; both forms take pcid and the command host and
	 * port.
	 */
	public List<ETLServerInfo> getETLServerList(String pcid, String cmdIp, int cmdPort);

	public int restartETLService(String cmd, int serverType, int gameId, int wsId, int serverId, int timeout,
			String sourceIp, int sourcePort);

	/**
	 * Takes a lanId; updateDrawStat below takes no lanId.
	 */
	public int updateKenoDrawState(int gameId, int drawId, int drawState, int lanId, String sourceIp, int sourcePort);

	public int updateDrawStat(int gameId, int drawId, int state, String sourceIp, int sourcePort);

	// 风险号码统计
	public List<AllRiskNoWithPlayId> getRiskNoList(int gameId, int drawId, int lanId, String sourceIp, int sourcePort);

	/**
	 * Same arguments as getRiskNoList with playid added before the source host and port.
	 */
	public List<AllRiskNoWithPlayId> getRiskNoListByPlayId(int gameid, int drawid, int lanid, int playid,
			String sourceIp, int sourcePort);

	public List<ETLServerInfo> getETLServerList(String pcid, String cmdIp, int cmdPort, int packageType,int message);

}
