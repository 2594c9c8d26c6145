-- the meta database: one table for each bean that a DAO maps onto it; columns are the bean's field names

-- notice receivers, sync codes, periodic tasks and their plans, station ranks to sync
-- (business, terminal and task DAOs)
CREATE TABLE t_cms_privilege (
	cms_id INT NOT NULL,
	cms_range INT NOT NULL,
	receiving_object VARCHAR(32) NOT NULL,
	work_status INT NOT NULL DEFAULT 0,
	PRIMARY KEY (cms_id, cms_range, receiving_object)
);

CREATE TABLE t_syn_code_info (
	syn_type INT NOT NULL,
	item_no INT NOT NULL,
	syn_code INT NOT NULL DEFAULT 0,
	PRIMARY KEY (syn_type, item_no)
);

-- trade_type: the trade type the task deducts; work_status: 1 the task runs
CREATE TABLE t_task_info (
	task_id INT NOT NULL PRIMARY KEY,
	task_name VARCHAR(64),
	period_type INT NOT NULL DEFAULT 0,
	period_date VARCHAR(8),
	cur_plan_id INT NOT NULL DEFAULT 0,
	trade_type INT NOT NULL DEFAULT 0,
	work_status INT NOT NULL DEFAULT 0
);

CREATE TABLE t_task_plan (
	task_id INT NOT NULL,
	plan_id INT NOT NULL,
	plan_name VARCHAR(128),
	begin_date DATETIME,
	end_date DATETIME,
	stat_date DATETIME,
	plan_status INT NOT NULL DEFAULT 0,
	deduct_num INT NOT NULL DEFAULT 0,
	deduct_money DECIMAL(16,2) NOT NULL DEFAULT 0,
	operator_id INT NOT NULL DEFAULT 0,
	exec_time DATETIME,
	PRIMARY KEY (task_id, plan_id)
);

CREATE TABLE t_sync_tmn_rank (
	terminal_id INT NOT NULL,
	station_rank INT NOT NULL DEFAULT 0,
	execute_status INT NOT NULL DEFAULT 0,
	rank_date DATETIME NOT NULL,
	PRIMARY KEY (terminal_id, rank_date)
);

-- draw statistics, prize classes, lucky numbers, jackpot pool, open prize documents, union (SVC) reports
-- and the FS monitor's servers (stat, ticket, union and system DAOs)
CREATE TABLE t_stat_tmn_draw (
	game_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	terminal_id INT NOT NULL DEFAULT 0,
	city_id INT NOT NULL DEFAULT 0,
	sale_money DECIMAL(16,2),
	sale_ticket_num BIGINT NOT NULL DEFAULT 0,
	sale_stake_num BIGINT NOT NULL DEFAULT 0,
	undo_money DECIMAL(16,2),
	undo_ticket_num BIGINT NOT NULL DEFAULT 0,
	undo_stake_num BIGINT NOT NULL DEFAULT 0,
	cash_money DECIMAL(16,2),
	cash_ticket_num BIGINT NOT NULL DEFAULT 0,
	cash_stake_num BIGINT NOT NULL DEFAULT 0,
	agent_fee_deduct DECIMAL(16,2),
	agent_fee DECIMAL(16,2),
	cash_fee DECIMAL(16,2),
	PRIMARY KEY (game_id, draw_id, terminal_id)
);

CREATE TABLE t_stat_city_draw (
	game_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	city_id INT NOT NULL DEFAULT 0,
	sale_money DECIMAL(16,2),
	sale_ticket_num BIGINT NOT NULL DEFAULT 0,
	sale_stake_num BIGINT NOT NULL DEFAULT 0,
	undo_money DECIMAL(16,2),
	undo_ticket_num BIGINT NOT NULL DEFAULT 0,
	undo_stake_num BIGINT NOT NULL DEFAULT 0,
	cash_money DECIMAL(16,2),
	cash_ticket_num BIGINT NOT NULL DEFAULT 0,
	cash_stake_num BIGINT NOT NULL DEFAULT 0,
	agent_fee_deduct DECIMAL(16,2),
	agent_fee DECIMAL(16,2),
	cash_fee DECIMAL(16,2),
	welfare_money_clp DECIMAL(16,2),
	welfare_money_center DECIMAL(16,2),
	welfare_money_city DECIMAL(16,2),
	issue_money_clp DECIMAL(16,2),
	issue_money_city DECIMAL(16,2),
	issue_money_center DECIMAL(16,2),
	reserve_money DECIMAL(16,2),
	return_money DECIMAL(16,2),
	return_fee DECIMAL(16,2),
	PRIMARY KEY (game_id, draw_id, city_id)
);

