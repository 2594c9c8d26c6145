-- the vani database: one table for each bean that a DAO maps onto it; columns are the bean's field names

-- daily sales of each terminal and game (INatureTmnDayDao); natural_day is "yyyyMMdd"
CREATE TABLE t_nature_tmn_day (
	natural_day VARCHAR(8) NOT NULL,
	city_name VARCHAR(64),
	terminal_id INT NOT NULL DEFAULT 0,
	equipment_id VARCHAR(32),
	equipment_type VARCHAR(32),
	game_name VARCHAR(64) NOT NULL,
	sale_money DECIMAL(16,2),
	cash_money DECIMAL(16,2),
	undo_money DECIMAL(16,2),
	PRIMARY KEY (natural_day, terminal_id, game_name)
);

-- tickets the ETL has loaded (IServerMonitorDao.getTotalTicket/getKenoTotalTicket count them); same
-- layout as t_ticket_bet in term and gamb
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
