-- the gamb database: one table for each bean that a DAO maps onto it; columns are the bean's field names

CREATE TABLE t_dealer_info (
	dealer_id VARCHAR(16) NOT NULL PRIMARY KEY,
	owner_name VARCHAR(64),
	id_no VARCHAR(32),
	province_id INT NOT NULL DEFAULT 0,
	terminal_condition INT
);

-- game permission of each dealer; terminals of the gambler channel with their privileges, serial
-- numbers and operators (business DAOs; same layout as in term)
CREATE TABLE t_dealer_privilege (
	dealer_id VARCHAR(16) NOT NULL,
	game_id INT NOT NULL,
	game_permit INT NOT NULL DEFAULT 0,
	PRIMARY KEY (dealer_id, game_id)
);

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

-- t_ticket_prize_class: prize of each class on each stake of a winning gambler ticket; TicketPrizeClass plus
-- the ticket's (plain) cipher.
CREATE TABLE t_ticket_prize_class (
	cipher VARCHAR(64) NOT NULL,
	stake_no INT NOT NULL DEFAULT 0,
	open_id INT NOT NULL DEFAULT 0,
	class_id INT NOT NULL DEFAULT 0,
	prize_num INT NOT NULL DEFAULT 0,
	total_prize INT NOT NULL DEFAULT 0,
	PRIMARY KEY (cipher, stake_no, open_id, class_id)
);

-- t_center_cash: head-office cashes of winning tickets (ICenterCashDao), one per ticket, under the
-- work order number ticket_id "C-game-draw-terminal-serial".
CREATE TABLE t_center_cash (
	ticket_id VARCHAR(64) NOT NULL,
	cipher VARCHAR(64) NOT NULL,
	game_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	keno_draw_id INT NOT NULL DEFAULT 0,
	terminal_id INT NOT NULL DEFAULT 0,
	serial_no INT NOT NULL DEFAULT 0,
	total_prize DECIMAL(16,2),
	operator_id INT NOT NULL DEFAULT 0,
	cash_time DATETIME,
	PRIMARY KEY (ticket_id),
	UNIQUE KEY (cipher)
);

-- gamblers (and the dealers' administrators, gambler_role 1), their accounts, the dealers' accounts
-- and the dealers' recharges and withdrawals for gamblers (gambler, account and business DAOs of the
-- terminal service). Columns after lock_status, account_type_id of the dealer account and the keys
-- of the account tables are written by the DAOs and read back by their SQL only.
CREATE TABLE t_gambler_info (
	gambler_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	gambler_name VARCHAR(64) NOT NULL,
	gambler_pwd VARCHAR(64),
	id_type_id INT NOT NULL DEFAULT 0,
	id_no VARCHAR(32),
	province_id INT NOT NULL DEFAULT 0,
	dealer_id VARCHAR(16) NOT NULL,
	account_type_id INT NOT NULL DEFAULT 0,
	account_card VARCHAR(64),
	card_type INT NOT NULL DEFAULT 0,
	bank_id VARCHAR(16),
	charge_type_id INT NOT NULL DEFAULT 0,
	prize_type_id INT NOT NULL DEFAULT 0,
	lock_status INT NOT NULL DEFAULT 0,
	city_id INT NOT NULL DEFAULT 0,
	gambler_role INT NOT NULL DEFAULT 0,
	gambler_status_id INT NOT NULL DEFAULT 0,
	real_name VARCHAR(64),
	email VARCHAR(128),
	birthday DATETIME,
	phone_no VARCHAR(32),
	mobile_phone VARCHAR(32),
	account_name VARCHAR(64),
	regist_time DATETIME,
	active_time DATETIME,
	modify_time DATETIME,
	note VARCHAR(256),
	UNIQUE KEY (dealer_id, gambler_name)
);

CREATE TABLE t_gambler_account (
	gambler_id INT NOT NULL PRIMARY KEY,
	acc_balance DECIMAL(16,2)
);