CREATE TABLE t_stat_game_draw (
	game_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	sale_money DECIMAL(16,2),
	sale_ticket_num BIGINT NOT NULL DEFAULT 0,
	sale_stake_num BIGINT NOT NULL DEFAULT 0,
	undo_money DECIMAL(16,2),
	undo_ticket_num BIGINT NOT NULL DEFAULT 0,
	undo_stake_num BIGINT NOT NULL DEFAULT 0,
	cash_money DECIMAL(16,2),
	cash_ticket_num BIGINT NOT NULL DEFAULT 0,
	cash_stake_num BIGINT NOT NULL DEFAULT 0,
	agent_fee_deduct DECIMAL(16,2),
	agent_fee DECIMAL(16,2),
	cash_fee DECIMAL(16,2),
	welfare_money_clp DECIMAL(16,2),
	welfare_money_center DECIMAL(16,2),
	welfare_money_city DECIMAL(16,2),
	issue_money_clp DECIMAL(16,2),
	issue_money_city DECIMAL(16,2),
	issue_money_center DECIMAL(16,2),
	reserve_money DECIMAL(16,2),
	return_jackpot DECIMAL(16,2),
	PRIMARY KEY (game_id, draw_id)
);

CREATE TABLE t_stat_prize_ann (
	game_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	open_id INT NOT NULL DEFAULT 0,
	play_id INT,
	class_id INT NOT NULL,
	class_name VARCHAR(64),
	total_num INT,
	prize_num INT,
	stake_prize DECIMAL(16,2),
	PRIMARY KEY (game_id, draw_id, open_id, class_id)
);

-- t_stat_keno_prize_ann: StatKenoPrizeAnn plus its key (game, draw, keno draw)
CREATE TABLE t_stat_keno_prize_ann (
	game_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	keno_draw_id INT NOT NULL DEFAULT 0,
	class_id INT NOT NULL,
	class_name VARCHAR(64),
	total_num INT,
	prize_num INT,
	stake_prize DECIMAL(16,2),
	PRIMARY KEY (game_id, draw_id, keno_draw_id, class_id)
);

-- t_stat_forget_prize: StatForgetPrize plus its key (game, draw, class) and stat_draw_id, the draw in
-- whose reports the expired prizes are counted
CREATE TABLE t_stat_forget_prize (
	game_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	class_id INT NOT NULL DEFAULT 0,
	stat_draw_id INT NOT NULL DEFAULT 0,
	forget_stakes BIGINT NOT NULL DEFAULT 0,
	stake_prize DECIMAL(16,2),
	forget_money DECIMAL(16,2),
	PRIMARY KEY (game_id, draw_id, class_id),
	KEY (game_id, stat_draw_id)
);

CREATE TABLE t_stat_jackpot_attach (
	game_id INT NOT NULL DEFAULT 0,
	play_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	keno_draw_id INT NOT NULL DEFAULT 0,
	round_money_1 DECIMAL(16,2),
	round_money_2 DECIMAL(16,2),
	fill_prize_1 DECIMAL(16,2),
	fill_prize_2 DECIMAL(16,2),
	fill_prize_fix DECIMAL(16,2),
	PRIMARY KEY (game_id, play_id, draw_id, keno_draw_id)
);

