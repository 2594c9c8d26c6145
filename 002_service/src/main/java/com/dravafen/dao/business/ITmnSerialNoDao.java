package com.dravafen.dao.business;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.game.TmnSerialNo;
import com.dravafen.bean.game.TmnSerialNoG;

/**
 * 终端流水号 (t_tmn_serial_no, term and gamb): serial_no is the number of tickets a terminal sold in a draw
 */
public interface ITmnSerialNoDao {

	/** rows inserted, -1 on error */
	public int batchAddTmnSerialNos(JdbcTemplate jdbcTemplate, List<TmnSerialNo> list);

	/** the serial numbers of every terminal in a draw, by terminal_id */
	public List<TmnSerialNo> getSerialNoByGameIdAndDrawId(JdbcTemplate jdbcTemplate, int game_id, int draw_id);

	/** sum of the serial numbers of a draw (tickets sold), 0 when none */
	public long getSumTicketNo(JdbcTemplate jdbcTemplate, int game_id, int draw_id);

	/** the serial numbers of a terminal with its dealer, city and the dealer's terminal condition (gamb) */
	public List<TmnSerialNoG> getTmnSerialNoForDealer(JdbcTemplate jdbcTemplate, int terminal_id);
}
