/*
 * Plain bean pairing an identity document type id with a work status; both are ints and default to
 * zero.
 */
package com.dravafen.bean.encoding;

/**
 * Identity document type code.
 */
public class IdType {

	private int id_type_id;
	private int work_status;

	public IdType() {
	}

	public int getId_type_id() {
		return id_type_id;
	}

	public void setId_type_id(int id_type_id) {
		this.id_type_id = id_type_id;
	}

	public int getWork_status() {
		return work_status;
	}

	public void setWork_status(int work_status) {
		this.work_status = work_status;
	}
}