CREATE TABLE t_jackpot_pool_info (
	game_id INT NOT NULL DEFAULT 0,
	play_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	keno_draw_id INT NOT NULL DEFAULT 0,
	sales_money DECIMAL(16,2),
	begin_jackpot DECIMAL(16,2),
	return_jackpot DECIMAL(16,2),
	append_jackpot DECIMAL(16,2),
	get_jackpot DECIMAL(16,2),
	prize_ticket_money DECIMAL(16,2),
	not_give_money DECIMAL(16,2),
	forget_money_jackpot DECIMAL(16,2),
	end_jackpot DECIMAL(16,2),
	begin_pool DECIMAL(16,2),
	return_pool DECIMAL(16,2),
	append_pool DECIMAL(16,2),
	get_pool DECIMAL(16,2),
	forget_money_pool DECIMAL(16,2),
	round_money DECIMAL(16,2),
	fill_prize DECIMAL(16,2),
	end_pool DECIMAL(16,2),
	note VARCHAR(255),
	PRIMARY KEY (game_id, play_id, draw_id, keno_draw_id)
);

CREATE TABLE t_lucky_no (
	game_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	keno_draw_id INT NOT NULL DEFAULT 0,
	open_id INT NOT NULL DEFAULT 0,
	lucky_no VARCHAR(255),
	prize_no_num INT NOT NULL DEFAULT 0,
	prize_no VARCHAR(255),
	special_no_num INT NOT NULL DEFAULT 0,
	special_no VARCHAR(255),
	PRIMARY KEY (game_id, draw_id, keno_draw_id, open_id)
);

-- meta keeps both channels' city prize distribution merged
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

-- openprize_info holds the compressed bulletin text
CREATE TABLE t_openprize_info (
	game_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	keno_draw_id INT NOT NULL DEFAULT 0,
	openprize_info MEDIUMTEXT,
	openprize_md5 VARCHAR(64),
	PRIMARY KEY (game_id, draw_id, keno_draw_id)
);

CREATE TABLE t_union_pronvice_statistics (
	province_id INT NOT NULL DEFAULT 0,
	system_id INT NOT NULL DEFAULT 0,
	game_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	sale_money DECIMAL(16,2),
	sale_ticket_num BIGINT NOT NULL DEFAULT 0,
	sale_stake_num BIGINT NOT NULL DEFAULT 0,
	undo_money DECIMAL(16,2),
	undo_ticket_num BIGINT NOT NULL DEFAULT 0,
	undo_stake_num BIGINT NOT NULL DEFAULT 0,
	cash_money DECIMAL(16,2),
	cash_ticket_num BIGINT NOT NULL DEFAULT 0,
	cash_stake_num BIGINT NOT NULL DEFAULT 0,
	agent_fee_deduct DECIMAL(16,2),
	agent_fee DECIMAL(16,2),
	cash_fee DECIMAL(16,2),
	PRIMARY KEY (province_id, system_id, game_id, draw_id)
);

CREATE TABLE t_union_stat_prize (
	province_id INT NOT NULL DEFAULT 0,
	system_id INT NOT NULL DEFAULT 0,
	game_id INT NOT NULL DEFAULT 0,
	draw_id INT NOT NULL DEFAULT 0,
	play_id INT NOT NULL DEFAULT 0,
	open_id INT NOT NULL DEFAULT 0,
	class_id INT NOT NULL DEFAULT 0,
	class_name VARCHAR(64),
	prize_num BIGINT NOT NULL DEFAULT 0,
	stake_prize DECIMAL(16,2),
	PRIMARY KEY (province_id, system_id, game_id, draw_id, play_id, open_id, class_id)
);

CREATE TABLE t_mon_server_type (
	server_type INT NOT NULL DEFAULT 0,
	server_type_name VARCHAR(64),
	PRIMARY KEY (server_type)
);

CREATE TABLE t_mon_server_info (
	process_name VARCHAR(64) NOT NULL,
	server_type INT NOT NULL DEFAULT 0,
	server_ip VARCHAR(64) NOT NULL,
	svr_port INT NOT NULL DEFAULT 0,
	mon_port INT NOT NULL DEFAULT 0,
	PRIMARY KEY (process_name, server_ip, svr_port)
);

