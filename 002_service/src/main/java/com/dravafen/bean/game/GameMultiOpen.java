/*
 * Plain bean whose two fields, open_id and work_status, are primitive ints, so a new instance
 * reports 0 for both until the setters run.
 */
package com.dravafen.bean.game;

/**
 * Extra lucky number opening of a game.
 */
public class GameMultiOpen {

	private int open_id;
	private int work_status;

	public GameMultiOpen() {
	}

	public int getOpen_id() {
		return open_id;
	}

	public void setOpen_id(int open_id) {
		this.open_id = open_id;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}
}
