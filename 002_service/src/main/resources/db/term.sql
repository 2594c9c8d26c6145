-- the term database: one table for each bean that a DAO maps onto it; columns are the bean's field names

-- terminals, their privileges, serial numbers, operators, auto deductions, stops and accounts
-- (business, terminal and account DAOs). update_time is kept by the database: ITmnStatusDao reads
-- the terminals changed in a period.
CREATE TABLE t_tmn_info (
	terminal_id INT NOT NULL PRIMARY KEY,
	terminal_phy_id INT NOT NULL DEFAULT 0,
	terminal_serial_no INT NOT NULL DEFAULT 0,
	local_terminal_id VARCHAR(32),
	terminal_type INT NOT NULL DEFAULT 0,
	dealer_id VARCHAR(16),
	city_id INT NOT NULL DEFAULT 0,
	district_id INT NOT NULL DEFAULT 0,
	station_rank INT NOT NULL DEFAULT 0,
	terminal_initial_time VARCHAR(32),
	safe_card_id VARCHAR(64),
	owner_name VARCHAR(64),
	owner_phone VARCHAR(32),
	linkman VARCHAR(64),
	linkman_phone VARCHAR(32),
	regist_date DATETIME,
	upgrade_mark INT NOT NULL DEFAULT 0,
	software_version VARCHAR(32),
	terminal_status INT NOT NULL DEFAULT 0,
	agentfee_type INT NOT NULL DEFAULT 0,
	tmn_sale_deduct INT NOT NULL DEFAULT 0,
	tmn_cash_deduct INT NOT NULL DEFAULT 0,
	comm_type INT NOT NULL DEFAULT 0,
	dial_name VARCHAR(64),
	dial_pwd VARCHAR(64),
	account_id VARCHAR(32),
	terminal_syn_no INT NOT NULL DEFAULT 0,
	notice_syn_no INT NOT NULL DEFAULT 0,
	terminal_value DECIMAL(16,2),
	public_key VARCHAR(2048),
	update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
	KEY (terminal_phy_id),
	KEY (city_id)
);

CREATE TABLE t_tmn_privilege (
	terminal_id INT NOT NULL,
	game_id INT NOT NULL,
	cur_draw_id INT NOT NULL DEFAULT 0,
	sale_permit INT NOT NULL DEFAULT 0,
	cash_permit INT NOT NULL DEFAULT 0,
	undo_permit INT NOT NULL DEFAULT 0,
	game_permit INT NOT NULL DEFAULT 0,
	presell_permit INT NOT NULL DEFAULT 0,
	game_stop INT NOT NULL DEFAULT 0,
	agent_fee_rate DECIMAL(16,2),
	cash_fee_rate DECIMAL(16,4),
	min_bet_money DECIMAL(16,2),
	max_bet_money DECIMAL(16,2),
	max_sales_money DECIMAL(16,2),
	PRIMARY KEY (terminal_id, game_id),
	KEY (game_id)
);

CREATE TABLE t_tmn_serial_no (
	terminal_id INT NOT NULL,
	game_id INT NOT NULL,
	draw_id INT NOT NULL,
	serial_no INT NOT NULL DEFAULT 0,
	partion_id INT NOT NULL DEFAULT 0,
	PRIMARY KEY (terminal_id, game_id, draw_id),
	KEY (game_id, draw_id)
);

CREATE TABLE t_dealer_user (
	user_id BIGINT NOT NULL PRIMARY KEY,
	user_name VARCHAR(32),
	user_pwd VARCHAR(64),
	real_name VARCHAR(64),
	force_change_pwd INT NOT NULL DEFAULT 0,
	regist_date DATETIME,
	role_id INT NOT NULL DEFAULT 0,
	work_status INT NOT NULL DEFAULT 0,
	dealer_id VARCHAR(16),
	terminal_id INT NOT NULL DEFAULT 0,
	operator_id INT NOT NULL DEFAULT 0,
	city_id INT NOT NULL DEFAULT 0,
	KEY (role_id)
);