-- tables read by the Ehcache caches (com.dravafen.ehcache): cities, the system info, application
-- URLs, bet modes, the plays of each game and the bet modes and signs of each play
CREATE TABLE t_city_info (
	province_id INT NOT NULL,
	city_id INT NOT NULL,
	work_status INT NOT NULL DEFAULT 0,
	PRIMARY KEY (province_id, city_id)
);

-- t_system_info: one row, this system; SystemInfo plus system_syn_no, the sync number of the
-- system parameters (SystemInfoCache.updateSynSystemInfoByid adds 1 to it)
CREATE TABLE t_system_info (
	province_id INT NOT NULL PRIMARY KEY,
	system_syn_no INT NOT NULL DEFAULT 0
);

-- t_application_url: no bean; ApplicationUrlCache keeps app_url under app_id
CREATE TABLE t_application_url (
	app_id INT NOT NULL PRIMARY KEY,
	app_url VARCHAR(255)
);

CREATE TABLE t_game_bet_mode (
	bet_mode INT NOT NULL PRIMARY KEY,
	bet_mode_name VARCHAR(64),
	work_status INT NOT NULL DEFAULT 0
);

-- t_game_play_info: GamePlayInfo without its lists (pbmList, gsiList); play_type holds a PlayType name
CREATE TABLE t_game_play_info (
	game_id INT NOT NULL,
	game_name VARCHAR(64),
	play_id INT NOT NULL,
	play_name VARCHAR(64),
	play_type VARCHAR(32),
	stakes_price DECIMAL(16,2),
	max_multiple INT NOT NULL DEFAULT 0,
	bet_min_no INT NOT NULL DEFAULT 0,
	bet_max_no INT NOT NULL DEFAULT 0,
	bet_no_num INT NOT NULL DEFAULT 0,
	blue_min_no INT NOT NULL DEFAULT 0,
	blue_max_no INT NOT NULL DEFAULT 0,
	blue_no_num INT NOT NULL DEFAULT 0,
	no_order INT NOT NULL DEFAULT 0,
	no_repeat INT NOT NULL DEFAULT 0,
	sign_num INT NOT NULL DEFAULT 0,
	work_status INT NOT NULL DEFAULT 0,
	PRIMARY KEY (game_id, play_id)
);

CREATE TABLE t_play_bet_mode (
	game_id INT NOT NULL,
	play_id INT NOT NULL,
	bet_mode INT NOT NULL,
	bet_mode_name VARCHAR(64),
	work_status INT NOT NULL DEFAULT 0,
	PRIMARY KEY (game_id, play_id, bet_mode)
);

CREATE TABLE t_game_sign_info (
	game_id INT NOT NULL,
	play_id INT NOT NULL,
	sign_id INT NOT NULL,
	bet_sign VARCHAR(64),
	no_string VARCHAR(255),
	bet_area INT NOT NULL DEFAULT 0,
	bet_min_no INT NOT NULL DEFAULT 0,
	bet_max_no INT NOT NULL DEFAULT 0,
	no_diff INT NOT NULL DEFAULT 0,
	work_status INT NOT NULL DEFAULT 0,
	PRIMARY KEY (game_id, play_id, sign_id)
);

-- t_agent_rate_rank: AgentRateRank, the agent fee rate of each station rank (read by AgentRateRankCache on a Redis miss)
CREATE TABLE t_agent_rate_rank (
	station_rank INT NOT NULL,
	agent_fee_rate DECIMAL(16,2),
	work_status INT NOT NULL DEFAULT 0,
	PRIMARY KEY (station_rank)
);
-- the rate of a station with no rank yet (StationRank.noRank), which a new terminal gets (ITmnInfoSer.addTmn)
INSERT INTO t_agent_rate_rank (station_rank, agent_fee_rate, work_status) VALUES (0, 0.00, 1);

