/*
 * Header carried by every FS packet. Requests and replies hold packet type, id, version, identity,
 * credential, send time, response code and a reserved byte area. AllMessage pairs a decoded header
 * with its body. The fields are plain values, with no checks or defaults beyond Java's zero and
 * null.
 */
package com.dravafen.fsclient.protocols.struct;

/**
 * Header of an FS packet. Its layout on the wire is given in FsCodec.
 * pkt_len is computed when the packet is sent.
 */
public class MsgHead {

	/**
	 * Only meaningful once the packet is sent; before that the field keeps whatever was set, zero
	 * by default.
	 */
	private int pkt_len;
	/**
	 * Packet type, such as 3801 or 4103, matching the number a body class passes to BaseProtocol.
	 */
	private int pkt_type;
	private int pkt_id;
	private int major_ver_num;
	private int minor_ver_num;
	private int idt_type;
	private int idt_id;
	private int cred_id;
	/**
	 * Stored as text; its format is not checked here.
	 */
	private String send_time;
	/**
	 * Read on replies, where AllMessage pairs this header with the decoded body.
	 */
	private int resp_code;
	/**
	 * Getter and setter share the caller's array, not a copy, so changing it later changes the
	 * header.
	 */
	private byte[] reserve;

	public int getPkt_len() {
		return pkt_len;
	}

	public void setPkt_len(int pkt_len) {
		this.pkt_len = pkt_len;
	}

	public int getPkt_type() {
		return pkt_type;
	}

	public void setPkt_type(int pkt_type) {
		this.pkt_type = pkt_type;
	}

	public int getPkt_id() {
		return pkt_id;
	}

	public void setPkt_id(int pkt_id) {
		this.pkt_id = pkt_id;
	}

	public int getMajor_ver_num() {
		return major_ver_num;
	}

	public void setMajor_ver_num(int major_ver_num) {
		this.major_ver_num = major_ver_num;
	}

	public int getMinor_ver_num() {
		return minor_ver_num;
	}

	public void setMinor_ver_num(int minor_ver_num) {
		this.minor_ver_num = minor_ver_num;
	}

	public int getIdt_type() {
		return idt_type;
	}

	public void setIdt_type(int idt_type) {
		this.idt_type = idt_type;
	}

	public int getIdt_id() {
		return idt_id;
	}

	public void setIdt_id(int idt_id) {
		this.idt_id = idt_id;
	}

	public int getCred_id() {
		return cred_id;
	}

	public void setCred_id(int cred_id) {
		this.cred_id = cred_id;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public int getResp_code() {
		return resp_code;
	}

	public void setResp_code(int resp_code) {
		this.resp_code = resp_code;
	}

	public byte[] getReserve() {
		return reserve;
	}

	public void setReserve(byte[] reserve) {
		this.reserve = reserve;
	}

}