CREATE TABLE t_gambler_account_detail (
	dealer_id VARCHAR(16) NOT NULL,
	dealer_serial VARCHAR(64) NOT NULL,
	gambler_id INT NOT NULL,
	trade_type INT NOT NULL DEFAULT 0,
	trade_time DATETIME,
	pre_money DECIMAL(16,2),
	income_money DECIMAL(16,2),
	out_money DECIMAL(16,2),
	acc_balance DECIMAL(16,2),
	operator_id INT NOT NULL DEFAULT 0,
	PRIMARY KEY (dealer_id, dealer_serial),
	KEY (gambler_id)
);

CREATE TABLE t_dealer_account (
	dealer_id VARCHAR(16) NOT NULL,
	account_type INT NOT NULL DEFAULT 0,
	account_type_name VARCHAR(64),
	acc_balance DECIMAL(16,2),
	overdraw DECIMAL(16,2),
	sum_bet_money DECIMAL(16,2),
	sum_cancel_money DECIMAL(16,2),
	sum_agent_recharge DECIMAL(16,2),
	sum_agent_withdraw DECIMAL(16,2),
	sum_prize_money DECIMAL(16,2),
	PRIMARY KEY (dealer_id, account_type)
);

-- bet schemes of the gambler channel (IBetSchemeDao): one per ticket, joined to t_ticket_bet by
-- (game_id, draw_id, terminal_id, serial_no) and to t_gambler_info by (dealer_id, gambler_name);
-- cipher is the encrypted ticket cipher (t_ticket_bet holds the plain one), buyer_message the
-- gambler's ID number, gambler_serial_no the dealer's serial of the bet
CREATE TABLE t_bet_scheme (
	scheme_id VARCHAR(64) NOT NULL PRIMARY KEY,
	dealer_id VARCHAR(16) NOT NULL,
	gambler_name VARCHAR(64),
	gambler_serial_no VARCHAR(64),
	out_trade_no VARCHAR(64),
	buyer_message VARCHAR(64),
	game_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	keno_draw_id INT NOT NULL DEFAULT 0,
	terminal_id INT NOT NULL DEFAULT 0,
	serial_no INT NOT NULL DEFAULT 0,
	province_id INT NOT NULL DEFAULT 0,
	city_id INT NOT NULL DEFAULT 0,
	terminal_condition INT NOT NULL DEFAULT 0,
	play_id INT NOT NULL DEFAULT 0,
	bet_mode INT NOT NULL DEFAULT 0,
	bet_section INT NOT NULL DEFAULT 0,
	bet_num INT NOT NULL DEFAULT 0,
	bet_line VARCHAR(4000),
	bet_line_md5 VARCHAR(64),
	bet_money DECIMAL(16,2),
	bet_multiple INT NOT NULL DEFAULT 0,
	bet_stakes INT NOT NULL DEFAULT 0,
	scheme_type INT NOT NULL DEFAULT 0,
	secrecy_level INT NOT NULL DEFAULT 0,
	account_type INT NOT NULL DEFAULT 0,
	is_settled INT NOT NULL DEFAULT 0,
	buy_time DATETIME,
	cipher VARCHAR(256),
	UNIQUE KEY (dealer_id, gambler_serial_no),
	UNIQUE KEY (game_id, draw_id, terminal_id, serial_no),
	KEY (dealer_id, gambler_name)
);

-- tables read by the Ehcache caches (com.dravafen.ehcache): the encoding tables of the gambler
-- handlers (account types, banks, bank card types, id types, scheme types) and the games of the
-- gambler channel (bet modes, the plays of each game, the bet modes of each play)
CREATE TABLE t_account_type (
	account_type_id INT NOT NULL PRIMARY KEY,
	work_status INT NOT NULL DEFAULT 0
);

CREATE TABLE t_bank_code (
	bank_id VARCHAR(32) NOT NULL PRIMARY KEY,
	work_status INT NOT NULL DEFAULT 0
);

