/*
 * Reports one ETL process's position in a game draw and its progress count, as a plain bean filled
 * in by the caller.
 */
package com.dravafen.bean.fs;

/**
 * Progress of one ETL server, as shown by the FS monitor.
 */
public class ETLServerInfo {

	private String processName;
	private int gameId;
	/**
	 * drawId and kdrawId are separate ints; kdrawId reads 0 in a new object until set.
	 */
	private int drawId;
	private int kdrawId;
	private String drawName;
	/**
	 * drawProStatus and status are two separate ints with no range check.
	 */
	private int drawProStatus;
	private int status;
	/**
	 * process and total are stored independently and no percentage is computed here; a caller
	 * dividing process by total must guard a total of 0, for example process 30 and total 120 give
	 * 25 percent.
	 */
	private int process;
	private int total;

	public ETLServerInfo() {
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getDrawId() {
		return drawId;
	}

	public void setDrawId(int drawId) {
		this.drawId = drawId;
	}

	public int getKdrawId() {
		return kdrawId;
	}

	public void setKdrawId(int kdrawId) {
		this.kdrawId = kdrawId;
	}

	public String getDrawName() {
		return drawName;
	}

	public void setDrawName(String drawName) {
		this.drawName = drawName;
	}

	public int getDrawProStatus() {
		return drawProStatus;
	}

	public void setDrawProStatus(int drawProStatus) {
		this.drawProStatus = drawProStatus;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getProcess() {
		return process;
	}

	public void setProcess(int process) {
		this.process = process;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
