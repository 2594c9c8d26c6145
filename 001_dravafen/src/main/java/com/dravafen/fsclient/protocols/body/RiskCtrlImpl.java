package com.dravafen.fsclient.protocols.body;

import com.dravafen.fsclient.protocols.BaseProtocol;
import com.dravafen.fsclient.protocols.struct.AllMessage;
import com.dravafen.fsclient.protocols.struct.MsgHead;
import com.dravafen.fsclient.protocols.struct.RiskCtrlResponseBody;
import com.dravafen.fsclient.protocols.struct.StakeInfo;
import com.dravafen.socketpool.SockIOPool;

import java.net.Socket;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Packet 4202 RiskCtrl: opt_mod 1 checks the stakes against the limits and counts them when all
 * pass, opt_mod 2 takes them back. multiple applies to every stake. Sent through the risk control
 * socket pool.
 */
public class RiskCtrlImpl extends BaseProtocol {

	private static final Logger logger = Logger.getLogger(RiskCtrlImpl.class);

	private int game_id;
	private int draw_id;
	private int kdraw_id;
	private int opt_mod;
	private int multiple;
	private List<StakeInfo> stak_info;

	public RiskCtrlImpl() {
		super(4202, RiskCtrlResponseBody.class);
	}

	/**
	 * Sends on a socket borrowed from the pool (key is not used: the pool has one server). Returns null
	 * when the pool is null or no reply came; a socket whose exchange failed is closed, not returned.
	 */
	public AllMessage callWithPool(MsgHead head, SockIOPool pool, String key) {
		if (pool == null) {
			logger.error("risk control socket pool is not set");
			return null;
		}
		Socket sock = pool.getSock(key);
		if (sock == null) {
			return null;
		}
		AllMessage am = call(head, sock);
		if (am == null) {
			pool.closeSock(sock);
		} else {
			pool.returnSock(sock);
		}
		return am;
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public int getDraw_id() {
		return draw_id;
	}

	public void setDraw_id(int draw_id) {
		this.draw_id = draw_id;
	}

	public int getKdraw_id() {
		return kdraw_id;
	}

	public void setKdraw_id(int kdraw_id) {
		this.kdraw_id = kdraw_id;
	}

	public int getOpt_mod() {
		return opt_mod;
	}

	public void setOpt_mod(int opt_mod) {
		this.opt_mod = opt_mod;
	}

	public int getMultiple() {
		return multiple;
	}

	public void setMultiple(int multiple) {
		this.multiple = multiple;
	}

	public List<StakeInfo> getStak_info() {
		return stak_info;
	}

	public void setStak_info(List<StakeInfo> stak_info) {
		this.stak_info = stak_info;
	}
}