-- games and their draws (game DAOs). t_game_info: GameInfo; also in gamb, where the cashing of gambler
-- tickets reads it. t_game_draw_info: GameDrawInfo without its kdrawList; kept in meta, copied to term and
-- gamb by IGameDrawInfoDao.syncMeta2Term / syncMeta2Gamb. process_status holds DrawProStatus values.
CREATE TABLE t_game_info (
	game_id INT NOT NULL PRIMARY KEY,
	game_code VARCHAR(16),
	game_name VARCHAR(64),
	short_name VARCHAR(32),
	game_type VARCHAR(16),
	game_version VARCHAR(32),
	keno_game INT NOT NULL DEFAULT 0,
	keno_draw_num INT NOT NULL DEFAULT 0,
	draw_length INT NOT NULL DEFAULT 0,
	next_draw_time INT NOT NULL DEFAULT 0,
	bulletin_time VARCHAR(32),
	re_bulletin_time VARCHAR(32),
	luckyno_time VARCHAR(32),
	begin_time VARCHAR(32),
	end_time VARCHAR(32),
	draw_period_type INT NOT NULL DEFAULT 0,
	draw_period VARCHAR(16),
	draw_time VARCHAR(32),
	cash_period_day INT NOT NULL DEFAULT 0,
	data_save_day INT NOT NULL DEFAULT 0,
	multi_draw_number INT NOT NULL DEFAULT 0,
	prep_draw_num INT NOT NULL DEFAULT 0,
	cur_draw_id INT DEFAULT 0,
	open_basic_num INT NOT NULL DEFAULT 0,
	open_blue_num INT NOT NULL DEFAULT 0,
	open_special_num INT NOT NULL DEFAULT 0,
	open_min_no INT NOT NULL DEFAULT 0,
	open_max_no INT NOT NULL DEFAULT 0,
	open_min_blue_no INT NOT NULL DEFAULT 0,
	open_max_blue_no INT NOT NULL DEFAULT 0,
	repeat_select INT NOT NULL DEFAULT 0,
	open_configure_id INT NOT NULL DEFAULT 0,
	prize_class_number INT NOT NULL DEFAULT 0,
	fix_prize_class_number INT NOT NULL DEFAULT 0,
	center_max_cash_class INT NOT NULL DEFAULT 0,
	center_max_cash_money DECIMAL(16,2),
	department_max_cash_class INT NOT NULL DEFAULT 0,
	department_max_cash_money DECIMAL(16,2),
	terminal_max_cash_class INT NOT NULL DEFAULT 0,
	terminal_max_cash_money DECIMAL(16,2),
	terminal_bet_money DECIMAL(16,2),
	union_type INT NOT NULL DEFAULT 0,
	used_mark INT NOT NULL DEFAULT 0,
	sale_mark INT NOT NULL DEFAULT 0,
	cash_mark INT NOT NULL DEFAULT 0,
	cash_method INT NOT NULL DEFAULT 0,
	game_control_type INT DEFAULT 0,
	bind_game_id INT NOT NULL DEFAULT 0,
	cash_fee_rate DECIMAL(16,4)
);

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

-- t_game_k_draw_info: GameKDrawInfo, the keno draws inside a draw (keno_process_status: DrawProStatus values)
CREATE TABLE t_game_k_draw_info (
	game_id INT NOT NULL,
	draw_id INT NOT NULL,
	keno_draw_id INT NOT NULL,
	keno_draw_name VARCHAR(32),
	kdraw_no INT,
	keno_process_status INT DEFAULT 0,
	multi_kdraw_num INT,
	sales_begin DATETIME,
	sales_end DATETIME,
	cash_begin DATETIME,
	cash_end DATETIME,
	PRIMARY KEY (game_id, draw_id, keno_draw_id)
);

-- t_game_class_info: GameClassInfo plus game_id; prize_proportion is a share of the pool for a floating class
-- and the prize of one stake for a fixed class (fix_mark)
CREATE TABLE t_game_class_info (
	game_id INT NOT NULL,
	play_id INT NOT NULL,
	class_id INT NOT NULL,
	class_name VARCHAR(64),
	fix_mark INT NOT NULL DEFAULT 0,
	prize_proportion DECIMAL(16,4),
	top_money DECIMAL(16,2),
	work_status INT NOT NULL DEFAULT 0,
	PRIMARY KEY (game_id, play_id, class_id)
);

