/*
 * Holds one game's configuration as a mutable bean: a public no-argument constructor plus a getter
 * and setter for each field, each storing or returning the value unchanged with no checks. Money
 * limits, bet money and the fee rate are BigDecimal. Most time values are String, though
 * next_draw_time is an int, and the counts, flags and ranges are primitive int. Among the numeric
 * fields only cur_draw_id and game_control_type are Integer, so those two alone can be null.
 * Instances share no state, and the only ordering needed is to set a field before reading it.
 */
package com.dravafen.bean.game;

import java.math.BigDecimal;

/**
 * Game definition. Every declared field needs a public getter: the rule file
 * is built by reflection over the fields.
 */
public class GameInfo {

	/**
	 * game_id and the other primitive int fields start at 0 in a new instance, so a value of 0
	 * cannot be told apart from one that was never set. The setters accept any int, negatives
	 * included.
	 */
	private int game_id;
	/**
	 * String fields start as null, and the setters store whatever string is passed, including null
	 * or empty, without trimming or validation.
	 */
	private String game_code;
	private String game_name;
	private String short_name;
	private String game_type;
	private String game_version;
	private int keno_game;
	private int keno_draw_num;
	private int draw_length;
	private int next_draw_time;
	/**
	 * The bulletin, lucky number, begin and end times are kept as text and never parsed here, so a
	 * badly formatted time is only caught, if at all, where the string is read.
	 */
	private String bulletin_time;
	private String re_bulletin_time;
	private String luckyno_time;
	private String begin_time;
	private String end_time;
	/**
	 * draw_period_type is an int and draw_period is a string; they are set independently, and
	 * nothing in this class keeps them consistent with each other.
	 */
	private int draw_period_type;
	private String draw_period;
	private String draw_time;
	private int cash_period_day;
	private int data_save_day;
	private int multi_draw_number;
	private int prep_draw_num;
	/**
	 * cur_draw_id is an Integer, so it can be null; writing int id = info.getCur_draw_id() when
	 * the value is null throws NullPointerException during unboxing.
	 */
	private Integer cur_draw_id;
	private int open_basic_num;
	private int open_blue_num;
	private int open_special_num;
	/**
	 * open_min_no and open_max_no, and the blue pair below them, are separate fields with no
	 * cross-check, so a range of 10 to 1 is stored exactly as given.
	 */
	private int open_min_no;
	private int open_max_no;
	private int open_min_blue_no;
	private int open_max_blue_no;
	private int repeat_select;
	private int open_configure_id;
	private int prize_class_number;
	private int fix_prize_class_number;
	/**
	 * The center, department and terminal levels each have an int class value and a BigDecimal
	 * money value, and every one of them is set independently of the others.
	 */
	private int center_max_cash_class;
	/**
	 * BigDecimal equals compares scale as well as value, so 100.0 and 100.00 are unequal under
	 * equals while compareTo returns 0; use compareTo when comparing an amount with these values.
	 */
	private BigDecimal center_max_cash_money;
	private int department_max_cash_class;
	private BigDecimal department_max_cash_money;
	private int terminal_max_cash_class;
	private BigDecimal terminal_max_cash_money;
	/**
	 * terminal_bet_money, like every BigDecimal field here, stays null until it is set, so
	 * arithmetic on it needs a null check first.
	 */
	private BigDecimal terminal_bet_money;
	private int union_type;
	private int used_mark;
	private int sale_mark;
	private int cash_mark;
	private int cash_method;
	/**
	 * game_control_type is the second Integer field and may be null. Compare it with equals, since
	 * == on two Integer objects above 127 compares references rather than values.
	 */
	private Integer game_control_type;
	private int bind_game_id;
	/**
	 * BigDecimal.multiply adds the operands' scales, so 100.00 times a rate of 0.05 gives 5.0000;
	 * call setScale with a rounding mode if a fixed number of decimals is needed.
	 */
	private BigDecimal cash_fee_rate;

	/**
	 * The public no-argument constructor leaves every field at its default, which lets reflective
	 * code create an instance with getDeclaredConstructor().newInstance() and then fill it through
	 * the setters.
	 */
	public GameInfo() {
	}

