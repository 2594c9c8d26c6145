-- the gamb database: one table for each bean that a DAO maps onto it; columns are the bean's field names

CREATE TABLE t_dealer_info (
	dealer_id VARCHAR(16) NOT NULL PRIMARY KEY,
	owner_name VARCHAR(64),
	id_no VARCHAR(32),
	province_id INT NOT NULL DEFAULT 0,
	terminal_condition INT
);