-- t_game_funds_proportion: GameFundsProportion, one row per game
CREATE TABLE t_game_funds_proportion (
	game_id INT NOT NULL PRIMARY KEY,
	issue_proportion DECIMAL(16,4),
	issue_proportion_clp DECIMAL(16,4),
	issue_proportion_city DECIMAL(16,4),
	return_proportion DECIMAL(16,4),
	reserve_proportion DECIMAL(16,4),
	welfare_proportion_clp DECIMAL(16,4),
	welfare_proportion_province DECIMAL(16,4),
	welfare_proportion_city DECIMAL(16,4),
	cash_fee_rate DECIMAL(16,4)
);

-- t_game_autocash_process: GameAutoCash, the (keno) draws recorded for the auto cash of the gambler channel
-- (the name the code gives it)
CREATE TABLE t_game_autocash_process (
	game_id INT NOT NULL,
	draw_id INT NOT NULL,
	keno_draw_id INT NOT NULL DEFAULT 0,
	PRIMARY KEY (game_id, draw_id, keno_draw_id)
);

-- t_game_multi_open: GameMultiOpen plus game_id, the further openings (open_id 2, 3 ...) of the game's draws
CREATE TABLE t_game_multi_open (
	game_id INT NOT NULL,
	open_id INT NOT NULL,
	work_status INT NOT NULL DEFAULT 0,
	PRIMARY KEY (game_id, open_id)
);

-- t_game_risk_rule: GameRiskRule, the risk rule of each play of a game: stakes allowed per stake index (risk_limit).
CREATE TABLE t_game_risk_rule (
	game_id INT NOT NULL,
	play_id INT NOT NULL,
	risk_limit INT NOT NULL DEFAULT 0,
	work_status INT NOT NULL DEFAULT 0,
	PRIMARY KEY (game_id, play_id)
);

-- t_open_configure_step: OpenConfigureStep plus its key: in draw flow open_configure_id (of t_game_info) the
-- step leaving process_status goes to next_process_status
CREATE TABLE t_open_configure_step (
	open_configure_id INT NOT NULL,
	process_status INT NOT NULL,
	next_process_status INT NOT NULL DEFAULT 0,
	PRIMARY KEY (open_configure_id, process_status)
);

-- t_ticket_bulletin: TicketBulletin plus work_status, the lines printed on the tickets of each game
CREATE TABLE t_ticket_bulletin (
	game_id INT NOT NULL,
	line_no INT NOT NULL,
	bulletin_len INT,
	bulletin VARCHAR(1024),
	work_status INT NOT NULL DEFAULT 0,
	PRIMARY KEY (game_id, line_no)
);

-- t_trade_type: TradeType plus batch_item (CodeCommon.yes: deducted in batch from every terminal)
CREATE TABLE t_trade_type (
	trade_type INT NOT NULL PRIMARY KEY,
	batch_item INT NOT NULL DEFAULT 0
);

-- t_sys_user: SysUser plus user_id, the center's operators
CREATE TABLE t_sys_user (
	user_id INT NOT NULL PRIMARY KEY,
	city_id INT
);

-- 2D codes: t_d2code_info (D2codeInfo), t_game_add_info (GameAddInfo: the code of a game from begin_draw_id on)
CREATE TABLE t_d2code_info (
	d2code_id INT NOT NULL PRIMARY KEY,
	d2code_name VARCHAR(64),
	code_method INT NOT NULL DEFAULT 0,
	buf_len INT NOT NULL DEFAULT 0,
	module_size INT NOT NULL DEFAULT 0,
	err_correct_level INT NOT NULL DEFAULT 0,
	begin_date DATETIME,
	end_date DATETIME,
	work_status INT NOT NULL DEFAULT 0,
	code_version VARCHAR(32)
);

CREATE TABLE t_game_add_info (
	game_id INT NOT NULL,
	d2code_id INT NOT NULL DEFAULT 0,
	begin_draw_id INT NOT NULL,
	end_draw_id INT NOT NULL DEFAULT 0,
	if_enc INT NOT NULL DEFAULT 0,
	key_id INT NOT NULL DEFAULT 0,
	PRIMARY KEY (game_id, begin_draw_id)
);