CREATE TABLE t_tmn_auto_deduction (
	terminal_id BIGINT NOT NULL DEFAULT 0,
	trade_type INT NOT NULL,
	deduct_money DECIMAL(16,2),
	work_status INT NOT NULL DEFAULT 0,
	PRIMARY KEY (terminal_id, trade_type)
);

CREATE TABLE t_terminal_stop_log (
	terminal_id INT NOT NULL,
	user_id INT NOT NULL DEFAULT 0,
	unlock_user_id INT NOT NULL DEFAULT 0,
	stop_time DATETIME NOT NULL,
	continue_time DATETIME,
	continue_time_str VARCHAR(32),
	reason_type INT NOT NULL DEFAULT 0,
	stop_reason VARCHAR(256),
	auto_continue INT NOT NULL DEFAULT 0,
	stop_status INT NOT NULL DEFAULT 0,
	PRIMARY KEY (terminal_id, stop_time)
);

CREATE TABLE t_account_info (
	account_id VARCHAR(32) NOT NULL PRIMARY KEY,
	account_serial_no VARCHAR(32),
	acc_balance DECIMAL(16,2)
);

CREATE TABLE t_account_detail (
	account_id VARCHAR(32),
	account_serial_no VARCHAR(32),
	trade_type INT NOT NULL DEFAULT 0,
	trade_time DATETIME,
	pre_money DECIMAL(16,2),
	income_money DECIMAL(16,2),
	out_money DECIMAL(16,2),
	acc_balance DECIMAL(16,2),
	operator_id INT NOT NULL DEFAULT 0,
	recharge_source VARCHAR(32),
	scheme_id VARCHAR(64),
	source_type VARCHAR(32),
	trade_note VARCHAR(256),
	bank_serail_no VARCHAR(64),
	KEY (account_id)
);

-- the system software version(s) of the terminals (soft update compares software_version with it)
CREATE TABLE t_software_version (
	software_version VARCHAR(32) NOT NULL PRIMARY KEY
);

-- sold tickets, winning tickets, current draw stats and city prize distribution of a channel (stat and
-- ticket DAOs); the center keeps the terminal channel in term and the gambler channel in gamb.
-- t_ticket_bet: TicketBet without its sum-only ticket_count, plus terminal_id (joins t_bet_scheme) and undo_time.
CREATE TABLE t_ticket_bet (
	game_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	keno_draw_id INT NOT NULL DEFAULT 0,
	terminal_id INT NOT NULL DEFAULT 0,
	serial_no INT NOT NULL DEFAULT 0,
	cipher VARCHAR(64) NOT NULL,
	play_id INT NOT NULL DEFAULT 0,
	bet_mode INT NOT NULL DEFAULT 0,
	bet_section INT NOT NULL DEFAULT 0,
	bet_num INT NOT NULL DEFAULT 0,
	bet_line VARCHAR(4000),
	bet_line_md5 VARCHAR(64),
	bet_money DECIMAL(16,2),
	bet_multiple INT NOT NULL DEFAULT 0,
	bet_stakes INT NOT NULL DEFAULT 0,
	undo_mark INT NOT NULL DEFAULT 0,
	undo_time DATETIME,
	PRIMARY KEY (game_id, draw_id, terminal_id, serial_no),
	UNIQUE KEY (cipher),
	KEY (game_id, draw_id, keno_draw_id)
);

