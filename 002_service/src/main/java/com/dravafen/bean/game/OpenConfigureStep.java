/*
 * Wraps a single int, next_process_status, which reads 0 until setNext_process_status is called.
 */
package com.dravafen.bean.game;

/**
 * Step of a draw opening configuration.
 */
public class OpenConfigureStep {

	private int next_process_status;

	public OpenConfigureStep() {
	}

	public int getNext_process_status() {
		return next_process_status;
	}

	public void setNext_process_status(int next_process_status) {
		this.next_process_status = next_process_status;
	}
}