	/**
	 * Accessor names keep the underscores of the fields, so JavaBeans introspection reports
	 * getGame_id as property game_id, matching the field name. Renaming a field without also
	 * renaming its getter and setter breaks that match.
	 */
	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public String getGame_code() {
		return game_code;
	}

	public void setGame_code(String game_code) {
		this.game_code = game_code;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public String getShort_name() {
		return short_name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public String getGame_type() {
		return game_type;
	}

	public void setGame_type(String game_type) {
		this.game_type = game_type;
	}

	public String getGame_version() {
		return game_version;
	}

	public void setGame_version(String game_version) {
		this.game_version = game_version;
	}

	public int getKeno_game() {
		return keno_game;
	}

	public void setKeno_game(int keno_game) {
		this.keno_game = keno_game;
	}

	public int getKeno_draw_num() {
		return keno_draw_num;
	}

	public void setKeno_draw_num(int keno_draw_num) {
		this.keno_draw_num = keno_draw_num;
	}

	public int getDraw_length() {
		return draw_length;
	}

	public void setDraw_length(int draw_length) {
		this.draw_length = draw_length;
	}

	public int getNext_draw_time() {
		return next_draw_time;
	}

	public void setNext_draw_time(int next_draw_time) {
		this.next_draw_time = next_draw_time;
	}

	public String getBulletin_time() {
		return bulletin_time;
	}

	public void setBulletin_time(String bulletin_time) {
		this.bulletin_time = bulletin_time;
	}

	public String getRe_bulletin_time() {
		return re_bulletin_time;
	}

	public void setRe_bulletin_time(String re_bulletin_time) {
		this.re_bulletin_time = re_bulletin_time;
	}

	public String getLuckyno_time() {
		return luckyno_time;
	}

	public void setLuckyno_time(String luckyno_time) {
		this.luckyno_time = luckyno_time;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public int getDraw_period_type() {
		return draw_period_type;
	}

	public void setDraw_period_type(int draw_period_type) {
		this.draw_period_type = draw_period_type;
	}

	public String getDraw_period() {
		return draw_period;
	}

	public void setDraw_period(String draw_period) {
		this.draw_period = draw_period;
	}

	public String getDraw_time() {
		return draw_time;
	}

	public void setDraw_time(String draw_time) {
		this.draw_time = draw_time;
	}

	public int getCash_period_day() {
		return cash_period_day;
	}

	public void setCash_period_day(int cash_period_day) {
		this.cash_period_day = cash_period_day;
	}

	public int getData_save_day() {
		return data_save_day;
	}

	public void setData_save_day(int data_save_day) {
		this.data_save_day = data_save_day;
	}

	public int getMulti_draw_number() {
		return multi_draw_number;
	}

	public void setMulti_draw_number(int multi_draw_number) {
		this.multi_draw_number = multi_draw_number;
	}

	public int getPrep_draw_num() {
		return prep_draw_num;
	}

	public void setPrep_draw_num(int prep_draw_num) {
		this.prep_draw_num = prep_draw_num;
	}

	/**
	 * Returns the stored Integer as is, possibly null, unlike the int getters, which return 0 for
	 * an unset field.
	 */
	public Integer getCur_draw_id() {
		return cur_draw_id;
	}

	public void setCur_draw_id(Integer cur_draw_id) {
		this.cur_draw_id = cur_draw_id;
	}

	public int getOpen_basic_num() {
		return open_basic_num;
	}

	public void setOpen_basic_num(int open_basic_num) {
		this.open_basic_num = open_basic_num;
	}

	public int getOpen_blue_num() {
		return open_blue_num;
	}

	public void setOpen_blue_num(int open_blue_num) {
		this.open_blue_num = open_blue_num;
	}

	public int getOpen_special_num() {
		return open_special_num;
	}

	public void setOpen_special_num(int open_special_num) {
		this.open_special_num = open_special_num;
	}

	public int getOpen_min_no() {
		return open_min_no;
	}

	public void setOpen_min_no(int open_min_no) {
		this.open_min_no = open_min_no;
	}

	public int getOpen_max_no() {
		return open_max_no;
	}

	public void setOpen_max_no(int open_max_no) {
		this.open_max_no = open_max_no;
	}

	public int getOpen_min_blue_no() {
		return open_min_blue_no;
	}

	public void setOpen_min_blue_no(int open_min_blue_no) {
		this.open_min_blue_no = open_min_blue_no;
	}

	public int getOpen_max_blue_no() {
		return open_max_blue_no;
	}

	public void setOpen_max_blue_no(int open_max_blue_no) {
		this.open_max_blue_no = open_max_blue_no;
	}

	public int getRepeat_select() {
		return repeat_select;
	}

	public void setRepeat_select(int repeat_select) {
		this.repeat_select = repeat_select;
	}

	public int getOpen_configure_id() {
		return open_configure_id;
	}

	public void setOpen_configure_id(int open_configure_id) {
		this.open_configure_id = open_configure_id;
	}

	public int getPrize_class_number() {
		return prize_class_number;
	}

	public void setPrize_class_number(int prize_class_number) {
		this.prize_class_number = prize_class_number;
	}

	public int getFix_prize_class_number() {
		return fix_prize_class_number;
	}

	public void setFix_prize_class_number(int fix_prize_class_number) {
		this.fix_prize_class_number = fix_prize_class_number;
	}

	public int getCenter_max_cash_class() {
		return center_max_cash_class;
	}

	public void setCenter_max_cash_class(int center_max_cash_class) {
		this.center_max_cash_class = center_max_cash_class;
	}

	public BigDecimal getCenter_max_cash_money() {
		return center_max_cash_money;
	}

	public void setCenter_max_cash_money(BigDecimal center_max_cash_money) {
		this.center_max_cash_money = center_max_cash_money;
	}

	public int getDepartment_max_cash_class() {
		return department_max_cash_class;
	}

	public void setDepartment_max_cash_class(int department_max_cash_class) {
		this.department_max_cash_class = department_max_cash_class;
	}

	public BigDecimal getDepartment_max_cash_money() {
		return department_max_cash_money;
	}

	public void setDepartment_max_cash_money(BigDecimal department_max_cash_money) {
		this.department_max_cash_money = department_max_cash_money;
	}

	public int getTerminal_max_cash_class() {
		return terminal_max_cash_class;
	}

	public void setTerminal_max_cash_class(int terminal_max_cash_class) {
		this.terminal_max_cash_class = terminal_max_cash_class;
	}

	public BigDecimal getTerminal_max_cash_money() {
		return terminal_max_cash_money;
	}

	public void setTerminal_max_cash_money(BigDecimal terminal_max_cash_money) {
		this.terminal_max_cash_money = terminal_max_cash_money;
	}

	public BigDecimal getTerminal_bet_money() {
		return terminal_bet_money;
	}

	public void setTerminal_bet_money(BigDecimal terminal_bet_money) {
		this.terminal_bet_money = terminal_bet_money;
	}

	public int getUnion_type() {
		return union_type;
	}

	public void setUnion_type(int union_type) {
		this.union_type = union_type;
	}

	public int getUsed_mark() {
		return used_mark;
	}

	public void setUsed_mark(int used_mark) {
		this.used_mark = used_mark;
	}

	public int getSale_mark() {
		return sale_mark;
	}

	public void setSale_mark(int sale_mark) {
		this.sale_mark = sale_mark;
	}

	public int getCash_mark() {
		return cash_mark;
	}

	public void setCash_mark(int cash_mark) {
		this.cash_mark = cash_mark;
	}

	public int getCash_method() {
		return cash_method;
	}

	public void setCash_method(int cash_method) {
		this.cash_method = cash_method;
	}

	public Integer getGame_control_type() {
		return game_control_type;
	}

	public void setGame_control_type(Integer game_control_type) {
		this.game_control_type = game_control_type;
	}

	public int getBind_game_id() {
		return bind_game_id;
	}

	public void setBind_game_id(int bind_game_id) {
		this.bind_game_id = bind_game_id;
	}

	public BigDecimal getCash_fee_rate() {
		return cash_fee_rate;
	}

	public void setCash_fee_rate(BigDecimal cash_fee_rate) {
		this.cash_fee_rate = cash_fee_rate;
	}
}
