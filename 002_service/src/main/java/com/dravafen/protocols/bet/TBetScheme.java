/*
 * Holds one stored bet scheme as plain fields with getters and setters. It mirrors the request's
 * bet fields and adds scheme_id, province_id, terminal_condition and bet_stakes. Every id here is
 * an int, so none can be null and an unset one reads 0. No setter checks or derives a value, so
 * the line, its digest, the stake count and the money agree only if whoever fills the row keeps
 * them so.
 */
package com.dravafen.protocols.bet;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 投注方案（t_bet_scheme 一行）。cipher 为加密后的票密文（投注应答的 cipher），
 * buyer_message 为彩民身份证号（投注请求的 gamblerIdNo）
 */
public class TBetScheme {

	/**
	 * Has no counterpart in the request, so copying request fields never fills it.
	 */
	private String scheme_id;
	private String dealer_id;
	private String gambler_name;
	private String gambler_serial_no;
	private String out_trade_no;
	private String buyer_message;
	/**
	 * These ids are int where the request has Integer for game_id, draw_id, terminal_id and
	 * city_id. Passing a null request value through these setters throws NullPointerException on
	 * unboxing.
	 */
	private int game_id;
	private int draw_id;
	private int keno_draw_id;
	private int terminal_id;
	private int serial_no;
	/**
	 * province_id and terminal_condition have no request field and stay 0 unless set.
	 */
	private int province_id;
	private int city_id;
	private int terminal_condition;
	private int play_id;
	private int bet_mode;
	private int bet_section;
	private int bet_num;
	private String bet_line;
	/**
	 * setBet_line does not recompute this digest, so a line changed after the digest is set leaves
	 * the two out of step.
	 */
	private String bet_line_md5;
	/**
	 * Exact decimal. Compare with compareTo, because equals treats 2.0 and 2.00 as unequal.
	 */
	private BigDecimal bet_money;
	private int bet_multiple;
	/**
	 * Stake count. Under PlayType's rule, for example, a GROUP3 compound of 4 distinct digits
	 * expands to 4·3 = 12 stakes.
	 */
	private int bet_stakes;
	private int scheme_type;
	private int secrecy_level;
	/**
	 * account_type and is_settled are spelled accountType and isSettled in the request.
	 */
	private int account_type;
	private int is_settled;
	private Date buy_time;
	private String cipher;

	public TBetScheme() {
	}

	public String getScheme_id() {
		return scheme_id;
	}

	public void setScheme_id(String scheme_id) {
		this.scheme_id = scheme_id;
	}

	public String getDealer_id() {
		return dealer_id;
	}

	public void setDealer_id(String dealer_id) {
		this.dealer_id = dealer_id;
	}

	public String getGambler_name() {
		return gambler_name;
	}

	public void setGambler_name(String gambler_name) {
		this.gambler_name = gambler_name;
	}

	public String getGambler_serial_no() {
		return gambler_serial_no;
	}

	public void setGambler_serial_no(String gambler_serial_no) {
		this.gambler_serial_no = gambler_serial_no;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getBuyer_message() {
		return buyer_message;
	}

	public void setBuyer_message(String buyer_message) {
		this.buyer_message = buyer_message;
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

	public int getKeno_draw_id() {
		return keno_draw_id;
	}

	public void setKeno_draw_id(int keno_draw_id) {
		this.keno_draw_id = keno_draw_id;
	}

	public int getTerminal_id() {
		return terminal_id;
	}

	public void setTerminal_id(int terminal_id) {
		this.terminal_id = terminal_id;
	}

	public int getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(int serial_no) {
		this.serial_no = serial_no;
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public int getTerminal_condition() {
		return terminal_condition;
	}

	public void setTerminal_condition(int terminal_condition) {
		this.terminal_condition = terminal_condition;
	}

	public int getPlay_id() {
		return play_id;
	}

	public void setPlay_id(int play_id) {
		this.play_id = play_id;
	}

	public int getBet_mode() {
		return bet_mode;
	}

	public void setBet_mode(int bet_mode) {
		this.bet_mode = bet_mode;
	}

	public int getBet_section() {
		return bet_section;
	}

	public void setBet_section(int bet_section) {
		this.bet_section = bet_section;
	}

	public int getBet_num() {
		return bet_num;
	}

	public void setBet_num(int bet_num) {
		this.bet_num = bet_num;
	}

	public String getBet_line() {
		return bet_line;
	}

	public void setBet_line(String bet_line) {
		this.bet_line = bet_line;
	}

	public String getBet_line_md5() {
		return bet_line_md5;
	}

	public void setBet_line_md5(String bet_line_md5) {
		this.bet_line_md5 = bet_line_md5;
	}

	public BigDecimal getBet_money() {
		return bet_money;
	}

	public void setBet_money(BigDecimal bet_money) {
		this.bet_money = bet_money;
	}

	public int getBet_multiple() {
		return bet_multiple;
	}

	public void setBet_multiple(int bet_multiple) {
		this.bet_multiple = bet_multiple;
	}

	public int getBet_stakes() {
		return bet_stakes;
	}

	public void setBet_stakes(int bet_stakes) {
		this.bet_stakes = bet_stakes;
	}

	public int getScheme_type() {
		return scheme_type;
	}

	public void setScheme_type(int scheme_type) {
		this.scheme_type = scheme_type;
	}

	public int getSecrecy_level() {
		return secrecy_level;
	}

	public void setSecrecy_level(int secrecy_level) {
		this.secrecy_level = secrecy_level;
	}

	public int getAccount_type() {
		return account_type;
	}

	public void setAccount_type(int account_type) {
		this.account_type = account_type;
	}

	public int getIs_settled() {
		return is_settled;
	}

	public void setIs_settled(int is_settled) {
		this.is_settled = is_settled;
	}

	public Date getBuy_time() {
		return buy_time;
	}

	/**
	 * Stores the caller's Date itself, not a copy, so later changes to that Date show in this row.
	 */
	public void setBuy_time(Date buy_time) {
		this.buy_time = buy_time;
	}

	public String getCipher() {
		return cipher;
	}

	public void setCipher(String cipher) {
		this.cipher = cipher;
	}
}