CREATE TABLE t_bankcard_type (
	card_type INT NOT NULL PRIMARY KEY,
	work_status INT NOT NULL DEFAULT 0
);

CREATE TABLE t_id_type (
	id_type_id INT NOT NULL PRIMARY KEY,
	work_status INT NOT NULL DEFAULT 0
);

CREATE TABLE t_scheme_type (
	scheme_type INT NOT NULL PRIMARY KEY,
	work_status INT NOT NULL DEFAULT 0
);

CREATE TABLE t_game_bet_mode_gamb (
	bet_mode INT NOT NULL PRIMARY KEY,
	bet_mode_name VARCHAR(64),
	work_status INT NOT NULL DEFAULT 0
);

-- t_game_play_info_gamb: GamePlayInfoGamb without its lists (pbmList, gsiList), plus game_id
CREATE TABLE t_game_play_info_gamb (
	game_id INT NOT NULL,
	play_id INT NOT NULL,
	play_name VARCHAR(64),
	stakes_price DECIMAL(16,2),
	max_multiple INT NOT NULL DEFAULT 0,
	bet_min_no INT NOT NULL DEFAULT 0,
	bet_max_no INT NOT NULL DEFAULT 0,
	bet_no_num INT NOT NULL DEFAULT 0,
	blue_no_num INT NOT NULL DEFAULT 0,
	blue_min_no INT NOT NULL DEFAULT 0,
	blue_max_no INT NOT NULL DEFAULT 0,
	no_order INT NOT NULL DEFAULT 0,
	sign_num INT NOT NULL DEFAULT 0,
	prize_proportion DECIMAL(16,4),
	work_status INT NOT NULL DEFAULT 0,
	PRIMARY KEY (game_id, play_id)
);

CREATE TABLE t_play_bet_mode_gamb (
	game_id INT NOT NULL,
	play_id INT NOT NULL,
	bet_mode INT NOT NULL,
	bet_mode_name VARCHAR(64),
	work_status INT NOT NULL DEFAULT 0,
	PRIMARY KEY (game_id, play_id, bet_mode)
);

-- games and their draws (game DAOs). t_game_info: the games of meta, which the center writes (IGameInfoService,
-- the draw calendar); the cashing of gambler tickets reads them here. meta is loaded first. t_game_draw_info:
-- GameDrawInfo without its kdrawList; kept in meta, copied to term and gamb by IGameDrawInfoDao.syncMeta2Term /
-- syncMeta2Gamb. process_status holds DrawProStatus values.
CREATE VIEW t_game_info AS SELECT * FROM meta.t_game_info;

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

-- t_stat_dealer_draw: no bean; IGameAutoCashDao.statDealerDarw rebuilds it (T_STAT_DEALER_DRAW of the code):
-- per dealer and (keno) draw the sold (not undone) and undone tickets, the winning ones and the cashed ones
CREATE TABLE t_stat_dealer_draw (
	dealer_id VARCHAR(16) NOT NULL,
	game_id INT NOT NULL,
	draw_id INT NOT NULL,
	keno_draw_id INT NOT NULL DEFAULT 0,
	sale_ticket_num BIGINT NOT NULL DEFAULT 0,
	sale_money DECIMAL(16,2) NOT NULL DEFAULT 0,
	undo_ticket_num BIGINT NOT NULL DEFAULT 0,
	undo_money DECIMAL(16,2) NOT NULL DEFAULT 0,
	prize_ticket_num BIGINT NOT NULL DEFAULT 0,
	prize_money DECIMAL(16,2) NOT NULL DEFAULT 0,
	cash_ticket_num BIGINT NOT NULL DEFAULT 0,
	cash_money DECIMAL(16,2) NOT NULL DEFAULT 0,
	PRIMARY KEY (dealer_id, game_id, draw_id, keno_draw_id),
	KEY (game_id, draw_id, keno_draw_id)
);