-- t_ticket_prize: TicketPrize without the joined draw_name and gambler_serial_no, plus cash_draw_id
-- (the game's current draw when the ticket was cashed).
CREATE TABLE t_ticket_prize (
	sequence_id BIGINT NOT NULL AUTO_INCREMENT,
	game_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	keno_draw_id INT NOT NULL DEFAULT 0,
	terminal_id INT NOT NULL DEFAULT 0,
	serial_no INT NOT NULL DEFAULT 0,
	cipher VARCHAR(64) NOT NULL,
	bet_time DATETIME,
	bet_mode INT NOT NULL DEFAULT 0,
	bet_line VARCHAR(4000),
	bet_multiple INT NOT NULL DEFAULT 0,
	total_prize DECIMAL(16,2),
	multi_prize_mark INT NOT NULL DEFAULT 0,
	cashed_mark INT NOT NULL DEFAULT 0,
	cash_terminal_id INT NOT NULL DEFAULT 0,
	cash_time DATETIME,
	operator_id INT NOT NULL DEFAULT 0,
	cash_draw_id INT NOT NULL DEFAULT 0,
	PRIMARY KEY (sequence_id),
	UNIQUE KEY (cipher),
	KEY (game_id, draw_id, keno_draw_id),
	KEY (game_id, cash_draw_id)
);

-- t_current_tmn_draw_stat: one row per terminal operator and draw; CurrentTmnDrawStat plus its key,
-- city_id and agent_fee.
CREATE TABLE t_current_tmn_draw_stat (
	game_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	terminal_id INT NOT NULL DEFAULT 0,
	operator_id INT NOT NULL DEFAULT 0,
	city_id INT NOT NULL DEFAULT 0,
	sale_ticket_num BIGINT NOT NULL DEFAULT 0,
	sale_stake_num BIGINT NOT NULL DEFAULT 0,
	sale_money DECIMAL(16,2) NOT NULL DEFAULT 0,
	undo_ticket_num BIGINT NOT NULL DEFAULT 0,
	undo_stake_num BIGINT NOT NULL DEFAULT 0,
	undo_money DECIMAL(16,2) NOT NULL DEFAULT 0,
	cash_ticket_num BIGINT NOT NULL DEFAULT 0,
	cash_stake_num BIGINT NOT NULL DEFAULT 0,
	cash_money DECIMAL(16,2) NOT NULL DEFAULT 0,
	agent_fee_deduct DECIMAL(16,2) NOT NULL DEFAULT 0,
	agent_fee DECIMAL(16,2) NOT NULL DEFAULT 0,
	cash_fee DECIMAL(16,2) NOT NULL DEFAULT 0,
	PRIMARY KEY (game_id, draw_id, terminal_id, operator_id)
);

-- t_current_k_draw_stat: sales of a terminal in a keno draw; CurrentKDrawStat plus its key.
CREATE TABLE t_current_k_draw_stat (
	game_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	keno_draw_id INT NOT NULL DEFAULT 0,
	terminal_id INT NOT NULL DEFAULT 0,
	sale_money DECIMAL(16,2) NOT NULL DEFAULT 0,
	undo_money DECIMAL(16,2) NOT NULL DEFAULT 0,
	PRIMARY KEY (game_id, draw_id, keno_draw_id, terminal_id)
);

CREATE TABLE t_stat_city_distribution (
	game_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	keno_draw_id INT NOT NULL DEFAULT 0,
	city_id INT NOT NULL DEFAULT 0,
	class_id INT NOT NULL DEFAULT 0,
	prize_num BIGINT NOT NULL DEFAULT 0,
	prize_money DECIMAL(16,2),
	PRIMARY KEY (game_id, draw_id, keno_draw_id, city_id, class_id)
);

-- t_game_draw_info: copy of the meta draws (IGameDrawInfoDao.syncMeta2Term / syncMeta2Gamb), same layout as in meta

CREATE TABLE t_game_draw_info (
	game_id INT NOT NULL,
	draw_id INT NOT NULL,
	draw_name VARCHAR(32),
	draw_type INT NOT NULL DEFAULT 0,
	process_status INT DEFAULT 0,
	sales_begin DATETIME,
	sales_end DATETIME,
	cash_begin DATETIME,
	cash_end DATETIME,
	keno_draw_num INT NOT NULL DEFAULT 0,
	begin_keno_draw_id INT NOT NULL DEFAULT 0,
	end_keno_draw_id INT NOT NULL DEFAULT 0,
	overdue_no_detail VARCHAR(2000),
	PRIMARY KEY (game_id, draw_id),
	KEY (game_id, draw_name),
	KEY (process_status)
);
