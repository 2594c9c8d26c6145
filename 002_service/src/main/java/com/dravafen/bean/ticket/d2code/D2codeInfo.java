/*
 * Mutable bean for one 2D code definition: id and name, coding method, buffer length, module size
 * and error-correction level, a validity window of begin and end dates, a work status and a
 * version string. Nothing here checks that begin_date comes before end_date or that the sizes are
 * positive.
 */
package com.dravafen.bean.ticket.d2code;

import java.util.Date;

/**
 * 2D code definition.
 */
public class D2codeInfo {

	private int d2code_id;
	private String d2code_name;
	private int code_method;
	private int buf_len;
	private int module_size;
	private int err_correct_level;
	/**
	 * Both dates are java.util.Date objects stored and returned by reference, so changing a
	 * returned Date changes this definition.
	 */
	private Date begin_date;
	private Date end_date;
	private int work_status;
	/**
	 * Kept as a String, so it is neither parsed nor compared numerically here.
	 */
	private String code_version;

	public D2codeInfo() {
	}

	public int getD2code_id() {
		return d2code_id;
	}

	public void setD2code_id(int d2code_id) {
		this.d2code_id = d2code_id;
	}

	public String getD2code_name() {
		return d2code_name;
	}

	public void setD2code_name(String d2code_name) {
		this.d2code_name = d2code_name;
	}

	public int getCode_method() {
		return code_method;
	}

	public void setCode_method(int code_method) {
		this.code_method = code_method;
	}

	public int getBuf_len() {
		return buf_len;
	}

	public void setBuf_len(int buf_len) {
		this.buf_len = buf_len;
	}

	public int getModule_size() {
		return module_size;
	}

	public void setModule_size(int module_size) {
		this.module_size = module_size;
	}

	public int getErr_correct_level() {
		return err_correct_level;
	}

	public void setErr_correct_level(int err_correct_level) {
		this.err_correct_level = err_correct_level;
	}

	public Date getBegin_date() {
		return begin_date;
	}

	public void setBegin_date(Date begin_date) {
		this.begin_date = begin_date;
	}

	public Date getEnd_date() {
		return end_date;
	}

	public void setEnd_date(Date end_date) {
		this.end_date = end_date;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}

	public String getCode_version() {
		return code_version;
	}

	public void setCode_version(String code_version) {
		this.code_version = code_version;
	}
}
