/*
 * Carries one bet request, which is also the request to cancel a ticket, as plain fields with
 * getters and setters and no logic of its own. As an AppContent it is read and written field by
 * field in pkgC. The setters never check, link or derive anything, so each relation between
 * fields, such as a line and its digest or a line and its stake count, is kept only by whoever
 * fills the object.
 */
package com.dravafen.protocols.bet;

import java.math.BigDecimal;
import java.util.Date;

import com.dravafen.protocols.message.AppContent;

/**
 * 投注请求，也是彩票注销的请求。
 * dealer_id 及 new*、playstakes、stake、gamecode、serial_no、cipher、checksum、*md5 由投注处理填写
 */
public class PBetSchemeRequst implements AppContent {

	private String out_trade_no;
	private String gambler_serial_no;
	private String gamblerName;
	private String gamblerIdNo;
	/**
	 * These four fields are boxed Integer, unlike most numeric fields here: terminal_id, game_id,
	 * draw_id and city_id read null when never set, while the int fields read 0. Unboxing a null
	 * one into an int, as TBetScheme's setters take, throws NullPointerException.
	 */
	private Integer terminal_id;
	private Integer game_id;
	private Integer draw_id;
	/**
	 * A plain int, so a request without a keno draw reads 0 here rather than null.
	 */
	private int keno_draw_id;
	private int play_id;
	/**
	 * Bet mode number; the modes are described on GameImpl, and PlayType's stake counts depend on
	 * it. For example, a DIRECT line with positions of 2, 3 and 4 digits counts 2·3·4 = 24 stakes
	 * as a compound, but 2+3+4 = 9 in mode 6.
	 */
	private int bet_mode;
	private int bet_section;
	private int bet_num;
	/**
	 * Stake text in the grammar described on GameImpl. A COMBINE line of 7 red and 2 blue numbers
	 * with n = 6 and m = 1 expands to C(7,6)·C(2,1) = 7·2 = 14 single stakes.
	 */
	private String bet_line;
	/**
	 * BigDecimal keeps the amount exact. Compare amounts with compareTo, since equals also
	 * compares scale and treats 2.0 and 2.00 as different.
	 */
	private BigDecimal bet_money;
	private int bet_multiple;
	private Date buy_time;
	private String betsign;
	private int scheme_type;
	private int secrecy_level;
	private int accountType;
	private int isSettled;
	private Integer city_id;
	private String dealer_id;
	private String gamecode;
	private int serial_no;
	private String cipher;
	private String checksum;
	/**
	 * The new* fields sit beside bet_line, bet_mode, bet_section and play_id rather than replacing
	 * them, so the client's values and the filled-in ones are both kept, and a reader must choose
	 * which set it uses.
	 */
	private String newbetline;
	private int newbetmode;
	private int newbetsection;
	private int newplayid;
	private String playstakes;
	private int stake;
	/**
	 * Digest strings, one beside newbetline and one beside bet_line. No setter here recomputes
	 * them, so changing a line after its digest is set leaves the digest stale.
	 */
	private String newbetlinemd5;
	private String bet_line_md5;

	public PBetSchemeRequst() {
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getGambler_serial_no() {
		return gambler_serial_no;
	}

	public void setGambler_serial_no(String gambler_serial_no) {
		this.gambler_serial_no = gambler_serial_no;
	}

	public String getGamblerName() {
		return gamblerName;
	}

	public void setGamblerName(String gamblerName) {
		this.gamblerName = gamblerName;
	}

	public String getGamblerIdNo() {
		return gamblerIdNo;
	}

	public void setGamblerIdNo(String gamblerIdNo) {
		this.gamblerIdNo = gamblerIdNo;
	}

	public Integer getTerminal_id() {
		return terminal_id;
	}

	public void setTerminal_id(Integer terminal_id) {
		this.terminal_id = terminal_id;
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

	public int getKeno_draw_id() {
		return keno_draw_id;
	}

	public void setKeno_draw_id(int keno_draw_id) {
		this.keno_draw_id = keno_draw_id;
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

	public Date getBuy_time() {
		return buy_time;
	}

	/**
	 * Stores the caller's Date object itself, not a copy, so changing that Date later also changes
	 * this request's buy time.
	 */
	public void setBuy_time(Date buy_time) {
		this.buy_time = buy_time;
	}

	public String getBetsign() {
		return betsign;
	}

	public void setBetsign(String betsign) {
		this.betsign = betsign;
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

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public int getIsSettled() {
		return isSettled;
	}

	public void setIsSettled(int isSettled) {
		this.isSettled = isSettled;
	}

	public Integer getCity_id() {
		return city_id;
	}

	public void setCity_id(Integer city_id) {
		this.city_id = city_id;
	}

	public String getDealer_id() {
		return dealer_id;
	}

	public void setDealer_id(String dealer_id) {
		this.dealer_id = dealer_id;
	}

	public String getGamecode() {
		return gamecode;
	}

	public void setGamecode(String gamecode) {
		this.gamecode = gamecode;
	}

	public int getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(int serial_no) {
		this.serial_no = serial_no;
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

	public String getNewbetline() {
		return newbetline;
	}

	public void setNewbetline(String newbetline) {
		this.newbetline = newbetline;
	}

	public int getNewbetmode() {
		return newbetmode;
	}

	public void setNewbetmode(int newbetmode) {
		this.newbetmode = newbetmode;
	}

	public int getNewbetsection() {
		return newbetsection;
	}

	public void setNewbetsection(int newbetsection) {
		this.newbetsection = newbetsection;
	}

	public int getNewplayid() {
		return newplayid;
	}

	public void setNewplayid(int newplayid) {
		this.newplayid = newplayid;
	}

	public String getPlaystakes() {
		return playstakes;
	}

	public void setPlaystakes(String playstakes) {
		this.playstakes = playstakes;
	}

	public int getStake() {
		return stake;
	}

	public void setStake(int stake) {
		this.stake = stake;
	}

	public String getNewbetlinemd5() {
		return newbetlinemd5;
	}

	public void setNewbetlinemd5(String newbetlinemd5) {
		this.newbetlinemd5 = newbetlinemd5;
	}

	public String getBet_line_md5() {
		return bet_line_md5;
	}

	public void setBet_line_md5(String bet_line_md5) {
		this.bet_line_md5 = bet_line_md5;
	}
}
