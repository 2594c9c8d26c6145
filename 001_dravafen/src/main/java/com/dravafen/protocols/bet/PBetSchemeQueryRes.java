/*
 * Bet-scheme reply carrying an AppResResult and the scheme's fields under snake_case names. The
 * getters and setters keep the underscores, so the bean properties are named scheme_id,
 * gambler_name and so on. Every field, numbers included, is an object type that starts null, and
 * the class has no logic: it stores each value as set.
 */
package com.dravafen.protocols.bet;

import java.math.BigDecimal;
import java.util.Date;

import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 投注方案查询应答，也是彩票注销的应答。
 * 方案字段与 TBetScheme 同名，由 BeanUtils.copyProperties 填入；
 * 数值用包装类型，未填的字段（如注销应答）不写入报文
 */
public class PBetSchemeQueryRes implements AppContent {

	/**
	 * Holds the outcome of the call itself, apart from the scheme fields, and is the only field
	 * whose name is not in snake_case.
	 */
	private AppResResult result;
	private String scheme_id;
	private String gambler_serial_no;
	private String out_trade_no;
	private String gambler_name;
	private Integer game_id;
	private Integer draw_id;
	/**
	 * An Integer that may be null; assigning getKeno_draw_id() to an int throws
	 * NullPointerException when the field was never set.
	 */
	private Integer keno_draw_id;
	private Integer terminal_id;
	private Integer serial_no;
	private Integer play_id;
	private Integer bet_mode;
	private String bet_line;
	/**
	 * bet_money and bet_multiple are separate fields; nothing here computes or checks one from the
	 * other.
	 */
	private BigDecimal bet_money;
	private Integer bet_multiple;
	/**
	 * A mutable java.util.Date held by reference, so a caller that changes the Date it passed in
	 * or got back changes this reply as well.
	 */
	private Date buy_time;
	/**
	 * cipher and checksum are Strings stored as given; nothing here computes or verifies them.
	 */
	private String cipher;
	private String checksum;
	/**
	 * qrcodestr, modulesize and errcorrectlevel are stored side by side with no check; modulesize
	 * and errcorrectlevel are Integers and read null when unset.
	 */
	private String qrcodestr;
	private Integer modulesize;
	private Integer errcorrectlevel;

	public PBetSchemeQueryRes() {
	}

	public AppResResult getResult() {
		return result;
	}

	public void setResult(AppResResult result) {
		this.result = result;
	}

	public String getScheme_id() {
		return scheme_id;
	}

	public void setScheme_id(String scheme_id) {
		this.scheme_id = scheme_id;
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

	public String getGambler_name() {
		return gambler_name;
	}

	public void setGambler_name(String gambler_name) {
		this.gambler_name = gambler_name;
	}

	public Integer getGame_id() {
		return game_id;
	}

	public void setGame_id(Integer game_id) {
		this.game_id = game_id;
	}

	public Integer getDraw_id() {
		return draw_id;
	}

	public void setDraw_id(Integer draw_id) {
		this.draw_id = draw_id;
	}

	public Integer getKeno_draw_id() {
		return keno_draw_id;
	}

	public void setKeno_draw_id(Integer keno_draw_id) {
		this.keno_draw_id = keno_draw_id;
	}

	public Integer getTerminal_id() {
		return terminal_id;
	}

	public void setTerminal_id(Integer terminal_id) {
		this.terminal_id = terminal_id;
	}

	public Integer getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(Integer serial_no) {
		this.serial_no = serial_no;
	}

	public Integer getPlay_id() {
		return play_id;
	}

	public void setPlay_id(Integer play_id) {
		this.play_id = play_id;
	}

	public Integer getBet_mode() {
		return bet_mode;
	}

	public void setBet_mode(Integer bet_mode) {
		this.bet_mode = bet_mode;
	}

	public String getBet_line() {
		return bet_line;
	}

	public void setBet_line(String bet_line) {
		this.bet_line = bet_line;
	}

	public BigDecimal getBet_money() {
		return bet_money;
	}

	public void setBet_money(BigDecimal bet_money) {
		this.bet_money = bet_money;
	}

	public Integer getBet_multiple() {
		return bet_multiple;
	}

	public void setBet_multiple(Integer bet_multiple) {
		this.bet_multiple = bet_multiple;
	}

	public Date getBuy_time() {
		return buy_time;
	}

	public void setBuy_time(Date buy_time) {
		this.buy_time = buy_time;
	}

	public String getCipher() {
		return cipher;
	}

	public void setCipher(String cipher) {
		this.cipher = cipher;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public String getQrcodestr() {
		return qrcodestr;
	}

	public void setQrcodestr(String qrcodestr) {
		this.qrcodestr = qrcodestr;
	}

	public Integer getModulesize() {
		return modulesize;
	}

	public void setModulesize(Integer modulesize) {
		this.modulesize = modulesize;
	}

	public Integer getErrcorrectlevel() {
		return errcorrectlevel;
	}

	public void setErrcorrectlevel(Integer errcorrectlevel) {
		this.errcorrectlevel = errcorrectlevel;
	}
}
